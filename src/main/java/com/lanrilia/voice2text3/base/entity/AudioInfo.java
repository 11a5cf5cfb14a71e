/*
 * Describes one audio file for listing and selection: its date, size, duration, names, path,
 * format and a checked flag. It is Serializable, so the whole object, checked flag included, goes
 * through Java serialization.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 音频信息
 */
@Keep
public class AudioInfo implements Serializable {

    /**
     * A fixed version id keeps serialized forms readable while fields change compatibly. Changing
     * this number makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1046685428131993839L;

    private long audioDate;//日期
    private long audioSize;//大小
    /**
     * duration, path, format and isCheck are public, so code may write them directly as well as
     * through their setters. Both routes change the same field.
     */
    public long duration;//时间
    private String audioName;//名字
    private String displayName;//媒体名称
    public String path;//路径
    public String format;//格式
    public boolean isCheck;//是否被选中

    public long getAudioDate() {
        return audioDate;
    }

    public String getAudioName() {
        return audioName;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public String getFormat() {
        return format;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAudioDate(long audioDate) {
        this.audioDate = audioDate;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
