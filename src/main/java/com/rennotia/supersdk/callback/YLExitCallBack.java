/*
 * DeepCallBackManager forwards exit results here; only onExitFail gets a code and a message.
 */
package com.rennotia.supersdk.callback;

/**
 * 退出回调
 */
public interface YLExitCallBack {
    void onExitSuccess();

    void onExitCancel();

    void onExitFail(int code, String msg);
}
