/*
 * Checks a demo mode that turns on when the server's more3 setting equals the app's flag string.
 * After the splash, the stored news categories must be three fixed names and the news list must
 * have rows. The debate tab must show a two-column grid of paper media, namely the data file's
 * entries with media_type "2" in file order. Tapping the first one opens its details, whose first
 * link starts an ACTION_VIEW intent.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import odia.news.live_tv.aggregation.model.stepper.CategoryItem;

@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {
    @Before
    public void setUp() {
        // The setting is placed on the server before the splash starts, so the splash reads it on
        // launch.
        Harness.startServer().setSetting("more3", RuntimeEnvironment.getApplication().getString(R.string.flag));
        Harness.store("browser", "App");
    }

    @Test
    public void flagGivesFixedCategoriesPaperDebateTabAndDemoServerAfterSplash() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // The splash is built directly rather than through startApp, so that live.url can be
        // changed between the splash and MainActivity.
        Activity splash = Robolectric.buildActivity(StepperActivity.class, launch).setup().get();
        Harness.settle();
        // Moving live.url to port 1, which Harness's server does not use, means the news rows
        // asserted below must come from somewhere other than the live address.
        System.setProperty("live.url", "http://127.0.0.1:1/live/");
        MainActivity main = (MainActivity) Harness.follow(splash);

        List<String> categories = new ArrayList<>();
        for (CategoryItem c : Hawk.<List<CategoryItem>>get("NewsCategory")) categories.add(c.getCategoryName());
        assertEquals(List.of("Top News", "National", "State"), categories);
        assertTrue(main.<RecyclerView>findViewById(R.id.newslist).getAdapter().getItemCount() > 0);

        main.findViewById(R.id.debate).performClick();
        Harness.settle();
        assertEquals("Paper Media Comparison", main.getSupportActionBar().getTitle().toString());
        RecyclerView grid = main.findViewById(R.id.medialistview);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> paper = new ArrayList<>();
        JsonObject first = null;
        // Collects the names of the media_type "2" entries in file order and keeps the first of
        // them as the card expected at position 0.
        for (JsonElement m : Harness.data().getAsJsonArray("media")) {
            if (m.getAsJsonObject().get("media_type").getAsString().equals("2")) {
                paper.add(m.getAsJsonObject().get("name").getAsString());
                if (first == null) first = m.getAsJsonObject();
            }
        }
        assertEquals(paper.size(), grid.getAdapter().getItemCount());
        android.view.View card = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(paper.get(0), card.<TextView>findViewById(R.id.medianame).getText().toString());

        card.findViewById(R.id.maincard).performClick();
        MediaDetails details = (MediaDetails) Harness.follow(main);
        assertEquals("Detail Article", details.getSupportActionBar().getTitle().toString());
        assertEquals(first.get("description").getAsString(),
                details.<TextView>findViewById(R.id.mediadetail).getText().toString());
        RecyclerView links = details.findViewById(R.id.mediago);
        // Although setUp stored "App" as the browser, this link is expected to leave through an
        // ACTION_VIEW intent carrying the first link's url.
        links.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detailbutton).performClick();
        Intent outside = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(first.getAsJsonArray("links").get(0).getAsJsonObject().get("url").getAsString(), outside.getDataString());
    }
}
