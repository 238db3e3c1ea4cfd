/*
 * Stand-in for the third-party channel SDK com.quicksdk (sign-in and payment), which cannot be had
 * here. Only the members the project calls, written from its callers; see README.md.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Channel accounts: each login or switch gives the next account a uid, and every login a fresh
 * token.
 */
public class User {
    private static User instance;
    private static int accounts = 100000;
    private UserInfo user;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    /**
     * Answers at once with a made-up uid (100001 upward) and random token, unlike the real SDK,
     * which shows the channel's login and answers later with its account.
     */
    public void login(Activity activity) {
        if (!Sdk.getInstance().initialized) {
            QuickSDK.getInstance().loginNotifier.onFailed("login failed", "channel not initialized");
            return;
        }
        user = newAccount();
        QuickSDK.getInstance().loginNotifier.onSuccess(user);
    }

    public void logout(Activity activity) {
        if (user == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("logout failed", "not logged in");
            return;
        }
        user = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    /**
     * The player switched account from the float view.
     */
    void switchAccount() {
        user = newAccount();
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(user);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(Sdk.TAG, "role " + roleInfo + " created=" + isCreateRole);
    }

    boolean isLogin() {
        return user != null;
    }

    private static UserInfo newAccount() {
        return new UserInfo(String.valueOf(++accounts), UUID.randomUUID().toString().replace("-", ""));
    }
}
