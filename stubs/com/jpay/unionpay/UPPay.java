/*
 * Part of the JPay stand-in (see com.jpay.JPay): UnionPay. The app starts no UnionPay payment, so
 * a result handed back to it, null included, finds none pending and does nothing.
 */
package com.jpay.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPay {
    private UPPay(Activity activity) {
    }

    public static UPPay getInstance(Activity activity) {
        return new UPPay(activity);
    }

    public void onUUPayResult(Intent data) {
    }
}
