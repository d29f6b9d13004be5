/*
 * Robolectric tests of the push-message screen, built straight from an intent carrying title1 and
 * message1 extras. The static StepperActivity.isopen flag is set before each build. With null,
 * both the more-news button and back start StepperActivity and finish the screen; with "close",
 * both only finish it.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * isopen is static and outlives each built activity, so it is set anew before every build.
     */
    private static Message open(String isopen) {
        StepperActivity.isopen = isopen;
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), Message.class)
                .putExtra("title1", "Cyclone warning").putExtra("message1", "Coastal districts on alert tonight.");
        // setup drives the activity through create, start and resume, so the texts are already
        // shown when it returns.
        return Robolectric.buildActivity(Message.class, pushed).setup().get();
    }

    @Test
    public void pushedMessageShowsItsTextAndLeadsToTheSplash() {
        Message message = open(null);
        assertEquals("Cyclone warning", message.<TextView>findViewById(R.id.tvtitle).getText().toString());
        assertEquals("Coastal districts on alert tonight.", message.<TextView>findViewById(R.id.tvmsg).getText().toString());
        // The button and back are checked on separate builds, because each finishes its screen.
        message.findViewById(R.id.morenews).performClick();
        assertEquals(StepperActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
        assertTrue(message.isFinishing());

        message = open(null);
        message.onBackPressed();
        assertEquals(StepperActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
        assertTrue(message.isFinishing());
    }

    @Test
    public void whenTheAppIsOpenTheMessageOnlyCloses() {
        Message message = open("close");
        message.findViewById(R.id.morenews).performClick();
        assertNull(shadowOf(message).getNextStartedActivity());
        assertTrue(message.isFinishing());

        message = open("close");
        message.onBackPressed();
        assertNull(shadowOf(message).getNextStartedActivity());
        assertTrue(message.isFinishing());
    }
}
