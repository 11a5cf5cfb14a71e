/*
 * Models the JSON result of a picture-to-text request: an error code and message, a log id, a
 * direction value, a count and a list of recognized lines. Each line has its words and an optional
 * probability block holding average, minimum and variance. Each level has its own objectFromData,
 * which parses a JSON object of that shape with Gson by matching keys to the snake_case field
 * names. Unlike the audio result, none of these classes is Serializable.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

@Keep
public class PicToTextData {
    /**
     * error_code and error_msg stay null when the JSON has no such keys.
     */
    private String error_code;
    private String error_msg;
    private long log_id;
    /**
     * words_result_num is parsed on its own and is not tied to words_result. For
     * {"words_result_num":2,"words_result":[{"words":"a"}]} the count reads 2 while the list holds
     * one item.
     */
    private int words_result_num;
    private int direction;
    private List<WordsResultBean> words_result;

    public static PicToTextData objectFromData(String str) {
        return new Gson().fromJson(str, PicToTextData.class);
    }

    public int getDirection() {
        return direction;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public long getLog_id() {
        return log_id;
    }

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public void setWords_result(List<WordsResultBean> words_result) {
        this.words_result = words_result;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    @Keep
    public static class WordsResultBean {

        /**
         * probability stays null when a line has no such object, so read it only after a null
         * check. Its doubles default to 0.0 when their keys are missing.
         */
        private ProbabilityBean probability;
        private String words;

        public static WordsResultBean objectFromData(String str) {
            return new Gson().fromJson(str, WordsResultBean.class);
        }

        public ProbabilityBean getProbability() {
            return probability;
        }

        public String getWords() {
            return words;
        }

        public void setProbability(ProbabilityBean probability) {
            this.probability = probability;
        }

        public void setWords(String words) {
            this.words = words;
        }

        @Keep
        public static class ProbabilityBean {

            private double average;
            private double min;
            private double variance;

            public static ProbabilityBean objectFromData(String str) {
                return new Gson().fromJson(str, ProbabilityBean.class);
            }

            public double getAverage() {
                return average;
            }

            public double getMin() {
                return min;
            }

            public double getVariance() {
                return variance;
            }

            public void setAverage(double average) {
                this.average = average;
            }

            public void setMin(double min) {
                this.min = min;
            }

            public void setVariance(double variance) {
                this.variance = variance;
            }
        }
    }
}
