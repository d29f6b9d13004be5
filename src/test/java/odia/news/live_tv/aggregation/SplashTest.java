/*
 * Checks the splash step. While it loads it shows a disabled "Loding..." button and animates its
 * two texts, and once loaded it opens the main screen with the server's app settings copied into
 * Hawk. info asks the server for the same settings by this build's package name, and names reduces
 * categories to "id name" strings so the stored and fetched lists can be compared. The second test
 * has the server refuse the package, then stops the server, to check the toast and the retry
 * button, and finally restarts it so a retry gets through.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import odia.news.live_tv.aggregation.model.stepper.AppDetail;
import odia.news.live_tv.aggregation.model.stepper.CategoryItem;
import odia.news.live_tv.aggregation.model.stepper.Stepper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        Harness.startServer();
    }

    static Stepper info() throws Exception {
        return Harness.ask(api -> api.getinfo(Map.of("package_name", BuildConfig.APPLICATION_ID)), Stepper.class);
    }

    static List<String> names(List<CategoryItem> categories) {
        return categories.stream().map(c -> c.getCategoryId() + " " + c.getCategoryName()).collect(Collectors.toList());
    }

    @Test
    public void launcherShowsSplashThenOpensMainWithServerSettings() throws Exception {
        ActivityController<StepperActivity> splash = Robolectric.buildActivity(StepperActivity.class, new Intent()).create();
        Button next = splash.get().findViewById(R.id.next);
        // The label is compared exactly as the screen spells it.
        assertEquals("Loding...", next.getText().toString());
        assertFalse(next.isEnabled());
        assertNotNull(splash.get().findViewById(R.id.abovetext).getAnimation());
        assertNotNull(splash.get().findViewById(R.id.belowtext).getAnimation());

        MainActivity main = Harness.startApp();
        // With no user stored, the main screen is opened with "islogin" set to "no".
        assertEquals("no", main.getIntent().getStringExtra("islogin"));
        AppDetail app = info().getData().getAppDetail();
        // Each AppDetail field must equal the Hawk key at the same position, e.g. getUnit1 with
        // "AdID1" and getEmail with "email".
        assertEquals(Arrays.asList(app.getAppId(), app.getStateId(), app.getUnit1(), app.getUnit2(), app.getUnit3(), app.getMore1(),
                        app.getMore2(), app.getMore3(), app.getOther(), app.getDeclaration(), app.getEmail()),
                Stream.of("AppID", "StateID", "AdID1", "AdID2", "AdID3", "More1", "More2", "More3", "Other", "declaration", "email")
                        .map(k -> (String) Hawk.get(k)).collect(Collectors.toList()));
        assertEquals(names(info().getData().getCategory()), names(Hawk.get("NewsCategory")));
        assertEquals("News Comparison", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void refusedOrUnreachableServerToastsAndNextRetries() throws Exception {
        // The server is told to expect a different package, so it refuses the info request, and
        // the response's msg is what the toast must show.
        Harness.server.setSetting("package", "another.app");
        StepperActivity splash = Robolectric.buildActivity(StepperActivity.class).setup().get();
        Harness.settle();
        Button next = splash.findViewById(R.id.next);
        assertEquals(info().getMsg(), ShadowToast.getTextOfLatestToast());
        assertEquals("Try Again...", next.getText().toString());
        assertTrue(next.isEnabled());

        Harness.server.stop();
        next.performClick();
        // With the server stopped, the retry disables the button until the failure comes back,
        // then shows a generic toast and enables the button again; no activity is started.
        assertFalse(next.isEnabled());
        Harness.settle();
        assertEquals("Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Try Again...", next.getText().toString());
        assertTrue(next.isEnabled());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Once the server is running again, a retry opens the main screen and finishes the splash.
        Harness.startServer();
        next.performClick();
        Harness.settle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
