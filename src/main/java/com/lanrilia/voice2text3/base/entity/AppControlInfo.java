/*
 * Carries remote on/off switches for paying, for two payment channels, for updates and for ads,
 * plus two ad position ids, all parsed from a JSON string by objectFromData. Gson fills each field
 * whose name matches a JSON key exactly.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class AppControlInfo {
    /**
     * Every switch is a String, so a key missing from the JSON leaves it null rather than "N". A
     * check written as "Y".equals(getPaySwitch()) treats null as off without throwing.
     */
    private String paySwitch;//支付总开关("Y":开启,"N":关闭)
    private String wxSwitch;//微信开关("Y":开启,"N":关闭)
    private String aliSwitch;//支付宝开关("Y":开启,"N":关闭)
    private String updateSwitch;//版本更新开关("Y":开启,"N":关闭)
    private String advertisingSwitch;//广告开关("Y":开启,"N":关闭)
    /**
     * Both ad ids are kept as Strings exactly as received, with no parsing or range check here.
     */
    private String appAdvertisingId;//移动端广告位ID("advertising_position"表id
    private String appAdvertisingOpeningScreenId;//移动端开屏广告ID("advertising_position"表id

    /**
     * Returns a new instance built from str by Gson().fromJson. A fresh Gson is created on every call.
     */
    public static AppControlInfo objectFromData(String str) {
        return new Gson().fromJson(str, AppControlInfo.class);
    }

    public String getAdvertisingSwitch() {
        return advertisingSwitch;
    }

    public String getAliSwitch() {
        return aliSwitch;
    }

    public String getAppAdvertisingId() {
        return appAdvertisingId;
    }

    public String getAppAdvertisingOpeningScreenId() {
        return appAdvertisingOpeningScreenId;
    }

    public String getPaySwitch() {
        return paySwitch;
    }

    public String getUpdateSwitch() {
        return updateSwitch;
    }

    public String getWxSwitch() {
        return wxSwitch;
    }

    public void setAdvertisingSwitch(String advertisingSwitch) {
        this.advertisingSwitch = advertisingSwitch;
    }

    public void setAliSwitch(String aliSwitch) {
        this.aliSwitch = aliSwitch;
    }

    public void setAppAdvertisingId(String appAdvertisingId) {
        this.appAdvertisingId = appAdvertisingId;
    }

    public void setAppAdvertisingOpeningScreenId(String appAdvertisingOpeningScreenId) {
        this.appAdvertisingOpeningScreenId = appAdvertisingOpeningScreenId;
    }

    public void setPaySwitch(String paySwitch) {
        this.paySwitch = paySwitch;
    }

    public void setUpdateSwitch(String updateSwitch) {
        this.updateSwitch = updateSwitch;
    }

    public void setWxSwitch(String wxSwitch) {
        this.wxSwitch = wxSwitch;
    }
}
