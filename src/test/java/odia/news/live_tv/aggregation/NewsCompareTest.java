/*
 * Robolectric tests of the NewsCompare screen, which lists each media's version of one news item.
 * The tests reach it by tapping the top pager page whose headline matches the first news item's
 * first version. They read the expected versions and reviews straight from the server API through
 * Harness.ask and compare them with what the adapter binds. They cover expanding and collapsing
 * descriptions, sharing, opening a version outside or in WebActivity, the guest login redirect,
 * and a signed-in review that must change its version's count and average.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import odia.news.live_tv.aggregation.model.newscomparemodel.DataItem;
import odia.news.live_tv.aggregation.model.newscomparemodel.Newscompare;
import odia.news.live_tv.aggregation.model.reviewlist.ReviewItem;
import odia.news.live_tv.aggregation.model.reviewlist.Reviewlist;

@RunWith(RobolectricTestRunner.class)
public class NewsCompareTest {
    @Before
    public void setUp() {
        Harness.startServer();
    }

    /** Taps the top pager's page of the first news item the server lists, and follows it to NewsCompare. */
    static NewsCompare openFirstNews(MainActivity main) throws Exception {
        ViewPager pager = main.findViewById(R.id.pager);
        // Jumps to page 0 without animation so that its page is attached when the children are
        // scanned.
        pager.setCurrentItem(0, false);
        Harness.settle();
        String headline = Harness.data().getAsJsonArray("news").get(0).getAsJsonObject()
                .getAsJsonArray("versions").get(0).getAsJsonObject().get("headline").getAsString();
        // Only attached pages are scanned; if none shows the headline, the AssertionError below
        // fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.titlenews)).getText().toString().equals(headline)) {
                page.performClick();
                return (NewsCompare) Harness.follow(main);
            }
        }
        throw new AssertionError("the first news item is not in the top pager");
    }

    static List<DataItem> versions(NewsCompare compare) throws Exception {
        // Asks the server for the versions of the news id the screen was started with, so later
        // calls see the effect of any review just added.
        String id = compare.getIntent().getStringExtra("newsid");
        return Harness.ask(api -> api.getnewscompare(Map.of("news_id", id)), Newscompare.class).getData();
    }

    static View row(NewsCompare compare, int i) {
        RecyclerView list = compare.findViewById(R.id.newslist);
        // Scrolling first makes the holder at i bound; without it, a row off screen has no holder
        // and this would give null.
        list.scrollToPosition(i);
        Harness.settle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Each version as the screen's adapter draws it. */
    static List<String> cards(NewsCompare compare) {
        RecyclerView list = compare.findViewById(R.id.newslist);
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A fresh holder is created and bound for each position instead of reading attached
            // rows, so every version is checked, even ones off screen.
            RecyclerView.ViewHolder h = a.createViewHolder(list, 0);
            a.bindViewHolder(h, i);
            View v = h.itemView;
            // The bar's rating is rounded to one decimal to match the parsed average string; for
            // example, 3.46 becomes 35/10 = 3.5.
            out.add(text(v, R.id.titlenews) + "|" + text(v, R.id.readin) + "|" + text(v, R.id.reviewno) + "|" + text(v, R.id.pubtime)
                    + "|" + Math.round(((RatingBar) v.findViewById(R.id.newsrat)).getRating() * 10) / 10f + "|" + text(v, R.id.Readmore)
                    + "|" + (v.findViewById(R.id.pagerview).getVisibility() == View.VISIBLE));
        }
        return out;
    }

    static List<String> expected(List<DataItem> versions) {
        List<String> out = new ArrayList<>();
        for (DataItem d : versions) {
            // Only the first version starts expanded, with "Read Less" and its pager view shown;
            // every later one shows "Read More" with the pager view hidden.
            boolean first = out.isEmpty();
            out.add(d.getHeadline() + "|Read In " + d.getMediaName() + "|" + d.getTotalReview() + " Review|" + d.getUplodedAt()
                    + "|" + Float.parseFloat(d.getAvgRating()) + "|" + (first ? "Read Less" : "Read More") + "|" + first);
        }
        return out;
    }

    @Test
    public void tappingNewsShowsEveryMediaVersionToShareAndOpen() throws Exception {
        NewsCompare compare = openFirstNews(Harness.startApp());
        List<DataItem> versions = versions(compare);
        assertTrue(versions.size() > 1);
        assertEquals(expected(versions), cards(compare));

        View first = row(compare, 0);
        TextView text = first.findViewById(R.id.discnews);
        // The first row starts with unlimited lines, and tapping Read More collapses it to two.
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        first.findViewById(R.id.Readmore).performClick();
        assertEquals("Read More", text(first, R.id.Readmore));
        assertEquals(2, text.getMaxLines());

        first.findViewById(R.id.sharenow).performClick();
        Intent chooser = shadowOf(compare).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, whose subject is the headline
        // and whose text holds the url.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(versions.get(0).getHeadline(), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(versions.get(0).getUrl()));

        View second = row(compare, 1);
        text = second.findViewById(R.id.discnews);
        // A later row starts collapsed at two lines, and its Read More expands it to unlimited.
        assertEquals(2, text.getMaxLines());
        second.findViewById(R.id.Readmore).performClick();
        assertEquals("Read Less", text(second, R.id.Readmore));
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());

        // With the start value "Default", tapping a row opens its url as an ACTION_VIEW intent;
        // "App" sends it to WebActivity instead.
        assertEquals("Default", Hawk.get("browser"));
        second.performClick();
        Intent view = shadowOf(compare).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(versions.get(1).getUrl(), view.getDataString());
        Hawk.put("browser", "App");
        second.performClick();
        Intent web = shadowOf(compare).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(versions.get(1).getUrl(), web.getStringExtra("link"));
    }

    @Test
    public void guestIsSentToLogin() throws Exception {
        NewsCompare compare = openFirstNews(Harness.startApp());
        row(compare, 0).findViewById(R.id.addreview).performClick();
        assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(compare).getNextStartedActivity().getComponent().getClassName());
        assertTrue(compare.isFinishing());
    }

    @Test
    public void signedInUserRatesAVersionAndItCounts() throws Exception {
        JsonObject user = Harness.data().getAsJsonArray("users").get(0).getAsJsonObject();
        // Only the first user's id is stored; the review's author name is later checked against
        // that user's name in the data.
        Harness.store("user_id", user.get("user_id").getAsString());
        MainActivity main = Harness.startApp();
        NewsCompare compare = openFirstNews(main);
        List<DataItem> before = versions(compare);
        DataItem last = before.get(before.size() - 1);
        // Reviews the last version, so row scrolls to it before the tap.
        row(compare, before.size() - 1).findViewById(R.id.addreview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(last.getHeadline(), ((TextView) dialog.findViewById(R.id.titel)).getText().toString());

        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Plase Select Star for Review. ", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        ((EditText) dialog.findViewById(R.id.Review)).setText("Late, but has the full list.");
        dialog.findViewById(R.id.btnSubmit).performClick();
        Harness.settle();
        assertFalse(dialog.isShowing());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
        assertEquals("Thank you, your review is added.", shadowOf(done).getMessage().toString());
        // Reopening a dialog for another row and submitting must toast again, which shows that a
        // new dialog starts with no stars.
        row(compare, 0).findViewById(R.id.addreview).performClick();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Plase Select Star for Review. ", ShadowToast.getTextOfLatestToast());

        // The newest review is expected first on page 1 of the version's reviews, carrying the
        // user's name, 2 stars and the text.
        ReviewItem mine = Harness.ask(api -> api.getreviewlistnews(Map.of("news_detail_id", last.getNewsDetailId(), "page", "1")),
                Reviewlist.class).getData().get(0).getReview().get(0);
        assertEquals(user.get("name").getAsString() + "|2|Late, but has the full list.", mine.getName() + "|" + mine.getRating() + "|" + mine.getReview());
        DataItem now = versions(compare).get(before.size() - 1);
        assertEquals(Integer.parseInt(last.getTotalReview()) + 1, Integer.parseInt(now.getTotalReview()));
        // The new average is rebuilt from the old one: an average of 4.0 over 3 reviews gives 12 +
        // 2 = 14, and 14 / 4 = 3.5; the 0.05 tolerance covers the rounded average string.
        float sum = Float.parseFloat(last.getAvgRating()) * Integer.parseInt(last.getTotalReview()) + 2;
        assertEquals(sum / Integer.parseInt(now.getTotalReview()), Float.parseFloat(now.getAvgRating()), 0.05);
        compare.finish();
        // Reopening from the main activity must draw the versions exactly as the server now
        // returns them.
        assertEquals(expected(versions(compare)), cards(openFirstNews(main)));
    }
}
