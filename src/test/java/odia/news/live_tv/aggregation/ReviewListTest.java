/*
 * Opens the review list from a news version, a media details screen and a debate row, and checks
 * the rows against reviews fetched from the matching API endpoint. The caller picks the endpoint
 * as a function from RestApi to the call, plus the request key that carries the item id taken from
 * the screen's "MediaID" extra. The expected string for each review mirrors card: name, time,
 * text, the rating as a float, the rating with " Star", the collapsed "Read More" label and a
 * two-line limit. drag simulates finger drags along the list, and all flattens the pages so they
 * can be compared with everything loaded.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.model.reviewlist.ReviewItem;
import odia.news.live_tv.aggregation.model.reviewlist.Reviewlist;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ReviewListTest {
    @Before
    public void setUp() {
        Harness.startServer();
    }

    /** The reviews the server has for the item, page by page, as the screen should draw them. */
    static List<List<String>> pages(String key, ReviewList screen, Function<RestApi, Function<Map<String, String>, Observable<String>>> call) throws Exception {
        List<List<String>> out = new ArrayList<>();
        String id = screen.getIntent().getStringExtra("MediaID");
        // pages starts at 1 so the first request always runs; each response then resets it to the
        // server's page count, and the loop stops after the last page reported.
        for (int p = 1, pages = 1; p <= pages; p++) {
            String page = "" + p;
            // The page number is copied into a local variable because the lambda can only capture
            // effectively final values.
            Reviewlist r = Harness.ask(api -> call.apply(api).apply(Map.of(key, id, "page", page)), Reviewlist.class);
            pages = r.getPage();
            List<String> rows = new ArrayList<>();
            // Only the reviews of the first data entry are used.
            for (ReviewItem i : r.getData().get(0).getReview()) {
                // A rating of "4" yields 4.0|4 Star; every review is expected collapsed, with
                // "Read More" and a limit of 2 lines.
                rows.add(i.getName() + "|" + i.getCreatedAt() + "|" + i.getReview() + "|" + Float.parseFloat(i.getRating()) + "|" + i.getRating() + " Star|Read More|2");
            }
            out.add(rows);
        }
        return out;
    }

    /** Each row as the screen's adapter draws it. */
    static List<String> rows(ReviewList screen) {
        RecyclerView list = screen.findViewById(R.id.reviewlist);
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // View type 0 is used for every position rather than asking the adapter for one.
            RecyclerView.ViewHolder h = a.createViewHolder(list, 0);
            a.bindViewHolder(h, i);
            out.add(card(h.itemView));
        }
        return out;
    }

    static String card(View v) {
        TextView review = v.findViewById(R.id.review);
        return text(v, R.id.username) + "|" + text(v, R.id.reviewtime) + "|" + review.getText() + "|" + ((RatingBar) v.findViewById(R.id.ratbar)).getRating()
                + "|" + text(v, R.id.rat) + "|" + text(v, R.id.Readmore) + "|" + review.getMaxLines();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger drag along the list, from one end of it to the other. */
    static void drag(RecyclerView list, boolean up) {
        long t = SystemClock.uptimeMillis();
        // An upward drag runs from 5 px above the bottom to 5 px below the top, which scrolls
        // toward the end of the list; a downward drag does the reverse.
        float x = list.getWidth() / 2f, from = up ? list.getHeight() - 5 : 5, to = up ? 5 : list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, to, 0));
        Harness.settle();
    }

    static List<String> all(List<List<String>> pages) {
        List<String> out = new ArrayList<>();
        pages.forEach(out::addAll);
        return out;
    }

    @Test
    public void newsVersionReviewsPageOnScrollUntilTheLastPage() throws Exception {
        NewsCompare compare = NewsCompareTest.openFirstNews(Harness.startApp());
        NewsCompareTest.row(compare, 0).findViewById(R.id.reviewmain).performClick();
        ReviewList screen = (ReviewList) Harness.follow(compare);
        List<List<String>> pages = pages("news_detail_id", screen, api -> api::getreviewlistnews);
        // More than one page is required, or paging on scroll would go untested.
        assertTrue(pages.size() > 1);
        assertEquals(pages.get(0), rows(screen));

        RecyclerView list = screen.findViewById(R.id.reviewlist);
        View first = list.getChildAt(0);
        first.findViewById(R.id.Readmore).performClick();
        assertEquals("Read Less", text(first, R.id.Readmore));
        // Expanding a review removes its line limit, which shows up as Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, ((TextView) first.findViewById(R.id.review)).getMaxLines());

        // For each page, one drag back toward the top and three toward the end, each followed by a
        // settle, so the last page is reached before the final check.
        for (int i = 0; i < pages.size(); i++) {
            drag(list, false);
            for (int j = 0; j < 3; j++) {
                drag(list, true);
            }
        }
        assertEquals(all(pages), rows(screen));
        // Reaching the last page must not raise the "No Review Found" dialog; a run with no dialog
        // at all also passes.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(last == null || !"No Review Found".equals(String.valueOf(shadowOf(last).getTitle())));
    }

    @Test
    public void mediaAndDebateReviewsFromTheirControls() throws Exception {
        Harness.store("user_id", Harness.data().getAsJsonArray("users").get(0).getAsJsonObject().get("user_id").getAsString());
        MainActivity main = Harness.startApp();
        // The dashboard tab holds the media list that the details screen is opened from.
        main.findViewById(R.id.navigation_dashboard).performClick();
        Harness.settle();
        ((RecyclerView) main.findViewById(R.id.medialistview)).getChildAt(0).findViewById(R.id.maincard).performClick();
        Activity details = Harness.follow(main);
        details.findViewById(R.id.viewreview).performClick();
        ReviewList screen = (ReviewList) Harness.follow(details);
        // Media reviews are requested by media_id; only the first page is compared.
        assertEquals(pages("media_id", screen, api -> api::getreviewlist).get(0), rows(screen));

        main.findViewById(R.id.debate).performClick();
        Harness.settle();
        ((RecyclerView) main.findViewById(R.id.debatelistview)).getChildAt(0).findViewById(R.id.dbtreview).performClick();
        screen = (ReviewList) Harness.follow(main);
        // Debate reviews use their own endpoint, keyed by debate_id.
        assertEquals(pages("debate_id", screen, api -> api::getdebatereviewlist).get(0), rows(screen));
    }

    @Test
    public void itemWithoutReviewsShowsNoReviewFoundAndOkCloses() throws Exception {
        MainActivity main = Harness.startApp();
        ((RecyclerView) main.findViewById(R.id.newslist)).getChildAt(0).findViewById(R.id.reviewmain).performClick();
        ReviewList screen = (ReviewList) Harness.follow(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Review Found", shadowOf(dialog).getTitle().toString());
        assertFalse(screen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        // Only pressing OK finishes the screen; before that it stays open behind the dialog.
        assertTrue(screen.isFinishing());
    }
}
