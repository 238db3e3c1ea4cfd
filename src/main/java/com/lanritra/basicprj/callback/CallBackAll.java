package com.lanritra.basicprj.callback;

/**
 * sdk回调
 */
public interface CallBackAll {

    /**
     * 登录成功返回数据
     */
    void loginSuccess(Object obj);

    /**
     * 登录失败返回数据
     */
    void loginFaild(int resultCode, String resultMsg);

    /**
     * 登录取消
     */
    void loginCancel();

    /**
     * 注销登录成功返回数据
     */
    void logoutSuccess();

    /**
     * 注销登录失败返回数据
     */
    void logoutFaild(int resultCode, String resultMsg);

    /**
     * 注销登录取消
     */
    void logoutCancel();

    /**
     * 支付成功返回数据
     */
    void paySuccess(String obj);

    /**
     * 支付失败返回
     */
    void payFail(int resultCode, String resultMsg);

    /**
     * 支付取消
     */
    void payCancel();

    /**
     * 支付单据校验中
     */
    void payChecking();

    /**
     * 实名认证成功
     */
    void authSuccess();

    /**
     * 实名认证失败
     */
    void authFail(int resultCode, String resultMsg);

    /**
     * 退出游戏
     */
    void exit();

    /**
     * 退出游戏取消
     */
    void exitCancel();

    /**
     * 退出游戏失败
     */
    void exitFail(int resultCode, String resultMsg);
}
