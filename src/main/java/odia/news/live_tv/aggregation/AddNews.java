/*
 * Lets the user queue several news entries (link, title, description, media source and an optional
 * image) under one category, then submit them to the server in one request. onCreate picks the
 * REST service from a Hawk flag, requests the media list from the server for the media dropdown
 * and builds the category dropdown from categories stored in Hawk. The add button validates the
 * form, appends an AddNewsModel to addnewslist and shows it in the RecyclerView, and the submit
 * button sends the whole list as JSON together with encrypted state, user and category ids. The
 * form fields, categoryslected, inmediatype/addmediaid and the picked-image fields are shared by
 * the click handlers, the image-picker callback and the two network callbacks.
 */
package odia.news.live_tv.aggregation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import odia.news.live_tv.aggregation.Network.DemoApiBuilder;
import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.adapter.addnewsadapter;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.interfacenow.addnewsdlt;
import odia.news.live_tv.aggregation.model.addnewsmodel.AddNewsModel;
import odia.news.live_tv.aggregation.model.newsmedialistadd.NewsMediaAddList;
import odia.news.live_tv.aggregation.model.stepper.CategoryItem;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class AddNews extends AppCompatActivity implements View.OnClickListener, addnewsdlt{

    /**
     * Result of the last storage permission check; an upload tap opens the gallery only while this
     * is true.
     */
    boolean permit;
    Button submit, uploadimg, addtolist, pastlink, pasttitel, pastdisc;
    AutoCompleteTextView category,medianame;
    /**
     * mediatype is filled in the same order as newsMediaAddList.getData(), so an index in one
     * names the same media in the other; categorytype holds only the names shown in the category
     * dropdown.
     */
    ArrayList<String> mediatype,categorytype;
    EditText newslink, newstitel, newsdisc;
    /**
     * inmediatype stays "custom" until a media is picked from the dropdown, then becomes
     * "default". addmediaid then holds the server media id, or the typed media name for a custom
     * entry. An empty categoryslected means no category has been chosen.
     */
    String inmediatype="custom", addmediaid, categoryslected="";
    private RestApi restApi;
    NewsMediaAddList newsMediaAddList;
    ArrayAdapter mediatypeAdapter,categorytypeAdapter;
    ArrayList<CategoryItem> NewsCat;

    ArrayList<AddNewsModel> addnewslist;
    addnewsadapter Addnewsadapter;
    RecyclerView addnewslistview;

    private Toolbar toolbar;

    /**
     * Picked-image state written by onImagePicked; it is copied into a queued item only while
     * isimgtake is true.
     */
    public File newimgfile;
    String imagelink;
    boolean isimgtake = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_news);

        // gettoolbardata
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.maincolour));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Add News");

        // Chooses between the demo and the regular Retrofit service; every request in this
        // activity goes through restApi, so this must run before getmedialist.
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }

        addnewslist = new ArrayList<>();
        addnewslistview = findViewById(R.id.newslistdata);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        addnewslistview.setLayoutManager(llm);

        addnewslistview.setAdapter(Addnewsadapter);


        pastlink = findViewById(R.id.pastlink);
        pasttitel = findViewById(R.id.pasttitel);
        pastdisc = findViewById(R.id.pastdisc);
        uploadimg = findViewById(R.id.uploadimg);
        addtolist = findViewById(R.id.addtolist);
        submit = findViewById(R.id.submit);

        pastlink.setOnClickListener(this);
        pasttitel.setOnClickListener(this);
        pastdisc.setOnClickListener(this);
        uploadimg.setOnClickListener(this);
        addtolist.setOnClickListener(this);
        submit.setOnClickListener(this);

        newslink = findViewById(R.id.newslink);
        newstitel = findViewById(R.id.newstitel);
        newsdisc = findViewById(R.id.newsdisc);

        medianame = findViewById(R.id.medianame);
        category = findViewById(R.id.category);
        medianame.setOnClickListener(this);
        category.setOnClickListener(this);

        mediatype = new ArrayList<>();
        // Starts the asynchronous media request; its response appends to mediatype and calls
        // notifyDataSetChanged on mediatypeAdapter, which is assigned further down in this method.
        getmedialist();

        categorytype = new ArrayList<>();
        NewsCat = new ArrayList<>();
        NewsCat.addAll(Hawk.get("NewsCategory"));
        // Starts at index 1 and skips "mix" entries, so the dropdown omits the first stored
        // category. For example, stored entries [A, B(type news), C(type mix), D(type news)] give
        // the dropdown [B, D].
        for (int i = 1; i < NewsCat.size(); i++) {
            if (!NewsCat.get(i).getType().equals("mix")) {
                categorytype.add(NewsCat.get(i).getCategoryName());
            }
        }

        medianame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Opens the dropdown on finger release even when the field already has focus;
                // returning false lets the view still handle the touch itself, such as focus and
                // cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    medianame.setError(null);
                    medianame.showDropDown();
                }
                return false;
            }
        });

        category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    category.setError(null);
                    category.showDropDown();
                }
                return false;
            }
        });

        mediatypeAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, mediatype);
        medianame.setAdapter(mediatypeAdapter);
        medianame.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                medianame.showDropDown();
                medianame.clearFocus();

                InputMethodManager inputManager = (InputMethodManager) AddNews.this.getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard's current state rather than forcing it hidden or
                // shown.
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                String selection = (String) parent.getItemAtPosition(position);

                // Maps the chosen name back to its server id by position. If two media share a
                // name, the last match wins.
                for(int i = 0; i<mediatype.size(); i++){
                    if(mediatype.get(i).equals(selection)){
                        addmediaid = newsMediaAddList.getData().get(i).getNewsMediaId();
                    }

                }
                // Marks the entry as a known media, so the add handler keeps addmediaid instead of
                // replacing it with the typed text.
                inmediatype = "default";
            }
        });

        categorytypeAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, categorytype);
        category.setAdapter(categorytypeAdapter);
        category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                category.showDropDown();
                category.clearFocus();

                InputMethodManager inputManager = (InputMethodManager) AddNews.this.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                String selection = (String) parent.getItemAtPosition(position);

                // categorytype skips the first and "mix" entries, so match against NewsCat directly
                for(int i = 1; i<NewsCat.size(); i++){
                    // As with media, the last category whose name matches wins when names repeat.
                    if(!NewsCat.get(i).getType().equals("mix") && NewsCat.get(i).getCategoryName().equals(selection)){
                        categoryslected = NewsCat.get(i).getCategoryId();
                    }

                }
            }
        });


        // Passes this activity as the addnewsdlt callback, so delete actions in a row come back to
        // Addnewsdlt with that row's position.
        Addnewsadapter = new addnewsadapter(this, addnewslist, this);
        addnewslistview.setAdapter(Addnewsadapter);


        // On API 23 and above a missing permission is requested here, so the prompt can appear as
        // the screen opens.
        permit = isStoragePermissionGranted();
        // Sets up the image picker; the matching clearConfiguration call is in onDestroy.
        EasyImage.configuration(this);

    }

    @Override
    public void onClick(View view) {

        // Each branch compares the clicked view by identity, and only one of them can match a
        // given click.
        if(view==medianame){
            medianame.showDropDown();
        }
        if(view==category){
            category.showDropDown();
        }

        if (view == uploadimg){
            // Without permission the tap only re-checks, which asks again; the user has to tap
            // once more after granting.
            if(permit == false){
                Toast.makeText(this,"Try Again After Permition", Toast.LENGTH_LONG).show();
                permit = isStoragePermissionGranted();
            } else{
                // The picked image comes back through onActivityResult, where EasyImage hands it
                // to onImagePicked.
                EasyImage.openGallery(AddNews.this, 0);
            }
        }
        if (view == submit){
            // Needs at least two queued items. With zero or one, only the explanatory dialog is
            // shown and nothing is sent.
            if(addnewslist.size()>1) {
                addnewssend();
            } else{
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("Please insert minimum two hindi of same topics from two different media provider.After that start the comparison of start review.");
                builder1.setCancelable(true);
                builder1.setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        }
        if (view == addtolist){

            // Checks run in order: category, non-empty link, URL pattern, title, description,
            // media name. The first failure shows its toast and nothing is queued.
            if(categoryslected.equals("")){
                Toast.makeText(this,"Please Select News Category", Toast.LENGTH_SHORT).show();
            } else if (newslink.getText().toString().equals("")){
                Toast.makeText(this,"Please Insert News Link", Toast.LENGTH_SHORT).show();
            }else if (!Patterns.WEB_URL.matcher(newslink.getText().toString()).matches()){
                Toast.makeText(this,"Please Insert Proper Link", Toast.LENGTH_SHORT).show();
            } else if (newstitel.getText().toString().equals("")){
                Toast.makeText(this,"Please Insert News Titel", Toast.LENGTH_SHORT).show();
            } else if (newsdisc.getText().toString().equals("")){
                Toast.makeText(this,"Please Insert News Description", Toast.LENGTH_SHORT).show();
            } else if (medianame.getText().toString().equals("")){
                Toast.makeText(this,"Please Insert Media Name", Toast.LENGTH_SHORT).show();
            }else{

                if(inmediatype.equals("custom")){
                    // For a custom entry the typed media name is sent in place of a server media
                    // id.
                    addmediaid = medianame.getText().toString();
                }

                AddNewsModel addNewsModel = new AddNewsModel();
                addNewsModel.setNewstitel(newstitel.getText().toString());
                addNewsModel.setNewsdisc(newsdisc.getText().toString());
                addNewsModel.setNewslink(newslink.getText().toString());
                addNewsModel.setMediatype(inmediatype);
                addNewsModel.setNewsmedianame(addmediaid);

                // Attaches the picked file and its Base64 text only when the last pick decoded
                // successfully.
                if(isimgtake==true){
                    addNewsModel.setImgfile(newimgfile);
                    addNewsModel.setNewsimage(imagelink);
                }

                addnewslist.add(addNewsModel);

                Addnewsadapter.notifyDataSetChanged();

                // The category is locked once one item is in the list, so every queued item shares
                // the single category_id sent on submit. It is unlocked after a successful submit,
                // or when every queued item is deleted.
                category.setEnabled(false);

                Toast.makeText(this,"News Added Successfully", Toast.LENGTH_SHORT).show();

                category.setEnabled(false);
                // Clears the per-item fields, but the category text and categoryslected stay, so
                // the next item is queued under the same category.
                newstitel.setText("");
                newsdisc.setText("");
                newslink.setText("");
                inmediatype = "custom";
                addmediaid = "";
                medianame.setText("");
                uploadimg.setText("Upload Image");
                newimgfile=null;
                imagelink = "";

            }
        }

        if(view == pastlink){

            // Fills the link field with the text of the clipboard's first item; the title and
            // description paste buttons below do the same for their own fields.
            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                android.content.ClipData data = clipboard.getPrimaryClip();

                CharSequence text = data.getItemAt(0).getText();
                newslink.setText(text);
            }
        }
        if(view == pasttitel){

            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                android.content.ClipData data = clipboard.getPrimaryClip();

                CharSequence text = data.getItemAt(0).getText();
                newstitel.setText(text);
            }
        }
        if(view == pastdisc){

            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                android.content.ClipData data = clipboard.getPrimaryClip();

                CharSequence text = data.getItemAt(0).getText();
                newsdisc.setText(text);
            }
        }

    }

    /**
     * Loads the media sources for the current state into the media dropdown. The progress dialog
     * is removed on each path: success, server refusal, parse failure and network error.
     */
    public void getmedialist(){

        Andyutil.showCustomProgressDialog(this, "Loading Media Type...", true);

        Map<String, String> data = new HashMap<>();
        try {
            // If encryption throws, the state_id key is left out and the request is still sent
            // without it.
            data.put("state_id", EasyAES.encryptString(Hawk.get("StateID")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkRequestNew.performAsyncRequest(restApi.getmedialist(data), response -> {

            Log.d("MediaList", " > > " + response);

            try {

                newsMediaAddList = LoganSquare.parse(response, NewsMediaAddList.class);

                // The server reports success as the string "true"; any other status shows the
                // maintenance toast and leaves the dropdown empty.
                if (newsMediaAddList.getStatus().equals("true")) {

                    // Appends names in server order, which keeps the index alignment the media
                    // dropdown relies on.
                    for (int i = 0; i < newsMediaAddList.getData().size(); i++) {

                        String mediaName = newsMediaAddList.getData().get(i).getNewsMediaName();
                        mediatype.add(mediaName);
                    }
                    mediatypeAdapter.notifyDataSetChanged();

                }  else {

                    Toast.makeText(this, "We are Maintaining App.Please try again later.", Toast.LENGTH_SHORT).show();

                }

                Andyutil.removeCustomProgressDialog();

            } catch (IOException e) {

                Toast.makeText(this, "We are Maintaining App.Please try again later.", Toast.LENGTH_SHORT).show();

                Andyutil.removeCustomProgressDialog();
            }

        }, error -> {

            Andyutil.removeCustomProgressDialog();

            Toast.makeText(this, "We are Maintaining App.Please try again later.", Toast.LENGTH_SHORT).show();


        });
    }


    @Override
    public void Addnewsdlt(int position) {

        // The position comes from the adapter row; removing it shifts the later items down by one.
        addnewslist.remove(position);
        Addnewsadapter.notifyDataSetChanged();
        // With the queue empty again, another category may be chosen.
        if (addnewslist.isEmpty()) {
            category.setEnabled(true);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logs a grant; permit is not updated here, so the next upload tap re-checks it.
        if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
            Log.v("Permission","Permission: "+permissions[0]+ "was "+grantResults[0]);
        }
    }

    /**
     * Returns true when the write-storage permission is already held, otherwise requests it with
     * request code 1 and returns false. Below API 23 it returns true without asking.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission","Permission is granted");
                return true;
            } else {

                Log.v("Permission","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation

            Log.v("Permission","Permission is granted");
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage decides whether this result belongs to the picker and reports it through one
        // of the three callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                //Some error handling
                e.printStackTrace();
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image

                uploadimg.setSingleLine();
                // Shows the picked file's path on the upload button in one line; the add handler
                // later resets the label.
                uploadimg.setText(imageFile.toString());

                newimgfile = imageFile;

                Bitmap bm=null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                try (FileInputStream in = new FileInputStream(imageFile)) {
                    // Decodes the file to an ARGB_8888 bitmap, re-encodes it as JPEG at quality
                    // 100 and Base64-encodes the bytes with Base64.DEFAULT, which wraps lines. If
                    // decodeStream returns null, compress throws, and the catch below clears
                    // isimgtake.
                    bm = BitmapFactory.decodeStream(in, null, options);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
                    byte[] byteArrayImage = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    imagelink = encodedImage;
                    isimgtake = true;

                } catch (Exception e) {
                    // A file that can't be decoded leaves no image to queue.
                    isimgtake = false;
                    e.printStackTrace();
                }

                Toast.makeText(AddNews.this, imageFile.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the picker configuration set up in onCreate before the activity is torn down.
        EasyImage.clearConfiguration(this);
        super.onDestroy();
    }

    /**
     * Sends every queued item in one request. A success clears the queue and the form and unlocks
     * the category, while a refusal or error keeps them for another try.
     */
    public void addnewssend(){

        Andyutil.showCustomProgressDialog(this, "Adding News...", true);

        Gson gson = new Gson();
        // The TypeToken gives Gson the element type List<AddNewsModel>, so the list becomes a
        // JsonArray whose text is sent as news_detail.
        Type type = new TypeToken<List<AddNewsModel>>() {}.getType();

        JsonElement element = gson.toJsonTree(addnewslist, type);
        final JsonArray jsonArray = element.getAsJsonArray();

        HashMap<String,String> data = new HashMap<>();
        try {
            // Ids are AES-encrypted, but news_detail is plain JSON. All four puts share one try,
            // so an exception in an earlier put also skips the later ones.
            data.put("state_id", EasyAES.encryptString(Hawk.get("StateID")));
            data.put("user_id", EasyAES.encryptString(MainActivity.userid));
            data.put("category_id", EasyAES.encryptString(categoryslected));
            data.put("news_detail", String.valueOf(jsonArray));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkRequestNew.performAsyncRequest(restApi.addnews(data), response -> {

            try {

                // A local of its own, so the media list parsed in getmedialist, whose ids the
                // media dropdown reads by index, stays as it was.
                NewsMediaAddList newsMediaAddList = LoganSquare.parse(response, NewsMediaAddList.class);

                // The add response is parsed into the same model as the media list, since only its
                // status and msg are read.
                if (newsMediaAddList.getStatus().equals("true")) {

                    // After a successful submit the category and its id are cleared and the field
                    // enabled again.
                    category.setEnabled(true);
                    category.setText("");
                    categoryslected = "";
                    newstitel.setText("");
                    newsdisc.setText("");
                    newslink.setText("");
                    inmediatype = "custom";
                    addmediaid = "";
                    medianame.setText("");
                    uploadimg.setText("Upload Image");

                    newimgfile=null;
                    imagelink = "";

                    // The queue is emptied only on success; on failure it stays for another
                    // submit.
                    addnewslist.clear();
                    Addnewsadapter.notifyDataSetChanged();

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    // Shows the server's own message in the confirmation dialog.
                    builder1.setMessage(newsMediaAddList.getMsg());
                    builder1.setCancelable(true);
                    builder1.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                } else {
                    // On refusal only the server message is shown; the queue, the form and the
                    // category lock are left unchanged.
                    Toast.makeText(this,newsMediaAddList.getMsg(), Toast.LENGTH_SHORT).show();
                }

                Andyutil.removeCustomProgressDialog();

            } catch (IOException e) {
                Toast.makeText(this,"Please Try Again Later.", Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();
            }

        }, error -> {

            Andyutil.removeCustomProgressDialog();
            Toast.makeText(this,"Please Try Again Later.", Toast.LENGTH_SHORT).show();

        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
