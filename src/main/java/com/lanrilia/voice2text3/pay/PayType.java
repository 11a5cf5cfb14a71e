package com.lanrilia.voice2text3.pay;

/** The ways the member center can pay for a plan. */
public enum PayType {
    ALIPAY,
    WXPAY
}
