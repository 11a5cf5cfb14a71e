/*
 * Models the JSON result of an audio-to-text request as a three-level tree. The top object holds a
 * code, a message, a request id, the audio duration and a list of per-channel results. Each
 * channel holds its full text and a list of sentences, and each sentence holds start and end
 * times, a speaker id and its text. objectFromData on each level parses a JSON object of that
 * level with Gson, which matches keys to the snake_case field names. All three classes are
 * Serializable, so the parsed tree can be passed on whole.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 音频转文字结果
 */
@Keep
public class AudioToTextResultData implements Serializable {

    private static final long serialVersionUID = 8004181557930934087L;

    private int audio_duration;
    private int code;
    /**
     * A key absent from the JSON leaves the list null, not empty, so loops over it need a null
     * check. For example, {"code":0,"flash_result":[{"channel_id":0,"text":"hi"}]} gives code 0
     * and one channel whose text is "hi" and whose sentence_list is null.
     */
    private List<FlashResultBean> flash_result;
    private String message;
    private String request_id;

    public static AudioToTextResultData objectFromData(String str) {
        return new Gson().fromJson(str, AudioToTextResultData.class);
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public int getCode() {
        return code;
    }

    public List<FlashResultBean> getFlash_result() {
        return flash_result;
    }

    public String getMessage() {
        return message;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setAudio_duration(int audio_duration) {
        this.audio_duration = audio_duration;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFlash_result(List<FlashResultBean> flash_result) {
        this.flash_result = flash_result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Keep
    public static class FlashResultBean implements Serializable {

        private static final long serialVersionUID = -8312661933436563049L;

        private int channel_id;
        /**
         * Gson builds List fields as ArrayList, which is Serializable, so the nested sentences
         * serialize along with their channel.
         */
        private List<SentenceListBean> sentence_list;
        private String text;

        public static FlashResultBean objectFromData(String str) {
            return new Gson().fromJson(str, FlashResultBean.class);
        }

        public int getChannel_id() {
            return channel_id;
        }

        public List<SentenceListBean> getSentence_list() {
            return sentence_list;
        }

        public String getText() {
            return text;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public void setSentence_list(List<SentenceListBean> sentence_list) {
            this.sentence_list = sentence_list;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Keep
        public static class SentenceListBean implements Serializable {

            private static final long serialVersionUID = -2956466484428977317L;

            /**
             * Times and the speaker id are ints taken as sent. A missing key reads as 0, so a
             * sentence without timing looks like one running from 0 to 0.
             */
            private int end_time;
            private int speaker_id;
            private int start_time;
            private String text;

            public static SentenceListBean objectFromData(String str) {
                return new Gson().fromJson(str, SentenceListBean.class);
            }

            public int getEnd_time() {
                return end_time;
            }

            public int getSpeaker_id() {
                return speaker_id;
            }

            public int getStart_time() {
                return start_time;
            }

            public String getText() {
                return text;
            }

            public void setEnd_time(int end_time) {
                this.end_time = end_time;
            }

            public void setSpeaker_id(int speaker_id) {
                this.speaker_id = speaker_id;
            }

            public void setStart_time(int start_time) {
                this.start_time = start_time;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
