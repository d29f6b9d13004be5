/*
 * Drives the main screen's news list under Robolectric against the test server and compares what
 * it draws with what the API returns for the same requests. Expected rows come from page and
 * cards, which turn API items into a headline|time|reviews|stars string. The actual rows come from
 * rows and card, which read the same string back from the adapter's views, so both sides compare
 * as plain string lists. Scrolling and pull-to-refresh are simulated by swipe, which feeds a
 * synthetic touch gesture and then settles the harness. setUp starts a fresh server and app before
 * every test, so the fields never carry over between tests.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;
import odia.news.live_tv.aggregation.model.newslistmodel.DataItem;
import odia.news.live_tv.aggregation.model.newslistmodel.Newslist;
import odia.news.live_tv.aggregation.model.stepper.CategoryItem;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    MainActivity main;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        main = Harness.startApp();
        list = main.findViewById(R.id.newslist);
    }

    /**
     * Asks the API for one page of the first stored category in the stored state; the first test
     * relies on page 1 reporting the total page count through getPage.
     */
    static Newslist page(int p) throws Exception {
        // The category list is read from Hawk under "NewsCategory", so app start must have stored
        // it before this runs; an empty list throws here.
        String cat = Hawk.<List<CategoryItem>>get("NewsCategory").get(0).getCategoryId();
        return Harness.ask(api -> api.getnewslist(Map.of("page", "" + p, "state_id", Hawk.get("StateID"), "category_id", cat)), Newslist.class);
    }

    /** Each list row as the list's adapter draws it: headline|time|reviews|stars. */
    List<String> rows() {
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Every adapter position is bound into a fresh holder instead of reading on-screen
            // children, so rows scrolled out of view are compared too.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(card(h.itemView));
        }
        return out;
    }

    static String card(View v) {
        return ((TextView) v.findViewById(R.id.titlenews)).getText() + "|" + ((TextView) v.findViewById(R.id.newstime)).getText()
                + "|" + ((TextView) v.findViewById(R.id.totalreview)).getText() + "|" + ((RatingBar) v.findViewById(R.id.retbar)).getRating();
    }

    static List<String> cards(List<DataItem> items) {
        List<String> out = new ArrayList<>();
        for (DataItem n : items) {
            // The review count gets the " Review" suffix, and the rating is parsed to float so it
            // prints as RatingBar.getRating does, e.g. "4" becomes 4.0.
            out.add(n.getHeadline() + "|" + n.getUplodedAt() + "|" + n.getTotalReview() + " Review|" + Float.parseFloat(n.getAvgRating()));
        }
        return out;
    }

    void swipe(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves over 100 ms, then the lift at 200 ms; swiping from 600 to 5
            // steps about 59.5 px per move.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
        Harness.settle();
    }

    void scrollToEnd() {
        // Swipes up at most 40 times and stops once the list cannot scroll further down; each
        // swipe settles the harness, which lets the next page load before the next check.
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) swipe(list, list.getHeight() - 5, 5);
    }

    @Test
    public void firstCategoryFillsPagerThenListAndPagesOnScroll() throws Exception {
        Newslist one = page(1);
        List<DataItem> first = one.getData();
        // More than one page is required, or the paging below would not be exercised.
        assertTrue(one.getPage() > 1);
        ViewPager pager = main.findViewById(R.id.pager);
        // The first five items of page 1 feed the pager, and the indicator draws one dot per pager
        // page.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((CircleIndicator) main.findViewById(R.id.indicator)).getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(cards(first).get(i), card((View) pager.getAdapter().instantiateItem(new FrameLayout(main), i)));
        }
        int at = pager.getCurrentItem();
        // Waits for the pager to advance one page by itself, wrapping from 4 back to 0.
        Harness.waitFor(() -> pager.getCurrentItem() == (at + 1) % 5);

        // Before any scrolling the list holds page 1 without the five items shown in the pager.
        assertEquals(cards(first.subList(5, first.size())), rows());
        List<DataItem> all = new ArrayList<>(first);
        for (int p = 2; p <= one.getPage(); p++) all.addAll(page(p).getData());
        int toasts = ShadowToast.shownToastCount();
        scrollToEnd();
        assertEquals(cards(all.subList(5, all.size())), rows());
        // Paging through to the last page must show no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Recreates the activity with everything loaded; nothing is asserted afterwards, so this
        // only checks that recreation does not throw.
        main.recreate();
        Harness.settle();
    }

    @Test
    public void pullToRefreshHidesSpinner() throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
        // Drags down from near the top edge by about 595 px, far enough to start a refresh.
        swipe(swipe, 5, 600);
        assertTrue(swipe.isRefreshing());
        // Robolectric runs the spinner's animation but not View.onAnimationEnd, where the layout calls its listener.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Calls the hook on the layout's child at index 1, then idles the looper for a second so
        // the layout can finish hiding its spinner.
        end.invoke(swipe.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void searchShowsMatchesFromThreeCharactersAndCloseOrBackRestores() throws Exception {
        View top = main.findViewById(R.id.topview);
        // Loads every page first, so full is the complete list that ending the search must bring
        // back.
        scrollToEnd();
        List<String> full = rows();
        SearchView search = (SearchView) main.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.action_search).getActionView();
        search.findViewById(R.id.search_button).performClick();
        EditText box = search.findViewById(R.id.search_src_text);
        // Two characters are below the search threshold, so the list and the top view stay as they
        // were.
        box.setText("me");
        Harness.settle();
        assertEquals(full, rows());
        assertEquals(View.VISIBLE, top.getVisibility());

        // The expected matches come straight from the search API, using the same state id and
        // query.
        List<String> found = cards(Harness.ask(api -> api.searchnewslist(Map.of("state_id", Hawk.get("StateID"), "search", "metro")), Newslist.class).getData());
        box.setText("metro");
        Harness.settle();
        assertEquals(found, rows());
        assertEquals(View.GONE, top.getVisibility());
        search.findViewById(R.id.search_close_btn).performClick();
        // With text in the box, the first close click only clears it; the second closes the
        // search, which is what restores the list.
        search.findViewById(R.id.search_close_btn).performClick();
        Harness.settle();
        assertEquals(full, rows());
        assertEquals(View.VISIBLE, top.getVisibility());

        search.findViewById(R.id.search_button).performClick();
        // Submits the query directly instead of typing it, to cover the submit path.
        search.setQuery("metro", true);
        Harness.settle();
        assertEquals(found, rows());
        assertEquals(View.GONE, top.getVisibility());
        // Back closes the open search and restores the full list.
        main.onBackPressed();
        Harness.settle();
        assertEquals(full, rows());
        assertEquals(View.VISIBLE, top.getVisibility());

        search.findViewById(R.id.search_button).performClick();
        // A query with no matches shows a toast and leaves the full list and the top view in
        // place.
        search.setQuery("zqxjv", true);
        Harness.settle();
        assertEquals("No Search Found", ShadowToast.getTextOfLatestToast());
        assertEquals(full, rows());
        assertEquals(View.VISIBLE, top.getVisibility());
    }
}
