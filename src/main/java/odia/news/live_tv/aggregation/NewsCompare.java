/*
 * Shows how several outlets covered one news item and lets a logged-in user rate and review an
 * item from that list. onCreate reads the newsid extra, starts a banner and an interstitial ad,
 * and picks a REST service by comparing the stored More3 value with the flag string. It then calls
 * getcomparenewslist, which posts the encrypted id and fills the RecyclerView from the parsed
 * response. The adapter calls back into ClickReview, which either opens the rating dialog (whose
 * submit button calls sendreview) or opens ReviewList, going through the interstitial when one has
 * loaded. The fields Newsname, News_ID, myrat and myreview carry the chosen item from the click,
 * through the dialog, to the request.
 */
package odia.news.live_tv.aggregation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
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
import odia.news.live_tv.aggregation.adapter.detailnewsadapter;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.interfacenow.NewsClick;
import odia.news.live_tv.aggregation.model.addreviewmodel.Addreview;
import odia.news.live_tv.aggregation.model.newscomparemodel.DataItem;
import odia.news.live_tv.aggregation.model.newscomparemodel.Newscompare;

public class NewsCompare extends AppCompatActivity  implements NewsClick {

    /**
     * Stays null until the first successful compare response builds it.
     */
    detailnewsadapter detailnews;
    RecyclerView newslistview;
    Newscompare newscompare;
    ArrayList<DataItem> newslist;
    String news_id;
    private RestApi restApi;
    private Toolbar toolbar;
    Dialog dialog;
    String myreview;
    Addreview addreview;
    /**
     * Id of the item being reviewed, set in ClickReview before the dialog opens and read later by
     * sendreview.
     */
    String News_ID;
    String Newsname="This News";
    /**
     * Id for the interstitial path: ClickReview sets it before showing the ad, and onAdClosed
     * passes it to ReviewList.
     */
    String news_detailid;

    InterstitialAd interstitial;
    public AdRequest adRequest;

    /**
     * Star count chosen in the rating dialog, truncated to a whole number; 0 means no star has
     * been chosen yet.
     */
    int myrat=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.maincolour));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("News Comparison");
        Intent intent = getIntent();
        news_id = intent.getStringExtra("newsid");

        // Both ads start loading before the data request, so the interstitial can already be ready
        // when the user first taps a review action.
        adban();

        adin();


        // restApi must be assigned here, before getcomparenewslist runs, because every request in
        // this screen goes through it.
        if (Hawk.get("More3").equals(getString(R.string.flag))){
            restApi = DemoApiBuilder.buildRetrofitService();
        }
        else {
            restApi = RestApiBuilder.buildRetrofitService();
        }

        newslist = new ArrayList<>();
        newslistview = findViewById(R.id.newslist);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        newslistview.setLayoutManager(linearLayoutManager);
        // detailnews is still null at this point, so the list has no adapter until the response
        // callback installs one.
        newslistview.setAdapter(detailnews);
        getcomparenewslist();


    }

    /**
     * Sends the encrypted news_id; on a true status it appends every returned item to newslist and
     * installs a new adapter over it, and on a false status it shows the server message. The
     * progress dialog is removed on success, on parse failure and on network error alike.
     */
    public void getcomparenewslist(){
        Andyutil.showCustomProgressDialog(this,"Loading All Media News...",true);
        HashMap<String,String> param=new HashMap<>();
        // If encryption throws, the error is only printed and the request still goes out without a
        // news_id entry.
        try {
            param.put("news_id", EasyAES.encryptString(news_id));
        }
        catch (Exception e)
        {e.printStackTrace();}

        NetworkRequestNew.performAsyncRequest(restApi.getnewscompare(param), (response)->{
            try {
                newscompare=LoganSquare.parse(response,Newscompare.class);
                if(newscompare.getStatus().equals("true"))
                {
                    newslist.addAll(newscompare.getData());
                    detailnews=new detailnewsadapter(this,newslist,this);
                    newslistview.setAdapter(detailnews);
                }
                else {
                    Toast.makeText(this,newscompare.getMsg(),Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();
            }
            catch (IOException e){
                Andyutil.removeCustomProgressDialog();

            }
        }, (error)->{
            Andyutil.removeCustomProgressDialog();

        });

    }

    /**
     * Row clicks need no action on this screen; only the review actions below are handled.
     */
    @Override
    public void Clicknews(String newsid) {

    }



    /**
     * reviewadd true asks to write a review of newsid; false asks to read the existing reviews of
     * newsid.
     */
    @Override
    public void ClickReview(String newsid, boolean reviewadd, String titel) {
        if(reviewadd)
        {
            // Without a logged-in user id, the user is sent to LoginActivity and this screen is
            // finished.
            if (MainActivity.userid==null)
            {
                Toast.makeText(NewsCompare.this,"Please Login First...",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(NewsCompare.this,LoginActivity.class));
                finish();
            }
            else {
                // Both values are stored before showDialog, because the dialog shows Newsname as
                // its heading and sendreview sends News_ID.
                Newsname=titel;
                News_ID=newsid;
                showDialog("We hope you analyze full News before review");
            }
        }
        else {
            // Must be set before the ad is shown, since onAdClosed reads it to open ReviewList.
            news_detailid=newsid;
            if (interstitial!=null && interstitial.isLoaded()){
                interstitial.show();
            }
            else {
                Intent intent = new Intent(NewsCompare.this, ReviewList.class);
                // ReviewList sends any type other than media or debate to its news review loader,
                // so hindi loads reviews by news_detail_id.
                intent.putExtra("type", "hindi");
                intent.putExtra("MediaID", newsid);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showfbnew() {

    }

    /**
     * Builds a new rating dialog on each call, titled with Newsname and showing the given prompt.
     * The submit button sends only after at least one star is set.
     */
    public void showDialog(String user) {
        // Each dialog starts with no stars chosen.
        myrat=0;
        Window window;
        dialog = new Dialog(this);
        window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rating_dialog);
        // Applied after setContentView so the dialog spans the full screen width while its height
        // wraps the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView titel = dialog.findViewById(R.id.titel);
        titel.setText(Newsname);
        TextView rquest = dialog.findViewById(R.id.request);
        rquest.setText(user);
        final TextView Scale = dialog.findViewById(R.id.Scale);
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The numeric text is always replaced by the switch below, because every case,
                // including default, sets the label again.
                Scale.setText(String.valueOf(rating));
                // The int cast truncates, so a value such as 3.5 becomes 3 and is labelled Good.
                myrat=(int)ratingBar.getRating();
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
                    // Zero stars, or any count above 5, clears the label.
                    default:
                        Scale.setText("");
                }
            }
        });
        final EditText review=dialog.findViewById(R.id.Review);
        Button sendreview=dialog.findViewById(R.id.btnSubmit);
        sendreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // myrat starts at 0 in each dialog, so nothing is sent until a star has been chosen.
                if(myrat<1) {
                    Toast.makeText(NewsCompare.this,"Plase Select Star for Review. ",Toast.LENGTH_SHORT).show();
                }
                else {
                    // The review text may be empty; only the star count is checked before sending.
                    myreview=review.getText().toString();

                    sendreview();

                }
            }
        });

        dialog.show();

    }
    /**
     * Posts the encrypted item id, user id, rating and review text. On a true status the rating
     * dialog closes and an alert shows the server message. On a false status the dialog stays open
     * behind a toast, so the user can change the rating and submit again. The progress dialog is
     * removed on every path.
     */
    public void sendreview() {
        Andyutil.showCustomProgressDialog(this,"Review Submitting...",true);

        HashMap<String, String> param = new HashMap<>();

        try {
            param.put("news_detail_id", EasyAES.encryptString(News_ID));
            param.put("user_id", EasyAES.encryptString( MainActivity.userid));
            // The rating is sent as decimal text, so 4 stars becomes "4" before encryption.
            param.put("rating", EasyAES.encryptString( ""+myrat));
            param.put("review",EasyAES.encryptString(myreview));

        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkRequestNew.performAsyncRequest(restApi.addreviewnews(param), (response) -> {

            try {
                addreview = LoganSquare.parse(response, Addreview.class);
                if (addreview.getStatus().equals("true")) {

                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(addreview.getMsg());
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // This dialog is the alert's own parameter, which shadows the
                                    // rating dialog field, so only the alert is closed here.
                                    dialog.cancel();


                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();

                } else {
                    Toast.makeText(NewsCompare.this, addreview.getMsg(), Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();
            } catch (IOException e) {
                Toast.makeText(NewsCompare.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();

            }

        }, (error) -> {
            Toast.makeText(NewsCompare.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
            Andyutil.removeCustomProgressDialog();
        });

    }
    /**
     * The toolbar's up arrow closes this screen; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds a banner whose unit id comes from the stored AdID1 value. Its container is hidden when
     * loading fails and shown when an ad arrives.
     */
    public void adban(){
        RelativeLayout adContainer = findViewById(R.id.admob);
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

    /**
     * Prepares the interstitial with the stored AdID2 unit id and keeps the request in adRequest
     * so onResume can load again with it. On the read-reviews path, closing this ad is what opens
     * ReviewList.
     */
    public void adin(){
       adRequest = new AdRequest.Builder().build();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(Hawk.get("AdID2"));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(NewsCompare.this, ReviewList.class);
                intent.putExtra("type", "hindi");
                intent.putExtra("MediaID", news_detailid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An interstitial can be shown only once per load, so loading again on each resume keeps
        // one ready for the next review tap.
        interstitial.loadAd(adRequest);
    }
}
