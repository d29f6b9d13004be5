/*
 * Checks two things on the main flows. Every toolbar title reachable from the main screen must use
 * the maincolour resource. A Google sign-in email must appear in the drawer without replacing the
 * contact address from the server settings. titleColour takes the first TextView child of the
 * toolbar, where Toolbar draws its title, and fails if there is none. drawer fires navigation menu
 * items directly, and row reads the item view at position 0 of a list.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TitleColourAndUserMailTest {
    @Before
    public void setUp() {
        Harness.startServer();
    }

    private static void drawer(MainActivity main, int item) {
        // performIdentifierAction runs the menu item's action as if the user had picked it in the
        // drawer.
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
    }

    private static android.view.View row(Activity a, int list) {
        // Position 0 must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null and this throws.
        return a.<RecyclerView>findViewById(list).findViewHolderForAdapterPosition(0).itemView;
    }

    private static int titleColour(Activity a) {
        Toolbar bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Toolbar creates its title TextView only once a title is set, so finding none means
            // no title is shown.
            if (bar.getChildAt(i) instanceof TextView) return ((TextView) bar.getChildAt(i)).getCurrentTextColor();
        }
        throw new AssertionError("no title on " + a);
    }

    @Test
    public void everyToolbarTitleIsDrawnInTheMainColour() throws Exception {
        Harness.store("user_id", "1", "name", "Anita Das");
        MainActivity main = Harness.startApp();
        int colour = ContextCompat.getColor(main, R.color.maincolour);
        assertEquals(colour, titleColour(main));
        drawer(main, R.id.add_news);
        // Each follow picks up the activity started by the previous action: the add-news and
        // add-media items, a row's review control, the row itself, and a media card.
        assertEquals(colour, titleColour(Harness.follow(main)));
        drawer(main, R.id.add_media);
        assertEquals(colour, titleColour(Harness.follow(main)));
        row(main, R.id.newslist).findViewById(R.id.reviewmain).performClick();
        assertEquals(colour, titleColour(Harness.follow(main)));
        row(main, R.id.newslist).performClick();
        assertEquals(colour, titleColour(Harness.follow(main)));
        main.findViewById(R.id.navigation_dashboard).performClick();
        Harness.settle();
        row(main, R.id.medialistview).findViewById(R.id.maincard).performClick();
        assertEquals(colour, titleColour(Harness.follow(main)));
    }

    @Test
    public void signedInUsersMailStaysApartFromTheContactAddress() throws Exception {
        // The contact address comes from the settings section of the test data.
        String contact = Harness.data().getAsJsonObject("settings").get("email").getAsString();
        MainActivity main = Harness.startApp();
        drawer(main, R.id.login_user);
        Activity login = Harness.follow(main);
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-77\",\"email\":\"mira.sen@mail.example\","
                + "\"displayName\":\"Mira Sen\",\"expirationTime\":\"9999999999\",\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[\"email\"]}");
        // Answers the pending sign-in request with a success status and the account built above,
        // as the sign-in activity would.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS).putExtra("googleSignInAccount", account));
        Harness.settle();

        // A successful sign-in leads from the login screen back to the main screen.
        main = (MainActivity) Harness.follow(login);
        drawer(main, R.id.Declaration);
        ShadowDialog.getLatestDialog().findViewById(R.id.mail).performClick();
        // The mail intent arrives wrapped in a chooser, so the real one is read from EXTRA_INTENT;
        // its mailto address must be the settings contact, not the signed-in user's address.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(contact, mail.getData().getSchemeSpecificPart());

        // A fresh start must show the signed-in email in the drawer header.
        main = Harness.startApp();
        TextView usermail = main.<NavigationView>findViewById(R.id.nav_view).getHeaderView(0).findViewById(R.id.usermail);
        assertEquals("mira.sen@mail.example", usermail.getText().toString());
    }
}
