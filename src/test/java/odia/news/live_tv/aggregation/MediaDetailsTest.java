/*
 * Robolectric tests of the live-media details screen, reached from the main activity's dashboard
 * tab. Each test starts the harness server and loads its data into MediaListTest's static data
 * field. The statically imported helpers read that field, so setUp must run before any of them.
 * open picks a media's card by its place among the type "1" media and follows the screen it
 * starts. The tests then check the labels, the description toggle, the link rows, the review
 * button and the rating dialog against values computed from that same data.
 */
package odia.news.live_tv.aggregation;

import static odia.news.live_tv.aggregation.MediaListTest.data;
import static odia.news.live_tv.aggregation.MediaListTest.map;
import static odia.news.live_tv.aggregation.MediaListTest.name;
import static odia.news.live_tv.aggregation.MediaListTest.rating;
import static odia.news.live_tv.aggregation.MediaListTest.rows;
import static odia.news.live_tv.aggregation.MediaListTest.str;
import static odia.news.live_tv.aggregation.MediaListTest.tab;
import static odia.news.live_tv.aggregation.MediaListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaDetailsTest {
    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        // The helpers imported from MediaListTest read only this static field, so it is refilled
        // here before each test rather than relying on that class's own setUp having run.
        MediaListTest.data = Harness.data();
    }

    /** Taps the card of the live media at the given place and opens its details. */
    static MediaDetails open(MainActivity main, JsonObject media) throws Exception {
        tab(main, R.id.navigation_dashboard);
        // The card index is the media's position among the type "1" entries in data order, so the
        // list must show them in that order; indexOf gives -1 when the object is not one of them,
        // and the get below then throws.
        int i = data("media", m -> str(m, "media_type").equals("1")).indexOf(media);
        rows(main, R.id.medialistview).get(i).findViewById(R.id.maincard).performClick();
        return (MediaDetails) Harness.follow(main);
    }

    static String text(MediaDetails d, int id) {
        return d.<TextView>findViewById(id).getText().toString();
    }

    /**
     * Fires the first clickable span of the text, which is the only way to hit the READ MORE /
     * LESS suffix; it throws if the text is not Spanned or carries no span.
     */
    static void tapLabel(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
        Harness.settle();
    }

    /**
     * Pops the next started intent from the shadow, so each call consumes one intent and later
     * calls see only newer ones.
     */
    static Intent next(MediaDetails d) {
        return shadowOf(d).getNextStartedActivity();
    }

    @Test
    public void guestSeesTheMediaOpensItsLinksAndReviewsAndIsSentToLogin() throws Exception {
        MainActivity main = Harness.startApp();
        // Needs a live media with at least two links, because the first link is checked opening
        // outside the app and the second inside it.
        JsonObject media = data("media", m -> str(m, "media_type").equals("1") && m.getAsJsonArray("links").size() > 1).get(0);
        String id = str(media, "media_id");
        MediaDetails d = open(main, media);
        assertEquals(str(media, "name"), text(d, R.id.medianame));
        assertEquals(name("states", "state_id", str(media, "state_id"), "state_name"), text(d, R.id.mediastate));
        assertEquals(name("languages", "language_id", str(media, "language_id"), "language"), text(d, R.id.medialang));
        assertEquals(rating("media", id), text(d, R.id.rattext));
        // A tolerance of 0.1 is used because the bar holds a float while the expected value is the
        // one-decimal text average.
        assertEquals(Float.parseFloat(rating("media", id)), d.<RatingBar>findViewById(R.id.mediarat).getRating(), 0.1);

        TextView description = d.findViewById(R.id.mediadetail);
        String full = str(media, "description");
        assertTrue(description.getText().toString().endsWith("... READ MORE"));
        // With the suffix stripped, the shown text must be a prefix of the full description, so
        // the collapsed form is a plain truncation.
        assertTrue(full.startsWith(description.getText().toString().replace("... READ MORE", "")));
        tapLabel(description);
        // Expanding shows the whole description plus " LESS", and a second tap collapses it back
        // to the suffixed form.
        assertEquals(full + " LESS", description.getText().toString());
        tapLabel(description);
        assertTrue(description.getText().toString().endsWith("... READ MORE"));

        List<View> links = rows(d, R.id.mediago);
        JsonArray expected = media.getAsJsonArray("links");
        assertEquals(map(expected, l -> str(l.getAsJsonObject(), "name")), texts(links, R.id.detailbutton));
        links.get(0).performClick();
        // With the browser setting left at its start value, a link opens as an ACTION_VIEW intent
        // carrying the link's url.
        Intent outside = next(d);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(str(expected.get(0).getAsJsonObject(), "url"), outside.getDataString());
        // Setting "App" switches the next link tap to WebActivity, with the url passed in the
        // "link" extra.
        Hawk.put("browser", "App");
        links.get(1).performClick();
        Intent inApp = next(d);
        assertEquals(WebActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals(str(expected.get(1).getAsJsonObject(), "url"), inApp.getStringExtra("link"));

        // The reviews screen gets the item kind "media" and the id under "MediaID".
        d.findViewById(R.id.viewreview).performClick();
        Intent reviews = next(d);
        assertEquals(ReviewList.class.getName(), reviews.getComponent().getClassName());
        assertEquals("media", reviews.getStringExtra("type"));
        assertEquals(id, reviews.getStringExtra("MediaID"));

        // With no stored user, the add-review button toasts, starts the login screen and finishes
        // this one.
        d.findViewById(R.id.addmedia).performClick();
        assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
        assertTrue(d.isFinishing());
    }

    @Test
    public void signedInUserRatesTheMedia() throws Exception {
        // The user is stored before the app starts, so the screens see a signed-in user from the
        // beginning.
        Harness.store("user_id", "2", "name", "Rahul Mohanty");
        MainActivity main = Harness.startApp();
        // Takes the second live media, so the data must hold at least two of them.
        JsonObject media = data("media", m -> str(m, "media_type").equals("1")).get(1);
        String id = str(media, "media_id");
        MediaDetails d = open(main, media);
        assertEquals(rating("media", id), text(d, R.id.rattext));

        d.findViewById(R.id.addmedia).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(str(media, "name"), ((TextView) dialog.findViewById(R.id.titel)).getText().toString());
        // Submitting with no stars only toasts and leaves the dialog open.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Plase Select Star for Review. ", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.Review)).setText("Fair and quick.");
        // With 4 stars and a text, the submit closes the dialog and a confirming alert follows.
        dialog.findViewById(R.id.btnSubmit).performClick();
        Harness.settle();
        assertFalse(dialog.isShowing());
        assertEquals("Thank you, your review is added.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        d.findViewById(R.id.addmedia).performClick();
        // The toast is reset so that the check below can only pass if this click produced the
        // toast; it shows the reopened dialog starts with no stars.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Plase Select Star for Review. ", ShadowToast.getTextOfLatestToast());

        // Finishing and reopening refetches the media, so the new 4 must count: with data reviews
        // of 5 and 3, rating("media", id, 4) gives (4+5+3)/3 = "4.0".
        d.finish();
        assertEquals(rating("media", id, 4), text(open(main, media), R.id.rattext));
    }
}
