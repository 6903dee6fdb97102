/* Part of the JPay stand-in (see com.jpay.JPay): Alipay, which answers unpaid. */
package com.jpay.alipay;

import android.app.Activity;

import com.jpay.JPay;

public class Alipay {
    private final Activity activity;

    private Alipay(Activity activity) {
        this.activity = activity;
    }

    public static Alipay getInstance(Activity activity) {
        return new Alipay(activity);
    }

    public void startAliPay(String orderInfo, JPay.JPayListener listener) {
        JPay.pay(activity, orderInfo, "支付宝支付未完成", listener);
    }
}
