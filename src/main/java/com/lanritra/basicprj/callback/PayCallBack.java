/*
 * Pay outcomes; success carries text, and failure carries a code and text.
 */
package com.lanritra.basicprj.callback;

/**
 * 支付回调
 */
public interface PayCallBack {
    void paySuccess(String msg);

    void payFail(int resultCode, String resultMsg);

    void payCancel();

    void payChecking();
}
