/*
 * Stand-in for com.tencent.cloud.libqcloudtts.TtsMode of Tencent Cloud's text-to-speech SDK: the
 * synthesis mode. Only the online mode is used (the offline engine is a licensed native library).
 */
package com.tencent.cloud.libqcloudtts;

public enum TtsMode {
    ONLINE
}
