/*
 * Tests the login screen reached from the drawer's login item, which finishes MainActivity and
 * opens LoginActivity. The Google button starts a sign-in intent for a result, which the tests
 * answer through the Robolectric shadow with an intent carrying a status and an account. A
 * successful result must register the account on the server, store the new user id and photo in
 * Hawk, and return to MainActivity with the user in the drawer header. A cancelled one keeps the
 * screen open with a toast, and close or back returns to MainActivity.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        Harness.startServer();
    }

    private Activity openLogin() throws Exception {
        MainActivity main = Harness.startApp();
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.login_user, 0);
        // Main finishes before login appears, so leaving login must start MainActivity again.
        assertTrue(main.isFinishing());
        Activity login = Harness.follow(main);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static Intent result(Status status, GoogleSignInAccount account) {
        // The status and account travel as these two extras in the result handed back to the login
        // screen.
        return new Intent().putExtra("googleSignInStatus", status).putExtra("googleSignInAccount", account);
    }

    @Test
    public void drawerLoginSignsInWithGoogleAndRegistersTheAccount() throws Exception {
        Activity login = openLogin();
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", google.getAction());

        JsonArray users = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json"))))
                .getAsJsonObject().getAsJsonArray("users");
        // The expected id is one above the highest user_id in the data file, or 1 if there are no
        // users; for example, ids 1, 2 and 5 give 6.
        int newId = 1;
        for (int i = 0; i < users.size(); i++) {
            newId = Math.max(newId, users.get(i).getAsJsonObject().get("user_id").getAsInt() + 1);
        }
        String photo = "http://127.0.0.1/img/me.png";
        // The display name, email and photo in this JSON are the values the later assertions
        // expect in the drawer header and in Hawk.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-4711\",\"email\":\"mira.sen@mail.example\","
                + "\"displayName\":\"Mira Sen\",\"photoUrl\":\"" + photo + "\",\"expirationTime\":\"9999999999\","
                + "\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[\"email\",\"profile\"]}");
        // RESULT_OK together with a success status is the path that should register the account.
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, result(Status.RESULT_SUCCESS, account));
        Harness.settle();

        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(newId), Hawk.get("user_id"));
        assertEquals(photo, Hawk.get("image"));
        assertTrue(login.isFinishing());
        MainActivity main = (MainActivity) Harness.follow(login);
        // The restarted MainActivity carries "yes" in its islogin extra.
        assertEquals("yes", main.getIntent().getStringExtra("islogin"));
        View header = main.<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
        assertEquals("Mira Sen", ((TextView) header.findViewById(R.id.usernames)).getText().toString());
        assertEquals("mira.sen@mail.example", ((TextView) header.findViewById(R.id.usermail)).getText().toString());
    }

    @Test
    public void failedSignInStaysAndCloseOrBackReturnToMain() throws Exception {
        Activity login = openLogin();
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED,
                result(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED), null));
        Harness.settle();
        assertEquals("Please Try Again Letter. ", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for a failed sign-in.
        assertNull(Hawk.get("user_id"));
        assertFalse(login.isFinishing());

        // The close button finishes login and starts MainActivity, and back does the same further
        // down.
        login.findViewById(R.id.cancel).performClick();
        assertTrue(login.isFinishing());
        assertTrue(Harness.follow(login) instanceof MainActivity);

        login = openLogin();
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(Harness.follow(login) instanceof MainActivity);
    }
}
