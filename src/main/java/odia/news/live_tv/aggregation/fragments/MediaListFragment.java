/*
 * Shows a grid of media items whose kind comes from the "mediatype" argument. Media type "3" lists
 * the pinned items stored in Hawk under "pinedmedia" and hides the language picker. Any other type
 * requests the media list and the language list from the server, with each request field encrypted
 * by EasyAES and each reply parsed by LoganSquare. Picking a language looks up its id and fetches
 * the media again for that language. Every successful load refills the shared medialist and wraps
 * it in a new adapter, and the interstitial ad can take the place of the first fill.
 */
package odia.news.live_tv.aggregation.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import odia.news.live_tv.aggregation.Network.DemoApiBuilder;
import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.adapter.medialistadapter;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.interfacenow.MediaClick;
import odia.news.live_tv.aggregation.model.langmedia.LanguageItem;
import odia.news.live_tv.aggregation.model.langmedia.Medialanglist;
import odia.news.live_tv.aggregation.model.medialist.DataItem;
import odia.news.live_tv.aggregation.model.medialist.Medialist;

@SuppressLint("ValidFragment")
public class MediaListFragment extends Fragment implements View.OnClickListener {


    /**
     * Static, so all instances share it: each onCreateView overwrites it with that fragment's
     * argument.
     */
    public static String newstype;
    ArrayList<String> Language;
    RecyclerView medialistview;
    /**
     * medialist is the backing list given to every new adapter; check holds the raw pinned list
     * read from Hawk.
     */
    ArrayList<DataItem> medialist,check;
    AutoCompleteTextView lang;
    Medialanglist newsMedialangList;
    /**
     * Null until data arrives, so the grid starts with no adapter.
     */
    medialistadapter medialistadapter;
    ArrayAdapter langAdapter;
    Medialist Mediadata;
    /**
     * Set by the language drop-down and sent as language_id by getslectedmedia.
     */
    String langid;
    private RestApi restApi;
    MediaClick listener;
    InterstitialAd interstitialFB;

    /**
     * The arguments must still carry "mediatype", because onCreateView reads it without a null
     * check.
     */
    @SuppressLint("ValidFragment")
    public MediaListFragment(  MediaClick listener, InterstitialAd interstitialFB ) {
        this.listener = listener;
        this.interstitialFB = interstitialFB;
    }

    /** Used when the system recreates the fragment; it then has no listener or interstitial. */
    public MediaListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        newstype = getArguments().getString("mediatype");
        return inflater.inflate(R.layout.fragment_media_list, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same Hawk flag test picks the API builder here and the grid column count below (2
        // when it matches, otherwise 3).
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }
        lang = view.findViewById(R.id.lang);
        lang.setOnClickListener(this);
        Language = new ArrayList<String>();
        // On finger lift this clears any error and opens the list. Returning false lets the view
        // still handle the touch for focus and click.
        lang.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    lang.setError(null);
                    lang.showDropDown();
                }
                return false;
            }
        });
        // Both lists are created before the branch below, because pindata and the fetch callbacks
        // add into them.
        medialist = new ArrayList<DataItem>();
        check = new ArrayList<DataItem>();
        medialistview = view.findViewById(R.id.medialistview);
        GridLayoutManager gridManager;
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
             gridManager =  new GridLayoutManager(getContext(),2);

        }
        else{
             gridManager =  new GridLayoutManager(getContext(),3);

        }

        medialistview.setLayoutManager(gridManager);
        medialistview.setAdapter(medialistadapter);
        // Type "3" uses only local pinned data and makes no network call. Other types start the
        // media and language fetches.
        if(newstype.equals("3")){
            lang.setVisibility(View.GONE);
            pindata();

        }
        else{
            lang.setVisibility(View.VISIBLE);
            getmediadata();
            getlanglist();
        }

        // Wraps the same Language list that getlanglist refills, so notifyDataSetChanged there
        // updates the drop-down in place.
        langAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, Language);
        lang.setAdapter(langAdapter);
        lang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                lang.showDropDown();
                lang.clearFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                // The chosen name becomes the hint and the text is cleared. The loop then maps the
                // name to its id, keeping the last match if names repeat, or the previous langid
                // if none match.
                String selection = (String) parent.getItemAtPosition(position);
                lang.setText(null);
                lang.setHint(selection);
                for (int i = 0; i < newsMedialangList.getData().getLanguage().size(); i++) {
                    if (newsMedialangList.getData().getLanguage().get(i).getLanguage().equals(selection)){
                        langid = newsMedialangList.getData().getLanguage().get(i).getLanguageId();
                    }
                }
                getslectedmedia();

            }
        });

    }

    /**
     * The dialog text depends on whether the type is "1". The dialog is removed on every outcome:
     * success, a non-"true" status, a parse error and a request failure.
     */
    public void getmediadata() {
        if (newstype.equals("1")) {
            Andyutil.showCustomProgressDialog(getContext(), "News Paper Loading...", true);

        } else {
            Andyutil.showCustomProgressDialog(getContext(), "Live News Loading...", true);
        }
        HashMap<String, String> map = new HashMap<>();
        // If encryption throws, the trace is printed and the request still goes out with the keys
        // put so far.
        try {
            map.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
            map.put("media_type", EasyAES.encryptString(newstype));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.getmedia(map), (String data) -> {
            try {
                Mediadata = LoganSquare.parse(data, Medialist.class);
                if (Mediadata.getStatus().equals("true")) {
                    medialist.clear();
                    // When a loaded, valid ad is shown, loadnow is not called here, so the
                    // just-cleared list stays empty until loadnow runs.
                    if(interstitialFB!=null && interstitialFB.isAdLoaded() && !interstitialFB.isAdInvalidated()){
                        interstitialFB.show();
                    }else{
                        loadnow();
                    }

                } else {
                    Toast.makeText(getContext(), Mediadata.getMsg(), Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();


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
     * Matches names case-insensitively by substring, so "tv" matches a name "Live TV" and empty
     * text matches every item. Only the adapter gets the filtered list, so each filter starts
     * again from the full medialist.
     */
    public void mediafilter(String text) {
        text = text.toLowerCase();
        ArrayList<DataItem> mNewsItem = new ArrayList<>();
        for (DataItem name : medialist) {
            if (name.getName().toLowerCase().contains(text)) {
                mNewsItem.add(name);
            }
        }
        //now update adapter list
        medialistadapter.setFilter(mNewsItem);

    }

    @Override
    public void onClick(View v) {
        if (v == lang) {
            lang.showDropDown();
        }
    }
    /**
     * On status "true" this replaces all language names. An entry whose name read throws is
     * skipped silently. A parse error or request failure shows a toast.
     */
    public void getlanglist() {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("media_type",EasyAES.encryptString(newstype));
            map.put("state_id",EasyAES.encryptString(Hawk.get("StateID")));
        } catch (Exception e) {
            e.printStackTrace();
        }



        NetworkRequestNew.performAsyncRequest(restApi.langlist(map), (String data) -> {
            try {
                newsMedialangList= LoganSquare.parse(data, Medialanglist.class);
                if(newsMedialangList.getStatus().equals("true")){
                    Language.clear();
                    for (int i = 0; i < newsMedialangList.getData().getLanguage().size(); i++) {
                        try {

                            Language.add(newsMedialangList.getData().getLanguage().get(i).getLanguage());

                        }catch (Exception e){

                        }
                    }
                    langAdapter.notifyDataSetChanged();
                }



            } catch (IOException e) {
                Toast.makeText(getContext(), "Please Try Again Later.", Toast.LENGTH_SHORT).show();
            }

        }, (Throwable error) -> {
            Toast.makeText(getContext(), "Please Try Again Later.", Toast.LENGTH_SHORT).show();

        });
    }

    /**
     * Sends state_id and language_id as well as the getmediadata fields. On success it fills the
     * grid directly, with no ad step.
     */
    public void  getslectedmedia() {
        if (newstype.equals("1")) {
            Andyutil.showCustomProgressDialog(getContext(), "News Paper Loading...", true);

        } else {
            Andyutil.showCustomProgressDialog(getContext(), "Live News Loading...", true);
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
            map.put("state_id",EasyAES.encryptString(Hawk.get("StateID")));
            map.put("language_id",EasyAES.encryptString(langid));
            map.put("media_type", EasyAES.encryptString(newstype));

        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.getselctedmedia(map), (String data) -> {
            try {
                Mediadata = LoganSquare.parse(data, Medialist.class);
                if (Mediadata.getStatus().equals("true")) {
                    medialist.clear();
                    medialist.addAll(Mediadata.getData());
                    medialistadapter = new medialistadapter(getContext(), medialist, listener);
                    medialistview.setAdapter(medialistadapter);

                } else {
                    Toast.makeText(getContext(), Mediadata.getMsg(), Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();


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
     * Appends the last parsed Mediadata. It depends on getmediadata having cleared medialist
     * first, or items would repeat. It then starts loading a new ad when none is ready, so a later
     * getmediadata can show one.
     */
    public void loadnow() {
        medialist.addAll(Mediadata.getData());
        medialistadapter = new medialistadapter(getContext(), medialist, listener);
        medialistview.setAdapter(medialistadapter);
        if (interstitialFB != null && (!interstitialFB.isAdLoaded() || interstitialFB.isAdInvalidated())) {
            interstitialFB.loadAd();
        }
    }



    public void pindata() {
        // Hawk is read twice: once into check for the null test, and again for the items added.
        check = Hawk.get("pinedmedia");
        if(check!=null) {

            medialist.addAll(Hawk.get("pinedmedia"));

        }
        // Without pinned items, a dialog offers to go elsewhere. Cancelling it by back or by
        // touching outside dismisses it without calling refreshmedia.
        if (medialist.size()>0){

            medialistadapter = new medialistadapter(getContext(), medialist, listener);
            medialistview.setAdapter(medialistadapter);
        }
        else {
            DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 is the positive button
                    if (which == -1) {
                        dialog.dismiss();
                        listener.refreshmedia(2);

                    }
                }
            };

            AlertDialog.Builder b = new AlertDialog.Builder(getContext());
            b.setTitle("You have not pin any media");
            b.setMessage("Pin your favourite media form news paper and odia news tv Tab.");
            b.setPositiveButton("OK", buttonListener);
            b.setCancelable(true);
            AlertDialog alert11 = b.create();
            alert11.show();
        }
    }
}
