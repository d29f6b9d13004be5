/*
 * Drives MainActivity's navigation drawer and options menu. tap fires a drawer item by id and
 * settles, and next reads the class of the activity started last. Guests get a login toast and
 * LoginActivity from the add actions. Signed-in users get AddNews or AddMedia, and the toolbar's
 * add action follows the selected bottom tab. Further tests check the declaration dialog's mail
 * chooser and the share, more and rate intents against the data file's settings, and that the
 * browser choice dialog saves "App" or "Default" in Hawk.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Before
    public void setUp() {
        Harness.startServer();
    }

    private static void tap(MainActivity main, int item) {
        // performIdentifierAction runs the item's handler as a tap would, without opening the
        // drawer first.
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
        Harness.settle();
    }

    private static String next(MainActivity main) {
        // Throws if nothing was started, so every use also asserts that a start happened.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guestAddActionsAskForLogin() throws Exception {
        MainActivity main = Harness.startApp();
        tap(main, R.id.add_news);
        assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(main));
        // Sending a guest to login also finishes main.
        assertTrue(main.isFinishing());
        ShadowToast.reset();
        tap(main, R.id.add_media);
        assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(main));
        ShadowToast.reset();
        // The options-menu add action behaves like the drawer items for a guest.
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    @Test
    public void signedInAddOpensTheFormOfTheTabInView() throws Exception {
        Harness.store("user_id", "2", "name", "Rahul Mohanty", "useremail", "rahul.m@mail.example");
        MainActivity main = Harness.startApp();
        tap(main, R.id.add_news);
        assertEquals(AddNews.class.getName(), next(main));
        tap(main, R.id.add_media);
        assertEquals(AddMedia.class.getName(), next(main));
        // With the home tab selected, add opens AddNews; after switching to the dashboard tab, the
        // same action opens AddMedia.
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertEquals(AddNews.class.getName(), next(main));
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_dashboard);
        Harness.settle();
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertEquals(AddMedia.class.getName(), next(main));
        // When signed in, none of these starts finishes main.
        assertFalse(main.isFinishing());
    }

    @Test
    public void declarationShareMoreAndRate() throws Exception {
        // The settings are read straight from the data file so that the dialog text and mail
        // address can be compared with it.
        JsonObject settings = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json"))))
                .getAsJsonObject().getAsJsonObject("settings");
        MainActivity main = Harness.startApp();
        tap(main, R.id.Declaration);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(settings.get("declaration").getAsString(), ((TextView) dialog.findViewById(R.id.dic)).getText().toString());
        dialog.findViewById(R.id.mail).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent inside its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto URI, the scheme-specific part is the address itself.
        assertEquals(settings.get("email").getAsString(), mail.getData().getSchemeSpecificPart());
        assertEquals("Request or Review", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The cnl button dismisses the declaration dialog.
        dialog.findViewById(R.id.cnl).performClick();
        assertFalse(dialog.isShowing());

        tap(main, R.id.nav_share);
        chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The share text must contain the store link built from the package name; the text itself
        // is the failure message.
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=" + main.getPackageName()));

        tap(main, R.id.nav_more);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The developer page uses the settings' more2 value as its id.
        assertEquals("https://play.google.com/store/apps/developer?id=" + settings.get("more2").getAsString(), view.getDataString());
        tap(main, R.id.nav_rate);
        view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), view.getDataString());
    }

    @Test
    public void browserChoiceShowsAndSavesTheSetting() throws Exception {
        Harness.store("browser", "App");
        MainActivity main = Harness.startApp();
        // Each pair is the radio expected checked when the dialog opens, then the radio to pick.
        // The stored "App" makes appbrowser checked first, and the second round expects
        // defaultbrowser, so the dialog must read the saved value each time it opens.
        int[][] picks = {{R.id.appbrowser, R.id.defaultbrowser}, {R.id.defaultbrowser, R.id.appbrowser}};
        for (int[] pick : picks) {
            tap(main, R.id.lang);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((RadioButton) dialog.findViewById(pick[0])).isChecked());
            RadioButton choice = dialog.findViewById(pick[1]);
            choice.performClick();
            dialog.findViewById(R.id.selects).performClick();
            // The app browser is saved as "App" and the default one as "Default".
            assertEquals(pick[1] == R.id.appbrowser ? "App" : "Default", Hawk.get("browser"));
            assertEquals(choice.getText() + " Is selected Now", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
        }
    }
}
