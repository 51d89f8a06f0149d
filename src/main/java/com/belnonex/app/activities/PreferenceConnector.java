/*
 * Static helpers that read and write strings, ints and booleans in the app's private
 * SharedPreferences file concierge_prefs, so every screen sees the same values under the same
 * keys. Each read returns the given default when the key is absent.
 */
package com.belnonex.app.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PreferenceConnector {

    private static final String PREF_NAME = "concierge_prefs";

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file to this app. The platform caches the instance per file name,
        // so opening it on each call stays cheap.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background. A read straight
        // after sees the new value, but a failed disk write is not reported to the caller.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void writeInteger(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
