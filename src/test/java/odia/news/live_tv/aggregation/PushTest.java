/*
 * Checks that the app sends its push registration id only when the id is new or has changed. A
 * "Notification Subscribe" toast marks each send, and Hawk's "oneregid" key holds the last id
 * sent. The id is read from shared preferences named "onesignal", and changing it there before a
 * third start must trigger a new send.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Before
    public void setUp() {
        Harness.startServer();
    }

    @Test
    public void pushIdsAreSentOnceAndAgainWhenTheyChange() throws Exception {
        Harness.startApp();
        SharedPreferences ids = RuntimeEnvironment.getApplication().getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String registration = ids.getString("registration_id", null);
        assertNotNull(registration);
        assertTrue(ShadowToast.showedToast("Notification Subscribe"));
        assertEquals(registration, Hawk.get("oneregid"));

        // Clears the recorded toasts so the second start can be shown to toast nothing.
        ShadowToast.reset();
        Harness.startApp();
        assertFalse(ShadowToast.showedToast("Notification Subscribe"));

        // commit writes synchronously, so the next start already sees the changed id.
        ids.edit().putString("registration_id", registration + "-renewed").commit();
        Harness.startApp();
        assertTrue(ShadowToast.showedToast("Notification Subscribe"));
        assertEquals(registration + "-renewed", Hawk.get("oneregid"));
    }
}
