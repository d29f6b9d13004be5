/*
 * Runs once at app start to fetch this app's configuration from the server before handing off to
 * MainActivity. onCreate starts the push and ad SDKs, loads credentials and the key from string
 * resources and calls getinfodata, which posts an encrypted package name and handles the reply
 * asynchronously. A reply whose status is "true" is written field by field into Hawk, together
 * with a category list, and then MainActivity is started and this activity finishes. A parse
 * failure, a non-"true" status or a network error sets trynext and turns Next into a retry button;
 * otherwise Next goes straight to MainActivity.
 */
package odia.news.live_tv.aggregation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.model.stepper.CategoryItem;
import odia.news.live_tv.aggregation.model.stepper.Stepper;

public class StepperActivity extends AppCompatActivity {
    Stepper stepper;
    private RestApi restApi;
    TextView abovetext, belowtext;
    /**
     * Public static, so any class can read them without an instance; every onCreate reassigns them
     * from resources, and isopen starts as "close".
     */
    public static String SecretKey,username,password,isopen;
    Button Next;
    /**
     * Decides what Next does: true after a failed fetch, so a tap refetches; false means a tap
     * opens MainActivity directly.
     */
    Boolean trynext=false;
    /**
     * Created once per onCreate; a successful reply appends to it, saves the whole list under
     * "NewsCategory" and finishes the activity.
     */
    ArrayList<CategoryItem> NewsCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneSignal.startInit(this).init();
        setContentView(R.layout.activity_stepper);
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));

        // Must be built before getinfodata runs below, since the request is made through restApi.
        restApi = RestApiBuilder.buildRetrofitService();

        username=getString(R.string.username);
        password=getString(R.string.password);
        SecretKey=getString(R.string.Encryptkey);
        isopen="close";

        Next = findViewById(R.id.next);
        Next.setText("Loding...");
        // Next stays disabled until the first response or failure comes back, so it cannot be
        // tapped mid-request; a retry disables it again in the same way.
        Next.setEnabled(false);
        abovetext = findViewById(R.id.abovetext);
        belowtext = findViewById(R.id.belowtext);

        Next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

             // trynext is only set true by the failure paths in getinfodata, so this branch is a
             // retry.
             if(trynext)
             {
                 Next.setEnabled(false);
                 getinfodata();
             }else {
                 Intent intent = new Intent(StepperActivity.this, MainActivity.class);
                 intent.putExtra("islogin", "no");
                 startActivity(intent);
                 finish();
             }

            }
        });
        // Hawk must be ready before getinfodata's callbacks call Hawk.put and Hawk.get.
        Hawk.init(this).build();
        NewsCat=new ArrayList<>();
        Hawk.init(this).build();

        // Returns at once; the UI updates later from the success or error callback.
        getinfodata();

        // The same Animation instance is started on both text views, so they rotate together.
        Animation animationRotate = AnimationUtils.loadAnimation(this, R.anim.rotatetext);
        animationRotate.reset();
        abovetext.clearAnimation();
        abovetext.startAnimation(animationRotate);
        belowtext.clearAnimation();
        belowtext.startAnimation(animationRotate);
    }

    /**
     * Sends a map holding only the encrypted package name; if encryption throws, the stack trace
     * is printed and the request goes out with an empty map.
     */
    public void getinfodata() {

        HashMap<String, String> params = new HashMap<>();
        try {

            params.put("package_name", EasyAES.encryptString("odia.news.live_tv.aggregation"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        NetworkRequestNew.performAsyncRequest(restApi.getinfo(params), (data) ->
        {
            try {
                // Parsing failures land in the IOException handler below, which leaves the screen
                // in the retry state.
                stepper = LoganSquare.parse(data, Stepper.class);

                if (stepper.getStatus().equals("true")) {
                    Hawk.put("AppID",stepper.getData().getAppDetail().getAppId());
                    Hawk.put("StateID",stepper.getData().getAppDetail().getStateId());
                    Hawk.put("AppName",stepper.getData().getAppDetail().getAppName());
                    Hawk.put("AdID1",stepper.getData().getAppDetail().getUnit1());
                    Hawk.put("AdID2",stepper.getData().getAppDetail().getUnit2());
                    Hawk.put("AdID3",stepper.getData().getAppDetail().getUnit3());
                    Hawk.put("More1",stepper.getData().getAppDetail().getMore1());
                    Hawk.put("More2",stepper.getData().getAppDetail().getMore2());
                    Hawk.put("More3",stepper.getData().getAppDetail().getMore3());
                    Hawk.put("Other",stepper.getData().getAppDetail().getOther());
                    Hawk.put("declaration",stepper.getData().getAppDetail().getDeclaration());
                    Hawk.put("email",stepper.getData().getAppDetail().getEmail());
                    // More3 was stored just above. If it equals the flag resource, three fixed
                    // categories are saved instead of the server's: Top News id "1", National "2"
                    // and State "3", all of type "main"; otherwise the server's categories are
                    // copied as given.
                    if(Hawk.get("More3").equals(getString(R.string.flag)))
                    {

                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.setCategoryName("Top News");
                        categoryItem.setCategoryId("1");
                        categoryItem.setType("main");
                      CategoryItem  categoryItem1 = new CategoryItem();
                        categoryItem1.setCategoryName("National");
                        categoryItem1.setCategoryId("2");
                        categoryItem1.setType("main");
                        CategoryItem categoryItem2 = new CategoryItem();
                        categoryItem2.setCategoryName("State");
                        categoryItem2.setCategoryId("3");
                        categoryItem2.setType("main");

                        NewsCat.add(categoryItem);
                        NewsCat.add(categoryItem1);
                        NewsCat.add(categoryItem2);
                        Hawk.put("NewsCategory",NewsCat);

                    }else {
                        NewsCat.addAll(stepper.getData().getCategory());
                        Hawk.put("NewsCategory",NewsCat);
                    }



                    // Success clears the retry state and passes islogin "no" to MainActivity, the
                    // same extra the Next button sends.
                    trynext=false;
                    Intent intent = new Intent(StepperActivity.this, MainActivity.class);
                    intent.putExtra("islogin", "no");
                    startActivity(intent);
                    finish();
                    Next.setText("Click To Start...");
                    Next.setEnabled(true);

                } else {
                    // The server answered but with a non-"true" status, so its message is shown in
                    // the toast.
                    trynext=true;
                    Toast.makeText(StepperActivity.this,stepper.getMsg(),Toast.LENGTH_SHORT).show();
                Next.setText("Try Again...");
                Next.setEnabled(true);
                }
            } catch (IOException e) {
                trynext=true;
                Toast.makeText(StepperActivity.this,"Please Try Again.",Toast.LENGTH_SHORT).show();
                Next.setText("Try Again...");
                Next.setEnabled(true);

            }

        }, (error) ->
        {
            // Network failure gets the same retry state as a parse failure, with a generic
            // message.
            trynext=true;
            Toast.makeText(StepperActivity.this,"Please Try Again.",Toast.LENGTH_SHORT).show();
            Next.setText("Try Again...");
            Next.setEnabled(true);

        });

    }

}
