/*
 * Stand-in for com.tencent.aai.model.AudioRecognizeRequest of Tencent Cloud's real-time speech
 * recognition SDK: where the audio comes from and how it is recognised, made with its Builder.
 * Only US English is recognised here (Debian's pocketsphinx model), whatever the engine model type says.
 */
package com.tencent.aai.model;

import com.tencent.aai.audio.data.AudioRecordDataSource;

public class AudioRecognizeRequest {
    private final AudioRecordDataSource pcmAudioDataSource;
    private final String engineModelType;
    private final int filterDirty;
    private final int filterModal;
    private final int filterPunc;
    private final int convertNumMode;
    private final int needvad;
    private final int wordInfo;

    private AudioRecognizeRequest(Builder b) {
        pcmAudioDataSource = b.pcmAudioDataSource;
        engineModelType = b.engineModelType;
        filterDirty = b.filterDirty;
        filterModal = b.filterModal;
        filterPunc = b.filterPunc;
        convertNumMode = b.convertNumMode;
        needvad = b.needvad;
        wordInfo = b.wordInfo;
    }

    public AudioRecordDataSource getPcmAudioDataSource() {
        return pcmAudioDataSource;
    }

    /** 0 keeps sentence-end punctuation (a segment's text ends with "."), 1 or 2 filter it. */
    public int getFilterPunc() {
        return filterPunc;
    }

    /** 1: segments are cut at pauses in the voice; 0: the whole recording is one segment. */
    public int getNeedvad() {
        return needvad;
    }

    /** 1 or 2: each result's JSON carries its word list with times. */
    public int getWordInfo() {
        return wordInfo;
    }

    @Override
    public String toString() {
        return "AudioRecognizeRequest{engineModelType=" + engineModelType + ", filterDirty=" + filterDirty
                + ", filterModal=" + filterModal + ", filterPunc=" + filterPunc + ", convertNumMode="
                + convertNumMode + ", needvad=" + needvad + ", wordInfo=" + wordInfo + "}";
    }

    public static class Builder {
        private AudioRecordDataSource pcmAudioDataSource;
        private String engineModelType = "16k_zh";
        private int filterDirty;
        private int filterModal;
        private int filterPunc;
        private int convertNumMode = 1;
        private int needvad = 1;
        private int wordInfo;

        public Builder pcmAudioDataSource(AudioRecordDataSource source) {
            this.pcmAudioDataSource = source;
            return this;
        }

        public Builder setEngineModelType(String engineModelType) {
            this.engineModelType = engineModelType;
            return this;
        }

        public Builder setFilterDirty(int filterDirty) {
            this.filterDirty = filterDirty;
            return this;
        }

        public Builder setFilterModal(int filterModal) {
            this.filterModal = filterModal;
            return this;
        }

        public Builder setFilterPunc(int filterPunc) {
            this.filterPunc = filterPunc;
            return this;
        }

        public Builder setConvert_num_mode(int convertNumMode) {
            this.convertNumMode = convertNumMode;
            return this;
        }

        public Builder setNeedvad(int needvad) {
            this.needvad = needvad;
            return this;
        }

        public Builder setWordInfo(int wordInfo) {
            this.wordInfo = wordInfo;
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(this);
        }
    }
}
