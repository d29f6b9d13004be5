/*
 * Stand-in for the EasyImage picker library, which no registry here serves: only the members the
 * app calls. openGallery asks the system picker for an image; handleActivityResult copies the
 * picked image into a file and hands it to the callback, or reports a cancel or an error.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    public enum ImageSource { GALLERY }

    static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3471;
    private static int lastType;

    /** The stand-in has no settings to keep; the call stays so the app's set-up runs as written. */
    public static void configuration(Context context) {
    }

    public static void clearConfiguration(Context context) {
        lastType = 0;
    }

    public static void openGallery(Activity activity, int type) {
        lastType = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            callbacks.onCanceled(ImageSource.GALLERY, lastType);
            return;
        }
        try {
            callbacks.onImagePicked(pickedFile(activity, data.getData()), ImageSource.GALLERY, lastType);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, lastType);
        }
    }

    private static File pickedFile(Context context, Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
