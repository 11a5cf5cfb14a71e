/*
 * Stand-in for com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback of Tencent Cloud's
 * text-to-speech SDK: the player's events (app.tts.PlayerController calls them).
 */
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public interface QCloudPlayerCallback {
    void onTTSPlayStart();

    /** Every queued chunk has played; waiting for more audio. */
    void onTTSPlayWait();

    void onTTSPlayResume();

    void onTTSPlayPause();

    /** Stopped, the queue emptied. */
    void onTTSPlayStop();

    /** The chunk of text (utteranceId) starts playing. */
    void onTTSPlayNext(String text, String utteranceId);

    /** Progress within the playing chunk's text. */
    void onTTSPlayProgress(String text, int progress);

    void onTTSPlayError(QPlayerError error);
}
