/*
 * Runs the app's main screen: a toolbar with search, a side drawer and a bottom bar that swap
 * news, media and debate list fragments into the single frame R.id.Fram, plus a banner ad and two
 * interstitial ads. onCreate picks the API service and the first fragment from values stored in
 * Hawk, and each bottom-bar tap builds a fresh fragment with a Bundle argument. The fields isnews
 * and fragtype record which fragment is showing, and the search, back and ad callbacks read them
 * to choose between main, mainnew and DebateF. A list click stores its target and a nextflag code,
 * then shows a loaded AdMob interstitial whose close callback opens that target; if no ad is
 * loaded, the target opens at once.
 */
package odia.news.live_tv.aggregation;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import odia.news.live_tv.aggregation.Network.DemoApiBuilder;
import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.fragments.DebateListFragment;
import odia.news.live_tv.aggregation.fragments.MediaListFragment;
import odia.news.live_tv.aggregation.fragments.NewsListFragment;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.interfacenow.MediaClick;
import odia.news.live_tv.aggregation.interfacenow.NewsClick;
import odia.news.live_tv.aggregation.model.addreviewmodel.Addreview;
import odia.news.live_tv.aggregation.model.stepper.CategoryItem;

/**
 * Serves as the drawer's item listener and as the NewsClick and MediaClick callback target; news
 * and media fragments receive this activity as their first constructor argument.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, NewsClick, MediaClick {

    //BottomNavigationView for menu
    BottomNavigationView navigation;
    NavigationView navigationView;
    /**
     * Both are assigned in onCreateOptionsMenu, so they stay null until the options menu has been
     * built, and the bottom-bar listener dereferences both.
     */
    MenuItem searchItem, othericon;
    //For Search View
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * True only while the news list is showing. Search, close and back handlers test it first and
     * fall back to fragtype only when it is false.
     */
    boolean isnews = true;
    /**
     * Set only by the debate tab, or by onCreate when "Other" is "4". Handlers reach it when
     * isnews is false and fragtype is not 2.
     */
    DebateListFragment DebateF;
    FrameLayout Frams;

    //list of Search and news cat
    ArrayList<String> Search;
    /**
     * Filled from Hawk "NewsCategory" in onCreate. It must hold at least one entry, because its
     * first item supplies the starting catid.
     */
    ArrayList<CategoryItem> NewsCat;

    /**
     * Holds the browser-choice dialog built by changelang; decleration uses its own local dialog
     * instead.
     */
    Dialog dialog;
    //Api
    private RestApi restApi;
    // New Media and News List Fragment
    NewsListFragment main;
    /**
     * Replaced by a new instance on every media tab switch and on every refreshmedia call, so
     * filters always reach the fragment that is currently showing.
     */
    MediaListFragment mainnew;

    //For Start News category Id and , Current Fragment
    String catid = "0";
    /**
     * Tells the AdMob interstitial's onAdClosed which screen to open: 1 opens the news comparison,
     * 2 the review list and 4 media details. With 0, no screen opens.
     */
    int nextflag = 0;
    /**
     * Static flag, set to 1 by any search text change or submit and back to 0 on search close or
     * back press. While it is 1, the next back press only clears the list filter.
     */
    public static int iscloase = 0;
    /**
     * Saved by the click callbacks so that onAdClosed can still build the intent after the ad has
     * been shown.
     */
    String clicknewsID, clickReviewID, clickReviewTitel, clickMediaID;
    boolean clickReviewAdd;
    /**
     * 1 means the news list, 2 a media list (pin, live or paper) and 3 the debate list. The FB
     * interstitial's dismiss handler and the search routing read it.
     */
    public int fragtype = 1;
    /**
     * Static. It is set true on the news, live and paper tabs, set false on pin and debate, and
     * cleared after the FB interstitial is dismissed.
     */
    public static boolean  showfb = false;
    /**
     * Kept as a field so onResume can reload the interstitial with the same request.
     */
    public AdRequest adRequest;
    InterstitialAd interstitial;
    Display display;

    // Fb Ad Code
    com.facebook.ads.InterstitialAd interstitialFB;

    /**
     * Passed to AdSettings in adinfb before the FB interstitial is created.
     */
    private static final AdSettings.IntegrationErrorMode INTEGRATION_ERROR_CALLBACK_MODE =
            AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE;

    /**
     * Each tap shows the search item and resets the add icon. It then builds a new fragment with a
     * Bundle argument and replaces the frame. Returning true lets the bottom bar mark the item as
     * selected, and an id that matches no case returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Needs onCreateOptionsMenu to have run already, since searchItem and othericon are
            // only assigned there.
            searchItem.setVisible(true);
            othericon.setIcon(R.drawable.plus);
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    isnews = true;
                    fragtype = 1;
                    showfb = true;
                    getSupportActionBar().setTitle("News Comparison");
                    // News uses the current catid, which onCreate sets to the first stored
                    // category's id.
                    Bundle bundle = new Bundle();
                    bundle.putString("catid", catid);
                    main = new NewsListFragment(MainActivity.this,interstitialFB);
                    main.setArguments(bundle);
                    replaceFragment(main);
                    return true;
                case R.id.pin:
                    isnews = false;
                    fragtype = 2;
                    showfb = false;
                    getSupportActionBar().setTitle("Pin(Favorite) Media");
                    Bundle bundle1 = new Bundle();
                    // The mediatype values match the titles set in this listener: "1" is live, "2"
                    // is paper, "3" is pin and "4" is debate.
                    bundle1.putString("mediatype", "3");
                    mainnew = new MediaListFragment(MainActivity.this,interstitialFB);
                    mainnew.setArguments(bundle1);
                    replaceFragment(mainnew);
                    return true;
                case R.id.navigation_dashboard:
                    isnews = false;
                    fragtype = 2;
                    showfb =  true;
                    getSupportActionBar().setTitle("Live Media Comparison");
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("mediatype", "1");
                    mainnew = new MediaListFragment(MainActivity.this,interstitialFB);
                    mainnew.setArguments(bundle2);
                    replaceFragment(mainnew);
                    return true;

                case R.id.navigation_notifications:
                    isnews = false;
                    getSupportActionBar().setTitle("Paper Media Comparison");
                    fragtype = 2;
                    showfb = true;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("mediatype", "2");
                    mainnew = new MediaListFragment(MainActivity.this,interstitialFB);
                    mainnew.setArguments(bundle3);
                    replaceFragment(mainnew);
                    return true;

                case R.id.debate:
                    // When the stored "More3" value equals R.string.flag, the debate item shows
                    // the paper media list (mediatype "2", fragtype 2) instead of the debate list.
                    // "More3" must be present, because equals is called on the value Hawk returns.
                    if (Hawk.get("More3").equals(getString(R.string.flag))) {
                        isnews = false;
                        getSupportActionBar().setTitle("Paper Media Comparison");
                        fragtype = 2;
                        showfb = true;
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("mediatype", "2");
                        mainnew = new MediaListFragment(MainActivity.this,interstitialFB);
                        mainnew.setArguments(bundle4);
                        replaceFragment(mainnew);
                        return true;
                    } else {
                        isnews = false;
                        getSupportActionBar().setTitle("Media Debate Comparison");
                        fragtype = 3;
                        showfb = false;
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("mediatype", "4");
                        // Unlike the news and media fragments, the debate fragment receives only
                        // the FB interstitial and not this activity.
                        DebateF = new DebateListFragment(interstitialFB);
                        DebateF.setArguments(bundle4);
                        replaceFragment(DebateF);
                        return true;
                    }
            }
            return false;
        }
    };
    /**
     * Given the main text colour in onCreate but hidden there with GONE.
     */
    private TabLayout tabLayout;
    /**
     * Holds the last parsed server reply from sendonesignel.
     */
    Addreview addreview;
    DrawerLayout drawer;


    /**
     * Order matters here. restApi is chosen before OneSignal can call sendonesignel, and adinfb
     * runs before any fragment is built, because each fragment receives interstitialFB in its
     * constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.maincolour));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Fact Comparison");

        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Picks the demo Retrofit service when "More3" equals the flag string and the regular one
        // otherwise; sendonesignel uses this restApi.
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }
        adinfb();
        adban();
        adin();
        // Seeds "full" with "false" only when no value exists, so a stored choice survives later
        // launches.
        if (Hawk.get("full") == null) {
            Hawk.put("full", "false");
        }

        //bottomNavigation View Show
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's hamburger icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.maincolour));
        toggle.syncState();

        Frams = findViewById(R.id.Fram);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // oneSignal
        OneSignal.idsAvailable((playerId, registrationId) -> {
            // The server is contacted only when no registration id is saved or the saved one
            // differs. For example, a saved "A" and a new "B" trigger a send, while a saved "B"
            // skips it. sendonesignel saves the id only after the server replies "true", so a
            // failed send is retried on the next launch.
            if (Hawk.get("oneregid") == null) {
                sendonesignel(playerId, registrationId);
            } else if (!Hawk.get("oneregid").equals(registrationId)) {
                sendonesignel(playerId, registrationId);
            }

        });

        //Header View
        if ((userid = Hawk.get("user_id")) == null) {
            // The condition also assigns the static userid, which the drawer and add-button
            // handlers test later. A null id gets the guest menu, and any other id gets the member
            // menu with the header filled from Hawk.
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.activity_first_drawer);
        } else {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.activity_home_drawer);
            View view = navigationView.getHeaderView(0);
            ImageView profile = view.findViewById(R.id.userimage);
            TextView usernames = view.findViewById(R.id.usernames);
            TextView usermail = view.findViewById(R.id.usermail);
            usernames.setText((String) Hawk.get("name"));
            usermail.setText((String) Hawk.get("useremail"));
            // The photo loads only when an "image" is stored. Glide shows the useroption drawable
            // while loading and if loading fails.
            if (Hawk.get("image")!=null) {
                RequestOptions imageoption = new RequestOptions()
                        .placeholder(R.drawable.useroption)
                        .error(R.drawable.useroption);
                Glide.with(this).load(Hawk.get("image").toString()).apply(imageoption).into(profile);
            }
        }

        Search = new ArrayList<>();
        NewsCat = new ArrayList<>();
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabTextColors(ColorStateList.valueOf(getResources().getColor(R.color.maincolour)));
        tabLayout.setVisibility(View.GONE);
        // Hawk must already hold "NewsCategory", since a null value would make addAll throw.
        NewsCat.addAll(Hawk.get("NewsCategory"));

        // Browser Change
        if (Hawk.get("browser") == null) {
            // Seeds the browser preference, because changelang calls equals on the stored
            // "browser" value.
            Hawk.put("browser", "Default");
        }

        // Needs NewsCat to be non-empty. For example, a list whose first category id is "5" starts
        // the news tab filtered by "5".
        catid = NewsCat.get(0).getCategoryId();

        // "Other" picks the start tab: "1" news, "2" live media, "3" paper media and "4" debate.
        // Any other value leaves the frame empty. The matching bottom item is checked by hand so
        // the bar matches the fragment shown, and the value must be stored because equals is
        // called on it.
        if (Hawk.get("Other").equals("1")) {
            fragtype = 1;
            getSupportActionBar().setTitle("News Comparison");
            Bundle bundle = new Bundle();
            bundle.putString("catid", catid);
            navigation.getMenu().findItem(R.id.navigation_home).setChecked(true);
            main = new NewsListFragment(this,interstitialFB);
            main.setArguments(bundle);
            replaceFragment(main);
        } else if (Hawk.get("Other").equals("2")) {
            isnews = false;
            fragtype = 2;
            getSupportActionBar().setTitle("Live Media Comparison");
            navigation.getMenu().findItem(R.id.navigation_dashboard).setChecked(true);
            Bundle bundle = new Bundle();
            bundle.putString("mediatype", "1");
            mainnew = new MediaListFragment(this,interstitialFB);
            mainnew.setArguments(bundle);
            replaceFragment(mainnew);
        } else if (Hawk.get("Other").equals("3")) {
            isnews = false;
            fragtype = 2;
            getSupportActionBar().setTitle("Paper Media Comparison");
            navigation.getMenu().findItem(R.id.navigation_notifications).setChecked(true);
            Bundle bundle = new Bundle();
            bundle.putString("mediatype", "2");
            mainnew = new MediaListFragment(this,interstitialFB);
            mainnew.setArguments(bundle);
            replaceFragment(mainnew);
        } else if (Hawk.get("Other").equals("4")) {
            isnews = false;
            getSupportActionBar().setTitle("Media Debate Comparison");
            navigation.getMenu().findItem(R.id.debate).setChecked(true);
            fragtype = 3;
            showfb = false;
            Bundle bundle = new Bundle();
            bundle.putString("mediatype", "4");
            DebateF = new DebateListFragment(interstitialFB);
            DebateF.setArguments(bundle);
            replaceFragment(DebateF);
        }

    }

    /**
     * Replaces the frame's content without recording a back-stack entry. The count that
     * onBackPressed checks therefore does not grow from tab switches, and back shows the exit
     * dialog instead of returning to the previous tab.
     */
    void replaceFragment(Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.Fram, fragment);
        trans.disallowAddToBackStack();
        trans.commit();
    }

    //Use when back pressed call
    void replaceFragmentwithback(Fragment fragment) {
        // The transaction is recorded on the back stack, so onBackPressed sees a count above 0 and
        // lets super pop this fragment instead of asking to exit.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.Fram, fragment);
        trans.addToBackStack(null);
        trans.commit();
    }

    /**
     * add places the fragment on top of whatever is already in the frame, and both stay attached.
     */
    void addFragment(Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.Fram, fragment);
        trans.disallowAddToBackStack();
        trans.commit();
    }

    //Use when back pressed call
    void addFragmentwithback(Fragment fragment) {
        // Same as addFragment, but the transaction is recorded so a back press removes the added
        // fragment.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.Fram, fragment);
        trans.addToBackStack(null);
        trans.commit();
    }


    /**
     * Guests get the login screen from the login, add-media and add-news items. Logged-in users
     * open AddMedia or AddNews directly. Both paths share declaration, share, more, rate and
     * browser choice. Returning false leaves the drawer item unhighlighted.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (userid == null) {
            if (id == R.id.login_user) {
                // finish removes this activity, so backing out of the login screen does not return
                // to this main screen.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else if (id == R.id.add_media) {
                Toast.makeText(this, "Please Login First...", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();

            } else if (id == R.id.add_news) {
                Toast.makeText(this, "Please Login First...", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();

            } else if (id == R.id.Declaration) {
                decleration();
            } else if (id == R.id.nav_share) {
                shareapp();
            } else if (id == R.id.nav_more) {
                // Opens the store's developer page; the developer id is taken from the stored
                // "More2" value.
                Object pname = Hawk.get("More2");
                String uri = "https://play.google.com/store/apps/developer?id=" + pname;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(uri));
                startActivity(i);
            } else if (id == R.id.nav_rate) {
                final String appPackageName = getPackageName();
                // Uses the market scheme with this app's package name, so the store app opens this
                // app's own listing.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                startActivity(i);
            } else if (id == R.id.lang) {
                changelang();
            }
        } else {
            if (id == R.id.add_media) {
                Intent intent = new Intent(this, AddMedia.class);
                startActivity(intent);

            } else if (id == R.id.add_news) {
                Intent intent = new Intent(this, AddNews.class);
                startActivity(intent);

            } else if (id == R.id.Declaration) {
                decleration();
            } else if (id == R.id.nav_share) {
                shareapp();
            } else if (id == R.id.nav_more) {
                Object pname = Hawk.get("More2");
                String uri = "https://play.google.com/store/apps/developer?id=" + pname;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(uri));
                startActivity(i);
            } else if (id == R.id.nav_rate) {
                final String appPackageName = getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                startActivity(i);
            } else if (id == R.id.lang) {
                changelang();
            }
        }
        return false;
    }

    /**
     * Styles the search field (black text and icons, main-colour hint) and wires the query and
     * close listeners. Returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.first, menu);
        searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        othericon = menu.findItem(R.id.action_add);
        if (searchItem != null) {
            // searchView stays null when the menu has no search item, and the listener block below
            // is then skipped.
            searchView = (SearchView) searchItem.getActionView();
            EditText txtSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            txtSearch.setTextColor(getResources().getColor(R.color.black));
            txtSearch.setHintTextColor(getResources().getColor(R.color.maincolour));
            // Tints the search icon and the close button black so they show against the toolbar.
            ImageView searchCloseIcon = searchView.findViewById(R.id.search_button);
            searchCloseIcon.setColorFilter(Color.BLACK);
            searchCloseIcon = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            searchCloseIcon.setColorFilter(Color.BLACK);
        }
        if (searchView != null) {
            // Links the widget to this activity's searchable configuration from SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            queryTextListener = new SearchView.OnQueryTextListener() {
                // News searches only run for text longer than two characters: "ab" is ignored,
                // while "abc" calls main.NewsList("abc", false, false). Media and debate lists
                // filter on every change, including empty text. iscloase becomes 1 even for short
                // text.
                @Override
                public boolean onQueryTextChange(String newText) {
                    Log.i("onQueryTextChange", newText);
                    iscloase = 1;
                    if (isnews) {
                        if (newText.length() > 2) {
                            main.NewsList(newText, false, false);
                        }
                    } else {

                        if (fragtype == 2) {
                            mainnew.mediafilter(newText);
                        } else {
                            DebateF.mediafilter(newText);
                        }

                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    Log.i("onQueryTextSubmit", query);
                    // Drops focus and collapses the search widget before the query is applied.
                    searchView.clearFocus();
                    searchView.setIconified(true);
                    searchView.onActionViewCollapsed();
                    iscloase = 1;
                    if (isnews) {
                        if (query.length() > 2) {
                            // Submit passes true as the second NewsList argument, whereas typing
                            // passes false.
                            main.NewsList(query, true, false);
                        }
                    } else {
                        if (fragtype == 2) {
                            mainnew.mediafilter(query);
                        } else {
                            DebateF.mediafilter(query);
                        }
                    }
                    return true;
                }
            };
            // Closing search resets the list. News reloads with an empty query, and the other
            // lists get an empty filter. Returning false lets SearchView finish its default close.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {

                    searchView.requestLayout();
                    iscloase = 0;
                    if (isnews) {
                        // An empty query with both flags true is the same call onBackPressed uses
                        // to restore the news list.
                        main.NewsList("", true, true);
                    } else {
                        if (fragtype == 2) {
                            mainnew.mediafilter("");
                        } else {
                            DebateF.mediafilter("");
                        }
                    }
                    return false;
                }
            });
            searchView.setOnQueryTextListener(queryTextListener);

        }
        return true;
    }

    /**
     * The add button sends guests to login and finishes this screen. Logged-in users open AddNews
     * on the news tab and AddMedia on every other tab, including debate. Every item then falls
     * through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {
            if (userid == null) {
                Toast.makeText(this, "Please Login First...", Toast.LENGTH_SHORT).show();
                Intent in = new Intent(this, LoginActivity.class);
                startActivity(in);
                finish();
            } else {
                if (isnews) {
                    Intent intent = new Intent(this, AddNews.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AddMedia.class);
                    startActivity(intent);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //Search View Part
    private SearchView searchView = null;

    /**
     * Back is handled in layers: first clear an active search filter, then close an open drawer,
     * then pop a back-stack entry or, with none left, ask before leaving the app.
     */
    @Override
    public void onBackPressed() {
        // The first back press after searching only restores the unfiltered list and resets the
        // flag; the next press goes on to the drawer check.
        if (iscloase == 1) {
            iscloase = 0;
            if (isnews)
                main.NewsList("", true, true);
            else {
                if (fragtype == 2) {
                    mainnew.mediafilter("");
                } else {
                    DebateF.mediafilter("");
                }
            }
        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {

                // A count of 0 means no fragment was added with back stack, so back would leave
                // the app; the user confirms through a dialog.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

                    AlertDialog.Builder builder;
                    // Uses the Material alert theme from API 21 (Lollipop) onward and the default
                    // dialog theme on older systems.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(this);
                    }
                    builder.setTitle("Exit").setMessage("Are you sure you want to Exit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // "Yes" clears StepperActivity.isopen, sends a home-screen
                                    // intent so the app moves to the background, and finishes this
                                    // activity.
                                    StepperActivity.isopen = null;
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }

                            }).setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else {
                    super.onBackPressed();
                }


            }
        }

    }

    /**
     * Saves the id and sets nextflag to 1. If the AdMob interstitial is loaded, it is shown, and
     * its onAdClosed opens NewsCompare with this id; otherwise NewsCompare opens straight away
     * with "newsid".
     */
    @Override
    public void Clicknews(String newsId) {
        nextflag = 1;
        clicknewsID = newsId;
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Intent i = new Intent(this, NewsCompare.class);
            i.putExtra("newsid", newsId);
            startActivity(i);
        }

    }

    /**
     * Sets nextflag to 2 and stores all three values, then either shows the ad or opens ReviewList
     * at once. The list is opened with type "news" and the news id passed under "MediaID".
     */
    @Override
    public void ClickReview(String newsid, boolean reviewadd, String titel) {
        nextflag = 2;
        clickReviewID = newsid;
        clickReviewAdd = reviewadd;
        clickReviewTitel = titel;
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Intent i = new Intent(this, ReviewList.class);
            i.putExtra("type", "news");
            i.putExtra("MediaID", newsid);
            startActivity(i);
        }
    }

    /**
     * Sets nextflag to 4 and stores the media id, then either shows the loaded ad or opens
     * MediaDetails with "MediaID" at once.
     */
    @Override
    public void ClickMedia(String mediaID) {
        nextflag = 4;
        clickMediaID = mediaID;
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Intent i = new Intent(this, MediaDetails.class);
            i.putExtra("MediaID", mediaID);
            startActivity(i);
        }
    }

    /**
     * An argument of 1 rebuilds the pinned list (mediatype "3") and leaves the title and bottom
     * selection as they are. Any other value switches to the live media list, checks the dashboard
     * item and sets the title to "Media Comparison".
     */
    @Override
    public void refreshmedia(int notifystr) {
        if (notifystr == 1) {
            isnews = false;
            fragtype = 2;
            showfb = false;
            Bundle bundle1 = new Bundle();
            bundle1.putString("mediatype", "3");
            mainnew = new MediaListFragment(this,interstitialFB);
            mainnew.setArguments(bundle1);
            replaceFragment(mainnew);
        }else {
            navigation.getMenu().findItem(R.id.navigation_dashboard).setChecked(true);
            isnews = false;
            fragtype = 2;
            showfb = true;
            getSupportActionBar().setTitle("Media Comparison");
            Bundle bundle2 = new Bundle();
            bundle2.putString("mediatype", "1");
            mainnew = new MediaListFragment(this,interstitialFB);
            mainnew.setArguments(bundle2);
            replaceFragment(mainnew);
        }
    }


    @Override
    public void showfbnew() {

    }

    /**
     * Static, assigned in onCreate from Hawk "user_id". A null value makes the drawer and add
     * button treat the user as a guest.
     */
    public static String userid;

    // sendonesignel
    public void sendonesignel(String userId, String registrationIds) {

        // Each value is encrypted with EasyAES before sending. The first argument (the callback's
        // player id) goes under onesignal_user_id and the second under onesignal_player_id. If any
        // encryption throws, the stack trace is printed and the request still goes out with the
        // entries put before the failure.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("onesignal_user_id", EasyAES.encryptString(userId));
            params.put("onesignal_player_id", EasyAES.encryptString(registrationIds));
            params.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
            params.put("state_id", EasyAES.encryptString(Hawk.get("StateID")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request runs asynchronously. A reply whose status is "true" saves the registration
        // id, so the check in onCreate skips later sends. A parse failure is printed, and the
        // error callback does nothing.
        NetworkRequestNew.performAsyncRequest(restApi.setonesignel(params), response -> {

            try {
                addreview = LoganSquare.parse(response, Addreview.class);
                if (addreview.getStatus().equals("true")) {
                    Hawk.put("oneregid", registrationIds);
                    Toast.makeText(this, "Notification Subscribe", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                System.out.println(e.toString());
            }

        }, error -> {

        });
    }

    //App Share
    public void shareapp() {
        // Builds a plain-text share with the app name as subject and a body that includes the
        // language string and the store link built from this package name, then shows a chooser.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String shareBody = "Compare best news provider content as well media by public review and ratings and find out best.\n" + getString(R.string.app_name) + " is a Best Social News App for " + getString(R.string.lang) + " Live News & News Paper Comparison Where you can upload news and media and check quality news with review.\n" + "Install App now  from!\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Select Now"));
    }

    //Declaration
    public void decleration() {
        // A full-screen light dialog with no title. Its text comes from Hawk "declaration", the
        // cancel button dismisses it, and the mail button opens an email chooser with the subject
        // "Request or Review".
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custome_decleration);
        TextView dec = dialog.findViewById(R.id.dic);
        dec.setText((String) Hawk.get("declaration"));
        Button mail = dialog.findViewById(R.id.mail);
        Button cnl = dialog.findViewById(R.id.cnl);
        cnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mail is addressed to the app's contact address, stored as "email" by the
                // splash.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",Hawk.get("email"), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Request or Review");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        dialog.show();
    }

    // calll banner Ad
    public void adban() {
        // The banner is created in code with unit id "AdID1" and added to the admob container. The
        // container is shown once an ad loads and hidden with GONE when loading fails, so a failed
        // banner takes up no space.
        RelativeLayout adContainer = findViewById(R.id.admob);
        adContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        AdView adView = new AdView(MainActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Hawk.get("AdID1"));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    //Browser selection
    public void changelang() {
        // Lets the user choose where links open and stores the choice under "browser". The dialog
        // fills the whole window and can be cancelled with back.
        Window window;
        dialog = new Dialog(this);
        window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.lang_select);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final RadioGroup radioGroup = dialog.findViewById(R.id.langselection);
        final RadioButton radioButtondilios = dialog.findViewById(R.id.defaultbrowser);
        final RadioButton radioButtomlive = dialog.findViewById(R.id.appbrowser);
        // Preselects "App" only when that exact value is stored; any other value, including
        // "Default", checks the default-browser button.
        if (Hawk.get("browser").equals("App")) {
            radioButtomlive.setChecked(true);
        } else {
            radioButtondilios.setChecked(true);
        }
        Button Sub = dialog.findViewById(R.id.selects);
        Button Cnl = dialog.findViewById(R.id.cancels);
        Sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One radio button is always checked because of the preselection above, so the
                // lookup finds a button.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = dialog.findViewById(selectedId);
                // Compares the trimmed button label. For example, "Default Browser" stores
                // "Default", and any other label stores "App". The toast then repeats the chosen
                // label.
                if ("Default Browser".equals(radioButton.getText().toString().trim())) {
                    Hawk.put("browser", "Default");
                } else {
                    Hawk.put("browser", "App");
                }
                Toast.makeText(MainActivity.this,
                        radioButton.getText() + " Is selected Now", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        Cnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // call intersitial Ad
    public void adin() {
        // Builds the AdMob interstitial with unit id "AdID2", loads it, and keeps the request for
        // onResume.
        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(Hawk.get("AdID2"));
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            // Runs once the user closes a shown interstitial and opens the screen recorded by the
            // last click callback, using the id it stored. Any other nextflag value opens nothing.
            @Override
            public void onAdClosed() {
                if (nextflag==1){
                    Intent i = new Intent(MainActivity.this, NewsCompare.class);
                    i.putExtra("newsid",clicknewsID);
                    startActivity(i);
                }else if (nextflag==2){
                    Intent i = new Intent(MainActivity.this, ReviewList.class);
                    i.putExtra("type", "news");
                    i.putExtra("MediaID",clickReviewID);
                    startActivity(i);
                }else if (nextflag==4){
                    Intent i = new Intent(MainActivity.this, MediaDetails.class);
                    i.putExtra("MediaID",clickMediaID);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh interstitial on every resume, so one can be ready again after a
        // previous one was shown. onCreate has already set both interstitial and adRequest by this
        // point.
        interstitial.loadAd(adRequest);
    }

    /**
     * Destroys the FB interstitial when the activity goes away so the ad object is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialFB != null) {
            interstitialFB.destroy();
        }
    }

    // Facebook InterStitial Ad Code
    public void adinfb() {
        // The error mode must be set before the FB interstitial is created. The ad uses unit id
        // "AdID3" and starts loading at the end of this method. Only the dismiss callback has any
        // logic.
        AdSettings.setIntegrationErrorMode(INTEGRATION_ERROR_CALLBACK_MODE);
        interstitialFB = new com.facebook.ads.InterstitialAd(MainActivity.this, Hawk.get("AdID3"));
        interstitialFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // When the ad is dismissed, the current list starts loading. fragtype 1 calls
                // main, debate's 3 calls DebateF, and any other value calls mainnew.
                if (fragtype==1) {
                    main.firstloadnow();
                  // Each branch clears the static showfb once the list has been told to load.
                  showfb = false;
                } else if (fragtype==3) {
                    DebateF.loadnow();
                    showfb = false;
                } else {
                    mainnew.loadnow();
                   showfb = false;
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialFB.loadAd();

    }

}
