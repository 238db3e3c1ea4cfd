/*
 * Registered through ILogin.registerLogoutCallBack; DeepCallBackManager calls its success and
 * failure methods.
 */
package com.rennotia.supersdk.callback;

/**
 * 注销回调
 */
public interface YLLogoutCallBack {
    /**
     * The player switched to another account.
     */
    void onSwitch();

    void onLogoutSuccess();

    void onLogoutFail();
}
