/*
 * One choice-list option with an id, a name and a selected flag, built by its constructor rather
 * than from JSON.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

/**
 * 中间选择项信息
 */
@Keep
public class SelectInfo {
    private String itemId;//选项id
    private String itemName;//选项名称
    private boolean isSelect;//是否被选中

    /**
     * The name comes before the id, the reverse of the field order, so swapping the two strings
     * compiles but mislabels the item.
     */
    public SelectInfo(String itemName, String itemId, boolean isSelect) {
        this.itemName = itemName;
        this.itemId = itemId;
        this.isSelect = isSelect;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
