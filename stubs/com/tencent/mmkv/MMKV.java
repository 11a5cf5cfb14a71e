/*
 * Stand-in for Tencent's MMKV key-value store (its native library does not load on the JVM):
 * the calls SessionStore makes, each store kept in the app's SharedPreferences under "mmkv_" + id.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return context.getFilesDir().getPath() + "/mmkv";
    }

    /** Null until {@link #initialize(Context)} has run, as the real store. */
    public static MMKV mmkvWithID(String id) {
        if (context == null) return null;
        return new MMKV(context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
