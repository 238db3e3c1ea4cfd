/*
 * One int-coded result for every channel call; msg holds the answer or the error text.
 */
package com.lanritra.basicprj.callback;

/**
 * 操作结果回调: 1 成功, 2 失败, 3 取消, 4 支付检测中, 5 由SDK弹出退出框
 */
public interface ActionCallBack {
    void onActionResult(int actionCode, Object msg);
}
