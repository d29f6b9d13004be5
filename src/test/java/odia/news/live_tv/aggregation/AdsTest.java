/*
 * Checks, under Robolectric against the server that Harness starts, how ads behave on each screen.
 * Every banner must use the settings' unit1 id, and its container must hide once the banner's
 * listener reports a failed load. List taps must open the next screen at once because no
 * interstitial has loaded. A second test fires the interstitial's close callback and expects the
 * tapped news item to open again with the same id. It then switches tabs to confirm both lists
 * still fill while the Facebook interstitial is not loaded.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Read from the data file in setUp, so the expected unit ids are the ones the fresh server
     * serves.
     */
    private JsonObject settings;

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        settings = Harness.data().getAsJsonObject("settings");
    }

    /**
     * The row must already be bound after settling, because the library returns null for a
     * position with no view holder and this call would then throw.
     */
    private static View row(Activity a, int list, int position) {
        return a.<RecyclerView>findViewById(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The banner carries the stored unit id; when the SDK reports no ad, its container hides. */
    private void checkBanner(Activity a) {
        ViewGroup box = a.findViewById(R.id.admob);
        AdView banner = (AdView) box.getChildAt(0);
        assertEquals(settings.get("unit1").getAsString(), banner.getAdUnitId());
        assertEquals(View.VISIBLE, box.getVisibility());
        // Calling the listener directly makes the banner see a network error without any real ad
        // request.
        banner.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertEquals(View.GONE, box.getVisibility());
    }

    /**
     * Each call consumes one started intent from the shadow, and the class check comes first so
     * callers read extras only from the expected screen.
     */
    private static Intent opened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void bannersShowUnitIdAndScreensOpenAtOnceWithoutInterstitial() throws Exception {
        MainActivity main = Harness.startApp();
        checkBanner(main);
        // No interstitial is loaded here, so the tap below must start the next screen straight
        // away.
        assertFalse(main.interstitial.isLoaded());
        assertEquals(settings.get("unit2").getAsString(), main.interstitial.getAdUnitId());

        row(main, R.id.newslist, 0).performClick();
        Activity compare = Harness.follow(main);
        assertTrue(compare instanceof NewsCompare);
        checkBanner(compare);
        row(compare, R.id.newslist, 0).findViewById(R.id.reviewmain).performClick();
        // The "type" extra depends on which screen opened the review list: "hindi" from the
        // compare screen, "news" from the main list and "media" from media details.
        assertEquals("hindi", opened(compare, ReviewList.class).getStringExtra("type"));

        row(main, R.id.newslist, 0).findViewById(R.id.reviewmain).performClick();
        Activity reviews = Harness.follow(main);
        assertEquals("news", reviews.getIntent().getStringExtra("type"));
        checkBanner(reviews);

        // Settling after the tab switch lets the media list load, so that row 0 exists for the
        // click.
        main.findViewById(R.id.navigation_dashboard).performClick();
        Harness.settle();
        row(main, R.id.medialistview, 0).findViewById(R.id.maincard).performClick();
        Activity details = Harness.follow(main);
        assertTrue(details instanceof MediaDetails);
        checkBanner(details);
        details.findViewById(R.id.viewreview).performClick();
        assertEquals("media", opened(details, ReviewList.class).getStringExtra("type"));
    }

    @Test
    public void closedInterstitialOpensTheScreenTappedAndListsLoadWithoutFacebookAd() throws Exception {
        MainActivity main = Harness.startApp();
        row(main, R.id.newslist, 0).performClick();
        // This first start is consumed here, so the assertion after onAdClosed can only pass if
        // closing the ad starts the screen a second time.
        String newsId = opened(main, NewsCompare.class).getStringExtra("newsid");
        // Invoking onAdClosed directly acts as the user dismissing the interstitial; the tapped
        // item's newsid must carry over to the new start.
        main.interstitial.getAdListener().onAdClosed();
        assertEquals(newsId, opened(main, NewsCompare.class).getStringExtra("newsid"));

        assertFalse(main.interstitialFB.isAdLoaded());
        main.findViewById(R.id.navigation_notifications).performClick();
        Harness.settle();
        assertTrue(main.<RecyclerView>findViewById(R.id.medialistview).getAdapter().getItemCount() > 0);
        main.findViewById(R.id.navigation_home).performClick();
        Harness.settle();
        // The static showfb flag is expected true after returning to home, and the news list must
        // still have rows though the Facebook ad never loaded.
        assertTrue(MainActivity.showfb);
        assertTrue(main.<RecyclerView>findViewById(R.id.newslist).getAdapter().getItemCount() > 0);
    }
}
