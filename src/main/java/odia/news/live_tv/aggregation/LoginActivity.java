/*
 * Lets the user sign in with a Google account and then registers that account with the app's
 * backend. The sign-in button launches Google's sign-in screen, and onActivityResult passes the
 * result to handleSignInResult. That method copies the name, email, id and photo URL into fields
 * and calls loginnow, which sends them to the server. When the server reports a "true" status, the
 * user id and profile values are stored with Hawk and MainActivity is opened with islogin "yes".
 * The cancel icon also opens MainActivity with "yes", while back opens it with "no".
 */
package odia.news.live_tv.aggregation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.HashMap;

import odia.news.live_tv.aggregation.Network.DemoApiBuilder;
import odia.news.live_tv.aggregation.Network.NetworkRequestNew;
import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.helper.EasyAES;
import odia.news.live_tv.aggregation.model.loginsignup.Loginset;

public class LoginActivity extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code that ties the intent started in signIn to the result checked in
     * onActivityResult; results with any other code are passed over.
     */
    private int RC_SIGN_IN = 100;
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInOptions gso;
    Loginset loginset;
    private RestApi restApi;
    /**
     * Filled by handleSignInResult before it calls loginnow, which reads them to build the request
     * and, on success, to store them in Hawk.
     */
    String personName, personEmail, personId;
    Uri personPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        SignInButton signInButton = findViewById(R.id.sign_in_button);
        ImageView cancel = findViewById(R.id.cancel);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("islogin", "yes");
                startActivity(intent);
                finish();
            }
        });

        // The stored "More3" value, compared with the flag string, decides which of the two
        // service builders backs every request made through restApi.
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }



        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // connection failures to onConnectionFailed on this activity.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    private void signIn() {
        // Relies on mGoogleApiClient having been built in onCreate; the sign-in screen's answer
        // arrives in onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed sign-in still produces a result here, but its isSuccess is
            // false, so handleSignInResult takes the toast branch.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // Only a successful Google sign-in goes on to the server login; otherwise the user stays
        // on this screen and can tap the button again.
        if (result.isSuccess()) {
            Toast.makeText(this, "LOADING...", Toast.LENGTH_SHORT).show();

            GoogleSignInAccount acct = result.getSignInAccount();
            personName = acct.getDisplayName();
            personEmail = acct.getEmail();
            personId = acct.getId();
            // getPhotoUrl may be null for an account without a picture; loginnow then sends the
            // text "null", because it joins the Uri with an empty string.
            personPhoto = acct.getPhotoUrl();
            loginnow();
        } else {
            Toast.makeText(this, "Please Try Again Letter. ", Toast.LENGTH_SHORT).show();
        }
    }

    public void loginnow() {
        // The progress dialog opened here is removed on every path: success or failure status, a
        // parse IOException, and a request error.
        Andyutil.showCustomProgressDialog(this, "Processing...", true);

        HashMap<String, String> queryMap = new HashMap<>();
        // If any of these calls throws, the stack trace is printed and the request still goes out
        // with the keys that were added before the exception.
        try {
            queryMap.put("name", EasyAES.encryptString(personName));
            queryMap.put("email", EasyAES.encryptString(personEmail));
            queryMap.put("signup", EasyAES.encryptString(personId));
            queryMap.put("image", EasyAES.encryptString(personPhoto + ""));
            queryMap.put("app_id", EasyAES.encryptString(Hawk.get("AppID")));
            queryMap.put("state_id", EasyAES.encryptString(Hawk.get("StateID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first lambda gets the response data and parses it into a Loginset; the second runs
        // on a request error and only removes the progress dialog.
        NetworkRequestNew.performAsyncRequest(restApi.setlogin(queryMap), (data) -> {
            try {
                loginset = LoganSquare.parse(data, Loginset.class);
                // Status is a string compared with "true"; the user id comes from the first
                // element of the data list.
                if (loginset.getStatus().equals("true")) {
                    Hawk.put("user_id", loginset.getData().get(0).getUserId());
                    Hawk.put("name", personName);
                    Hawk.put("useremail", personEmail);
                    Hawk.put("image", "" + personPhoto);
                    Toast.makeText(LoginActivity.this, "Login Success", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("islogin", "yes");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, loginset.getMsg(), Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();

            } catch (IOException e) {
                Andyutil.removeCustomProgressDialog();
                System.out.println(e.toString());
            }
        }, (error) -> {
            Andyutil.removeCustomProgressDialog();
        });


    }

    /**
     * After the default back handling, MainActivity is opened with islogin "no" and this activity
     * is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("islogin", "no");
        startActivity(intent);
        finish();
    }
}
