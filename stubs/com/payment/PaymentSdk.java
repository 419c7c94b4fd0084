// Stand-in for the payment SDK that MoveVIPActivity hands its orders to: no payment can be made
// here, so every order is answered unpaid.
package com.payment;

import android.app.Activity;

public final class PaymentSdk {

    public interface PayCallback {
        void onResult(boolean paid);
    }

    public static void pay(Activity activity, String appId, double price, String title, String subject,
                           PayCallback callback) {
        callback.onResult(false);
    }

    private PaymentSdk() {
    }
}
