/*
 * Lists reviews page by page for the id passed as MediaID, and the type extra chooses between
 * media, debate and news review endpoints. onCreate sets up the banner, picks a REST service from
 * the stored More3 value, and loads the first page. It then attaches a scroll listener that
 * fetches the next page once the last row is visible and the server has reported more. The three
 * loaders share the page counters, the firstget and HAS_MORE_ITEMS flags, the reviewlist that each
 * page is appended to, and the single adapter over that list.
 */
package odia.news.live_tv.aggregation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import odia.news.live_tv.aggregation.Network.DemoApiBuilder;
import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.adapter.reviewadapter;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.model.reviewlist.ReviewItem;
import odia.news.live_tv.aggregation.model.reviewlist.Reviewlist;

public class ReviewList extends AppCompatActivity {

    /**
     * Stays null until a loader receives at least one review.
     */
    reviewadapter Reviewadapter;
    RecyclerView newslistview;
    Reviewlist Reviewlistdata;
    ArrayList<ReviewItem> reviewlist;
    /**
     * Recomputed after each successful page from the server's page value; while it is false,
     * reaching the end of the list sends no request.
     */
    private boolean HAS_MORE_ITEMS = true;
    /**
     * Prevents repeated loads: it is cleared when a load is triggered and set again only when the
     * user starts a new drag.
     */
    private boolean userScrolled = true;
    /**
     * Page to request next. It starts at 1 and grows by one after every successful page, whether
     * or not more pages remain.
     */
    private int CURRENT_PAGE = 1;
    /**
     * Page value reported by the last successful response; it is compared with CURRENT_PAGE to
     * decide whether more pages exist.
     */
    private int NEXT_PAGES = 1;
    /**
     * True until the first successful response, which decides whether an adapter is created
     * straight away.
     */
    private boolean firstget = true;
    private Toolbar toolbar;
    private RestApi restApi;
    String Media_ID;
    LinearLayoutManager linearLayoutManager;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * Empty when nobody is logged in, so the user_id parameter always gets a non-null value to
     * encrypt.
     */
    String userreviewid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.maincolour));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Review");
        Intent intent = getIntent();
        String type= intent.getStringExtra("type");
        Media_ID=intent.getStringExtra("MediaID");

        adban();
        if (Hawk.get("More3").equals(getString(R.string.flag))){
            restApi = DemoApiBuilder.buildRetrofitService();
        }
        else {
            restApi = RestApiBuilder.buildRetrofitService();
        }

        reviewlist = new ArrayList<>();
        newslistview = findViewById(R.id.reviewlist);

        linearLayoutManager = new LinearLayoutManager(this);

        newslistview.setLayoutManager(linearLayoutManager);
        // Reviewadapter is still null here; a loader sets the real adapter once reviews arrive.
        newslistview.setAdapter(Reviewadapter);
        if (MainActivity.userid==null)
        {
            userreviewid="";
        }
        else {
            userreviewid=MainActivity.userid;
        }
        // Media and debate have their own endpoints, and every other type value, including the
        // hindi sent by NewsCompare, loads news reviews.
        if (type.equals("media")){
            getmediareview();
        }
        else if (type.equals("debate")){
            getDebateReview();
        }
        else {
            getnewsreview();
        }

        newslistview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag by the user re-arms loading, so scrolling that does not start with a
                // drag cannot trigger another page.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                Log.v("scr", "" + visibleItemCount);

                totalItemCount = linearLayoutManager.getItemCount();

                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // The last row is on screen when the first visible position plus the visible count
                // equals the total. For example, with 10 rows, first visible 6 and 4 on screen, 6
                // + 4 = 10 triggers a load.
                if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                    // Cleared before the request, so further onScrolled calls during the same
                    // gesture do not ask for the same page again.
                    userScrolled = false;
                    // Repeats the type routing from onCreate, so later pages come from the same
                    // endpoint as the first page.
                    if(HAS_MORE_ITEMS) {
                        if (type.equals("media")) {
                            getmediareview();
                        }
                        else if (type.equals("debate")) {
                            getDebateReview();
                        }
                        else {
                            getnewsreview();
                        }
                    }
                }
            }
        });

    }
    /**
     * Requests the current page of reviews for a media id, sending the media id, page number,
     * stored AppID and user id, each encrypted.
     */
    public void getmediareview(){
        Andyutil.showCustomProgressDialog(this,"Loding Review...",true);
        HashMap<String,String> param=new HashMap<>();
        try {
            param.put("media_id", EasyAES.encryptString(Media_ID));
            param.put("page", EasyAES.encryptString(String.valueOf(CURRENT_PAGE)));
            param.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
            param.put("user_id", EasyAES.encryptString(userreviewid));
        }
        catch (Exception e)
        {e.printStackTrace();}

        NetworkRequestNew.performAsyncRequest(restApi.getreviewlist(param), (response)->{

            try {

                Reviewlistdata = LoganSquare.parse(response, Reviewlist.class);
                if (Reviewlistdata.getStatus().equals("true")) {
                    // Only the reviews of the first data item are used, and they are appended so
                    // that earlier pages stay in the list.
                    reviewlist.addAll(Reviewlistdata.getData().get(0).getReview());
                    NEXT_PAGES=Reviewlistdata.getPage();
                    // On the first response an adapter is made only if reviews came back. With
                    // none, the list stays without an adapter, and a later page creates one
                    // through the null check below.
                    if(firstget)
                    {
                        firstget=false;
                        if (reviewlist.size() > 0) {
                            Reviewadapter=new reviewadapter(this,reviewlist);
                            newslistview.setAdapter(Reviewadapter);
                        } else if (Reviewadapter != null) {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        if(Reviewadapter==null)
                        {
                            Reviewadapter=new reviewadapter(this,reviewlist);
                            newslistview.setAdapter(Reviewadapter);
                        }
                        else {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    }
                    // For example, at CURRENT_PAGE 1 a reported page of 3 keeps HAS_MORE_ITEMS
                    // true and moves to page 2. A reported page of 1 sets it false, and
                    // CURRENT_PAGE still becomes 2.
                    if (NEXT_PAGES > CURRENT_PAGE) {
                        HAS_MORE_ITEMS = true;
                        CURRENT_PAGE++;
                    } else {
                        HAS_MORE_ITEMS = false;
                        CURRENT_PAGE++;
                    }
                   Andyutil.removeCustomProgressDialog();
                }
                else {
                    // A false status on any page, first or later, removes the progress dialog and
                    // then shows the no-data alert.
                    Andyutil.removeCustomProgressDialog();
                    nodatafound();
                }
            }
            catch (IOException e){

                // A parse failure leaves CURRENT_PAGE unchanged, so the next load asks for the
                // same page again. That load needs a fresh drag, because userScrolled was already
                // cleared.
                Toast.makeText(ReviewList.this,"Please Try Again Later.",Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();

            }
        }, (error)->{
            Toast.makeText(ReviewList.this,"Please Try Again Later.",Toast.LENGTH_SHORT).show();
            Andyutil.removeCustomProgressDialog();

        });
    }

    /**
     * Same paging flow as getmediareview, but it sends the id as news_detail_id to the news review
     * endpoint.
     */
    public void getnewsreview(){
        Andyutil.showCustomProgressDialog(this,"Loding Review...",false);
        HashMap<String,String> param=new HashMap<>();
        try {
            param.put("news_detail_id", EasyAES.encryptString(Media_ID));
            param.put("page", EasyAES.encryptString(String.valueOf(CURRENT_PAGE)));
            param.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
            param.put("user_id", EasyAES.encryptString(userreviewid));
        }
        catch (Exception e)
        {e.printStackTrace();}


        NetworkRequestNew.performAsyncRequest(restApi.getreviewlistnews(param), (response)->{

            try {

                Reviewlistdata = LoganSquare.parse(response, Reviewlist.class);
                if (Reviewlistdata.getStatus().equals("true")) {
                    reviewlist.addAll(Reviewlistdata.getData().get(0).getReview());
                    NEXT_PAGES=Reviewlistdata.getPage();
                    if(firstget)
                    {
                        firstget=false;
                        if (reviewlist.size() > 0) {
                            Reviewadapter=new reviewadapter(this,reviewlist);
                            newslistview.setAdapter(Reviewadapter);
                        } else if (Reviewadapter != null) {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        if(Reviewadapter==null)
                        {
                            Reviewadapter=new reviewadapter(this,reviewlist);
                            newslistview.setAdapter(Reviewadapter);
                        }
                        else {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    }
                    // All three loaders share these counters, but a single screen only ever calls
                    // the loader chosen by its type.
                    if (NEXT_PAGES > CURRENT_PAGE) {
                        HAS_MORE_ITEMS = true;
                        CURRENT_PAGE++;
                    } else {
                        HAS_MORE_ITEMS = false;
                        CURRENT_PAGE++;
                    }
                    Andyutil.removeCustomProgressDialog();
                }
                else {
                    Andyutil.removeCustomProgressDialog();
                    nodatafound();
                }
            }
            catch (IOException e){
                // Network errors and parse failures here both leave the page counters as they
                // were.
                Toast.makeText(ReviewList.this,"Please Try Again Later.",Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();


            }
        }, (error)->{
            Toast.makeText(ReviewList.this,"Please Try Again Later.",Toast.LENGTH_SHORT).show();
            Andyutil.removeCustomProgressDialog();

        });
    }

    /**
     * Same paging flow for debates, sending the id as debate_id to the debate review endpoint.
     */
    public void getDebateReview() {
        Andyutil.showCustomProgressDialog(this,"Loding Review...",false);
        HashMap<String,String> param=new HashMap<>();

        try {
            param.put("debate_id", EasyAES.encryptString(Media_ID));
            param.put("page", EasyAES.encryptString(String.valueOf(CURRENT_PAGE)));
            param.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
            param.put("user_id", EasyAES.encryptString(userreviewid));
        }
        catch (Exception e)
        {e.printStackTrace();}

        NetworkRequestNew.performAsyncRequest(restApi.getdebatereviewlist(param), (response)->{

            try {
                Reviewlistdata=LoganSquare.parse(response,Reviewlist.class);
                if(Reviewlistdata.getStatus().equals("true"))
                {
                    reviewlist.addAll(Reviewlistdata.getData().get(0).getReview());
                    NEXT_PAGES=Reviewlistdata.getPage();
                    // Adapter handling matches the other loaders: the adapter is created on the
                    // first non-empty page and refreshed with notifyDataSetChanged after that.
                    if(firstget)
                    {
                        firstget=false;
                        if (reviewlist.size() > 0) {
                            Reviewadapter=new reviewadapter(this,reviewlist);
                            newslistview.setAdapter(Reviewadapter);
                        } else if (Reviewadapter != null) {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        if(Reviewadapter==null)
                        {
                            Reviewadapter=new reviewadapter(this,reviewlist);
                            newslistview.setAdapter(Reviewadapter);
                        }
                        else {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    }
                    if (NEXT_PAGES > CURRENT_PAGE) {
                        HAS_MORE_ITEMS = true;
                        CURRENT_PAGE++;
                    } else {
                        HAS_MORE_ITEMS = false;
                        CURRENT_PAGE++;
                    }
                    Andyutil.removeCustomProgressDialog();
                }
                else {
                    Andyutil.removeCustomProgressDialog();
                    nodatafound();
                }
            }
            catch (IOException e){
                Toast.makeText(ReviewList.this,"Please Try Again Later.",Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();


            }
        }, (error)->{
            Toast.makeText(ReviewList.this,"Please Try Again Later.",Toast.LENGTH_SHORT).show();
            Andyutil.removeCustomProgressDialog();

        });
    }

    /**
     * Shows a cancelable alert. OK dismisses it and finishes the activity, while backing out of
     * the alert keeps the screen open with any reviews already listed.
     */
    public void nodatafound(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a positive button is registered, so BUTTON_POSITIVE is the only value that
                // reaches this switch.
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        ReviewList.this.finish();
                        break;

                }
            }
        };

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("No Review Found");
        builder1.setMessage("We are gathering the review will Display Rating Soon.");

        builder1.setPositiveButton(
                "OK",
                dialogClickListener);

        builder1.setCancelable(true);

        AlertDialog alert11 = builder1.create();
        alert11.show();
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
     * Same banner setup as in NewsCompare: the unit id comes from the stored AdID1 value, and the
     * container is hidden when loading fails and shown when an ad loads.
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

}
