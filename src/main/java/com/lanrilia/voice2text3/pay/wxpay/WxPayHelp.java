package com.lanrilia.voice2text3.pay.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import callback.PayCallback;

/**
 * Pays a WeChat Pay order through the WeChat SDK. WeChat would answer the payment itself to a
 * WXPayEntryActivity, which the app does not have; the callback hears only of payments that cannot start.
 */
public class WxPayHelp {

    /** The app's WeChat app id, as WXEntryActivity and WxServiceActivity use it. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public void pay(Activity activity, WxPayBean bean, PayCallback callback) {
        String appId = TextUtils.isEmpty(bean.getAppid()) ? WX_APP_ID : bean.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        if (!api.isWXAppInstalled()) {
            callback.onFailure(String.valueOf(BaseResp.ErrCode.ERR_UNSUPPORT), "未安装微信，无法使用微信支付");
            return;
        }
        api.registerApp(appId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        if (!req.checkArgs() || !api.sendReq(req)) {
            callback.onFailure(String.valueOf(BaseResp.ErrCode.ERR_SENT_FAILED), "微信支付请求发送失败");
        }
    }
}
