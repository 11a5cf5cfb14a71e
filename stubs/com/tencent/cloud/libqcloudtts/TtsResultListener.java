/*
 * Stand-in for com.tencent.cloud.libqcloudtts.TtsResultListener of Tencent Cloud's text-to-speech SDK:
 * the synthesis callbacks, called on the controller's worker thread.
 */
package com.tencent.cloud.libqcloudtts;

import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;

public interface TtsResultListener {
    /** The MP3 audio of text (utteranceId as given to synthesize); engineType 0 = online engine. */
    void onSynthesizeData(byte[] data, String utteranceId, String text, int engineType);

    /** Licence state of the offline engine; never called in online mode. */
    void onOfflineAuthInfo(QCloudOfflineAuthInfo offlineAuthInfo);

    void onError(TtsError error, String utteranceId, String text);
}
