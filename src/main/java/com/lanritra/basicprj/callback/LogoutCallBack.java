/*
 * Three logout outcomes: success, failure with code and message, or cancel.
 */
package com.lanritra.basicprj.callback;

/**
 * 退出登录回调
 */
public interface LogoutCallBack {
    void logoutSuccess();

    void logoutFaild(int resultCode, String resultMsg);

    void logoutCancel();
}
