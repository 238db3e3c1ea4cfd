/*
 * Single-method callback that reports an action's integer code together with a result of any type.
 */
package com.rennotia.supersdk.callback;

/**
 * Result of an action: a code and what goes with it.
 */
public interface YLActionCallBack {
    void onActionResult(int code, Object msg);
}
