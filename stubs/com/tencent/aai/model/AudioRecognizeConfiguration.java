/*
 * Stand-in for com.tencent.aai.model.AudioRecognizeConfiguration of Tencent Cloud's real-time speech
 * recognition SDK: silence detection and volume callback settings, made with its Builder. Times are
 * measured in audio (16 samples a millisecond), not on the wall clock.
 */
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {
    private final boolean silentDetectTimeOut;
    private final boolean silentDetectTimeOutAutoStop;
    private final int audioFlowSilenceTimeOut;
    private final int minVolumeCallbackTime;
    private final boolean compress;

    private AudioRecognizeConfiguration(Builder b) {
        silentDetectTimeOut = b.silentDetectTimeOut;
        silentDetectTimeOutAutoStop = b.silentDetectTimeOutAutoStop;
        audioFlowSilenceTimeOut = b.audioFlowSilenceTimeOut;
        minVolumeCallbackTime = b.minVolumeCallbackTime;
        compress = b.compress;
    }

    public boolean isSilentDetectTimeOut() {
        return silentDetectTimeOut;
    }

    public boolean isSilentDetectTimeOutAutoStop() {
        return silentDetectTimeOutAutoStop;
    }

    public int getAudioFlowSilenceTimeOut() {
        return audioFlowSilenceTimeOut;
    }

    public int getMinVolumeCallbackTime() {
        return minVolumeCallbackTime;
    }

    /** Compression only shrinks the upload of the cloud service; the audio here never leaves the device. */
    public boolean isCompress() {
        return compress;
    }

    public static class Builder {
        private boolean silentDetectTimeOut = true;
        private boolean silentDetectTimeOutAutoStop = true;
        private int audioFlowSilenceTimeOut = 5000;
        private int minVolumeCallbackTime = 80;
        private boolean compress = true;

        public Builder setSilentDetectTimeOut(boolean on) {
            this.silentDetectTimeOut = on;
            return this;
        }

        public Builder setSilentDetectTimeOutAutoStop(boolean on) {
            this.silentDetectTimeOutAutoStop = on;
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int ms) {
            this.audioFlowSilenceTimeOut = ms;
            return this;
        }

        public Builder minVolumeCallbackTime(int ms) {
            this.minVolumeCallbackTime = ms;
            return this;
        }

        public Builder isCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration(this);
        }
    }
}
