/*
 * Holds one video's details as plain fields, with a getter and a setter for each. Because it is
 * Serializable, the whole object can travel as an Intent extra, so any field added later must be
 * Serializable itself or marked transient.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/** A video of the device's media store, handed between screens as the extra "info". */
@Keep
public class VideoInfo implements Serializable {
    /**
     * displayName and title are stored separately; nothing here derives one from the other.
     */
    private String displayName;
    private long size;
    private String title;
    /**
     * An int, unlike size and id, which are longs; its unit is whatever the code that fills it
     * uses.
     */
    private int duration;
    private long id;
    private String path;
    private String fileFormat;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }
}
