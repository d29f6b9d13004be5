/*
 * Tests the debate tab by computing the expected rows from the server's data file through
 * MediaListTest's helpers, grouped by language, and comparing them with the shown names and
 * ratings. The guest test switches language, searches by a word from one debate and backs out of
 * the search. It then opens a debate through ACTION_VIEW or, once Hawk's browser setting is "App",
 * in WebActivity, and finds that the review and rating taps ask for login. The signed-in test
 * opens reviews, submits the rating dialog, which needs a star first, and rechecks the card's star
 * text.
 */
package odia.news.live_tv.aggregation;

import static odia.news.live_tv.aggregation.MediaListTest.assertRatings;
import static odia.news.live_tv.aggregation.MediaListTest.choices;
import static odia.news.live_tv.aggregation.MediaListTest.choose;
import static odia.news.live_tv.aggregation.MediaListTest.data;
import static odia.news.live_tv.aggregation.MediaListTest.map;
import static odia.news.live_tv.aggregation.MediaListTest.name;
import static odia.news.live_tv.aggregation.MediaListTest.rating;
import static odia.news.live_tv.aggregation.MediaListTest.rows;
import static odia.news.live_tv.aggregation.MediaListTest.search;
import static odia.news.live_tv.aggregation.MediaListTest.str;
import static odia.news.live_tv.aggregation.MediaListTest.tab;
import static odia.news.live_tv.aggregation.MediaListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebateListTest {
    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        // The helpers imported from MediaListTest read this static field, so it must be set before
        // any of them is called in this class.
        MediaListTest.data = Harness.data();
    }

    /** The data file's languages that have debates, in its order, as the server groups them. */
    static List<JsonObject> groups() {
        return data("languages", l -> !debates(l).isEmpty());
    }

    static List<JsonObject> debates(JsonObject language) {
        // Debates and languages are matched by their language_id values compared as strings.
        return data("debates", d -> str(d, "language_id").equals(str(language, "language_id")));
    }

    static List<View> shown(MainActivity main) {
        return rows(main, R.id.debatelistview);
    }

    static List<String> names(List<JsonObject> debates) {
        // Each expected row is the debate name, a newline, then the name of the media whose
        // media_id matches the debate's; for example, a debate "X" with media_id 3 gives "X\n"
        // followed by media 3's name.
        return map(debates, d -> str(d, "debate_name") + "\n" + name("media", "media_id", str(d, "media_id"), "name"));
    }

    /**
     * Returns null when nothing new was started, which the guest test relies on after the review
     * tap.
     */
    static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void guestSeesDebatesByLanguageFiltersAndOpensThem() throws Exception {
        MainActivity main = Harness.startApp();
        tab(main, R.id.debate);
        assertEquals("Media Debate Comparison", main.getSupportActionBar().getTitle().toString());
        // The tab opens on the first language group, so its debates are what the list shows before
        // any choice.
        List<JsonObject> first = debates(groups().get(0));
        assertEquals(names(first), texts(shown(main), R.id.debatename));
        assertRatings(shown(main), R.id.debaterat, map(first, d -> rating("debate", str(d, "debate_id"))));

        AutoCompleteTextView lang = main.findViewById(R.id.lang);
        assertEquals(map(groups(), l -> str(l, "language")), choices(lang));
        choose(lang, str(groups().get(1), "language"));
        List<JsonObject> second = debates(groups().get(1));
        assertEquals(names(second), texts(shown(main), R.id.debatename));
        // Takes the first word of the group's second debate and upper-cases it, so the search must
        // match regardless of case; this needs at least two debates in that group.
        String word = str(second.get(1), "debate_name").split(" ")[0].toUpperCase();
        search(main, word);
        // Expected results stay within the chosen language and compare lower-cased names against
        // the lower-cased word.
        List<JsonObject> found = data("debates", d -> second.contains(d) && str(d, "debate_name").toLowerCase().contains(word.toLowerCase()));
        assertEquals(names(found), texts(shown(main), R.id.debatename));
        assertRatings(shown(main), R.id.debaterat, map(found, d -> rating("debate", str(d, "debate_id"))));
        // Back leaves search mode, and the whole list for the chosen language returns.
        main.onBackPressed();
        Harness.settle();
        assertEquals(names(second), texts(shown(main), R.id.debatename));

        View card = shown(main).get(0);
        card.findViewById(R.id.maincard).performClick();
        Intent outside = next(main);
        // With no browser setting stored, the card opens an ACTION_VIEW intent with the debate's
        // URL as its data.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(str(second.get(0), "debate_url"), outside.getDataString());
        // The setting changes mid-test and the next tap reads it, so WebActivity opens with the
        // URL in its "link" extra.
        Hawk.put("browser", "App");
        card.findViewById(R.id.maincard).performClick();
        Intent inApp = next(main);
        assertEquals(WebActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals(str(second.get(0), "debate_url"), inApp.getStringExtra("link"));

        // As a guest, the review tap only shows a toast and starts nothing, while the rating tap
        // also starts LoginActivity and finishes main.
        card.findViewById(R.id.dbtreview).performClick();
        assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        // Resetting keeps the next toast check from passing on the earlier toast.
        ShadowToast.reset();
        card.findViewById(R.id.addrat).performClick();
        assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInUserOpensReviewsAndRatesADebate() throws Exception {
        // Stored before launch, so the app starts with a signed-in user.
        Harness.store("user_id", "2", "name", "Rahul Mohanty");
        MainActivity main = Harness.startApp();
        tab(main, R.id.debate);
        JsonObject debate = debates(groups().get(0)).get(0);
        String id = str(debate, "debate_id");
        View card = shown(main).get(0);
        card.findViewById(R.id.dbtreview).performClick();
        Intent reviews = next(main);
        assertEquals(ReviewList.class.getName(), reviews.getComponent().getClassName());
        assertEquals("debate", reviews.getStringExtra("type"));
        // The review list receives the debate's id under "MediaID" together with type "debate".
        assertEquals(id, reviews.getStringExtra("MediaID"));

        card.findViewById(R.id.addrat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(str(debate, "debate_name"), ((TextView) dialog.findViewById(R.id.titel)).getText().toString());
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no star keeps the dialog open and shows this toast.
        assertEquals("Plase Select Star for Review. ", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        dialog.findViewById(R.id.btnSubmit).performClick();
        Harness.settle();
        assertFalse(dialog.isShowing());
        // After a two-star submit and a settle, the dialog closes and an alert confirms the
        // review.
        assertEquals("Thank you, your review is added.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The second card's dialog starts without a star again, so a rating chosen in one dialog
        // does not carry over to the next.
        shown(main).get(1).findViewById(R.id.addrat).performClick();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Plase Select Star for Review. ", ShadowToast.getTextOfLatestToast());

        // Reselecting the tab reloads the list, and the first card's star text must match the
        // rating helper's value with the added score of 2.
        tab(main, R.id.debate);
        assertEquals(rating("debate", id, 2), texts(shown(main), R.id.star).get(0));
        // Recreating the activity after rating must still settle within Harness's time limit; no
        // assertion follows.
        main.recreate();
        Harness.settle();
    }
}
