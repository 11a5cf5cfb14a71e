/*
 * Holds one selectable voice entry for display: an id, a name, an introduction, an int image
 * resource and a picture string, plus a selection flag that callers flip with setSelect. It is
 * built by its constructor, not parsed from JSON.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

/**
 * 主播声音信息
 */
@Keep
public class AnchorInfo {
    private String anchorName;//主播名
    private String anchorId;//主播id
    private String anchorIntroduce;//主播简介
    private int anchorAvatarRes;//主播头像
    private String anchorPic;//主播头像
    private boolean isSelect;//选中状态

    /**
     * The arguments come id first, then name, even though the fields list name first. anchorPic is
     * not set here and stays null, and isSelect starts false, until the setters change them.
     */
    public AnchorInfo(String anchorId,String anchorName, String anchorIntroduce, int anchorAvatarRes) {
        this.anchorName = anchorName;
        this.anchorIntroduce = anchorIntroduce;
        this.anchorId=anchorId;
        this.anchorAvatarRes = anchorAvatarRes;
    }

    public int getAnchorAvatarRes() {
        return anchorAvatarRes;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorIntroduce() {
        return anchorIntroduce;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAnchorPic() {
        return anchorPic;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAnchorAvatarRes(int anchorAvatarRes) {
        this.anchorAvatarRes = anchorAvatarRes;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorIntroduce(String anchorIntroduce) {
        this.anchorIntroduce = anchorIntroduce;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAnchorPic(String anchorPic) {
        this.anchorPic = anchorPic;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
