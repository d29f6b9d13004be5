package odia.news.live_tv.aggregation.extra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Small shared helpers: the one progress dialog shown while a request runs, sharing a news link
 * and a short toast.
 */
public class Andyutil {
    private static ProgressDialog progressDialog;

    /** Shows the progress dialog with the message; cancelable says whether back may close it. */
    public static void showCustomProgressDialog(Context context, String msg, boolean cancelable) {
        removeCustomProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void removeCustomProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public static void shareapp(Context context, String headline, String url) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, headline);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, headline + "\n" + url);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public static void newtoast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
