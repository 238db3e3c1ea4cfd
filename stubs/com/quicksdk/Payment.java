/*
 * Stand-in for the third-party channel SDK com.quicksdk (sign-in and payment), which cannot be had
 * here. Only the members the project calls, written from its callers; see README.md.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Payment: this stand-in takes no money, so an order fails as unpaid unless a test's own call
 * has set it paid.
 */
public class Payment {
    private static Payment instance;
    private int orders;
    private boolean paid;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        Log.i(Sdk.TAG, "pay " + order + " for " + roleInfo);
        if (!User.getInstance().isLogin()) {
            QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "pay failed", "not logged in");
        } else if (!paid) {
            QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", "no payment taken");
        } else {
            QuickSDK.getInstance().payNotifier.onSuccess("QK" + (++orders), order.getCpOrderID(), order.getExtrasParams());
        }
    }
}
