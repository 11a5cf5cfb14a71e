/*
 * Holds support contact details, a QR value, a QQ number and a mail address, parsed from JSON by
 * objectFromData. Each stays null when its key is missing.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/**
 * 在线客服信息
 */
@Keep
public class CustomerData {

    private String wxQr;
    private String qq;
    private String mail;

    /**
     * Builds a fresh Gson on each call, and a null JSON string yields null rather than an
     * instance.
     */
    public static CustomerData objectFromData(String str) {
        return new Gson().fromJson(str, CustomerData.class);
    }

    public String getMail() {
        return mail;
    }

    public String getQq() {
        return qq;
    }

    public String getWxQr() {
        return wxQr;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWxQr(String wxQr) {
        this.wxQr = wxQr;
    }
}
