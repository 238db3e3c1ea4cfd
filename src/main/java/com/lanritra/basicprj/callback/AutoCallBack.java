/*
 * Init result: onSuccess, or onFail with a code and a message.
 */
package com.lanritra.basicprj.callback;

/**
 * 初始化回调
 */
public interface AutoCallBack {
    void onSuccess();

    void onFail(int resultCode, String resultMsg);
}
