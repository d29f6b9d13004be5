/*
 * Shows a paged news list for the category in the "catid" argument, under a carousel of its first
 * items that advances every 7 seconds. The first server reply goes to firstloadnow, or to the
 * interstitial ad when MainActivity.showfb allows it. firstloadnow builds the carousel from up to
 * five items and sets the list adapter. Scrolling to the last row fetches the next page while the
 * server reports a page beyond the current one. NewsList swaps in server search results and puts
 * the main list back when asked, when nothing is found or when the search status is not "true".
 */
package odia.news.live_tv.aggregation.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bluelinelabs.logansquare.LoganSquare;
import com.facebook.ads.InterstitialAd;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import odia.news.live_tv.aggregation.MainActivity;
import odia.news.live_tv.aggregation.Network.DemoApiBuilder;
import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.adapter.topnewsadapter;
import odia.news.live_tv.aggregation.adapter.toppager;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.interfacenow.NewsClick;
import odia.news.live_tv.aggregation.model.newslistmodel.DataItem;
import odia.news.live_tv.aggregation.model.newslistmodel.Newslist;

public class NewsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static and shared by all instances. firstloadnow sets both to the carousel item count.
     * NewsList sets inpager to 0 while search results show and back to lastinpager otherwise.
     */
    public static int inpager;
    public static int lastinpager;
    RecyclerView newslistview;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * HAS_MORE_ITEMS turns false once the server's page is not above the current one. userScrolled
     * allows one fetch per drag.
     */
    private boolean HAS_MORE_ITEMS = true, userScrolled = true;
    /**
     * CURRENT_PAGE is the page sent in the next request; NEXT_PAGES is the page value from the
     * last reply.
     */
    private int CURRENT_PAGE = 1, NEXT_PAGES = 1;
    /**
     * newslist collects every fetched page, newslists holds search results, and newslistpage holds
     * the carousel items.
     */
    ArrayList<DataItem> newslist;
    ArrayList<DataItem> newslists;
    ArrayList<DataItem> newslistpage;
    LinearLayoutManager linearLayoutManager;
    private ViewPager TopPager;
    /**
     * Each fragment's carousel starts from the first page. Update wraps it to 0 when it reaches
     * the page count.
     */
    private int currentPage = 0;
    /**
     * Stays true until firstloadnow runs; after that, new pages only notify the existing adapter.
     */
    private boolean firstget = true;
    /**
     * A cancelled java.util.Timer cannot schedule again, so once the carousel stops it stays
     * stopped for this view.
     */
    Timer swipeTimer;
    /**
     * Set true by a touch on the carousel and reset by each automatic advance.
     */
    Boolean userchage = false;
    Newslist newslistmodel;
    Newslist newslistmodels;
    topnewsadapter topnewslist, topnewslists;
    RelativeLayout topview;
    String catid;
    NewsClick listener;
    InterstitialAd interstitialFB;
    SwipeRefreshLayout swipelayout;
    private RestApi restApi;

    @SuppressLint("ValidFragment")
    public NewsListFragment(NewsClick listener,InterstitialAd interstitialFB) {
        this.listener = listener;
        this.interstitialFB = interstitialFB;

    }

    /** Used when the system recreates the fragment; it then has no listener or interstitial. */
    public NewsListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments holding "catid"; it is sent encrypted as category_id.
        catid = this.getArguments().getString("catid");
        View view = inflater.inflate(R.layout.firstfragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipelayout = view.findViewById(R.id.swipe_container);
        swipelayout.setOnRefreshListener(this);

        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }

        newslist = new ArrayList<DataItem>();
        newslists = new ArrayList<DataItem>();
        newslistpage = new ArrayList<DataItem>();
        swipeTimer = new Timer();
        newslistview = view.findViewById(R.id.newslist);
        newslistview.setNestedScrollingEnabled(false);
        topview = view.findViewById(R.id.topview);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        newslistview.setLayoutManager(linearLayoutManager);
        // topnewslist is still null here; firstloadnow sets the real adapter.
        newslistview.setAdapter(topnewslist);
        TopPager = getView().findViewById(R.id.pager);
        // The carousel starts over the empty newslistpage and is rebuilt by inittopnew.
        TopPager.setAdapter(new toppager(this.getContext(), newslistpage, listener));

        // This dialog is removed in the getnewslist callbacks.
        Andyutil.showCustomProgressDialog(getContext(), "News Loading...", true);
        getnewslist();


        newslistview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The AbsListView touch-scroll constant has the same value as RecyclerView's
                // dragging state, so this marks a drag started by the user.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = linearLayoutManager.getChildCount();
                Log.v("scr", visibleItemCount + "");
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // The last row is visible when the first visible position plus the visible count
                // equals the total: with first 7, 3 visible and 10 items, 7 + 3 = 10 triggers a
                // fetch. Clearing userScrolled stops further scroll events from refetching until
                // the next drag.
                if (userScrolled && (visibleItemCount + pastVisiblesItems == totalItemCount)) {
                    userScrolled = false;

                    if (HAS_MORE_ITEMS) {
                        // Clears MainActivity's static showfb flag; getnewslist reads it only
                        // while firstget is true.
                        MainActivity.showfb = false;
                        getnewslist();
                        //do pagination.. i.e. fetch new data
                    }

                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // No data is reloaded; the refresh indicator is just hidden after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                swipelayout.setRefreshing(false);
            }
        },1000);

    }


    /**
     * Sends the page, state and category encrypted, then appends the reply's items to newslist.
     * The first reply goes to firstloadnow or to the ad, and later replies only notify the
     * adapter. The dialog is removed on every outcome.
     */
    public void getnewslist() {

        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("page",EasyAES.encryptString(String.valueOf(CURRENT_PAGE)));
            map.put("state_id",EasyAES.encryptString(Hawk.get("StateID")));
            map.put("category_id",EasyAES.encryptString(catid));
        } catch (Exception e) {
            e.printStackTrace();
        }



        NetworkRequestNew.performAsyncRequest(restApi.getnewslist(map), (String data) -> {
            try {
                newslistmodel = LoganSquare.parse(data, Newslist.class);
                Log.d("newslist",data.toString());

                if (newslistmodel.getStatus().equals("true")) {

                    newslist.addAll(newslistmodel.getData());
                    NEXT_PAGES = newslistmodel.getPage();
                    if(firstget) {
                        if (MainActivity.showfb) {
                            if (interstitialFB != null && interstitialFB.isAdLoaded() && !interstitialFB.isAdInvalidated()) {
                                interstitialFB.show();
                            } else {
                                firstloadnow();
                            }
                        } else {
                            firstloadnow();
                        }
                    }else{

                        if (newslist == null) {
                            topnewslist = new topnewsadapter(getContext(), newslist, listener);
                            newslistview.setAdapter(topnewslist);
                        } else {
                            // The new page was appended to newslist, which the current adapter
                            // wraps, so a notify shows it.
                            topnewslist.notifyDataSetChanged();
                        }
                    }


                    // With CURRENT_PAGE 1 and a reply page of 3, more items exist and CURRENT_PAGE
                    // becomes 2. If the next reply says 2, 2 > 2 fails and paging stops.
                    if (NEXT_PAGES > CURRENT_PAGE) {
                        HAS_MORE_ITEMS = true;
                        CURRENT_PAGE = CURRENT_PAGE + 1;
                    } else {
                        HAS_MORE_ITEMS = false;
                    }
                    swipelayout.setRefreshing(false);
                    Andyutil.removeCustomProgressDialog();
                } else {
                    Andyutil.removeCustomProgressDialog();
                    // A reply that comes after the fragment has left has no context to show on.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), newslistmodel.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }


            } catch (IOException e) {
                Andyutil.removeCustomProgressDialog();
                System.out.println(e.toString());


            }

        },(Throwable error) -> {
            Andyutil.removeCustomProgressDialog();

            System.out.println("Some Issue");

        });

    }


    /**
     * count must not exceed newslist.size(), since the first count items are copied into
     * newslistpage. Each call adds more items, a pager adapter, two listeners and a repeating task
     * that starts at once and runs every 7000 ms.
     */
    private void inittopnew(final int count) {

        for (int k = 0; k < count; k++) {
            newslistpage.add(newslist.get(k));

        }
        TopPager.setAdapter(new toppager(this.getContext(), newslistpage,listener));
        CircleIndicator defaultIndicator = getView().findViewById(R.id.indicator);
        defaultIndicator.setViewPager(TopPager);
        TopPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {


                // A scroll state change after a user touch cancels the timer for good. Update
                // resets userchage before moving the pager, so automatic moves do not cancel it.
                if (userchage) {
                    swipeTimer.cancel();
                }

            }
        });
        TopPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                userchage = true;
                return false;
            }
        });

        // The timer thread only posts Update; the pager is changed on the thread of the looper
        // this Handler was created with.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With 5 items, pages 0 to 4 are shown and the next run goes back to 0.
                if (currentPage == newslistpage.size()) {
                    currentPage = 0;
                }
                userchage = false;
                TopPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 0, 7000);
    }


    /**
     * toplist true restores the main list at once. Otherwise the search runs on the server, and
     * results replace the list and hide the carousel. Empty results, or a status other than
     * "true", restore the main list. The "No Search Found" toast in the non-"true" case appears
     * only when scroll is true. Request and parse errors are only printed.
     */
    public void NewsList(String text, final Boolean scroll, final Boolean toplist) {
        inpager = lastinpager;
        if (toplist) {
            MainActivity.iscloase = 0;
            topview.setVisibility(View.VISIBLE);
            topnewslist = new topnewsadapter(getContext(), newslist, listener);
            newslistview.setAdapter(topnewslist);
        } else {


            HashMap<String, String> map = new HashMap<>();
            try {
                map.put("state_id", EasyAES.encryptString(Hawk.get("StateID")));
                // The search text goes in as given, while state_id is encrypted.
                map.put("search", text);
            } catch (Exception e) {
                e.printStackTrace();
            }



            NetworkRequestNew.performAsyncRequest(restApi.searchnewslist(map), (String data) -> {
                try {
                    Log.d("logforserch", data.toString());
                    newslistmodels = LoganSquare.parse(data, Newslist.class);
                    if (newslistmodels.getStatus().equals("true")) {
                        topview.setVisibility(View.GONE);
                        newslists.clear();
                        newslists.addAll(newslistmodels.getData());
                        // Zeroed while results show; the empty-results branch below puts
                        // lastinpager back.
                        inpager = 0;
                        topnewslists = new topnewsadapter(getContext(), newslists, listener);
                        newslistview.setAdapter(topnewslists);

                        if (newslists.size() == 0) {
                            MainActivity.iscloase = 0;
                            inpager = lastinpager;
                            topview.setVisibility(View.VISIBLE);
                            topnewslist = new topnewsadapter(getContext(), newslist, listener);
                            newslistview.setAdapter(topnewslist);
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "No Search Found", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        topview.setVisibility(View.VISIBLE);
                        topnewslist = new topnewsadapter(getContext(), newslist, listener);
                        newslistview.setAdapter(topnewslist);
                        MainActivity.iscloase = 0;
                        if (scroll && getContext() != null) {
                            Toast.makeText(getContext(), "No Search Found", Toast.LENGTH_SHORT).show();
                        }

                    }


                } catch (IOException e) {

                    System.out.println(e.toString());


                }

            },(Throwable error) -> {


                System.out.println("Some Issue");

            });

        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the carousel with the view it drives, so the timer thread does not post to a
        // destroyed view.
        swipeTimer.cancel();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The carousel gets at most five items: with 12 items, inittopnew(5) runs and both counters
     * become 5; with 3 items, both become 3. Clearing firstget sends later pages down the
     * notify-only path.
     */
    public void firstloadnow() {

        if (newslist.size() > 4) {
            inittopnew(5);
            inpager = 5;
            lastinpager = 5;
        } else {
            inittopnew(newslist.size());
            inpager = newslist.size();
            lastinpager = newslist.size();
        }
        firstget = false;

        if (newslist.size() > 0) {
            topnewslist = new topnewsadapter(getContext(), newslist, listener);
            newslistview.setAdapter(topnewslist);
        } else if (topnewslist != null) {
            // Reached when the list is empty; with no adapter set yet the list stays empty.
            topnewslist.notifyDataSetChanged();
        }

        // Starts loading a new ad when none is ready, so a later first load can show it.
        if (interstitialFB != null && (!interstitialFB.isAdLoaded() || interstitialFB.isAdInvalidated())) {
            interstitialFB.loadAd();
        }
    }


}
