/*
 * Device stand-in, not part of the app: Robolectric plays the phone. Started by stubs/run (not a test, so
 * `mvn test` skips it), it starts the stand-in server (stubs/server) with its data, points the app at it,
 * launches the manifest's launcher activity and keeps the activity stack as a phone would: an app activity
 * that is started gets created and shown, one that finishes is closed (its result goes back to its caller)
 * and the one below comes back; an intent for another app is printed as leaving the app. After start and
 * after each command it waits for the app's network calls and the main looper to settle and prints the
 * screen: the top activity and its title, each visible view (id name, text, state), list rows, open
 * dialogs and drop-downs, toasts. Commands from standard input, one a line, until the input ends:
 *   wait                     settle and print the screen again
 *   click ID                 tap the view with id name ID; else the toolbar menu, drawer or bottom-tab
 *                            item ID (the drawer need not be open); "home" taps the toolbar's navigation
 *                            button (drawer toggle, up)
 *   button TEXT              tap the button with that text (dialogs first)
 *   type ID TEXT             put TEXT into the field ID (replacing its text)
 *   row ID N [CHILDID]       tap row N (from 0) of the list or pager ID, or the view CHILDID inside that row
 *   choose ID N              pick item N of the spinner or drop-down field ID
 *   rate ID N                touch star N of the rating bar ID
 *   scroll ID                drag the list ID to its end
 *   back                     press the back key
 *   clip TEXT                put TEXT on the clipboard
 *   answer image PATH        answer the last request that left the app with the image file PATH
 *   answer account NAME EMAIL ID PHOTOURL   answer it (Google sign-in) with that account
 *   search TEXT | search     open the toolbar search, paste TEXT and submit it | close the search
 *   png FILE                 save the screen as a PNG
 *   quit
 * Environment: MORE3=value sets the server's "more3" setting (MORE3=demo-mode: the app's demo mode).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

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

    /** One activity on the stack, with the request that started it. */
    static class Screen {
        ActivityController<? extends Activity> c;
        Activity a;
        Intent req;
        int code;
        Screen caller;
        boolean stopped;
    }

    final List<Screen> stack = new ArrayList<>();
    final AtomicInteger busy = new AtomicInteger(); // actions running on RxJava schedulers (network calls)
    final PrintStream out = System.out;
    Application app;
    IntentForResult lastOut; // the last intent that left the app, for `answer`
    Screen lastOutFrom;
    int toasts;

    @Test
    public void run() throws Exception {
        RxJavaHooks.setOnScheduleAction(a -> {
            busy.incrementAndGet();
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
            idle(20);
            out.print(screen());
            step(null);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                out.println("> " + line);
                if (line.equals("quit")) break;
                step(line);
                if (!stack.isEmpty()) out.print(screen());
            }
            if (stack.isEmpty()) out.println("(the app has closed)");
        } finally {
            server.stop();
        }
    }

    /** Runs one command (null: none), then lets the app settle; a crash is printed, not fatal. */
    void step(String line) {
        try {
            if (line != null) command(line);
            settle();
        } catch (Throwable e) {
            out.println("! " + e);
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
            case "button": tap(need(button(arg), "no button " + arg)); break;
            case "type": {
                EditText e = (EditText) need(find(p[0]), "no field " + p[0]);
                e.requestFocus();
                e.setText(arg.substring(p[0].length()).trim());
                e.setSelection(e.length());
                break;
            }
            case "row": row(p); break;
            case "choose": choose(need(find(p[0]), "no " + p[0]), Integer.parseInt(p[1])); break;
            case "rate": rate((RatingBar) need(find(p[0]), "no " + p[0]), Integer.parseInt(p[1])); break;
            case "scroll": scroll(need(find(arg), "no " + arg)); break;
            case "back": back(); break;
            case "clip":
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", arg));
                break;
            case "answer": answer(p); break;
            case "search": search(arg); break;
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
        Screen t = top();
        if (t != null && !t.stopped) { t.c.topActivityResumed(false).pause().stop(); t.stopped = true; }
        Screen s = new Screen();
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

    /** Opens what the app started, closes what finished, brings back the new top. */
    void track() throws Exception {
        IntentForResult r;
        while (!stack.isEmpty() && (r = shadowOf(top().a).getNextStartedActivityForResult()) != null) {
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
            if (!s.a.isDestroyed()) {
                if (!s.stopped) s.c.topActivityResumed(false).pause().stop();
                s.c.destroy();
            }
            out.println("<- closes " + s.a.getClass().getSimpleName());
            if (s.code >= 0 && stack.contains(s.caller)) {
                shadowOf(s.caller.a).receiveResult(s.req, shadowOf(s.a).getResultCode(), shadowOf(s.a).getResultIntent());
            }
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
        if (e != null) {
            for (String k : e.keySet()) {
                Object v = e.get(k);
                String key = k.replace("android.intent.extra.", "");
                if (v instanceof Intent) b.append("\n     ").append(key).append(": ").append(describe((Intent) v).replace("\n", "\n  "));
                else if (v instanceof CharSequence) b.append("\n     ").append(key).append(" = ").append(q(v));
                else if (v instanceof String[]) b.append("\n     ").append(key).append(" = ").append(Arrays.toString((String[]) v));
            }
        }
        return b.toString();
    }

    // ---- waiting ----

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper with the clock moving as in real time until no network call is running and
     * the screen has not changed for 500 ms (at most 10 s).
     */
    void settle() throws Exception {
        long start = System.currentTimeMillis(), calm = start;
        String last = "";
        while (!stack.isEmpty() && System.currentTimeMillis() - start < 10000) {
            idle(50);
            track();
            String now = busy.get() > 0 || stack.isEmpty() ? "busy" : dump();
            if (!now.equals(last) || busy.get() > 0) { last = now; calm = System.currentTimeMillis(); }
            else if (System.currentTimeMillis() - calm >= 500) return;
            Thread.sleep(50);
        }
    }

    // ---- printing the screen ----

    String screen() {
        Activity a = top().a;
        StringBuilder b = new StringBuilder("== " + a.getClass().getSimpleName() + " " + q(title(a)) + "\n");
        b.append(dump());
        List<Toast> ts = shadowOf(app).getShownToasts();
        for (; toasts < ts.size(); toasts++) b.append("toast: ").append(q(ReflectionHelpers.getField(Shadow.extract(ts.get(toasts)), "text"))).append('\n');
        return b.toString();
    }

    static String title(Activity a) {
        if (a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null) {
            return String.valueOf(((AppCompatActivity) a).getSupportActionBar().getTitle());
        }
        return String.valueOf(a.getTitle());
    }

    /** The top activity's window, then its dialogs and pop-ups in the order they opened. */
    List<View> windows() {
        Activity a = top().a;
        List<View> ws = new ArrayList<>(Collections.singletonList(a.getWindow().getDecorView()));
        for (View r : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (r != ws.get(0) && r.isAttachedToWindow() && r.getVisibility() == View.VISIBLE && owner(r) == a) ws.add(r);
        }
        return ws;
    }

    static Activity owner(View v) {
        for (Context c = v.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) return (Activity) c;
        }
        return null;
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
        return v.getId() == View.NO_ID ? null : name(v.getId());
    }

    String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String q(Object s) {
        String t = String.valueOf(s).replace("\n", "\\n");
        return "\"" + (t.length() > 120 ? t.substring(0, 117) + "..." : t) + "\"";
    }

    static boolean closedDrawer(View v) {
        return v.getParent() instanceof DrawerLayout && ((DrawerLayout.LayoutParams) v.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                && !((DrawerLayout) v.getParent()).isDrawerVisible(v);
    }

    /** One line per view worth showing, in tree order; list rows and pages indented under their list. */
    void tree(View v, StringBuilder b, String ind) {
        if (v.getVisibility() != View.VISIBLE || closedDrawer(v)) return;
        String id = id(v), s = null;
        boolean leaf = true;
        if (v instanceof Toolbar) {
            Toolbar t = (Toolbar) v;
            s = "toolbar " + q(t.getTitle()) + (t.getNavigationIcon() != null ? " [home]" : "") + items(t.getMenu(), true, " |");
            leaf = false;
        } else if (v instanceof SearchView) {
            SearchView sv = (SearchView) v;
            s = "search " + (sv.isIconified() ? "(closed)" : q(sv.getQuery()));
        } else if (v instanceof NavigationView) {
            NavigationView n = (NavigationView) v;
            b.append(ind).append(id == null ? "" : id + " ").append("drawer\n");
            for (int i = 0; i < n.getHeaderCount(); i++) tree(n.getHeaderView(i), b, ind + "  ");
            b.append(items(n.getMenu(), false, "\n" + ind + "  ").substring(1)).append('\n');
            return;
        } else if (v instanceof BottomNavigationView) {
            s = "tabs:" + items(((BottomNavigationView) v).getMenu(), false, " |").substring(2);
        } else if (v instanceof RecyclerView || v instanceof AdapterView && !(v instanceof AbsSpinner)) {
            int n = v instanceof RecyclerView ? (((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount())
                    : ((AdapterView<?>) v).getCount();
            b.append(ind).append(id == null ? "" : id + " ").append("list, ").append(n).append(" rows\n");
            List<View> rows = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows.add(((ViewGroup) v).getChildAt(i));
            for (View r : rows) {
                int pos = v instanceof RecyclerView ? ((RecyclerView) v).getChildAdapterPosition(r) : ((AdapterView<?>) v).getPositionForView(r);
                StringBuilder d = new StringBuilder();
                tree(r, d, ind + "    ");
                b.append(ind).append("  [").append(pos).append("]\n").append(d);
            }
            return;
        } else if (v instanceof ViewPager) {
            ViewPager vp = (ViewPager) v;
            int n = vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
            b.append(ind).append(id == null ? "" : id + " ").append("pager, page ").append(vp.getCurrentItem()).append(" of ").append(n).append('\n');
            View page = page(vp);
            if (page != null) tree(page, b, ind + "    ");
            return;
        } else if (v instanceof AbsSpinner) {
            AbsSpinner sp = (AbsSpinner) v;
            View sel = sp.getSelectedView();
            Object t = sel instanceof TextView ? ((TextView) sel).getText() : sp.getSelectedItem();
            s = "spinner " + q(t) + " of " + sp.getCount();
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
            TextView t = (TextView) v;
            if (t.getText().length() > 0 || id != null) s = q(t.getText()) + tappable(v);
        } else if (v instanceof ImageView) {
            if (id != null || v.isClickable()) s = "image" + (v.getContentDescription() != null ? " " + q(v.getContentDescription()) : "") + tappable(v);
        } else {
            leaf = !(v instanceof ViewGroup);
            if (id != null && v.isClickable()) s = "(tap)";
        }
        if (s != null) b.append(ind).append(id == null ? "" : id + " ").append(s).append(v.isEnabled() ? "" : " (off)").append('\n');
        if (!leaf) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (v instanceof Toolbar && (c instanceof ActionMenuView || c instanceof TextView && c.getId() == View.NO_ID)) continue;
                tree(c, b, ind);
            }
        }
    }

    static String tappable(View v) {
        return v.isClickable() ? " (tap)" : "";
    }

    /** Menu items as ` sep id "title"`, the checked one starred; only those shown on the bar if bar. */
    String items(Menu m, boolean bar, String sep) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < m.size(); i++) {
            MenuItem it = m.getItem(i);
            if (!it.isVisible()) continue;
            if (it.hasSubMenu() && !bar) { b.append(items(it.getSubMenu(), false, sep)); continue; }
            String n = name(it.getItemId());
            b.append(sep).append(' ').append(n == null ? "" : n + " ").append(q(it.getTitle())).append(it.isChecked() ? "*" : "");
            if (it.isActionViewExpanded()) b.append(" (open)");
        }
        return bar && b.length() > 0 ? " menu:" + b.substring(sep.length()) : b.toString();
    }

    static View page(ViewPager vp) {
        View best = null;
        for (int i = 0; i < vp.getChildCount(); i++) {
            View c = vp.getChildAt(i);
            if (best == null || Math.abs(c.getLeft() - vp.getScrollX() - vp.getPaddingLeft()) < Math.abs(best.getLeft() - vp.getScrollX() - vp.getPaddingLeft())) best = c;
        }
        return best;
    }

    // ---- finding views ----

    static <T> T need(T x, String msg) {
        if (x == null) throw new IllegalArgumentException(msg);
        return x;
    }

    /** The shown view with that id name, topmost window first. */
    View find(String name) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = findIn(ws.get(i), name);
            if (v != null) return v;
        }
        return null;
    }

    View findIn(View v, String name) {
        if (!v.isShown() || closedDrawer(v)) return null;
        if (name.equals(id(v))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findIn(((ViewGroup) v).getChildAt(i), name);
                if (f != null) return f;
            }
        }
        return null;
    }

    View button(String text) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = buttonIn(ws.get(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static View buttonIn(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof Button && ((Button) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = buttonIn(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void all(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), into);
    }

    MenuItem item(Menu m, String name) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem it = m.getItem(i);
            if (name.equals(name(it.getItemId()))) return it;
            MenuItem sub = it.hasSubMenu() ? item(it.getSubMenu(), name) : null;
            if (sub != null) return sub;
        }
        return null;
    }

    // ---- the commands ----

    /** A finger tap in the middle of the view: touch listeners, focus and the click run as on a phone. */
    void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
    }

    void click(String name) {
        View v = find(name);
        if (v != null) { tap(v); return; }
        List<View> views = new ArrayList<>();
        for (View w : windows()) all(w, views);
        for (View x : views) {
            if (name.equals("home") && x instanceof Toolbar && ((Toolbar) x).getNavigationIcon() != null) {
                tap((View) ReflectionHelpers.getField(x, "mNavButtonView"));
                return;
            }
            Menu m = x instanceof Toolbar ? ((Toolbar) x).getMenu() : x instanceof NavigationView ? ((NavigationView) x).getMenu()
                    : x instanceof BottomNavigationView ? ((BottomNavigationView) x).getMenu() : null;
            MenuItem it = m == null ? null : item(m, name);
            if (it == null) continue;
            if (x instanceof BottomNavigationView) ((BottomNavigationView) x).setSelectedItemId(it.getItemId());
            else m.performIdentifierAction(it.getItemId(), 0);
            return;
        }
        throw new IllegalArgumentException("no view or menu item " + name);
    }

    void row(String[] p) {
        View l = need(find(p[0]), "no list " + p[0]), r;
        int n = Integer.parseInt(p[1]);
        if (l instanceof RecyclerView) {
            ((RecyclerView) l).scrollToPosition(n);
            idle(50);
            r = ((RecyclerView) l).getLayoutManager().findViewByPosition(n);
        } else if (l instanceof ViewPager) {
            ((ViewPager) l).setCurrentItem(n, false);
            idle(50);
            r = page((ViewPager) l);
        } else {
            AdapterView<?> av = (AdapterView<?>) l;
            av.setSelection(n);
            idle(50);
            r = need(av.getChildAt(n - av.getFirstVisiblePosition()), "no row " + n);
            if (p.length < 3) { av.performItemClick(r, n, av.getItemIdAtPosition(n)); return; }
        }
        need(r, "no row " + n);
        tap(p.length > 2 ? need(findIn(r, p[2]), "no " + p[2] + " in row " + n) : r);
    }

    /** Picks item n: from the open drop-down list if there is one (opening a field's own first). */
    void choose(View v, int n) {
        if (v instanceof AutoCompleteTextView && !((AutoCompleteTextView) v).isPopupShowing()) {
            ((AutoCompleteTextView) v).showDropDown();
            idle(50);
        }
        AbsListView list = null;
        for (View w : windows()) {
            List<View> vs = new ArrayList<>();
            if (popup(w)) all(w, vs);
            for (View x : vs) if (x instanceof AbsListView && x.isShown()) list = (AbsListView) x;
        }
        if (list == null && v instanceof AbsSpinner) { ((AbsSpinner) v).setSelection(n); return; }
        need(list, "no drop-down list open");
        list.setSelection(n);
        idle(50);
        list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
    }

    /** A touch on star n (0: left of the first star). */
    void rate(RatingBar rb, int n) {
        long t = SystemClock.uptimeMillis();
        float w = rb.getWidth() - rb.getPaddingLeft() - rb.getPaddingRight();
        float x = rb.getPaddingLeft() + (n == 0 ? -1 : (n - 0.01f) * w / rb.getNumStars()), y = rb.getHeight() / 2f;
        rb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rb.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        if (rb.getWidth() == 0) rb.setRating(n);
    }

    /** Finger drags upward on the list until it can scroll no further (at least one drag). */
    void scroll(View v) {
        for (int k = 0; k < 30 && (k == 0 || v.canScrollVertically(1)); k++) {
            long t = SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f, y0 = v.getHeight() * 0.9f, y1 = v.getHeight() * 0.1f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
            for (int i = 1; i <= 8; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 8, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y1, 0));
            idle(100);
        }
    }

    /** The back key, to the topmost window: a drop-down, a dialog or the activity. */
    void back() {
        List<View> ws = windows();
        View w = ws.get(ws.size() - 1);
        long t = SystemClock.uptimeMillis();
        w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        w.dispatchKeyEvent(new KeyEvent(t, t + 60, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    void answer(String[] p) throws Exception {
        need(lastOut, "nothing has left the app");
        if (lastOut.requestCode < 0 || !stack.contains(lastOutFrom)) throw new IllegalArgumentException("the last request waits for no answer");
        Intent data = new Intent();
        if (p[0].equals("image")) {
            data.setData(Uri.fromFile(new File(p[1]).getAbsoluteFile()));
        } else if (p[0].equals("account") && p.length >= 5) {
            int n = p.length;
            JSONObject j = new JSONObject().put("id", p[n - 2]).put("email", p[n - 3])
                    .put("displayName", String.join(" ", Arrays.copyOfRange(p, 1, n - 3))).put("photoUrl", p[n - 1])
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", p[n - 2]).put("grantedScopes", new JSONArray().put("profile").put("email"));
            data.putExtra("googleSignInAccount", GoogleSignInAccount.zaa(j.toString()));
            data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } else {
            throw new IllegalArgumentException("answer image PATH | answer account NAME EMAIL ID PHOTOURL");
        }
        IntentForResult r = lastOut;
        lastOut = null;
        shadowOf(lastOutFrom.a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    /** search TEXT: open the toolbar's search, paste TEXT, submit. search: tap its close button until closed. */
    void search(String text) {
        MenuItem item = null;
        List<View> views = new ArrayList<>();
        all(windows().get(0), views);
        for (View x : views) {
            if (!(x instanceof Toolbar)) continue;
            Menu m = ((Toolbar) x).getMenu();
            for (int i = 0; i < m.size(); i++) if (m.getItem(i).getActionView() instanceof SearchView) item = m.getItem(i);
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

    /** Draws the activity's window, then its dialogs (centred, over a dim) and drop-downs, into a PNG. */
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
