/*
 * Shows one media item, loaded from the backend by the MediaID extra, and lets a signed-in user
 * rate and review it. onCreate sets up the toolbar, ads, views, the read-more helper and the REST
 * service, then calls getmediadetail; its callback fills the texts, the rating bar and the list
 * adapter. The view-review button opens ReviewList, first showing the interstitial when one is
 * loaded. The add-review button needs MainActivity.userid; showDialog collects the stars into
 * myrat and the text into myreview, and sendreview posts both. The stored "More3" flag switches
 * the title, the read-more length and the service builder.
 */
package odia.news.live_tv.aggregation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.devs.readmoreoption.ReadMoreOption;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import odia.news.live_tv.aggregation.Network.DemoApiBuilder;
import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.adapter.mediadetailadapter;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.model.addreviewmodel.Addreview;
import odia.news.live_tv.aggregation.model.detailmedia.MediaDetail;
import odia.news.live_tv.aggregation.model.detailmedia.MediaDetailItem;

public class MediaDetails extends AppCompatActivity {
    private Toolbar toolbar;
    TextView medianametext, mediastate, medialang, rattext;
    TextView mediadetailtext;
    RatingBar mediarat;
    /**
     * Used as the rating dialog's title; it keeps this default text until a detail response
     * supplies the real name.
     */
    String Media_ID, Medianame = "This Media";

    Dialog dialog;
    /**
     * Set by the rating bar listener in showDialog and read by sendreview; it is reset to 0 each
     * time the dialog is built.
     */
    int myrat = 0;
    /**
     * Empty when no user is signed in, so the detail request always has a user_id value to send.
     */
    String myreview, userreviewid = "";
    private RestApi restApi;
    Addreview addreview;
    MediaDetail Mediadetail;
    ArrayList<MediaDetailItem> newstypelist;
    mediadetailadapter mediadetail;
    RecyclerView mediabutton;
    Button viewreview, addmedia;
    private ReadMoreOption readMoreOption;

    public AdRequest adRequest;

    /**
     * Created in adin and reloaded in onResume; its close listener opens ReviewList.
     */
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_details);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.maincolour));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Media Detail");

        // The same id goes into the detail request, the review request and both ReviewList
        // intents.
        Media_ID = getIntent().getStringExtra("MediaID");

        // adin must run here because onResume calls interstitial.loadAd with no null check, and
        // onResume runs after onCreate.
        adban();
        adin();
        if (MainActivity.userid == null) {
            userreviewid = "";
        } else {
            userreviewid = MainActivity.userid;
        }
        viewreview = findViewById(R.id.viewreview);
        addmedia = findViewById(R.id.addmedia);
        medianametext = findViewById(R.id.medianame);
        mediastate = findViewById(R.id.mediastate);
        medialang = findViewById(R.id.medialang);
        rattext = findViewById(R.id.rattext);
        mediadetailtext = findViewById(R.id.mediadetail);
        // With the flag set, the description shows up to 1000 lines before "READ MORE"; otherwise
        // it is cut after 3 lines.
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            getSupportActionBar().setTitle("Detail Article");
            readMoreOption = new ReadMoreOption.Builder(this)
                    .textLength(1000, ReadMoreOption.TYPE_LINE)
                    .moreLabel("READ MORE")
                    .lessLabel("LESS")
                    .moreLabelColor(Color.RED)
                    .lessLabelColor(Color.BLUE)
                    .labelUnderLine(true)
                    .expandAnimation(true)
                    .build();
        } else {
            getSupportActionBar().setTitle("Media Detail");
            readMoreOption = new ReadMoreOption.Builder(this)
                    .textLength(3, ReadMoreOption.TYPE_LINE)
                    .moreLabel("READ MORE")
                    .lessLabel("LESS")
                    .moreLabelColor(Color.RED)
                    .lessLabelColor(Color.BLUE)
                    .labelUnderLine(true)
                    .expandAnimation(true)
                    .build();
        }

        mediarat = findViewById(R.id.mediarat);
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }

        newstypelist = new ArrayList<>();
        mediabutton = findViewById(R.id.mediago);
        LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(MediaDetails.this);
        mediabutton.setLayoutManager(horizontalLayoutManager1);
        // mediadetail is still null at this point; the adapter that shows items is set in the
        // getmediadetail callback.
        mediabutton.setAdapter(mediadetail);
        getmediadetail();


        viewreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the ad is shown, ReviewList is opened from onAdClosed in adin, so both
                // branches reach the same screen with the same extras.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Intent intent = new Intent(MediaDetails.this, ReviewList.class);
                    intent.putExtra("type", "media");
                    intent.putExtra("MediaID", Media_ID);
                    startActivity(intent);
                }
            }
        });

        addmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A user who is not signed in is sent to LoginActivity and this screen is
                // finished; LoginActivity then goes on to MainActivity, not back here.
                if (MainActivity.userid == null) {
                    Toast.makeText(MediaDetails.this, "Please Login First...", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MediaDetails.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showDialog("We hope you analyze full media before review");
                }

            }
        });
    }

    //get media detail
    public void getmediadetail() {
        // The progress dialog is removed in the success branch, the IOException branch and the
        // error callback.
        Andyutil.showCustomProgressDialog(MediaDetails.this, "Loading Media Detail...", true);

        HashMap<String, String> queryMap = new HashMap<>();
        try {
            queryMap.put("media_id", EasyAES.encryptString(Media_ID));
            queryMap.put("user_id", EasyAES.encryptString(userreviewid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.getmediadetails(queryMap), (data) -> {

            try {

                Mediadetail = LoganSquare.parse(data, MediaDetail.class);
                if (Mediadetail.getStatus().equals("true")) {

                    // Every field shown is read from the first element of the data list.
                    medianametext.setText(Mediadetail.getData().get(0).getName());
                    Medianame = Mediadetail.getData().get(0).getName();
                    String myref = Mediadetail.getData().get(0).getDescription();
                    readMoreOption.addReadMoreTo(mediadetailtext, myref);

                    mediastate.setText(Mediadetail.getData().get(0).getState());
                    medialang.setText(Mediadetail.getData().get(0).getLanguage());

                    // This local myrat hides the field of the same name, so parsing the average
                    // does not touch the star count used by sendreview. An average of "3.5" gives
                    // 3.5 stars and the text "3.5"; a value that is "0" or fails to parse leaves
                    // the bar at 0 and rattext unchanged.
                    float myrat = 0;
                    try {
                        myrat = Float.parseFloat(Mediadetail.getData().get(0).getAvgRating());
                    } catch (Exception e) {
                    }
                    if (myrat > 0) {
                        rattext.setText(Mediadetail.getData().get(0).getAvgRating());
                    }
                    mediarat.setRating(myrat);


                    // Items are appended to the list created in onCreate; a new adapter over that
                    // list replaces whatever the RecyclerView had.
                    newstypelist.addAll(Mediadetail.getData().get(0).getMediaDetail());
                    // Inside the lambda, this still refers to the MediaDetails instance, because
                    // lambdas do not rebind this.
                    mediadetail = new mediadetailadapter(this, newstypelist);
                    mediabutton.setAdapter(mediadetail);

                } else {
                    Toast.makeText(this, Mediadetail.getMsg(), Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();
            } catch (IOException e) {
                Andyutil.removeCustomProgressDialog();
            }
        }, (error) -> {
            Andyutil.removeCustomProgressDialog();
        });


    }

    /**
     * Builds the rating dialog. The chosen star count goes into the field myrat, which
     * sendreview() reads later; each dialog starts it again at 0.
     */
    public void showDialog(String msg) {
        myrat = 0;
        dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rating_dialog);
        // The layout is set after setContentView so that the dialog window spans the full screen
        // width.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView titel = dialog.findViewById(R.id.titel);
        titel.setText(Medianame);
        TextView message = dialog.findViewById(R.id.request);
        message.setText(msg);
        final TextView Scale = dialog.findViewById(R.id.Scale);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                Scale.setText(String.valueOf(v));


                // The cast drops the fraction, so 2.5 stars gives myrat 2 and the label "Need some
                // improvement"; 0 falls to the default case and clears the label.
                myrat = (int) ratingBar.getRating();
                switch ((int) ratingBar.getRating()) {
                    case 1:
                        Scale.setText("Very bad");
                        break;
                    case 2:
                        Scale.setText("Need some improvement");
                        break;
                    case 3:
                        Scale.setText("Good");
                        break;
                    case 4:
                        Scale.setText("Great");
                        break;
                    case 5:
                        Scale.setText("Awesome Media");
                        break;
                    default:
                        Scale.setText("");
                }
            }
        });

        final EditText review = dialog.findViewById(R.id.Review);

        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A review needs at least one star; the text may be left empty.
                if (myrat < 1) {
                    Toast.makeText(MediaDetails.this, "Plase Select Star for Review. ", Toast.LENGTH_SHORT).show();
                } else {
                    myreview = review.getText().toString();
                    // The rating dialog stays open while the request runs and is dismissed only
                    // when the server reports success.
                    sendreview();
                }
            }
        });

        dialog.show();
    }

    public void sendreview() {
        Andyutil.showCustomProgressDialog(MediaDetails.this, "Review Submitting...", true);

        HashMap<String, String> queryMap = new HashMap<>();
        try {
            queryMap.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
            queryMap.put("media_id", EasyAES.encryptString(Media_ID));
            // MainActivity.userid was non-null when the add-review button opened this dialog.
            queryMap.put("user_id", EasyAES.encryptString(MainActivity.userid));
            queryMap.put("rating", EasyAES.encryptString("" + myrat));
            queryMap.put("review", EasyAES.encryptString(myreview));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkRequestNew.performAsyncRequest(restApi.addreview(queryMap), (data) -> {
            try {
                addreview = LoganSquare.parse(data, Addreview.class);
                if (addreview.getStatus().equals("true")) {
                    // This dismisses the rating dialog field; the AlertDialog.Builder declared
                    // next, also named dialog, hides that field only from here to the end of the
                    // block.
                    dialog.dismiss();
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(MediaDetails.this);
                    dialog.setMessage(addreview.getMsg());
                    dialog.setCancelable(true);
                    dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface pDialog, int arg1) {
                            pDialog.cancel();
                        }
                    });

                    AlertDialog alert = dialog.create();
                    alert.show();

                } else {
                    Toast.makeText(MediaDetails.this, addreview.getMsg(), Toast.LENGTH_SHORT).show();
                }

                Andyutil.removeCustomProgressDialog();
            } catch (IOException e) {
                // A response that cannot be parsed shows the same message as a request error.
                Toast.makeText(MediaDetails.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();
            }

        }, (error) -> {
            Toast.makeText(MediaDetails.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
            Andyutil.removeCustomProgressDialog();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow simply finishes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void adban() {

        // The banner's container is hidden when the ad fails to load and shown when it loads; the
        // ad unit id is read from Hawk under AdID1.
        final RelativeLayout adContainer = findViewById(R.id.admob);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Hawk.get("AdID1"));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    public void adin() {
        // Kept in a field so that onResume can reload the interstitial with the same request.
        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(Hawk.get("AdID2"));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Because this runs when the ad closes, the ad shown by the view-review button
                // still leads to ReviewList with the type and MediaID extras.
                Intent intent = new Intent(MediaDetails.this, ReviewList.class);
                intent.putExtra("type", "media");
                intent.putExtra("MediaID", Media_ID);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the interstitial on every resume, for example after returning from ReviewList,
        // so the next tap can show an ad.
        interstitial.loadAd(adRequest);
    }
}
