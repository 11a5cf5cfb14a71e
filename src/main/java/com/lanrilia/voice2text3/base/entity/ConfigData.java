package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

/** One entry of the server's dictionary data: a label and its value. */
@Keep
public class ConfigData {
    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }
}
