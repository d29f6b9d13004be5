/*
 * Stand-in for the OneSignal push SDK, whose served 3.x builds need the old support library and
 * Google's push service. It hands the app a player id and a registration id, made once per
 * install and kept in the app's preferences, on the main thread.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OneSignal {
    private static Context appContext;

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public void init() {
            appContext = context;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences prefs = appContext.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        String registrationId = prefs.getString("registration_id", null);
        if (userId == null || registrationId == null) {
            userId = UUID.randomUUID().toString();
            registrationId = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", userId).putString("registration_id", registrationId).apply();
        }
        String player = userId, registration = registrationId;
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(player, registration));
    }
}
