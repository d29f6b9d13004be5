/*
 * Shows the page given by the "link" intent extra in a full-screen WebView with a Facebook banner
 * above it. Buttons let the user cancel, reload, hide the tab bar, or hand the link to the system
 * browser. Loading progress is shown two ways: the first page load drives a loading indicator and
 * percentage text, and later loads only toggle a thin progress bar. On the first run ever, a
 * dialog offers a choice between the in-app and the default browser, saved in Hawk under
 * "browser". Back walks the WebView history and asks before exiting once there is none.
 */
package odia.news.live_tv.aggregation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.orhanobut.hawk.Hawk;
import com.wang.avi.AVLoadingIndicatorView;

public class WebActivity extends AppCompatActivity {
    WebView webview;
    TextView lyload;
    AVLoadingIndicatorView mlvnews;
    RelativeLayout adContainer;
    private AdView adView;

    RelativeLayout tabs;
    Button cancel,defaultweb;

    /**
     * Read once from the intent in onCreate; used both for the WebView load and for external
     * browser hand-offs.
     */
    String link;
    boolean refresview=false;
    ProgressBar progressbar2;
    Dialog dialog;
    RelativeLayout trans;
    /**
     * isfirst stays true until the first page reaches 100%; isprogresfirst makes the first-load
     * indicator be shown only once, on the first update below 100.
     */
    boolean isfirst = true,isprogresfirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// Window features must be requested before setContentView, which is why this comes first.
this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web);

        link=getIntent().getStringExtra("link");

       // Runs after setContentView because adban looks up the ad container in the layout.
       adban();

        lyload = findViewById(R.id.lyload);
        mlvnews = findViewById(R.id.progressBar);
        tabs = findViewById(R.id.tabs);


        cancel= findViewById(R.id.cancel);
        defaultweb=findViewById(R.id.defaultweb);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              finish();
            }
        });



        defaultweb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ACTION_VIEW lets the system pick a browser for the link; this screen then
                // closes.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(browserIntent);
                finish();
            }
        });






        ImageView imageViewrefresh = findViewById(R.id.refresh);
        ImageView imageViewclose = findViewById(R.id.close);
        imageViewrefresh.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                webview.reload();
            }
        });

        imageViewclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
// Only hides the tab bar; the page keeps loading.
tabs.setVisibility(View.GONE);
            }
        });

        // A missing "firstbrowser" key means the prompt was never shown; writing "NO" first limits
        // it to once per stored Hawk data.
        String checkbrowser=Hawk.get("firstbrowser");
        if(checkbrowser==null){
            Hawk.put("firstbrowser","NO");
            Chengefound();
        }

    WebSettings settings;
        webview=findViewById(R.id.webview);
        settings = webview.getSettings();

        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);

        // With a WebViewClient set, followed links load inside this WebView rather than in another
        // app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
         progressbar2 = findViewById(R.id.progressBar2);
        webview.setWebChromeClient(new WebChromeClient() {

            // progress runs 0 to 100. On the first load, 40 shows the indicator and
            // "Loading...(40%)", and 100 hides it and clears isfirst; afterwards only progressbar2
            // is shown below 100 and hidden at 100.
            public void onProgressChanged(WebView view, int progress) {
                progressbar2.setProgress(progress);
                if (isfirst) {
                    if (progress == 100) {
                        isfirst = false;
                        mlvnews.hide();
                        lyload.setVisibility(View.GONE);
                    }
                    else {
                        if(isprogresfirst)
                        {
                            isprogresfirst=false;
                            mlvnews.show();
                            lyload.setVisibility(View.VISIBLE);
                        }
                    }
                    lyload.setText("Loading...("+progress + "%)");
                    setTitle("Loading...(" + progress + "%)");
                    // Window progress uses the range 0 to 10000, so 40 becomes 4000.
                    setProgress(progress * 100);
                } else {
                    if (progress == 100) {
                        progressbar2.setVisibility(View.GONE);
                    } else {
progressbar2.setVisibility(View.VISIBLE);
                    }
                }

            }

        });



        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(link);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history available, back moves one page back and the event is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        // No history left: a confirmation dialog asks first, and only Yes finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webview.canGoBack()) {
            AlertDialog.Builder builder;
            // The Material alert theme is only used on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Exit")
                    .setMessage("You Want to Exit From News & Media?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void adban(){
        // In debug builds, an integration error in the Facebook SDK crashes the app instead of
        // failing quietly.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        // The banner's placement ID is the "More1" value StepperActivity stored from the server
        // reply.
        adContainer = findViewById(R.id.adfbView);

        // Create an ad view.
        adView = new AdView(this,Hawk.get("More1"), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
         adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            // The container becomes visible only after an ad loads; onError leaves it as the
            // layout set it.
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        adView.loadAd();
    }


    /**
     * OK only dismisses; "Set Now" opens the browser chooser from changelang before dismissing.
     */
    public void Chengefound(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        changelang();
                        dialog.dismiss();

                        break;
                }
            }
        };

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Change Browser If You Want");
        builder.setMessage(
                "If you want to change with default browser Go To \"Set Now\".\n" +
                        "Your App is Using App Full Screen Browser. If You want to Change letter do in Settings Menu."
        );
        builder.setPositiveButton("OK", dialogClickListener);
        builder.setNegativeButton("Set Now", dialogClickListener);
        builder.setCancelable(true);
        builder.create().show();

    }


    /**
     * Opens a full-screen dialog whose radio buttons start from the stored "browser" value: "App"
     * checks the in-app option, and any other value checks the default browser.
     */
    public  void changelang() {
        dialog = new Dialog(WebActivity.this);
        Window window = dialog.getWindow();

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.lang_select);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        final RadioGroup radioGroup=dialog.findViewById(R.id.langselection);
        RadioButton defaultbrowser = dialog.findViewById(R.id.defaultbrowser);
        RadioButton appbrowser = dialog.findViewById(R.id.appbrowser);
        if(Hawk.get("browser").equals("App")) {


            appbrowser.setChecked(true);
        }else {
            defaultbrowser.setChecked(true);
        }

        Button selects=dialog.findViewById(R.id.selects);
        Button cancels=dialog.findViewById(R.id.cancels);
        selects.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The choice is read from the checked button's label: "Default Browser" saves
                // "Default" and opens the link externally, closing this screen; any other label
                // saves "App". Either way, the chosen label is toasted.
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                RadioButton radioButton = dialog.findViewById(selectedId);
                if("Default Browser".equals(radioButton.getText().toString().trim())){

           Hawk.put("browser","Default");

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(browserIntent);
            finish();
                }else {

                    Hawk.put("browser","App");
                }
                Toast.makeText(WebActivity.this,radioButton.getText() + " Is selected Now", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        cancels.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner's resources along with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
