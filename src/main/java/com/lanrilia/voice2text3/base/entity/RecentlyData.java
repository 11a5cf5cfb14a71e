/*
 * A plain holder for one history entry. Every field starts null, and each setter stores the value
 * unchanged. RecordFragment reads lists of these back from DataStore and hands each one to
 * HomeFragment.openRecentlyItem when it is tapped.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

/** One result in the history: its type, text or file, title and time. */
@Keep
public class RecentlyData {

    /**
     * The kind of result an entry holds, from recordings and audio edits to text and notes.
     */
    public enum RecentlyType {
        AUDIO_EXTRACT, AUDIO_CONVERSION, AUDIO_COMPRESSION, AUDIO_VARIABLE_SPEED, AUDIO_RECORD,
        AUDIO2TEXT, TEXT2AUDIO, VIDEO_MUTE, PICTURETOTEXT, VOICE2TEXT, TEXTNOTE, VOLUME_ADJUSTMENT
    }

    private RecentlyType recentlyType;
    private String content;
    private String title;
    private String filePath;
    /**
     * Kept as a String exactly as the caller sets it; nothing here parses it or checks its format.
     */
    private String time;

    public RecentlyType getRecentlyType() {
        return recentlyType;
    }

    public void setRecentlyType(RecentlyType recentlyType) {
        this.recentlyType = recentlyType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
