/*
 * Stand-in for the JPay payment SDK (com.jpay), which no registry here serves. Payments are
 * billing: it hands the payment to backend.PayGateway, which answers unpaid, so the listener gets
 * onPayError with a code and a message. The listener is called on the main thread.
 */
package com.jpay;

import android.app.Activity;

import backend.PayGateway;

public class JPay {
    public static final int PAY_ERROR = -1;
    private final Activity activity;

    public interface JPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String message);

        void onPayCancel();

        void onUUPay(String dataOrg, String sign, String mode);
    }

    private JPay(Activity activity) {
        this.activity = activity;
    }

    public static JPay getIntance(Activity activity) {
        return new JPay(activity);
    }

    public void toWxPay(String appId, String partnerId, final String prepayId, String nonceStr, String timeStamp,
                        String sign, JPayListener listener) {
        pay(activity, prepayId, "微信支付未完成", listener);
    }

    /** Hands the payment under key to the gateway and reports its answer on the main thread. */
    public static void pay(Activity activity, final String key, final String refused, final JPayListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PayGateway.pay(key)) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayError(PAY_ERROR, refused);
                }
            }
        });
    }
}
