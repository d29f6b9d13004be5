/*
 * Presents a form for proposing a news media source and posts it to the server. The form takes a
 * name, a description, a media type, a state, a language, an optional logo image and a list of
 * reference name/URL pairs. onCreate picks the API service from a Hawk flag, wires the widgets,
 * and fetches the state and language choices through loadStateData, which fills the two spinner
 * lists in place. Reference pairs build up in newlist through the add button and are removed
 * through onDeleteClick, while a picked gallery image is held as Base64 text in imagelink. The
 * submit button checks the form and calls loadJSON, which builds the request map, posts it, and
 * closes the activity once the user acknowledges the server's reply.
 */
package odia.news.live_tv.aggregation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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

import odia.news.live_tv.aggregation.Network.DemoApiBuilder;
import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.adapter.addmediaadapter;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.model.addmedias.addMedia;
import odia.news.live_tv.aggregation.model.channellist.mediadetails;
import odia.news.live_tv.aggregation.model.dataddmedia.dataforadd;
import odia.news.live_tv.aggregation.model.mymedia.Datum2;
import odia.news.live_tv.aggregation.model.state_language.LanguageItem;
import odia.news.live_tv.aggregation.model.state_language.Response;
import odia.news.live_tv.aggregation.model.state_language.StateItem;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Serves as its own click listener for the paste and upload buttons and as the adapter's delete
 * callback, so row deletions arrive in onDeleteClick.
 */
public class AddMedia extends AppCompatActivity implements View.OnClickListener,addmediaadapter.Deletitem {

    /**
     * Chosen once in onCreate and then used for both the state/language fetch and the submission.
     */
    RestApi restApi;
    ArrayAdapter<String> languageAdapter;
    ArrayAdapter<String>stateAdapter;
    Spinner media_type;
    Spinner state, language;
    private ArrayList<Object> data;
    /**
     * Base64 text of the picked logo; it is sent as the logo value only while isimgtake is true.
     */
    String imagelink;
    byte[] Newimg;
    private RecyclerView recyclerView;
    private Adapter adapter;
    ArrayList<String> statelist;
    ArrayList<String>languagelist;
    ArrayList<String> medialanguage;
    EditText name;
    EditText description;
    EditText refname;
    EditText reflink;
    Button btnaddmedia;
    Button mediadiscbtn,medianamebtn,refnamebtn,reflinkbtn,uploadimg;
    GridLayoutManager linearLayoutManager;
    /**
     * Holds the storage permission check made at creation; it is refreshed only when the upload
     * button is tapped while it is false.
     */
    boolean permit;
    addMedia chenel;
    ArrayList<mediadetails>data1;
    ArrayList<Datum2> data2;
    private Toolbar toolbar;
    public File newimgfile;
    addmediaadapter adaptor;
    Button addnmurl;
    /**
     * Static, so shared by every instance of this activity and replaced with new empty lists by
     * each onCreate.
     */
    static ArrayList<String> namelist, urllist;
    /**
     * Reference name/URL pairs in entry order; submission needs at least one, and the whole list
     * is serialized into media_detail.
     */
    ArrayList<dataforadd> newlist;
    /**
     * Set only after a picked image has been encoded into imagelink, and set back to false if
     * encoding a later pick throws.
     */
    boolean isimgtake = false;

    Response stateLanguage;
    /**
     * Text of the currently selected state and language, cached by the spinner listeners.
     */
    String st,langtype;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_media);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.maincolour));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Add News Media");

        medianamebtn = findViewById(R.id.medianamebtn);
        mediadiscbtn = findViewById(R.id.mediadiscbtn);
        refnamebtn = findViewById(R.id.refnamebtn);
        reflinkbtn = findViewById(R.id.reflinkbtn);
        uploadimg = findViewById(R.id.uploadimg);
        medianamebtn.setOnClickListener(this);mediadiscbtn.setOnClickListener(this);
        refnamebtn.setOnClickListener(this);reflinkbtn.setOnClickListener(this);
        uploadimg.setOnClickListener(this);

        // The Hawk value stored under More3 decides between the demo and the regular Retrofit
        // service; this must run before loadStateData, which calls through restApi.
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }
        language = findViewById(R.id.lang_type);
        state = findViewById(R.id.mediastate);
        statelist = new ArrayList<>();
        languagelist = new ArrayList<>();
        // The language and state spinners are bound to languagelist and statelist, which start
        // empty and are filled in place by loadStateData, so the adapters only need
        // notifyDataSetChanged rather than a rebind.
        languageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, languagelist);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        language.setAdapter(languageAdapter);
        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Caches the selected label; loadJSON reads the spinner again rather than this
                // field.
                langtype=  language.getItemAtPosition(language.getSelectedItemPosition()).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        stateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, statelist);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateAdapter);
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                st = state.getItemAtPosition(state.getSelectedItemPosition()).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only these two labels are offered, so loadJSON's mapping sends 1 for Newspaper and 2 for
        // Media.
        List<String> mediatype = new ArrayList<String>();
        mediatype.add("Newspaper");
        mediatype.add("Media");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mediatype);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        media_type = findViewById(R.id.media_type);
        media_type.setAdapter(spinnerArrayAdapter);

        name = findViewById(R.id.medianame);
        description = findViewById(R.id.mediadisc);
        refname = findViewById(R.id.refname);
        reflink = findViewById(R.id.reflink);
        btnaddmedia = findViewById(R.id.submit);
        recyclerView = findViewById(R.id.newslistdata);
        addnmurl = findViewById(R.id.addtolist);
        // A one-column grid lays the reference pairs out as a plain vertical list.
        linearLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(linearLayoutManager);

        data = new ArrayList<>();
        namelist = new ArrayList<>();
        medialanguage = new ArrayList<>();
        data1 = new ArrayList<mediadetails>();
        data2 = new ArrayList<Datum2>();

        newlist = new ArrayList<>();
        urllist = new ArrayList<>();
        // Runs after statelist, languagelist and both adapters exist, because its success callback
        // appends to those lists and notifies the adapters.
        loadStateData();



        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds one reference name/URL pair to newlist. The pair is stored only when both fields are
        // filled and the URL matches both Patterns.WEB_URL and URLUtil.isValidUrl; on success both inputs are cleared
        // for the next entry.
        addnmurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String URLS= reflink.getText().toString();

                if(refname.getText().toString().equals("") || reflink.getText().toString().equals(""))
                {
                    Toast.makeText(AddMedia.this,"Refer Name "+"And URL Can Not Blank...",Toast.LENGTH_SHORT).show();
                }
                else if (Patterns.WEB_URL.matcher(URLS).matches() && URLUtil.isValidUrl(URLS) )
                {
                    dataforadd f =new dataforadd();
                    f.setName(refname.getText().toString());
                    f.setUrl(reflink.getText().toString());
                    newlist.add(f);


                    Log.v("newlist",""+newlist);
                    // A new adapter over newlist is set on every add, which redraws the whole list
                    // and gives onDeleteClick an adapter to notify.
                    adaptor=new addmediaadapter(newlist, R.layout.listofname, getApplicationContext(),AddMedia.this);
                    recyclerView.setAdapter(adaptor);
                    refname.setText("");
                    reflink.setText("");
                }
                else
                {
                    Toast.makeText(AddMedia.this,"Media URL "+"Must Web URL of media...",Toast.LENGTH_SHORT).show();
                }

            }
        });
        if (getIntent().getExtras() != null) {
            Bitmap bMap = BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("byteArray"), 0, getIntent().getByteArrayExtra("byteArray").length);

        }
        data = new ArrayList<>();

        btnaddmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Submission requires a non-empty name and description and at least one
                        // reference pair. The state check compares the spinner text, so the
                        // placeholder label added first in loadStateData counts as non-empty; a
                        // spinner left with no items (the list did not load) counts as blank.
                        if (!name.getText().toString().equals("") && state.getSelectedItem() != null && !state.getSelectedItem().toString().equals("") &&
                                !description.getText().toString().equals("")  && newlist.size() != 0) {
                            loadJSON();
                        } else {
                            Toast.makeText(AddMedia.this, "fields can not be blank", Toast.LENGTH_SHORT).show();
                        }


            }
        });

        // Checking here also raises the permission request early on SDK 23 and later, before the
        // user reaches the upload button.
        permit = isStoragePermissionGranted();

        // Paired with clearConfiguration in onDestroy.
        EasyImage.configuration(this);

    }



    /**
     * Fetches states and languages with an empty parameter map and appends them to statelist and
     * languagelist. It is called once from onCreate, so the lists are not cleared first, and a
     * repeat call would append everything again. A status other than the string "true" leaves both
     * spinners empty and shows a toast, and parse failures and network errors show a retry toast.
     */
    public void loadStateData() {

        HashMap<String, String> param = new HashMap<>();

        NetworkRequestNew.performAsyncRequest(restApi.statelist(param), (statedata) -> {

            try {
                stateLanguage = LoganSquare.parse(statedata, Response.class);
                // The status arrives as text and is compared as a string, not as a boolean.
                if (stateLanguage.getStatus().equals("true")) {

                    ArrayList<StateItem> stateitems = new ArrayList<>(); //creating an arraylist
                    stateitems.addAll(stateLanguage.getData().getState()); //adding object in arraylist

                    ArrayList<LanguageItem> languageItems = new ArrayList<>(); //creating an arraylist
                    languageItems.addAll(stateLanguage.getData().getLanguage()); //adding object in arraylist

                    // The placeholder label goes in just before the first item, so an empty state
                    // array adds nothing at all and the spinner stays empty, which blocks
                    // submission.
                    for (int i = 0; i < stateitems.size(); i++) {
                        if (i == 0) {
                            statelist.add(getString(R.string.state));
                        }
                        try {
                            // A null name throws on equals and the empty catch skips it, and a
                            // name equal to the placeholder is skipped so the placeholder appears
                            // once. For example, names A, null, B give the list placeholder, A, B.
                            if (!(stateitems.get(i).getStateName()).equals(null) &&
                                    !(stateitems.get(i).getStateName()).equals(getString(R.string.state))) {
                                statelist.add(stateitems.get(i).getStateName());
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                    // The adapter wraps statelist itself, so a notify is enough to show the
                    // appended items.
                    stateAdapter.notifyDataSetChanged();

                    // Follows the same rules as the state loop, using the language placeholder.
                    for (int i = 0; i < languageItems.size(); i++) {
                        if (i == 0) {
                            languagelist.add(getString(R.string.lang));
                        }
                        try {
                            if (!(languageItems.get(i).getLanguage()).equals(null) &&
                                    !(languageItems.get(i).getLanguage()).equals(getString(R.string.lang))) {
                                languagelist.add(languageItems.get(i).getLanguage());
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                    languageAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(this, "All State Will Load soon", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                Toast.makeText(this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                Log.d("error_checke", e.toString());
            }

        }, (error) -> {
            // A failed request leaves both spinners empty, so the submit check then reports blank
            // fields.
            Toast.makeText(this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
            System.out.println("Some Issue");
            Log.d("error_checke", error.toString());
        });

    }


    /**
     * Builds the submission map and posts it with restApi.getJSON. Each value from app_id through
     * language goes through EasyAES.encryptString. If any of those calls throws, the catch prints
     * the trace, the values after it in that block are not added, and the request is still sent.
     * logo and media_detail are added outside that block without the EasyAES call.
     */
    private void loadJSON() {
        Gson gson = new Gson();

        Type collectionType = new TypeToken<List<dataforadd>>(){}.getType();
        // Gson turns newlist into a JSON array with one object per stored pair, so three pairs
        // give a three-element array.
        JsonArray jsonArray = gson.toJsonTree(newlist, collectionType).getAsJsonArray();
        HashMap<String, String> params = new HashMap<>();

        try {

            // AppID comes from Hawk and the user id from MainActivity's static field.
            params.put("app_id",EasyAES.encryptString(Hawk.get("AppID")));
            params.put("user_id",  EasyAES.encryptString(MainActivity.userid));
            Log.d("userid", EasyAES.encryptString(MainActivity.userid));

            // A default of 1 is put first, so a label matching none of the checks below still
            // sends 1; a matching label overwrites the key.
            params.put("media_type", EasyAES.encryptString("1"));
            String mtype=  media_type.getSelectedItem().toString();
            if(mtype.equals("Newspaper"))
            {
                params.put("media_type", EasyAES.encryptString("1"));
            }
            if(mtype.equals("Media"))
            {
                params.put("media_type", EasyAES.encryptString("2"));
            }
            if(mtype.equals("Other"))
            {
                params.put("media_type", EasyAES.encryptString("3"));
            }
            params.put("name", EasyAES.encryptString(name.getText().toString()));
            params.put("description", (EasyAES.encryptString( description.getText().toString())));
            // These read the spinners' current labels directly, so the placeholder text is sent if
            // it is still selected.
            params.put("state", EasyAES.encryptString(state.getSelectedItem().toString()));
            params.put("language", EasyAES.encryptString(language.getSelectedItem().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a picked image the logo key is still sent, as an empty string.
        if (isimgtake) {
            params.put("logo", imagelink);
        }
        else
        {
            params.put("logo","");
        }
        // String.valueOf on the JsonArray gives its compact JSON text.
        params.put("media_detail",String.valueOf(jsonArray));
        Log.v("media_detail",String.valueOf(jsonArray));
        Log.d("AddMediamemap>>", ""+params);
        NetworkRequestNew.performAsyncRequest(restApi.getJSON(params),
                (response) -> {
                    Log.d("AddMediaID", " > > " + response);
                    try {
                        // chenel keeps the parsed reply, which the error callback below reuses.
                        chenel = LoganSquare.parse(response, addMedia.class);
                        String result = chenel.getMsg().toString();
                        // Only the positive button closes the activity. The dialog is cancelable,
                        // so dismissing it any other way keeps the form open with its entries.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                    finish();
                                }

                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(result);
                        builder.setPositiveButton("OK", dialogClickListener);
                        builder.setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                },
                (error) -> {
                    Log.d("ERROR_s ", "" + error);
                    // chenel is non-null only if an earlier submission got a parsed reply, so a
                    // first failure shows nothing beyond the log.
                    if (chenel != null) {
                        Toast.makeText(AddMedia.this, "" + chenel.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Removes the pair at the row position the adapter reports and asks the adapter to redraw.
     * Positions shift down after each removal, so a position only has meaning against the current
     * list.
     */
    @Override
    public void onDeleteClick(int position) {
        newlist.remove(position);
        adaptor.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Without permission the tap only shows a toast and rechecks, which may raise the request
        // dialog; the gallery opens on a later tap once permit is true.
        if (v == uploadimg) {
            if (!permit) {
                Toast.makeText(this, "Try Again After Permition", Toast.LENGTH_LONG).show();
                permit = isStoragePermissionGranted();
            } else {
                EasyImage.openGallery(this, 0);
            }
        }
        // Each paste button copies the text of the first item of the primary clip into its field;
        // an empty clipboard leaves the field unchanged.
        if(v==medianamebtn)
        {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


            if(clipboard.hasPrimaryClip()){

                ClipData clipdata=clipboard.getPrimaryClip();
                ClipData.Item item=clipdata.getItemAt(0);
                CharSequence pastetext=item.getText();
                name.setText(pastetext);
            }
        }
        if(v==mediadiscbtn)
        {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


            if(clipboard.hasPrimaryClip()){

                ClipData clipdata=clipboard.getPrimaryClip();
                ClipData.Item item=clipdata.getItemAt(0);
                CharSequence pastetext=item.getText();
                description.setText(pastetext);
            }
        }
        if(v==refnamebtn)
        {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


            if(clipboard.hasPrimaryClip()){

                ClipData clipdata=clipboard.getPrimaryClip();
                ClipData.Item item=clipdata.getItemAt(0);
                CharSequence pastetext=item.getText();
                refname.setText(pastetext);
            }
        }
        if(v==reflinkbtn)
        {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


            if(clipboard.hasPrimaryClip()){

                ClipData clipdata=clipboard.getPrimaryClip();
                ClipData.Item item=clipdata.getItemAt(0);
                CharSequence pastetext=item.getText();
                reflink.setText(pastetext);
            }
        }

    }

    /**
     * Only logs a grant; permit is not updated here, so the upload button rechecks on its next
     * tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("Permission", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    /**
     * Below SDK 23 storage permission is granted at install, so true is returned without a check.
     * From 23 on, a missing grant starts a request with code 1 and returns false at once, because
     * the user's answer arrives later in onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission", "Permission is granted");
                return true;
            } else {

                Log.v("Permission", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.v("Permission", "Permission is granted");
            return true;
        }
    }

    /**
     * EasyImage decides whether this result belongs to its gallery request and, if so, calls back
     * into the callback below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image


                uploadimg.setSingleLine();
                // The button label becomes the picked file's path, kept to one line.
                uploadimg.setText(imageFile.toString());
                newimgfile = imageFile;

                // Encode the picked image as a Base64 JPEG for the upload
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                try (FileInputStream in = new FileInputStream(newimgfile)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in, null, bmOptions);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 100 gives the largest JPEG, and the Base64 text grows by about a
                    // third: a 300,000 byte JPEG becomes about 400,000 characters, plus the line
                    // breaks of Base64.DEFAULT.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    imagelink = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    isimgtake = true;

                } catch (Exception e) {
                    // A file that can't be decoded leaves no logo to send.
                    isimgtake = false;
                    e.printStackTrace();
                }
                // The toast shows the path whether or not the encoding succeeded.
                Toast.makeText(AddMedia.this, imageFile.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clean up after opening gallery
        EasyImage.clearConfiguration(this);

        // Runs after the EasyImage configuration is cleared, so the clearing still has a live
        // activity to work with.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button enabled in onCreate closes the activity without submitting.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
