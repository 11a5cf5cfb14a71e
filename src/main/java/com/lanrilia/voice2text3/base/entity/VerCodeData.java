/*
 * Holds a verification-code reply, a captcha value and a tips message, parsed from JSON by
 * objectFromData. Either stays null when its key is missing.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/**
 * 验证码信息
 */
@Keep
public class VerCodeData {
    private String captcha;
    private String tips;


    public static VerCodeData objectFromData(String str) {
        return new Gson().fromJson(str, VerCodeData.class);
    }


    public String getCaptcha() {
        return captcha;
    }

    public String getTips() {
        return tips;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
