/*
 * Describes an available app release parsed from JSON by objectFromData: the version code and
 * name, size, description, download location, platform code, a display switch and a channel app
 * id. The class only holds these values and compares nothing itself.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class UpdateData {
    /**
     * appVersionCode is an int and appSize a long. Both read 0 when their keys are absent, so a
     * reply missing the version code looks like version 0.
     */
    private int appVersionCode;//版本号
    private long appSize;//包大小
    private String appVersionName;//版本名
    private String appDescription;//版本描述
    private String appDownloadUrl;//下载路径
    private String appCode;//平台代码
    /**
     * The switch is a String holding the codes given above. A missing key leaves null, which is
     * neither "Y" nor "N".
     */
    private String updateSwitch;//在移动端体验版是否显示("Y":能显示,"N":不能显示)
    private String channelAppId;//渠道应用id(映射是表id)

    public static UpdateData objectFromData(String str) {
        return new Gson().fromJson(str, UpdateData.class);
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public long getAppSize() {
        return appSize;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getChannelAppId() {
        return channelAppId;
    }

    public String getUpdateSwitch() {
        return updateSwitch;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setChannelAppId(String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public void setUpdateSwitch(String updateSwitch) {
        this.updateSwitch = updateSwitch;
    }
}
