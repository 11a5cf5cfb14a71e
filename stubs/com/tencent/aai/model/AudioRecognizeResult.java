/*
 * Stand-in for com.tencent.aai.model.AudioRecognizeResult of Tencent Cloud's real-time speech
 * recognition SDK: one slice's or segment's text, its times in ms from the start of the recording,
 * and the result as the service's JSON.
 */
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String voiceId;
    private final String text;
    private final long startTime;
    private final long endTime;
    private final String resultJson;

    public AudioRecognizeResult(String voiceId, String text, long startTime, long endTime, String resultJson) {
        this.voiceId = voiceId;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
        this.resultJson = resultJson;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getText() {
        return text;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getResultJson() {
        return resultJson;
    }
}
