/*
 * Exercises the in-app web page opened from a news version: the first-visit browser prompt,
 * switching to the default browser, the loading indicators, reload, Back handling and the exit
 * dialog. setUp stores "App" as the browser choice and opens the news comparison screen from the
 * first row of the main list. openLink then taps the first version on that screen, and linkShown
 * finds that version's URL in the test data by matching its headline. back sends the Back key
 * straight to onKeyDown.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private NewsCompare compare;

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        // With "App" stored, the link opens inside the app instead of in an outside browser.
        Harness.store("browser", "App");
        MainActivity main = Harness.startApp();
        tap(main.findViewById(R.id.newslist));
        compare = (NewsCompare) Harness.follow(main);
    }

    private static void tap(RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private WebActivity openLink() throws Exception {
        tap(compare.findViewById(R.id.newslist));
        return (WebActivity) Harness.follow(compare);
    }

    private String linkShown() throws Exception {
        RecyclerView versions = compare.findViewById(R.id.newslist);
        String headline = ((TextView) versions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titlenews)).getText().toString();
        // Searches the versions of every news item, and the first headline match wins, so
        // headlines in the test data must be unique for the right link to be found.
        for (JsonElement n : Harness.data().getAsJsonArray("news")) {
            for (JsonElement v : n.getAsJsonObject().getAsJsonArray("versions")) {
                if (v.getAsJsonObject().get("headline").getAsString().equals(headline)) {
                    return v.getAsJsonObject().get("url").getAsString();
                }
            }
        }
        throw new AssertionError("no version " + headline);
    }

    private static void back(WebActivity web) {
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void newsLinkOpensInAppBrowserAndFirstVisitOffersBrowserChoice() throws Exception {
        WebActivity web = openLink();
        String link = linkShown();
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Change Browser If You Want", shadowOf(prompt).getTitle().toString());
        // Declining the prompt opens the browser-choice dialog, in which the in-app option is
        // already checked to match the stored choice.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Harness.settle();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.<android.widget.RadioButton>findViewById(R.id.appbrowser).isChecked());
        choice.findViewById(R.id.defaultbrowser).performClick();
        // Choosing the default browser and confirming stores "Default", shows a toast, hands the
        // link to an outside ACTION_VIEW activity and finishes the page.
        choice.findViewById(R.id.selects).performClick();

        assertEquals("Default Browser Is selected Now", ShadowToast.getTextOfLatestToast());
        assertEquals("Default", Hawk.get("browser"));
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(link, outside.getDataString());
        assertTrue(web.isFinishing());
    }

    @Test
    public void progressBarControlsBackHistoryExitAndBanner() throws Exception {
        WebActivity web = openLink();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the prompt keeps the stored choice at "App".
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        assertEquals("App", Hawk.get("browser"));

        // The banner is expected to be an AdView added as the first child of adfbView.
        assertTrue(((ViewGroup) web.findViewById(R.id.adfbView)).getChildAt(0) instanceof com.facebook.ads.AdView);

        WebView page = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        TextView loading = web.findViewById(R.id.lyload);
        // Below 100 the label shows the percentage, e.g. 40 gives "Loading...(40%)"; 100 hides it.
        shadow.getWebChromeClient().onProgressChanged(page, 40);
        assertEquals("Loading...(40%)", loading.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, loading.getVisibility());
        // After refresh the text label stays hidden, and the small progress bar hides at 100 and
        // shows again at 30; reload must have been called exactly once.
        web.findViewById(R.id.refresh).performClick();
        shadow.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, web.findViewById(R.id.progressBar2).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(page, 30);
        assertEquals(View.VISIBLE, web.findViewById(R.id.progressBar2).getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(1, shadow.getReloadInvocations());
        // The close control hides the tab bar.
        web.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.tabs).getVisibility());

        // Two history entries let the WebView go back, so the first Back steps back a page and
        // opens no new dialog; the latest dialog is still the first prompt.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl() + "#more");
        back(web);
        assertEquals(1, shadow.getGoBackInvocations());
        assertSame(prompt, ShadowDialog.getLatestDialog());
        // With no earlier page left, Back asks whether to exit, and only the positive button
        // finishes the screen.
        back(web);
        androidx.appcompat.app.AlertDialog exit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You Want to Exit From News & Media?",
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        assertFalse(web.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        assertTrue(web.isFinishing());

        WebActivity again = openLink();
        // On a second visit no new prompt appears; the latest alert is still the one from the
        // first visit.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        // The defaultweb control hands the same link to an outside activity and finishes the page.
        again.findViewById(R.id.defaultweb).performClick();
        Intent outside = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(linkShown(), outside.getDataString());
        assertTrue(again.isFinishing());
    }
}
