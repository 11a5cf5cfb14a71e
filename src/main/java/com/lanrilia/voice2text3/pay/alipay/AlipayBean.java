package com.lanrilia.voice2text3.pay.alipay;

import androidx.annotation.Keep;

/** The Alipay order the server creates (/pay/aliPay/appPay): the signed order string for PayTask. */
@Keep
public class AlipayBean {

    private String payBody;

    public String getPayBody() {
        return payBody;
    }
}
