package com.lanrilia.voice2text3.pay.wxpay;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay order the server creates (/pay/wxPay/appPay), under WeChat's own field names for
 * an app payment; WxPayHelp copies it into a PayReq.
 */
@Keep
public class WxPayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
