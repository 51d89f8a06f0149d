/*
 * A stand-in for the Flurry analytics library (not the real one): it sends nothing and only logs
 * the calls when logging is on.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        log("init");
    }

    public static void onStartSession(Context context, String apiKey) {
        log("session start");
    }

    public static void onEndSession(Context context) {
        log("session end");
    }

    private static void log(String event) {
        if (logEnabled) {
            Log.d("FlurryAgent", event);
        }
    }
}
