/*
 * Robolectric tests for the add-media screen, opened from the navigation drawer. setUp starts the
 * local server, stores a user id and name, grants storage permission and opens the screen, so each
 * test begins on a new AddMedia form. One test fills in the whole form, adds two reference name
 * and URL pairs, picks a logo and submits. It then asks the server's media list and media detail
 * endpoints to confirm what was saved. The other test walks through the pair and submit checks,
 * including a submit after the server is stopped.
 */
package odia.news.live_tv.aggregation;

import static odia.news.live_tv.aggregation.AddNewsTest.items;
import static odia.news.live_tv.aggregation.AddNewsTest.paste;
import static odia.news.live_tv.aggregation.AddNewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import odia.news.live_tv.aggregation.model.detailmedia.MediaDetail;
import odia.news.live_tv.aggregation.model.medialist.DataItem;
import odia.news.live_tv.aggregation.model.medialist.Medialist;

@RunWith(RobolectricTestRunner.class)
public class AddMediaTest {
    private MainActivity main;
    private AddMedia add;

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        Harness.store("user_id", "1", "name", "Anita Das");
        // The permission is granted before the screen opens; the full-form test expects the image
        // picker to open on the first uploadimg tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Harness.startApp();
        open();
    }

    /**
     * Opens the screen through the drawer's add_media item and keeps the started activity in add;
     * pairAndSubmitChecks calls this again to get a new form after stopping the server.
     */
    private void open() throws Exception {
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.add_media, 0);
        add = (AddMedia) Harness.follow(main);
    }

    /**
     * Fills in the reference name and URL, taps addtolist and returns the latest toast, so the
     * validation messages can be compared; callers ignore the value when adding valid pairs.
     */
    private String addPair(String name, String url) {
        ((TextView) add.findViewById(R.id.refname)).setText(name);
        ((TextView) add.findViewById(R.id.reflink)).setText(url);
        add.findViewById(R.id.addtolist).performClick();
        Harness.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Taps submit and returns the latest toast; a successful submit is checked through its alert
     * dialog instead.
     */
    private String submit() {
        add.findViewById(R.id.submit).performClick();
        Harness.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private RecyclerView pairs() {
        return add.findViewById(R.id.newslistdata);
    }

    /**
     * Builds the list a spinner is expected to show: the prompt label first, then each key value
     * from the named server array, dropping any entry equal to the label so it is not listed
     * twice. For example, label L with entries A, L, B gives [L, A, B].
     */
    private static List<String> withLabel(String label, String list, String key) throws Exception {
        List<String> expected = new ArrayList<>(List.of(label));
        for (JsonElement e : Harness.data().getAsJsonArray(list)) {
            if (!e.getAsJsonObject().get(key).getAsString().equals(label)) expected.add(e.getAsJsonObject().get(key).getAsString());
        }
        return expected;
    }

    @Test
    public void drawerAddMediaSendsTheFormAndTheServerListsTheMedia() throws Exception {
        // Both spinners must list exactly the prompt label followed by the server's states or
        // languages, in server order.
        Spinner state = add.findViewById(R.id.mediastate), language = add.findViewById(R.id.lang_type);
        List<String> states = withLabel(add.getString(R.string.state), "states", "state_name");
        List<String> languages = withLabel(add.getString(R.string.lang), "languages", "language");
        assertEquals(states, items(state.getAdapter()));
        assertEquals(languages, items(language.getAdapter()));

        // Each paste button copies the clipboard into its matching field, and every field is
        // checked before the first pair is added.
        paste(add, R.id.medianamebtn, "Bay Watch News");
        paste(add, R.id.mediadiscbtn, "Evening bulletins from the coast.");
        paste(add, R.id.refnamebtn, "Website");
        paste(add, R.id.reflinkbtn, "https://baywatch.example/");
        assertEquals("Bay Watch News", text(add, R.id.medianame));
        assertEquals("Evening bulletins from the coast.", text(add, R.id.mediadisc));
        assertEquals("Website", text(add, R.id.refname));
        assertEquals("https://baywatch.example/", text(add, R.id.reflink));
        // Adds the Website pair straight from the pasted fields, then checks that both reference
        // inputs are cleared.
        add.findViewById(R.id.addtolist).performClick();
        Harness.settle();
        assertEquals("", text(add, R.id.refname));
        assertEquals("", text(add, R.id.reflink));
        addPair("Live Stream", "https://baywatch.example/live");
        // Position 1 holds the second pair, which shows that pairs are appended in the order they
        // are entered.
        assertEquals("Live Stream", text(pairs().findViewHolderForAdapterPosition(1).itemView, R.id.tvnames1));
        // Tapping uploadimg starts the image picker; pickImage answers it, and the button then
        // shows the chosen file's path.
        add.findViewById(R.id.uploadimg).performClick();
        File logo = AddNewsTest.pickImage(add);
        assertEquals(logo.toString(), text(add, R.id.uploadimg));
        // The last entry of each spinner is chosen so the saved state and language can be compared
        // with the same list index later.
        state.setSelection(states.size() - 1);
        language.setSelection(languages.size() - 1);
        ((Spinner) add.findViewById(R.id.media_type)).setSelection(1);

        submit();
        // Success is shown in an alert dialog, and pressing its positive button must finish the
        // screen.
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Media Added Successfully. Thank you.", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        assertTrue(add.isFinishing());

        DataItem added = null;
        // Scans the server's media list for the new name. If nothing matches, added stays null and
        // the next line fails with a NullPointerException rather than an assertion.
        for (DataItem m : Harness.ask(api -> api.getmedia(Map.of("media_type", "2")), Medialist.class).getData()) {
            if (m.getName().equals("Bay Watch News")) added = m;
        }
        // The logo must come back as a numbered .jpg under img/media, whatever the picked file was
        // called; the actual value is passed as the failure message.
        assertTrue(added.getLogo(), added.getLogo().matches("http://.*/img/media\\d+\\.jpg"));
        String id = added.getMediaId();
        odia.news.live_tv.aggregation.model.detailmedia.DataItem detail =
                Harness.ask(api -> api.getmediadetails(Map.of("media_id", id)), MediaDetail.class).getData().get(0);
        // The detail record must hold the chosen state and language, the description, and exactly
        // the two pairs in the order they were entered.
        assertEquals(states.get(states.size() - 1), detail.getState());
        assertEquals(languages.get(languages.size() - 1), detail.getLanguage());
        assertEquals("Evening bulletins from the coast.", detail.getDescription());
        assertEquals(2, detail.getMediaDetail().size());
        assertEquals("Website", detail.getMediaDetail().get(0).getName());
        assertEquals("https://baywatch.example/live", detail.getMediaDetail().get(1).getUrl());
    }

    /**
     * Walks the checks in order. A blank name or URL, or a non-web URL, rejects a pair. Deleting
     * row 0 moves the remaining pair up. With the server stopped, a filled-in form still reports
     * the blank-fields message.
     */
    @Test
    public void pairAndSubmitChecks() throws Exception {
        ((TextView) add.findViewById(R.id.medianame)).setText("Bay Watch News");
        ((TextView) add.findViewById(R.id.mediadisc)).setText("Evening bulletins.");
        // Submitting with a name and description but no pair yet gives the blank-fields message.
        assertEquals("fields can not be blank", submit());

        assertEquals("Refer Name And URL Can Not Blank...", addPair("", "https://baywatch.example/"));
        // A rejected pair leaves the RecyclerView with no adapter at all, not an empty one.
        assertEquals(null, pairs().getAdapter());
        assertEquals("Refer Name And URL Can Not Blank...", addPair("Website", ""));
        assertEquals("Media URL Must Web URL of media...", addPair("Website", "not a web url"));
        assertEquals(null, pairs().getAdapter());
        addPair("Website", "https://baywatch.example/");
        addPair("Live Stream", "https://baywatch.example/live");
        assertEquals(2, pairs().getAdapter().getItemCount());
        // Deleting the first row leaves one row, and the former second pair moves to position 0.
        pairs().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btndelte1).performClick();
        Harness.settle();
        assertEquals(1, pairs().getAdapter().getItemCount());
        assertEquals("Live Stream", text(pairs().findViewHolderForAdapterPosition(0).itemView, R.id.tvnames1));

        ((TextView) add.findViewById(R.id.medianame)).setText("");
        assertEquals("fields can not be blank", submit());

        // After the server stops, open() builds a new form; a submit with name, description and
        // one pair then shows the blank-fields message.
        Harness.server.stop();
        open();
        ((TextView) add.findViewById(R.id.medianame)).setText("Bay Watch News");
        ((TextView) add.findViewById(R.id.mediadisc)).setText("Evening bulletins.");
        addPair("Website", "https://baywatch.example/");
        assertEquals("fields can not be blank", submit());
    }
}
