/*
 * Static checks: one asks the connectivity service whether the active network is connected, and
 * the other validates a PayParams and returns a message rather than throwing.
 */
package com.rennotia.supersdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.model.params.PayParams;

public class CheckUtil {
    public CheckUtil() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline instead of
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return "" when the order can be paid, else the message shown to the player
     */
    public static String checkPayParamsVaild(PayParams payParams) {
        // The checks run in a fixed order and only the first failure is reported; for example,
        // amount 0 with an empty order id gives the amount message.
        if (payParams.getAmount() <= 0) {
            return "YL-支付金额必须大于0";
        }
        if (TextUtils.isEmpty(payParams.getOrderid())) {
            return "YL-订单号不得为空";
        }
        if (TextUtils.isEmpty(payParams.getProductname())) {
            return "YL-商品名称不得为空";
        }
        if (TextUtils.isEmpty(payParams.getUsername())) {
            return "YL-用户名不得为空";
        }
        if (TextUtils.isEmpty(payParams.getGameServerId()) || TextUtils.isEmpty(payParams.getGameServerName())) {
            return "YL-区服信息不得为空";
        }
        if (TextUtils.isEmpty(payParams.getRolenid()) || TextUtils.isEmpty(payParams.getRolename())) {
            return "YL-角色信息不得为空";
        }
        // An empty string, never null, marks a valid order.
        return "";
    }
}
