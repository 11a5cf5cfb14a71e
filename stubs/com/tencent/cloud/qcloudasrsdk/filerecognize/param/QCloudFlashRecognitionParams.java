/*
 * Stand-in for com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFlashRecognitionParams of
 * Tencent Cloud's flash (audio file) recognition SDK: the file and the options of one recognition.
 * Only US English is recognised here (Debian's pocketsphinx model), whatever the engine model type says.
 */
package com.tencent.cloud.qcloudasrsdk.filerecognize.param;

public class QCloudFlashRecognitionParams {
    private String path;
    private String voiceFormat;
    private String engineModelType = "16k_zh";
    private int filterDirty;
    private int filterModal;
    private int filterPunc;
    private int convertNumMode = 1;
    private int speakerDiarization;
    private int firstChannelOnly = 1;
    private int wordInfo;
    private int reinforceHotword;

    public static QCloudFlashRecognitionParams defaultRequestParams() {
        return new QCloudFlashRecognitionParams();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVoiceFormat() {
        return voiceFormat;
    }

    public void setVoiceFormat(String voiceFormat) {
        this.voiceFormat = voiceFormat;
    }

    public void setEngineModelType(String engineModelType) {
        this.engineModelType = engineModelType;
    }

    public void setFilterDirty(int filterDirty) {
        this.filterDirty = filterDirty;
    }

    public void setFilterModal(int filterModal) {
        this.filterModal = filterModal;
    }

    /** 0 keeps sentence-end punctuation (each sentence ends with "."), 1 or 2 filter it. */
    public int getFilterPunc() {
        return filterPunc;
    }

    public void setFilterPunc(int filterPunc) {
        this.filterPunc = filterPunc;
    }

    public void setConvertNumMode(int convertNumMode) {
        this.convertNumMode = convertNumMode;
    }

    public void setSpeakerDiarization(int speakerDiarization) {
        this.speakerDiarization = speakerDiarization;
    }

    /** 1: only the first channel is recognised; 0: all channels mixed to one. */
    public int getFirstChannelOnly() {
        return firstChannelOnly;
    }

    public void setFirstChannelOnly(int firstChannelOnly) {
        this.firstChannelOnly = firstChannelOnly;
    }

    /** Non-zero: each sentence carries its word list with times. */
    public int getWordInfo() {
        return wordInfo;
    }

    public void setWordInfo(int wordInfo) {
        this.wordInfo = wordInfo;
    }

    public void setReinforceHotword(int reinforceHotword) {
        this.reinforceHotword = reinforceHotword;
    }

    @Override
    public String toString() {
        return "QCloudFlashRecognitionParams{path=" + path + ", voiceFormat=" + voiceFormat + ", engineModelType="
                + engineModelType + ", filterDirty=" + filterDirty + ", filterModal=" + filterModal + ", filterPunc="
                + filterPunc + ", convertNumMode=" + convertNumMode + ", speakerDiarization=" + speakerDiarization
                + ", firstChannelOnly=" + firstChannelOnly + ", wordInfo=" + wordInfo + ", reinforceHotword="
                + reinforceHotword + "}";
    }
}
