/*
 * Stand-in for com.tencent.aai.log.AAILogger of Tencent Cloud's real-time speech recognition SDK:
 * its info log, written to android.util.Log.
 */
package com.tencent.aai.log;

import android.util.Log;

public class AAILogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
