/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing; no Alipay here): a payment
 * is never made, so payV2 always answers unpaid, with Alipay's result shape
 * {resultStatus, result, memo}: "4000" (payment failed) with the reason in memo.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's "order payment failed" status; "9000" (paid) is never answered. */
    private static final String STATUS_FAILED = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderInfo   the signed order string from the server
     * @param showLoading whether Alipay would show its loading indicator (no UI here)
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_FAILED);
        result.put("result", "");
        result.put("memo", TextUtils.isEmpty(orderInfo) || activity == null
                ? "订单信息无效，支付失败"
                : "支付宝支付不可用，订单未支付");
        return result;
    }
}
