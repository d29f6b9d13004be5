/*
 * Robolectric tests of the main activity's live, paper and pinned tabs, plus static helpers that
 * MediaDetailsTest also imports. The helpers read the harness data held in the static data field,
 * filter and map its JSON arrays, and pull rows and texts out of RecyclerViews. Expected values
 * therefore come from the same data the server serves. Each test starts the app, switches tabs
 * through the bottom navigation, and compares the rows with what the data predicts after language
 * choices, searches and pin taps.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MediaListTest {
    /**
     * Shared by all static helpers here and in MediaDetailsTest; it stays null until a setUp has
     * filled it.
     */
    static JsonObject data;

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        data = Harness.data();
    }

    static String str(JsonObject o, String key) {
        // Gson's get returns null for a missing key, so a missing field fails here with a
        // NullPointerException rather than an empty string.
        return o.get(key).getAsString();
    }

    /**
     * Keeps the array's own order, which every list comparison in these tests relies on.
     */
    static List<JsonObject> data(String key, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * Looks up the first entry whose idKey equals id and returns its nameKey; it throws
     * IndexOutOfBoundsException when no entry matches.
     */
    static String name(String key, String idKey, String id, String nameKey) {
        return str(data(key, o -> str(o, idKey).equals(id)).get(0), nameKey);
    }

    static <T> List<String> map(Iterable<T> items, Function<T, String> f) {
        List<String> out = new ArrayList<>();
        for (T t : items) out.add(f.apply(t));
        return out;
    }

    /** The average stars of the data file's reviews on an item plus the given ones; "" with none. */
    static String rating(String on, String id, int... added) {
        // Extra stars passed in are counted as reviews too, so a review just added in the app can
        // be included before the data file knows of it.
        double sum = Arrays.stream(added).sum();
        int n = added.length;
        for (JsonObject r : data("reviews", r -> str(r, "on").equals(on) && str(r, "id").equals(id))) {
            sum += Integer.parseInt(str(r, "rating"));
            n++;
        }
        // Locale.US keeps a dot as the decimal mark; for example, reviews 4 and 5 give 9/2 =
        // "4.5", and no reviews at all give "".
        return n == 0 ? "" : String.format(Locale.US, "%.1f", sum / n);
    }

    static List<View> rows(Activity a, int list) {
        RecyclerView view = a.findViewById(list);
        List<View> out = new ArrayList<>();
        // Only positions that have been laid out have a holder, so every row of the list must be
        // bound; a position without one gives null and a NullPointerException.
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) out.add(view.findViewHolderForAdapterPosition(i).itemView);
        return out;
    }

    static List<String> texts(List<View> rows, int id) {
        return map(rows, r -> ((TextView) r.findViewById(id)).getText().toString());
    }

    /** Each row shows the item's rating as text only when above 0, and a fifth of it on its one-star bar. */
    static void assertRatings(List<View> rows, int bar, List<String> ratings) {
        assertEquals(ratings, texts(rows, R.id.star));
        for (int i = 0; i < rows.size(); i++) {
            String r = ratings.get(i);
            // The one-star bar holds a fifth of the average, so "4.5" should show 0.9, and an
            // empty rating should show 0.
            assertEquals(r.isEmpty() ? 0 : Float.parseFloat(r) / 5, ((RatingBar) rows.get(i).findViewById(bar)).getRating(), 0.01);
        }
    }

    static void tab(MainActivity main, int item) {
        // Selecting through setSelectedItemId runs the same listener a user tap on the item would.
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(item);
        Harness.settle();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Harness.settle();
    }

    static List<String> choices(AutoCompleteTextView lang) {
        List<String> out = new ArrayList<>();
        // Reads the dropdown adapter's items in adapter order as their toString text.
        for (int i = 0; i < lang.getAdapter().getCount(); i++) out.add(lang.getAdapter().getItem(i).toString());
        return out;
    }

    static void choose(AutoCompleteTextView lang, String item) {
        lang.performClick();
        Harness.settle();
        // AutoCompleteTextView exposes no popup list, so the private mPopup field is read
        // reflectively to reach the open dropdown's ListView.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(lang, "mPopup")).getListView();
        int i = choices(lang).indexOf(item);
        // Clicks the child at the item's index, which assumes every dropdown row is laid out as a
        // child in adapter order; an item not offered gives -1 and fails.
        list.performItemClick(list.getChildAt(i), i, i);
        Harness.settle();
    }

    static void search(Activity a, String text) {
        // Opens the app-compat search view first, since its text field only accepts input once
        // expanded.
        tap(a, androidx.appcompat.R.id.search_button);
        a.<EditText>findViewById(androidx.appcompat.R.id.search_src_text).setText(text);
        Harness.settle();
    }

    static List<String> names(List<JsonObject> media) {
        return map(media, m -> str(m, "name"));
    }

    @Test
    public void liveAndPaperTabsShowTheirMediaByLanguageAndSearch() throws Exception {
        MainActivity main = Harness.startApp();
        // Language choices only cover media in the settings' state, so that state is read here to
        // predict them.
        String state = str(data.getAsJsonObject("settings"), "state_id");
        int[] tabs = {R.id.navigation_dashboard, R.id.navigation_notifications};
        for (int t = 0; t < tabs.length; t++) {
            // Tab t shows media_type t+1, so the dashboard tab holds type "1" and the
            // notifications tab type "2".
            String type = String.valueOf(t + 1);
            tab(main, tabs[t]);
            List<JsonObject> all = data("media", m -> str(m, "media_type").equals(type));
            List<View> rows = rows(main, R.id.medialistview);
            assertEquals(names(all), texts(rows, R.id.medianame));
            assertRatings(rows, R.id.mediarat, map(all, m -> rating("media", str(m, "media_id"))));

            List<JsonObject> inState = data("media", m -> str(m, "media_type").equals(type) && str(m, "state_id").equals(state));
            // Expected languages follow the languages array order and keep only those used by some
            // in-state media of this type.
            List<String> langs = map(data("languages", l -> inState.stream().anyMatch(m -> str(m, "language_id").equals(str(l, "language_id")))),
                    l -> str(l, "language"));
            AutoCompleteTextView lang = main.findViewById(R.id.lang);
            assertEquals(langs, choices(lang));
            // Picks the last offered language, which fails if none is offered; after the choice
            // the hint shows it and the list narrows to in-state media of that language.
            String pick = langs.get(langs.size() - 1);
            choose(lang, pick);
            assertEquals(pick, lang.getHint().toString());
            assertEquals(names(data("media", m -> inState.contains(m) && name("languages", "language_id", str(m, "language_id"), "language").equals(pick))),
                    texts(rows(main, R.id.medialistview), R.id.medianame));
        }

        tab(main, R.id.navigation_dashboard);
        List<JsonObject> live = data("media", m -> str(m, "media_type").equals("1"));
        // The two queries check that search ignores case and matches any part of the name.
        for (String text : new String[]{"LIVE", "tV"}) {
            search(main, text);
            List<JsonObject> found = data("media", m -> live.contains(m) && str(m, "name").toLowerCase().contains(text.toLowerCase()));
            assertEquals(names(found), texts(rows(main, R.id.medialistview), R.id.medianame));
            assertRatings(rows(main, R.id.medialistview), R.id.mediarat, map(found, m -> rating("media", str(m, "media_id"))));
            // The first query is cleared with the close button and the second with back; both must
            // bring back the full live list.
            if (text.equals("LIVE")) {
                tap(main, androidx.appcompat.R.id.search_close_btn);
            } else {
                main.onBackPressed();
                Harness.settle();
            }
            assertEquals(names(live), texts(rows(main, R.id.medialistview), R.id.medianame));
        }
        // Recreating the activity after the searches must not throw.
        main.recreate();
        Harness.settle();
    }

    @Test
    public void pinnedMediaAreStoredListedAndUnpinned() throws Exception {
        MainActivity main = Harness.startApp();
        tab(main, R.id.pin);
        // With nothing pinned yet, opening the pinned tab shows this alert, and its positive
        // button returns to the dashboard tab.
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have not pin any media", shadowOf(none).getTitle().toString());
        none.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.settle();
        assertEquals(R.id.navigation_dashboard, main.<BottomNavigationView>findViewById(R.id.navigation).getSelectedItemId());
        List<View> rows = rows(main, R.id.medialistview);
        List<String> live = texts(rows, R.id.medianame);
        assertEquals(names(data("media", m -> str(m, "media_type").equals("1"))), live);

        // Pinning the same row twice gives the "already added" toast, so the data needs at least
        // three live media for the third pin.
        rows.get(0).findViewById(R.id.pin).performClick();
        assertEquals("Pin, Added To favorites Midea.", ShadowToast.getTextOfLatestToast());
        rows.get(0).findViewById(R.id.pin).performClick();
        assertEquals("Already added to favorites, Pin", ShadowToast.getTextOfLatestToast());
        rows.get(2).findViewById(R.id.pin).performClick();
        assertEquals("Pin, Added To favorites Midea.", ShadowToast.getTextOfLatestToast());

        tab(main, R.id.pin);
        rows = rows(main, R.id.medialistview);
        // The pinned tab lists the two pinned media in their live-list order, each with the unpin
        // icon.
        assertEquals(Arrays.asList(live.get(0), live.get(2)), texts(rows, R.id.medianame));
        for (View row : rows) {
            assertEquals(R.drawable.unpin, shadowOf(((ImageView) row.findViewById(R.id.pin)).getDrawable()).getCreatedFromResId());
        }
        // Unpinning redraws the list without that media, and removing the last one brings back the
        // empty alert.
        rows.get(0).findViewById(R.id.pin).performClick();
        Harness.settle();
        assertEquals("UnPin, Removed To favorites Midea.", ShadowToast.getTextOfLatestToast());
        rows = rows(main, R.id.medialistview);
        assertEquals(Arrays.asList(live.get(2)), texts(rows, R.id.medianame));
        rows.get(0).findViewById(R.id.pin).performClick();
        Harness.settle();
        assertEquals("You have not pin any media", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
