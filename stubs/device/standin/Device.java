/*
 * Device stand-in, not part of the app: Robolectric plays the phone. Run by stubs/run (it is no test, so
 * `mvn test` skips it), it starts the stand-in server (stubs/server), points the app at it, launches the
 * manifest's launcher activity and keeps the activity stack as a phone would: a started app activity is
 * created and shown, a finished one closes (its result goes to its caller) and the one below comes back; an
 * intent for another app is printed as leaving the app. After start and after each command it lets the
 * network calls and the main looper settle, then prints the screen: top activity and title, each visible
 * view (id name, text, state), list rows, open dialogs and drop-downs, new toasts. A dialog blocks taps on
 * what is below it. Commands from standard input, one a line, until the input ends:
 *   wait                     settle and print the screen again
 *   click ID                 tap the view with id name ID, else the toolbar, drawer (open or not) or
 *                            bottom-tab menu item ID; "home": the toolbar's navigation button
 *   button TEXT              tap the button with that text
 *   type ID TEXT             put TEXT into the field ID (replacing its text)
 *   row ID N [CHILDID]       tap row N (from 0) of the list or pager ID, or the view CHILDID in that row
 *   choose ID N              pick item N of the spinner or drop-down field ID
 *   rate ID N                touch star N of the rating bar ID
 *   scroll ID                drag the list ID up to its end
 *   back                     press the back key
 *   clip TEXT                put TEXT on the clipboard
 *   answer image PATH        answer the last request that left the app with the image file PATH,
 *   answer account NAME EMAIL ID PHOTOURL   with that Google account (sign-in),
 *   answer allow | deny      or for the system's permission prompt
 *   search TEXT | search     open the toolbar search, paste TEXT and submit it | close the search
 *   push TITLE | MESSAGE     tap a pushed notification: starts Message from outside the app with the extras
 *                            title1 and message1, on top of what is shown (or alone when no screen is left)
 *   png FILE                 save the screen as a PNG
 *   quit
 * MORE3=value in the environment sets the server's "more3" setting (MORE3=demo-mode: demo mode).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.*;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import rx.plugins.RxJavaHooks;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Device.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the stack, with the request that started it. */
    static class Screen {
        ActivityController<? extends Activity> c;
        Activity a;
        Intent req;
        int code;
        Screen caller;
        boolean stopped;
    }

    final List<Screen> stack = new ArrayList<>();
    final AtomicInteger busy = new AtomicInteger(), calls = new AtomicInteger(); // RxJava actions (network calls): running, all
    final PrintStream out = System.out;
    Application app;
    IntentForResult lastOut; // the last request that left the app, for `answer`
    Screen lastOutFrom;
    int toasts;

    @Test
    public void run() throws Exception {
        RxJavaHooks.setOnScheduleAction(a -> {
            busy.incrementAndGet();
            calls.incrementAndGet();
            return () -> { try { a.call(); } finally { busy.decrementAndGet(); } };
        });
        app = RuntimeEnvironment.getApplication();
        NewsServer server = new NewsServer(Paths.get("stubs/server/data.json"));
        if (System.getenv("MORE3") != null) server.setSetting("more3", System.getenv("MORE3"));
        int port = server.start(0);
        System.setProperty("live.url", "http://127.0.0.1:" + port + "/live/");
        System.setProperty("demo.url", "http://127.0.0.1:" + port + "/demo/");
        try {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
            out.print(screen());
            step(null);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) { // with no screen left, a push can still follow
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                out.println("> " + line);
                if (line.equals("quit")) break;
                step(line);
                out.print(stack.isEmpty() ? "(the app has no screen)\n" : screen());
            }
        } finally {
            server.stop();
        }
    }

    /** Runs one command (null: none), then lets the app settle; an error or crash is printed, not fatal. */
    void step(String line) {
        try {
            if (line != null) command(line);
            settle();
        } catch (Throwable e) {
            out.println("! " + e);
            if (e instanceof IllegalArgumentException && !stack.isEmpty() && reachable().get(0) != windows().get(0)) out.println("!   (a dialog is open: only it can be reached)");
            for (Throwable c = e.getCause(); c != null; c = c.getCause()) out.println("!   caused by " + c);
            e.printStackTrace();
        }
    }

    void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1].trim() : "";
        String[] p = arg.split("\\s+");
        switch (w[0]) {
            case "wait": break;
            case "click": click(arg); break;
            case "button": tap(need(first(reachable(), v -> v instanceof Button && ((Button) v).getText().toString().trim().equalsIgnoreCase(arg)), "no button " + arg)); break;
            case "type":
                EditText e = (EditText) need(find(p[0]), "no field " + p[0]);
                e.requestFocus();
                e.setText(arg.substring(p[0].length()).trim());
                e.setSelection(e.length());
                break;
            case "row": row(p); break;
            case "choose": choose(need(find(p[0]), "no " + p[0]), Integer.parseInt(p[1])); break;
            case "rate": rate((RatingBar) need(find(p[0]), "no " + p[0]), Integer.parseInt(p[1])); break;
            case "scroll": scroll(need(find(arg), "no " + arg)); break;
            case "back": back(); break;
            case "clip": ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", arg)); break;
            case "answer": answer(p); break;
            case "search": search(arg); break;
            case "push": push(arg); break;
            case "png": png(arg); break;
            default: out.println("? unknown command");
        }
    }

    // ---- the activity stack ----

    Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void open(Intent in, Screen from, int code) throws Exception {
        Screen t = top(), s = new Screen();
        if (t != null && !t.stopped) { t.c.topActivityResumed(false).pause().stop(); t.stopped = true; }
        s.req = in;
        s.code = code;
        s.caller = from;
        s.c = Robolectric.buildActivity((Class) Class.forName(in.getComponent().getClassName()), in);
        s.a = s.c.get();
        out.println("-> opens " + s.a.getClass().getSimpleName());
        stack.add(s);
        try {
            s.c.setup();
        } catch (RuntimeException e) {
            stack.remove(s);
            throw e;
        }
    }

    /** Opens what the app started, closes what finished (its result to its caller), brings back the new top. */
    void track() throws Exception {
        for (IntentForResult r; !stack.isEmpty() && (r = shadowOf(top().a).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().startsWith(app.getPackageName() + ".")) {
                open(r.intent, top(), r.requestCode);
            } else {
                lastOut = r;
                lastOutFrom = top();
                out.println("-> leaves the app: " + describe(r.intent));
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.a.isFinishing() && !s.a.isDestroyed()) continue;
            stack.remove(i);
            if (!s.a.isDestroyed()) (s.stopped ? s.c : s.c.topActivityResumed(false).pause().stop()).destroy();
            out.println("<- closes " + s.a.getClass().getSimpleName());
            if (s.code >= 0 && stack.contains(s.caller)) shadowOf(s.caller.a).receiveResult(s.req, shadowOf(s.a).getResultCode(), shadowOf(s.a).getResultIntent());
        }
        Screen t = top();
        if (t != null && t.stopped) {
            t.stopped = false;
            out.println("-> back to " + t.a.getClass().getSimpleName());
            t.c.restart().resume().topActivityResumed(true);
        }
    }

    static String describe(Intent i) {
        StringBuilder b = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getCategories() != null) b.append(' ').append(i.getCategories());
        if (i.getData() != null) b.append(' ').append(i.getData());
        if (i.getType() != null) b.append(" type ").append(i.getType());
        if (i.getComponent() != null) b.append(" to ").append(i.getComponent().getClassName());
        Bundle e = i.getExtras();
        for (String k : e == null ? Collections.<String>emptySet() : e.keySet()) {
            Object v = e.get(k);
            String key = "\n     " + k.replace("android.intent.extra.", "");
            if (v instanceof Intent) b.append(key).append(": ").append(describe((Intent) v).replace("\n", "\n  "));
            else if (v instanceof CharSequence) b.append(key).append(" = ").append(q(v));
            else if (v instanceof String[]) b.append(key).append(" = ").append(Arrays.toString((String[]) v));
        }
        return b.toString();
    }

    // ---- waiting ----

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, its clock moving with real time, until no network call runs and the screen stays the same for 600 ms (at most 10 s). */
    void settle() throws Exception {
        long start = System.currentTimeMillis(), calm = start, tick = start;
        String last = "";
        while (!stack.isEmpty() && System.currentTimeMillis() - start < 10000) {
            long now = System.currentTimeMillis();
            idle(Math.max(50, now - tick));
            tick = now;
            for (View w : windows()) for (View v : all(w)) v.computeScroll(); // what a drawn frame does for drawers and pagers
            track();
            String shown = busy.get() > 0 || stack.isEmpty() ? "busy" : dump();
            if (!shown.equals(last) || busy.get() > 0) { last = shown; calm = System.currentTimeMillis(); }
            else if (System.currentTimeMillis() - calm >= 600) return;
            Thread.sleep(50);
        }
    }

    // ---- printing the screen ----

    String screen() {
        Activity a = top().a;
        Object title = a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null
                ? ((AppCompatActivity) a).getSupportActionBar().getTitle() : a.getTitle();
        StringBuilder b = new StringBuilder("== " + a.getClass().getSimpleName() + " " + q(title) + "\n").append(dump());
        List<Toast> ts = shadowOf(app).getShownToasts();
        for (; toasts < ts.size(); toasts++) b.append("toast: ").append(q(ReflectionHelpers.getField(Shadow.extract(ts.get(toasts)), "text"))).append('\n');
        return b.toString();
    }

    /** The top activity's window, then its dialogs and drop-downs in the order they opened. */
    List<View> windows() {
        Activity a = need(top(), "the app has no screen").a;
        List<View> ws = new ArrayList<>(Collections.singletonList(a.getWindow().getDecorView()));
        for (View r : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = r.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (r != ws.get(0) && r.isAttachedToWindow() && r.getVisibility() == View.VISIBLE && c == a) ws.add(r);
        }
        return ws;
    }

    /** The windows a finger can reach: a dialog blocks the windows below it. */
    List<View> reachable() {
        List<View> ws = windows();
        int from = 0;
        for (int i = 1; i < ws.size(); i++) if (!popup(ws.get(i))) from = i;
        return ws.subList(from, ws.size());
    }

    static boolean popup(View w) {
        int type = ((WindowManager.LayoutParams) w.getLayoutParams()).type;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
    }

    String dump() {
        StringBuilder b = new StringBuilder();
        List<View> ws = windows();
        tree(ws.get(0), b, "");
        for (View w : ws.subList(1, ws.size())) {
            StringBuilder d = new StringBuilder();
            tree(w, d, "  ");
            if (d.length() > 0) b.append(popup(w) ? "[drop-down]\n" : "[dialog]\n").append(d);
        }
        return b.toString();
    }

    String id(View v) {
        return name(v.getId());
    }

    String name(int id) {
        try {
            return id == View.NO_ID || id == 0 ? null : app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String q(Object s) {
        String t = String.valueOf(s).replace("\n", "\\n");
        return "\"" + (t.length() > 120 ? t.substring(0, 117) + "..." : t) + "\"";
    }

    /** One line per view worth showing, in tree order; list rows and the pager's page indented under it. */
    void tree(View v, StringBuilder b, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = id(v), s = null, at = ind + (id == null ? "" : id + " ");
        boolean leaf = true;
        if (v instanceof Toolbar) {
            Toolbar t = (Toolbar) v;
            s = "toolbar " + q(t.getTitle()) + (t.getNavigationIcon() != null ? " [home]" : "") + items(t.getMenu(), true, " |");
            leaf = false;
        } else if (v instanceof NavigationView) {
            NavigationView n = (NavigationView) v;
            b.append(at).append("drawer\n");
            for (int i = 0; i < n.getHeaderCount(); i++) tree(n.getHeaderView(i), b, ind + "  ");
            b.append(items(n.getMenu(), false, "\n" + ind + " ").substring(1)).append('\n');
            return;
        } else if (v instanceof BottomNavigationView) {
            s = "tabs:" + items(((BottomNavigationView) v).getMenu(), false, " |").substring(2);
        } else if (v instanceof RecyclerView || v instanceof AdapterView && !(v instanceof AbsSpinner)) {
            RecyclerView rv = v instanceof RecyclerView ? (RecyclerView) v : null;
            b.append(at).append("list, ").append(rv == null ? ((AdapterView<?>) v).getCount() : rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount()).append(" rows\n");
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = ((ViewGroup) v).getChildAt(i);
                b.append(ind).append("  [").append(rv != null ? rv.getChildAdapterPosition(r) : ((AdapterView<?>) v).getPositionForView(r)).append("]\n");
                tree(r, b, ind + "    ");
            }
            return;
        } else if (v instanceof ViewPager) {
            ViewPager vp = (ViewPager) v;
            b.append(at).append("pager, page ").append(vp.getCurrentItem()).append(" of ").append(vp.getAdapter() == null ? 0 : vp.getAdapter().getCount()).append('\n');
            if (page(vp) != null) tree(page(vp), b, ind + "    ");
            return;
        } else if (v instanceof AbsSpinner) {
            AbsSpinner sp = (AbsSpinner) v;
            s = "spinner " + q(sp.getSelectedView() instanceof TextView ? ((TextView) sp.getSelectedView()).getText() : sp.getSelectedItem()) + " of " + sp.getCount();
        } else if (v instanceof RatingBar) {
            s = "rating " + ((RatingBar) v).getRating() + "/" + ((RatingBar) v).getNumStars();
        } else if (v instanceof ProgressBar) {
            ProgressBar pb = (ProgressBar) v;
            s = pb.isIndeterminate() ? "loading" : "progress " + pb.getProgress() + "/" + pb.getMax();
        } else if (v instanceof WebView) {
            s = "web " + q(((WebView) v).getUrl());
        } else if (v instanceof EditText) {
            EditText e = (EditText) v;
            s = "field " + q(e.getText()) + (e.getHint() != null ? " hint " + q(e.getHint()) : "") + (e.getError() != null ? " error " + q(e.getError()) : "");
        } else if (v instanceof CompoundButton) {
            s = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + q(((CompoundButton) v).getText());
        } else if (v instanceof Button) {
            s = "button " + q(((Button) v).getText());
        } else if (v instanceof TextView) {
            if (((TextView) v).getText().length() > 0 || id != null) s = q(((TextView) v).getText()) + (v.isClickable() ? " (tap)" : "");
        } else if (v instanceof ImageView) {
            if (id != null || v.isClickable()) s = "image" + (v.getContentDescription() != null ? " " + q(v.getContentDescription()) : "") + (v.isClickable() ? " (tap)" : "");
        } else {
            leaf = !(v instanceof ViewGroup);
            if (id != null && v.isClickable()) s = "(tap)";
        }
        // a view without an id is named after its parent's id (parent>), e.g. the button inside a sign-in button
        if (id == null && s != null && v.getParent() instanceof View && id((View) v.getParent()) != null) at = ind + id((View) v.getParent()) + "> ";
        if (s != null) b.append(at).append(s).append(v.isEnabled() ? "" : " (off)").append('\n');
        for (int k = 0; !leaf && k < ((ViewGroup) v).getChildCount(); k++) {
            ViewGroup g = (ViewGroup) v;
            View c = g.getChildAt(g instanceof ActionBarOverlayLayout ? g.getChildCount() - 1 - k : k); // the action bar first
            if (!(v instanceof Toolbar && c.getId() == View.NO_ID)) tree(c, b, ind); // a toolbar's menu, title, nav button are in its line
        }
    }

    /** Menu items as `sep id "title"`, the checked one starred, a search view's state; bar: as the toolbar's list. */
    String items(Menu m, boolean bar, String sep) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < m.size(); i++) {
            MenuItem it = m.getItem(i);
            if (!it.isVisible()) continue;
            if (it.hasSubMenu() && !bar) { b.append(items(it.getSubMenu(), false, sep)); continue; }
            String n = name(it.getItemId());
            b.append(sep).append(' ').append(n == null ? "" : n + " ").append(q(it.getTitle())).append(it.isChecked() ? "*" : "");
            if (it.getActionView() instanceof SearchView) {
                SearchView sv = (SearchView) it.getActionView();
                b.append(sv.isIconified() ? " (search closed)" : " (search " + q(sv.getQuery()) + ")");
            }
        }
        return bar && b.length() > 0 ? " menu:" + b.substring(sep.length()) : b.toString();
    }

    /** The page the pager shows (the one nearest its scroll position). */
    static View page(ViewPager vp) {
        View best = null;
        for (int i = 0; i < vp.getChildCount(); i++) {
            View c = vp.getChildAt(i);
            if (best == null || Math.abs(c.getLeft() - vp.getScrollX()) < Math.abs(best.getLeft() - vp.getScrollX())) best = c;
        }
        return best;
    }

    // ---- finding views ----

    static <T> T need(T x, String msg) {
        if (x == null) throw new IllegalArgumentException(msg);
        return x;
    }

    static List<View> all(View v) {
        List<View> vs = new ArrayList<>(Collections.singletonList(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) vs.addAll(all(((ViewGroup) v).getChildAt(i)));
        return vs;
    }

    /** The first shown view that matches, topmost window first. */
    static View first(List<View> windows, Predicate<View> p) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            for (View v : all(windows.get(i))) if (v.isShown() && p.test(v)) return v;
        }
        return null;
    }

    View find(String name) {
        return first(reachable(), v -> name.equals(id(v)));
    }

    MenuItem item(Menu m, String name) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem it = m.getItem(i), sub = it.hasSubMenu() ? item(it.getSubMenu(), name) : null;
            if (name.equals(name(it.getItemId()))) return it;
            if (sub != null) return sub;
        }
        return null;
    }

    // ---- the commands ----

    /** A finger tap in the middle of the view: touch listeners, focus and the click run as on a phone. */
    void tap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f, MotionEvent.ACTION_DOWN, t, t);
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f, MotionEvent.ACTION_UP, t, t + 60);
    }

    /** A touch at (x, y) in the view, given to its window (which finds the view under the finger), or if that point is off the window, to the view. */
    static void touch(View v, float x, float y, int action, long down, long t) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        boolean in = at[0] + x >= 0 && at[1] + y >= 0 && at[0] + x < root.getWidth() && at[1] + y < root.getHeight();
        MotionEvent e = MotionEvent.obtain(down, t, action, in ? at[0] + x : x, in ? at[1] + y : y, 0);
        (in ? root : v).dispatchTouchEvent(e);
        e.recycle();
    }

    void click(String name) {
        View v = find(name);
        if (v != null) { tap(v); return; }
        for (View w : reachable()) for (View x : all(w)) {
            if (name.equals("home") && x instanceof Toolbar && ((Toolbar) x).getNavigationIcon() != null) {
                tap((View) ReflectionHelpers.getField(x, "mNavButtonView"));
                return;
            }
            Menu m = x instanceof Toolbar ? ((Toolbar) x).getMenu() : x instanceof NavigationView ? ((NavigationView) x).getMenu()
                    : x instanceof BottomNavigationView ? ((BottomNavigationView) x).getMenu() : null;
            MenuItem it = m == null ? null : item(m, name);
            if (it == null) continue;
            if (it.getActionView() != null && it.getActionView().isShown()) tap(it.getActionView()); // e.g. a search icon
            else if (x instanceof BottomNavigationView) ((BottomNavigationView) x).setSelectedItemId(it.getItemId()); // what a tab tap does
            else m.performIdentifierAction(it.getItemId(), 0); // what a tap on the item does
            return;
        }
        throw new IllegalArgumentException("no view or menu item " + name);
    }

    void row(String[] p) {
        View l = need(find(p[0]), "no list " + p[0]), r;
        int n = Integer.parseInt(p[1]);
        if (l instanceof ViewPager) ((ViewPager) l).setCurrentItem(n, false);
        else ((RecyclerView) l).scrollToPosition(n);
        idle(50);
        r = need(l instanceof ViewPager ? page((ViewPager) l) : ((RecyclerView) l).getLayoutManager().findViewByPosition(n), "no row " + n);
        tap(p.length > 2 ? need(first(Collections.singletonList(r), c -> p[2].equals(id(c))), "no " + p[2] + " in row " + n) : r);
    }

    /** Picks item n from the open drop-down list (opening a field's own first); a closed spinner is set. */
    void choose(View v, int n) {
        if (v instanceof AutoCompleteTextView && !((AutoCompleteTextView) v).isPopupShowing()) {
            ((AutoCompleteTextView) v).showDropDown();
            idle(50);
        }
        List<View> popups = new ArrayList<>(reachable());
        popups.removeIf(w -> !popup(w));
        AbsListView list = (AbsListView) first(popups, x -> x instanceof AbsListView);
        if (list == null && v instanceof AbsSpinner) { ((AbsSpinner) v).setSelection(n); return; }
        need(list, "no drop-down list open").setSelection(n);
        idle(50);
        list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
    }

    /** A touch on the middle of star n (0: left of the first star). */
    void rate(RatingBar rb, int n) {
        long t = SystemClock.uptimeMillis();
        float x = rb.getPaddingLeft() + (n == 0 ? -1 : (n - 0.5f) * (rb.getWidth() - rb.getPaddingLeft() - rb.getPaddingRight()) / rb.getNumStars());
        touch(rb, x, rb.getHeight() / 2f, MotionEvent.ACTION_DOWN, t, t);
        touch(rb, x, rb.getHeight() / 2f, MotionEvent.ACTION_UP, t, t + 60);
    }

    /** Finger drags up the list until it can scroll no further or the app starts loading more. */
    void scroll(View v) {
        int before = calls.get();
        for (int k = 0; k < 30 && (k == 0 || v.canScrollVertically(1) && calls.get() == before); k++) {
            long t = SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f, y0 = v.getHeight() * 0.9f, y1 = v.getHeight() * 0.1f;
            touch(v, x, y0, MotionEvent.ACTION_DOWN, t, t);
            for (int i = 1; i <= 8; i++) touch(v, x, y0 + (y1 - y0) * i / 8, MotionEvent.ACTION_MOVE, t, t + i * 40);
            touch(v, x, y1, MotionEvent.ACTION_UP, t, t + 400);
            idle(100);
        }
    }

    /** The back key, to the topmost window: a drop-down, a dialog or the activity. */
    void back() {
        List<View> ws = windows();
        long t = SystemClock.uptimeMillis();
        ws.get(ws.size() - 1).dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        ws.get(ws.size() - 1).dispatchKeyEvent(new KeyEvent(t, t + 60, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    void answer(String[] p) throws Exception {
        need(lastOut, "nothing has left the app");
        if (lastOut.requestCode < 0 || !stack.contains(lastOutFrom)) throw new IllegalArgumentException("the last request waits for no answer");
        Intent data = new Intent();
        int n = p.length;
        if (p[0].equals("image") && n == 2) {
            data.setData(Uri.fromFile(new File(p[1]).getAbsoluteFile()));
        } else if (p[0].equals("account") && n >= 5) { // play-services-auth's own JSON form of an account
            JSONObject j = new JSONObject().put("id", p[n - 2]).put("email", p[n - 3])
                    .put("displayName", String.join(" ", Arrays.copyOfRange(p, 1, n - 3))).put("photoUrl", p[n - 1])
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", p[n - 2]).put("grantedScopes", new JSONArray().put("profile").put("email"));
            data.putExtra("googleSignInAccount", GoogleSignInAccount.zaa(j.toString())).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } else if (p[0].equals("allow") || p[0].equals("deny")) {
            String[] names = lastOut.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            Arrays.fill(results, p[0].equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (p[0].equals("allow")) shadowOf(app).grantPermissions(names);
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        } else {
            throw new IllegalArgumentException("answer image PATH | account NAME EMAIL ID PHOTOURL | allow | deny");
        }
        IntentForResult r = lastOut;
        lastOut = null;
        shadowOf(lastOutFrom.a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    /** search TEXT: open the toolbar's search view, paste TEXT, submit. search: tap its close button until it is closed. */
    void search(String text) {
        MenuItem item = null;
        for (View x : all(reachable().get(0))) {
            Menu m = x instanceof Toolbar ? ((Toolbar) x).getMenu() : null;
            for (int i = 0; m != null && i < m.size(); i++) if (m.getItem(i).getActionView() instanceof SearchView) item = m.getItem(i);
        }
        SearchView sv = (SearchView) need(item, "no search in the toolbar").getActionView();
        if (text.isEmpty()) {
            View close = sv.findViewById(androidx.appcompat.R.id.search_close_btn);
            for (int i = 0; i < 2 && !sv.isIconified() && close.isShown(); i++) { tap(close); idle(50); }
            return;
        }
        item.expandActionView();
        if (sv.isIconified()) tap(sv.findViewById(androidx.appcompat.R.id.search_button));
        idle(50);
        sv.setQuery(text, true);
    }

    /** What the phone does when the user taps a pushed notification: starts Message as a new task, with the notification's title and message. */
    void push(String arg) throws Exception {
        String[] tm = arg.split("\\|", 2);
        open(new Intent().setClassName(app, app.getPackageName() + ".Message").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title1", tm[0].trim()).putExtra("message1", tm.length > 1 ? tm[1].trim() : ""), null, -1);
    }

    /** Draws the activity's window, then its dialogs (centred, over their dim) and drop-downs, into a PNG. */
    void png(String file) throws Exception {
        List<View> ws = windows();
        View d = ws.get(0);
        Bitmap bmp = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        d.draw(c);
        for (View w : ws.subList(1, ws.size())) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            c.save();
            if (popup(w)) {
                c.translate(lp.x, lp.y);
            } else {
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor((int) (lp.dimAmount * 255) << 24);
                c.translate((d.getWidth() - w.getWidth()) / 2f, (d.getHeight() - w.getHeight()) / 2f);
            }
            w.draw(c);
            c.restore();
        }
        try (FileOutputStream f = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        out.println("saved " + file + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }
}
