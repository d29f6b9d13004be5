/*
 * Robolectric tests for the add-news screen, opened from the toolbar. The class also holds the
 * static helpers that AddMediaTest imports for reading adapters and fields, pasting through the
 * clipboard and answering the image picker. One test queues news items under one category, submits
 * them, and checks the server's news list and compare endpoints. The other test steps through each
 * addToList check and the two-item minimum for submit, and ends with a submit while the server is
 * stopped.
 */
package odia.news.live_tv.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import odia.news.live_tv.aggregation.model.newscomparemodel.Newscompare;
import odia.news.live_tv.aggregation.model.newslistmodel.DataItem;
import odia.news.live_tv.aggregation.model.newslistmodel.Newslist;

@RunWith(RobolectricTestRunner.class)
public class AddNewsTest {
    private AddNews add;

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        Harness.store("user_id", "1", "name", "Anita Das");
        MainActivity main = Harness.startApp();
        shadowOf(main).clickMenuItem(R.id.action_add);
        add = (AddNews) Harness.follow(main);
    }

    /**
     * Collects the adapter's entries by index through toString, in adapter order; an empty adapter
     * gives an empty list.
     */
    static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    /**
     * Sets the clipboard's primary clip to the text, then taps the given button; the tests then
     * expect the text to appear in the matching field.
     */
    static void paste(Activity activity, int button, String text) {
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
        activity.findViewById(button).performClick();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so an id anywhere in the activity's layout is found.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Picks a picture in the system picker the app opened, as a user would; returns its file. */
    static File pickImage(Activity activity) throws Exception {
        // Takes the next activity the screen started for a result and checks that it is a
        // get-content request for images; if none was started, picker is null and the next line
        // throws.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        File img = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            // A small 8 by 8 PNG of one colour is written to the cache dir as the picked photo;
            // its pixels are never checked.
            Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(0xff3366cc);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI, as if the user had chosen it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        return img;
    }

    /**
     * Opens the dropdown, selects the entry whose text matches and completes it as a tap would.
     * The item must be in the adapter, because indexOf returns -1 otherwise.
     */
    private void pick(int field, String item) {
        AutoCompleteTextView view = add.findViewById(field);
        view.showDropDown();
        Harness.settle();
        view.setListSelection(items(view.getAdapter()).indexOf(item));
        view.performCompletion();
    }

    /**
     * Taps addtolist and returns the latest toast, which carries both the validation messages and
     * the success message.
     */
    private String addToList() {
        add.findViewById(R.id.addtolist).performClick();
        Harness.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and this throws.
     */
    private View row(int position) {
        return ((RecyclerView) add.findViewById(R.id.newslistdata)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Assumes the list already has an adapter.
     */
    private int rows() {
        return ((RecyclerView) add.findViewById(R.id.newslistdata)).getAdapter().getItemCount();
    }

    /**
     * Full flow: check the offered media and categories, queue two items under one category and
     * submit them. Then queue a third and confirm the server kept the first item as the lead story
     * and the second as a compared version.
     */
    @Test
    public void toolbarAddQueuesNewsAndSubmitsThemUnderTheChosenCategory() throws Exception {
        JsonObject data = Harness.data();
        // The offered media must be exactly the media whose state_id matches the settings state,
        // in server order.
        String state = data.getAsJsonObject("settings").get("state_id").getAsString();
        List<String> media = new ArrayList<>(), categories = new ArrayList<>();
        for (JsonElement m : data.getAsJsonArray("media")) {
            if (m.getAsJsonObject().get("state_id").getAsString().equals(state)) media.add(m.getAsJsonObject().get("name").getAsString());
        }
        List<JsonObject> offered = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            // The first server category and every category of type mix are expected to be left
            // out; the first category that remains is used for every item.
            if (c != data.getAsJsonArray("categories").get(0) && !c.getAsJsonObject().get("type").getAsString().equals("mix")) {
                offered.add(c.getAsJsonObject());
                categories.add(c.getAsJsonObject().get("category_name").getAsString());
            }
        }
        JsonObject chosen = offered.get(0);
        AutoCompleteTextView category = add.findViewById(R.id.category);
        assertEquals(media, items(((AutoCompleteTextView) add.findViewById(R.id.medianame)).getAdapter()));
        assertEquals(categories, items(category.getAdapter()));

        pick(R.id.category, chosen.get("category_name").getAsString());
        paste(add, R.id.pastlink, "https://example.org/flood-1");
        paste(add, R.id.pasttitel, "River crosses the danger mark");
        paste(add, R.id.pastdisc, "Villages along the bank were moved to shelters overnight.");
        assertEquals("https://example.org/flood-1", text(add, R.id.newslink));
        assertEquals("River crosses the danger mark", text(add, R.id.newstitel));
        assertEquals("Villages along the bank were moved to shelters overnight.", text(add, R.id.newsdisc));
        // media.get(1) needs at least two media in the settings state.
        pick(R.id.medianame, media.get(1));
        // Even with the permission granted, the first uploadimg tap only shows the retry toast,
        // and the second tap opens the picker.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.uploadimg).performClick();
        assertEquals("Try Again After Permition", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.uploadimg).performClick();
        File img = pickImage(add);
        assertEquals(img.toString(), text(add, R.id.uploadimg));
        assertEquals("News Added Successfully", addToList());
        // After a successful add, every input and the image button are reset and the category is
        // disabled, so all queued items share one category.
        assertEquals(1, rows());
        // Kept so it can be compared with the row for the third item later.
        String picked = text(row(0), R.id.medianame);
        for (int id : new int[]{R.id.newslink, R.id.newstitel, R.id.newsdisc, R.id.medianame}) assertEquals("", text(add, id));
        assertEquals("Upload Image", text(add, R.id.uploadimg));
        assertFalse(category.isEnabled());

        paste(add, R.id.pastlink, "https://example.org/flood-2");
        paste(add, R.id.pasttitel, "Flood water enters low-lying areas");
        paste(add, R.id.pastdisc, "Rescue teams moved families to higher ground.");
        ((TextView) add.findViewById(R.id.medianame)).setText("Citizen Desk");
        // The second item's media name was typed in rather than picked from the dropdown, and it
        // is still accepted.
        assertEquals("News Added Successfully", addToList());
        add.findViewById(R.id.submit).performClick();
        Harness.settle();
        assertEquals("News Added Successfully. Thank you.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A successful submit empties the list and re-enables and clears the category.
        assertEquals(0, rows());
        assertTrue(category.isEnabled());
        assertEquals("", category.getText().toString());
        // The third item uses a link with no scheme, which passes the link check where "not a
        // link" fails.
        pick(R.id.category, chosen.get("category_name").getAsString());
        ((TextView) add.findViewById(R.id.newslink)).setText("example.org/flood-3");
        ((TextView) add.findViewById(R.id.newstitel)).setText("Water recedes");
        ((TextView) add.findViewById(R.id.newsdisc)).setText("Families return home.");
        pick(R.id.medianame, media.get(1));
        assertEquals("News Added Successfully", addToList());
        // The new row shows the same media name as the first row, since media.get(1) was picked
        // both times.
        assertEquals(picked, text(row(0), R.id.medianame));

        // Page 1 for the state and category must lead with the first queued item. The compare
        // reply must hold 2 versions, with the second queued item at index 1.
        Newslist list = Harness.ask(api -> api.getnewslist(Map.of("page", "1", "state_id", state,
                "category_id", chosen.get("category_id").getAsString())), Newslist.class);
        DataItem top = list.getData().get(0);
        assertEquals("River crosses the danger mark", top.getHeadline());
        assertEquals(media.get(1), top.getMediaName());
        // The uploaded image must come back as a numbered .jpg under img/news.
        assertTrue(top.getImage(), top.getImage().matches("http://.*/img/news\\d+\\.jpg"));
        Newscompare versions = Harness.ask(api -> api.getnewscompare(Map.of("news_id", top.getNewsId())), Newscompare.class);
        assertEquals(2, versions.getData().size());
        assertEquals("Flood water enters low-lying areas", versions.getData().get(1).getHeadline());
        assertEquals("Citizen Desk", versions.getData().get(1).getMediaName());
        assertEquals("https://example.org/flood-2", versions.getData().get(1).getUrl());
    }

    /**
     * The addToList checks fire in a fixed order: category, link present, link format, title,
     * description and media name. Nothing is queued until all of them pass.
     */
    @Test
    public void addToListChecksInOrderAndSubmitNeedsTwoNews() throws Exception {
        assertEquals("Please Select News Category", addToList());
        pick(R.id.category, items(((AutoCompleteTextView) add.findViewById(R.id.category)).getAdapter()).get(0));
        assertEquals("Please Insert News Link", addToList());
        ((TextView) add.findViewById(R.id.newslink)).setText("not a link");
        assertEquals("Please Insert Proper Link", addToList());
        ((TextView) add.findViewById(R.id.newslink)).setText("example.org/a");
        assertEquals("Please Insert News Titel", addToList());
        ((TextView) add.findViewById(R.id.newstitel)).setText("First");
        assertEquals("Please Insert News Description", addToList());
        ((TextView) add.findViewById(R.id.newsdisc)).setText("About the first.");
        assertEquals("Please Insert Media Name", addToList());
        assertEquals(0, rows());
        ((TextView) add.findViewById(R.id.medianame)).setText("Desk A");
        assertEquals("News Added Successfully", addToList());
        assertEquals("First", text(row(0), R.id.titel));
        assertEquals("About the first.", text(row(0), R.id.shortdisc));
        assertEquals("Desk A", text(row(0), R.id.medianame));
        // Tapping the row's Readmore toggles its label to "Read Less".
        row(0).findViewById(R.id.Readmore).performClick();
        assertEquals("Read Less", text(row(0), R.id.Readmore));

        // With only one item queued, submit refuses with a message asking for at least two.
        add.findViewById(R.id.submit).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Please insert minimum two "));

        for (String title : new String[]{"Second", "Third"}) {
            ((TextView) add.findViewById(R.id.newslink)).setText("example.org/" + title);
            ((TextView) add.findViewById(R.id.newstitel)).setText(title);
            ((TextView) add.findViewById(R.id.newsdisc)).setText("About it.");
            ((TextView) add.findViewById(R.id.medianame)).setText("Desk B");
            addToList();
        }
        // Deleting row 1, which is Second, leaves First and Third, with Third now at row 1.
        row(1).findViewById(R.id.delete).performClick();
        Harness.settle();
        assertEquals(2, rows());
        assertEquals("Third", text(row(1), R.id.titel));

        // With the server down, submit shows a retry toast and keeps both items queued.
        Harness.server.stop();
        add.findViewById(R.id.submit).performClick();
        Harness.settle();
        assertEquals("Please Try Again Later.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows());
    }
}
