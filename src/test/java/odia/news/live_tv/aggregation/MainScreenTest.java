/*
 * Tests what MainActivity shows. screen joins the title, the selected bottom tab, the fragment in
 * R.id.Fram and its "mediatype" argument into one string, which is compared with expected. The
 * server's "other" setting picks the start tab, with 1 to 4 giving home, live, paper and debate.
 * Each bottom tab must show its list and title. The drawer tests open the drawer through the
 * toolbar's button, draw frames so it can move, then check that back closes the drawer before
 * asking to exit. Signed-in users see their name and email and no login item.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import odia.news.live_tv.aggregation.fragments.DebateListFragment;
import odia.news.live_tv.aggregation.fragments.MediaListFragment;
import odia.news.live_tv.aggregation.fragments.NewsListFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        Harness.startServer();
    }

    /** Title, checked bottom tab, list fragment and its media type, as one line. */
    static String screen(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.Fram);
        // For example, "News Comparison|" followed by the home id, "|NewsListFragment|null"; a
        // missing argument prints as "null" on both sides, since string concatenation writes null
        // that way. The fragment must have arguments, or getString would throw.
        return main.getSupportActionBar().getTitle() + "|" + main.<BottomNavigationView>findViewById(R.id.navigation).getSelectedItemId()
                + "|" + f.getClass().getSimpleName() + "|" + f.getArguments().getString("mediatype");
    }

    static String expected(String title, int tab, Class<? extends Fragment> list, String mediatype) {
        return title + "|" + tab + "|" + list.getSimpleName() + "|" + mediatype;
    }

    /** Draws the screen frame by frame for a while, which moves the drawer as a device's display would. */
    static void frames(MainActivity main) {
        // Forty frames of 16 ms each advance the main looper's clock by 640 ms, drawing into a 320
        // by 480 bitmap every time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void startTabFollowsTheOtherSetting() throws Exception {
        // The "other" values are listed in the same order as the screens expected in shown.
        String[] other = {"1", "2", "3", "4"};
        String[] shown = {expected("News Comparison", R.id.navigation_home, NewsListFragment.class, null),
                expected("Live Media Comparison", R.id.navigation_dashboard, MediaListFragment.class, "1"),
                expected("Paper Media Comparison", R.id.navigation_notifications, MediaListFragment.class, "2"),
                expected("Media Debate Comparison", R.id.debate, DebateListFragment.class, "4")};
        for (int i = 0; i < other.length; i++) {
            // The setting changes on the running server before every launch, and each launch
            // builds a new MainActivity that reads it.
            Harness.server.setSetting("other", other[i]);
            assertEquals(shown[i], screen(Harness.startApp()));
        }
    }

    @Test
    public void bottomTabsShowTheirListAndTitle() throws Exception {
        MainActivity main = Harness.startApp();
        // Home comes last, so its check follows a switch away from another tab rather than the
        // starting state.
        Object[][] tabs = {{R.id.navigation_dashboard, "Live Media Comparison", MediaListFragment.class, "1"},
                {R.id.navigation_notifications, "Paper Media Comparison", MediaListFragment.class, "2"},
                {R.id.pin, "Pin(Favorite) Media", MediaListFragment.class, "3"},
                {R.id.debate, "Media Debate Comparison", DebateListFragment.class, "4"},
                {R.id.navigation_home, "News Comparison", NewsListFragment.class, null}};
        for (Object[] t : tabs) {
            // The tab is looked up inside the bottom navigation bar, so the click goes through the
            // bar.
            main.findViewById(R.id.navigation).findViewById((int) t[0]).performClick();
            Harness.settle();
            assertEquals(expected((String) t[1], (int) t[0], (Class<? extends Fragment>) t[2], (String) t[3]), screen(main));
        }
    }

    @Test
    public void guestDrawerHasLoginAndBackAsksBeforeExit() throws Exception {
        MainActivity main = Harness.startApp();
        Menu menu = main.<NavigationView>findViewById(R.id.nav_view).getMenu();
        assertEquals("Login", menu.findItem(R.id.login_user).getTitle().toString());
        assertNotNull(menu.findItem(R.id.add_news));

        Toolbar bar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each ImageButton child of the toolbar is clicked, and the drawer is expected to be
            // visible after the frames.
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        frames(main);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        main.onBackPressed();
        frames(main);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        // The first back only closes the drawer and must leave no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the drawer closed, back opens the exit confirmation instead.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the dialog without finishing main or starting anything.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Harness.settle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInDrawerShowsUserInHeaderWithoutLogin() throws Exception {
        // The first user in the data file is stored before launch so that the app starts signed
        // in.
        JsonObject user = Harness.data().getAsJsonArray("users").get(0).getAsJsonObject();
        Harness.store("user_id", user.get("user_id").getAsString(), "name", user.get("name").getAsString(),
                "useremail", user.get("email").getAsString());
        NavigationView nav = Harness.startApp().findViewById(R.id.nav_view);
        // The login item is gone for a signed-in user while add_news stays.
        assertNull(nav.getMenu().findItem(R.id.login_user));
        assertNotNull(nav.getMenu().findItem(R.id.add_news));
        assertEquals(user.get("name").getAsString(), ((TextView) nav.getHeaderView(0).findViewById(R.id.usernames)).getText().toString());
        assertEquals(user.get("email").getAsString(), ((TextView) nav.getHeaderView(0).findViewById(R.id.usermail)).getText().toString());
    }
}
