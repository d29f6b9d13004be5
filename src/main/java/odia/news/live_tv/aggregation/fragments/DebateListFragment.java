/*
 * Lists debates in a three-column grid, grouped by a value chosen from a dropdown, and lets a
 * logged-in user rate one. onViewCreated picks the API, wires the dropdown and grid, then calls
 * getdebatelist. That method parses the response into AllDebate, shows the first group and fills
 * the dropdown with each group's value. Choosing a value replaces the grid contents with that
 * group's debates. A debate click opens the rating dialog; its submit button sends the encrypted
 * rating, review, debate id and user id through senddebatereview. Debate_ID, myrat, myreview and
 * dialog are written by the click and dialog code and read by that request.
 */
package odia.news.live_tv.aggregation.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.facebook.ads.InterstitialAd;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import odia.news.live_tv.aggregation.LoginActivity;
import odia.news.live_tv.aggregation.MainActivity;
import odia.news.live_tv.aggregation.Network.DemoApiBuilder;
import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.adapter.debatelistadapter;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.interfacenow.MediaClick;
import odia.news.live_tv.aggregation.model.addreviewmodel.Addreview;
import odia.news.live_tv.aggregation.model.debatelist.AllDebateList;
import odia.news.live_tv.aggregation.model.debatelist.DataItem;
import odia.news.live_tv.aggregation.model.debatelist.DebateItem;

public class DebateListFragment extends Fragment implements View.OnClickListener,MediaClick {
    AutoCompleteTextView lang;
    ArrayList<DataItem> AllLang;
    /**
     * This is the same list object handed to the grid adapter. It is cleared and refilled in place
     * rather than replaced, so notifyDataSetChanged shows the new contents.
     */
    ArrayList<DebateItem> OneLang;
    private RestApi restApi;
    ArrayAdapter langAdapter;
    /**
     * Backs the dropdown adapter and is filled from the group values after a successful load.
     */
    ArrayList<String> Language;
    /**
     * Last parsed debate response. It is null until a load succeeds, and the dropdown item handler
     * reads its groups.
     */
    AllDebateList AllDebate;
    RecyclerView debatelistview;
    debatelistadapter debatelistadapter;

    Addreview addreview;
    /**
     * Whole number of stars from 0 to 5, taken from the dialog's rating bar.
     */
    int myrat=0;
    String Debate_ID,myreview;
    Dialog dialog;
    InterstitialAd interstitialFB;
    /**
     * Static, so every instance shares the last value read from the "mediatype" argument.
     */
    public static String newstype;
    public static String Debatename="This Debate";
    public DebateListFragment(InterstitialAd interstitialFB) {
        this.interstitialFB=interstitialFB;
    }

    /** Used when the system recreates the fragment; it then has no interstitial. */
    public DebateListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requires an arguments bundle; the fragment must be created with one holding "mediatype".
        newstype= getArguments().getString("mediatype");
        return inflater.inflate(R.layout.fragment_debate_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stored "More3" flag selects the demo API instead of the regular one
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        }
        else {
            restApi = RestApiBuilder.buildRetrofitService();
        }
        lang = view.findViewById(R.id.lang);
        lang.setOnClickListener(this);
        Language=new ArrayList<>();
        // On finger release, clears any error and opens the dropdown. Returning false lets the
        // normal touch handling continue.
        lang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    lang.setError(null);
                    lang.showDropDown();
                }
                return false;
            }
        });
        AllLang=new ArrayList<>();
        OneLang=new ArrayList<>();
        debatelistview=view.findViewById(R.id.debatelistview);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),3);
        debatelistview.setLayoutManager(gridLayoutManager);
        debatelistview.setAdapter(debatelistadapter);
        // The adapter is built over OneLang, so the later in-place updates reach the grid.
        debatelistadapter=new debatelistadapter(getContext(),OneLang,this);
        debatelistview.setAdapter(debatelistadapter);
        langAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, Language);
        lang.setAdapter(langAdapter);
        lang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lang.showDropDown();
                lang.clearFocus();
                InputMethodManager imm = (InputMethodManager)
                        getActivity()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                String selected = (String) parent.getItemAtPosition(position);
                // Clearing the text and showing the choice as a hint keeps the field empty, so the
                // dropdown is not narrowed by typed text.
                lang.setText(null);
                lang.setHint(selected);
                // Finds the first group whose value equals the choice and copies its debates into
                // OneLang. For example, with groups valued A and B, choosing B shows B's debates.
                // With duplicate values, the break keeps the first match.
                for(int i=0;i<AllDebate.getData().size();i++) {
                    if (AllDebate.getData().get(i).getValue().equals(selected)) {
                        OneLang.clear();
                        OneLang.addAll(AllDebate.getData().get(i).getDebate());
                        debatelistadapter.notifyDataSetChanged();
                        break;
                    }

                }
            }
        });
        getdebatelist();
    }
    /**
     * Shows a progress dialog and posts the encrypted app id. If encryption throws, the request is
     * still sent without app_id.
     */
    public void getdebatelist(){
        Andyutil.showCustomProgressDialog(getContext(),"Debate Loading...",true);
        HashMap<String, String> postParam = new HashMap<String, String>();
        try {
            postParam.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path removes the progress dialog: a parsed reply, a parse failure and a network
        // error.
        NetworkRequestNew.performAsyncRequest(restApi.getdebate(postParam), (response) -> {
            try {
                AllDebate=LoganSquare.parse(response,AllDebateList.class);
                // Status arrives as a string and is compared with "true".
                if(AllDebate.getStatus().equals("true")) {
                    // A loaded, valid interstitial is shown over the list, which is filled either
                    // way.
                    if (interstitialFB != null && interstitialFB.isAdLoaded() && !interstitialFB.isAdInvalidated()) {
                        interstitialFB.show();
                    }
                    // The first group is shown by default; an empty data list leaves the grid
                    // empty.
                    if (!AllDebate.getData().isEmpty()) {
                        // Appends without clearing OneLang. Within this class, getdebatelist is
                        // only called from onViewCreated.
                        OneLang.addAll(AllDebate.getData().get(0).getDebate());
                    }
                    loadnow();
                    // Values are added in response order, so entry 0 matches the group shown by
                    // default.
                    for (int i = 0; i < AllDebate.getData().size(); i++) {
                        Language.add(AllDebate.getData().get(i).getValue());
                    }
                    langAdapter.notifyDataSetChanged();
                }
                else {
                    Toast.makeText(getContext(),AllDebate.getMsg(),Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();
            } catch (IOException e) {
                Andyutil.removeCustomProgressDialog();
                System.out.println(e.toString());
            }
        }, (error) -> {
            Andyutil.removeCustomProgressDialog();
            System.out.println("Some Issue");
        });
    }
    /**
     * Refreshes the grid, then starts loading a new interstitial when none is loaded or the
     * current one is invalidated.
     */
    public void loadnow(){
        debatelistadapter.notifyDataSetChanged();
        if(interstitialFB!=null && (!interstitialFB.isAdLoaded() || interstitialFB.isAdInvalidated())){
            interstitialFB.loadAd();
        }
    }
    /**
     * Case-insensitive substring match on debate names within the current group. For example,
     * "vote" matches "Big Vote", and an empty text matches every item. The result goes to the
     * adapter's setFilter, while OneLang itself stays unchanged.
     */
    public void mediafilter(String text){
        text=text.toLowerCase();
        ArrayList<DebateItem> myfilterlist=new ArrayList<>();
        for (DebateItem allmedialist : OneLang) {
            //filtering
            if (allmedialist.getDebateName().toLowerCase().contains(text)) {
                myfilterlist.add(allmedialist);
            }
        }
        debatelistadapter.setFilter(myfilterlist);

    }
    @Override
    public void onClick(View v) {
        // Clicks on the field open the dropdown as well as touches.
        if(v==lang) {
            lang.showDropDown();
        }
    }
    @Override
    public void ClickMedia(String debateid) {
        // With no logged-in user id, shows a toast, opens the login screen and finishes the host
        // activity.
        if(MainActivity.userid==null){
            Toast.makeText(getContext(),"Please Login First...",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().finish();
        }else {
            // Kept in a field because senddebatereview reads it after the dialog is submitted.
            Debate_ID = debateid;
            showDialog("We hope you have analyze Debate before review");
        }

    }
    @Override
    public void refreshmedia(final int fromwhere) {

    }
    /**
     * Rating dialog for Debate_ID; it matches the parent width and wraps its content height.
     */
    public void showDialog(String text){
        // Each dialog starts with no stars chosen.
        myrat=0;
        // Stored in a field so the success handler in senddebatereview can dismiss it.
        dialog = new Dialog(getContext());
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rating_dialog);
        // Sets the window size after the content view.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titel=dialog.findViewById(R.id.titel);
        titel.setText(Debatename);
        TextView req=dialog.findViewById(R.id.request);
        req.setText(text);
        final TextView Scale=dialog.findViewById(R.id.Scale);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Scale.setText(String.valueOf(rating));
                // Casting to int drops any fraction. For example, 3.5 becomes 3 and shows "Good",
                // while 0 falls to the default and clears the label.
                myrat= (int) ratingBar.getRating();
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
        final EditText review=dialog.findViewById(R.id.Review);
        Button sendnow=dialog.findViewById(R.id.btnSubmit);
        sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission requires at least one star chosen in this dialog.
                if(myrat<1){
                    Toast.makeText(getContext(), "Plase Select Star for Review. ", Toast.LENGTH_SHORT).show();
                }
                                   else {
                    // The review text may be empty and is sent as entered.
                    myreview=review.getText().toString();
                    senddebatereview();
                }
            }
        });
        dialog.show();

    }
    /**
     * Encrypts app id, debate id, user id, rating and review, in that order. A rating of 4 is sent
     * as the encrypted string "4". If any encryption throws, the later fields are skipped and the
     * request still goes out with the fields already added.
     */
    public void senddebatereview(){
        Andyutil.showCustomProgressDialog(getContext(), "Review Submitting...", true);
        HashMap<String, String> postParam = new HashMap<String, String>();
        try {
            postParam.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
            postParam.put("debate_id", EasyAES.encryptString(Debate_ID));
            postParam.put("user_id", EasyAES.encryptString(MainActivity.userid));

            postParam.put("rating", EasyAES.encryptString(""+myrat));
            postParam.put("review", EasyAES.encryptString(myreview));

        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.adddebatereview(postParam), (response) -> {
            try {
                addreview = LoganSquare.parse(response, Addreview.class);
                // On success the rating dialog closes and the server message appears in an alert.
                // Otherwise the dialog stays open and the message is shown as a toast.
                if (addreview.getStatus().equals("true")) {
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(addreview.getMsg());
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert1 = builder.create();
                    alert1.show();
                } else {
                    Toast.makeText(getContext(), addreview.getMsg(), Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();
            } catch (IOException e) {
                // A parse failure and a network error both leave the rating dialog open and show
                // the same toast.
                Toast.makeText(getContext(), "Please Try Again Later.",  Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();
            }
        }, (error) -> {
            Toast.makeText(getContext(), "Please Try Again Later.",  Toast.LENGTH_SHORT).show();
            Andyutil.removeCustomProgressDialog();
        });
    }

}
