// Stand-in for the payment SDK that MoveVIPActivity hands its orders to: no payment can be made
// here, so every order is answered unpaid. Only a test's own call to setPaid(true) changes that.
package com.payment;

import android.app.Activity;

public final class PaymentSdk {

    public interface PayCallback {
        void onResult(boolean paid);
    }

    private static boolean paid;

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void pay(Activity activity, String appId, double price, String title, String subject,
                           PayCallback callback) {
        callback.onResult(paid);
    }

    private PaymentSdk() {
    }
}
