/*
 * Stand-in for com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError of Tencent Cloud's text-to-speech
 * SDK: why the player refused or failed to play a chunk of audio (made by app.tts.PlayerController).
 */
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public class QPlayerError {
    private final int mCode;
    private final String mMessage;

    public QPlayerError(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public String getmMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "QPlayerError{" + mCode + ": " + mMessage + "}";
    }
}
