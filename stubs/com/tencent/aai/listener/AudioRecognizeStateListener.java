/*
 * Stand-in for com.tencent.aai.listener.AudioRecognizeStateListener of Tencent Cloud's real-time
 * speech recognition SDK: the recording state callbacks, called on the client's recording thread.
 */
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    /** The level of the latest audio, 0 (silence) to 100 (full scale). */
    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    /** Each chunk of 16 kHz mono 16-bit PCM as read; the array is the listener's to keep. */
    void onNextAudioData(short[] audioData, int readBufferLength);

    /** No voice for the configured audioFlowSilenceTimeOut. */
    void onSilentDetectTimeOut();
}
