/*
 * IAuth.auth reports its outcome through one of these two methods.
 */
package com.rennotia.supersdk.callback;

/**
 * 初始化回调
 */
public interface YLAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
