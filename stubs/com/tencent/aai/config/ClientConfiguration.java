/*
 * Stand-in for com.tencent.aai.config.ClientConfiguration of Tencent Cloud's real-time speech
 * recognition SDK: the process-wide timeouts. Here the recognition "server" is Debian's pocketsphinx,
 * so the two timeouts bound how long AAIClient waits for one segment's transcription (see AAIClient).
 */
package com.tencent.aai.config;

public class ClientConfiguration {
    private static volatile int audioRecognizeConnectTimeout = 3000;
    private static volatile int audioRecognizeWriteTimeout = 5000;

    public static void setAudioRecognizeConnectTimeout(int ms) {
        audioRecognizeConnectTimeout = ms;
    }

    public static void setAudioRecognizeWriteTimeout(int ms) {
        audioRecognizeWriteTimeout = ms;
    }

    public static int getAudioRecognizeConnectTimeout() {
        return audioRecognizeConnectTimeout;
    }

    public static int getAudioRecognizeWriteTimeout() {
        return audioRecognizeWriteTimeout;
    }
}
