package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

/** One right of membership, as the member center lists it. */
@Keep
public class MemberRightsData {
    private String content;

    public String getContent() {
        return content;
    }
}
