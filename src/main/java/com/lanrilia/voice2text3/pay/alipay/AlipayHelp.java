package com.lanrilia.voice2text3.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import callback.PayCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;

/** Pays an Alipay order through the Alipay SDK. */
public class AlipayHelp {

    /** Alipay's resultStatus of a paid order. */
    private static final String STATUS_PAID = "9000";

    /**
     * PayTask blocks until the payment ends, so it runs on a worker thread; the result reaches the
     * callback on the main thread: "9000" is paid, any other status is a failure.
     */
    @SuppressLint("CheckResult")
    public void startPay(Activity activity, String orderInfo, PayCallback callback) {
        Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> deliver(result, callback),
                        e -> callback.onFailure("", "支付失败：" + e.getMessage()));
    }

    private static void deliver(Map<String, String> result, PayCallback callback) {
        String resultStatus = result.get("resultStatus");
        String memo = result.get("memo");
        if (TextUtils.equals(resultStatus, STATUS_PAID)) {
            callback.onSuccess(memo);
        } else {
            callback.onFailure(resultStatus, memo);
        }
    }
}
