/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (a cloud analytics service):
 * keeps the signed-in profile id between onProfileSignIn and onProfileSignOff and logs both.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static volatile String profileId;

    private MobclickAgent() {
    }

    /** Starts counting the app's use under this account id. */
    public static void onProfileSignIn(String id) {
        profileId = id;
        Log.i(TAG, "profile signed in: " + id);
    }

    /** Ends the signed-in profile. */
    public static void onProfileSignOff() {
        Log.i(TAG, "profile signed off: " + profileId);
        profileId = null;
    }
}
