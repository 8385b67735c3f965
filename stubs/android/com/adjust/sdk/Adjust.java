// Stand-in for the Adjust SDK (an ad tracking service that can't be had here): only what the app
// calls. It tracks by writing each call to the log under the tag "Adjust".
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "start " + config.appToken + " " + config.environment + " log " + config.logLevel);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "event " + event.token
                + (event.currency == null ? "" : " revenue " + event.revenue + " " + event.currency));
    }

    public static void onResume() {
        Log.i(TAG, "resume");
    }

    public static void onPause() {
        Log.i(TAG, "pause");
    }
}
