/*
 * Adapts the game's CsdkViewInf calls to the QuickSDK singletons and routes QuickSDK's results
 * back to the game. csdkInit reads product settings from assets, registers one notifier per event
 * type and then initialises Sdk. Later login, logout, switch, pay and exit outcomes arrive through
 * those notifiers and are forwarded to the CallBackAll given at init, not to the ActionCallBack
 * passed to each call. The remaining methods build QuickSDK entities from the game's beans or pass
 * Android lifecycle events straight to Sdk. Since the notifiers are only set in csdkInit, it must
 * run first for those results to reach the game.
 */
package com.lanritra.quickchannel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.inf.CsdkViewInf;
import com.lanritra.basicprj.utils.FileUtil;
import com.lanritra.basicprj.utils.LogUtil;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;

/**
 * Holds no fields, so all shared state lives in the QuickSDK singletons and in the CallBackAll and
 * activity captured by the notifiers.
 */
public class QuickCsdkMain implements CsdkViewInf {

    @Override
    public void csdkInit(final Activity activity, final CallBackAll callBackAll) {
        // Any exception here, including a config read failure, is printed and reported as
        // authFail.
        try {
            // Screentype is read as an int; 1 selects landscape below and any other value
            // portrait. The product code and key are handed to Sdk.init.
            final int screentype = FileUtil.getIntConfigFassets(activity, "Screentype");
            String code = FileUtil.getStrConfigFassets(activity, "ProductCode");
            String key = FileUtil.getStrConfigFassets(activity, "ProductKey");
            LogUtil.i(code);

            QuickSDK.getInstance().setIsLandScape(screentype == 1);
            // All setters chain on the same QuickSDK instance, and every notifier captures this
            // callBackAll and activity; they are all registered before Sdk.init below.
            QuickSDK.getInstance()
                    .setInitNotifier(new InitNotifier() {
                        @Override
                        public void onSuccess() {

                            // 初始化成功后获得通知
                            callBackAll.authSuccess();
                        }

                        @Override
                        public void onFailed(final String msg, final String trace) {
                            // Failures always report code 0 with message and trace joined by a
                            // semicolon, e.g. msg "net" and trace "t1" give "net;t1"; a null part
                            // appears as the text null.
                            callBackAll.authFail(0, msg + ";" + trace);
                        }

                    }).setLoginNotifier(new LoginNotifier() {
                @Override
                public void onSuccess(UserInfo info) {

                    // The platform UID fills both the user ID and the open ID; the token is passed
                    // through unchanged.
                    CsdkLoginBean csdkLoginBean = new CsdkLoginBean();
                    csdkLoginBean.setUserId(info.getUID());
                    csdkLoginBean.setToken(info.getToken());
                    csdkLoginBean.setOpenId(info.getUID());
                    callBackAll.loginSuccess(csdkLoginBean);
                }

                @Override
                public void onCancel() {
                    callBackAll.loginCancel();
                }

                @Override
                public void onFailed(String msg, String trace) {
                    callBackAll.loginFaild(0, msg + ";" + trace);
                }

            }).setLogoutNotifier(new LogoutNotifier() {

                @Override
                public void onSuccess() {
                    callBackAll.logoutSuccess();
                }

                @Override
                public void onFailed(String msg, String trace) {
                    callBackAll.logoutFaild(0, msg + ";" + trace);
                }

            }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // The stored user is cleared with null first, whichever branch follows,
                    // including the early return below.
                    UserHelper.setUserInfo(null);
                    // parseBoolean is true only for the text true in any letter case, so a
                    // misspelt value or null takes the logout branch.
                    boolean canSwitchAccount = Boolean.parseBoolean(FileUtil.getStrConfigFassets(activity, "CAN_ACCOUNT_SWITCH"));
                    if (canSwitchAccount) {
                        LogUtil.i("账号切换登录成功，准备登录聚合层");
                        // An incomplete new user is dropped silently: neither loginSuccess nor any
                        // failure callback fires, and the stored user stays cleared.
                        if (userInfo == null || userInfo.getUID() == null || userInfo.getToken() == null) {
                            return;
                        }

                        // Same mapping as a normal login, so the game receives a switch as a fresh
                        // loginSuccess.
                        CsdkLoginBean csdkLoginBean = new CsdkLoginBean();
                        csdkLoginBean.setUserId(userInfo.getUID());
                        csdkLoginBean.setToken(userInfo.getToken());
                        csdkLoginBean.setOpenId(userInfo.getUID());
                        callBackAll.loginSuccess(csdkLoginBean);

                    } else {
                        LogUtil.i("账号切换成功，准备注销账号");
                        // When switching is not allowed the new session is logged out; that
                        // outcome reaches the game through the LogoutNotifier above.
                        User.getInstance().logout(activity);
                    }
                }

                @Override
                public void onCancel() {
                    // A cancelled switch is reported as logoutCancel, and a failed one as
                    // logoutFaild below.
                    callBackAll.logoutCancel();
                }

                @Override
                public void onFailed(String msg, String trace) {
                    callBackAll.logoutFaild(0, msg + ";" + trace);
                }
            }).setPayNotifier(new PayNotifier() {
                @Override
                public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                    // The success payload is the platform order ID, the CP order ID and the extras
                    // joined by semicolons, e.g. "S1;C1;x"; extras that themselves contain a
                    // semicolon add more parts when split.
                    callBackAll.paySuccess(sdkOrderID + ";" + cpOrderID + ";" + extrasParams);
                }

                @Override
                public void onCancel(String cpOrderID) {
                    // The CP order ID is not passed on, since payCancel takes no arguments.
                    callBackAll.payCancel();
                }

                @Override
                public void onFailed(String cpOrderID, String msg, String trace) {
                    // Here the CP order ID leads the message, before msg and trace.
                    callBackAll.payFail(0, cpOrderID + ";" + msg + ";" + trace);
                }
            }).setExitNotifier(new ExitNotifier() {
                @Override
                public void onSuccess() {
                    // Reached after Sdk.exit in csdkExit; when the platform shows no exit dialog,
                    // csdkExit answers through its actionCallBack instead.
                    callBackAll.exit();
                }

                @Override
                public void onFailed(final String msg, final String trace) {
                    callBackAll.exitFail(0, msg + ";" + trace);
                }
            });

            // 初始化sdk
            Sdk.getInstance().init(activity, code, key);
            // Sdk receives onCreate here, right after init with the same activity; the lifecycle
            // hooks further down forward the other events.
            Sdk.getInstance().onCreate(activity);
        } catch (Exception e) {
            e.printStackTrace();
            // e.getMessage() can be null, in which case the game receives a null message with code
            // 0.
            callBackAll.authFail(0, e.getMessage());
        }
    }

    @Override
    public void csdkLogin(Activity activity, ActionCallBack actionCallBack) {
        // Returns at once; the result comes later via the LoginNotifier registered in csdkInit and
        // goes to its CallBackAll.
        User.getInstance().login(activity);
    }

    @Override
    public void csdkSwitchAccount(Activity activity, ActionCallBack actionCallBack) {
        // Switching is done by logging out, so the game sees logoutSuccess or logoutFaild from the
        // LogoutNotifier.
        User.getInstance().logout(activity);
    }

    @Override
    public void csdkLogout(Activity activity, ActionCallBack actionCallBack) {
        // Same call as csdkSwitchAccount; both end in the LogoutNotifier.
        User.getInstance().logout(activity);
    }

    @Override
    public void csdkUpRoleMsg(Activity act, RoleInfoBean roleInfoModel, ActionCallBack callBack) {
        // A null activity only logs a warning; roleInfoModel is not read and nothing is sent.
        if (act == null) {
            Log.w("Quick角色采集", "Quick角色采集接口Context 不为Actiivty， 取消调用");
        } else {
            // Only server ID and name, role name and ID and level come from the bean; every other
            // field below is a fixed value.
            GameRoleInfo key = new GameRoleInfo();
            key.setServerID(roleInfoModel.getServer_id());  //角色所在服务器ID
            key.setServerName(roleInfoModel.getServer_name());  //角色所在服务器名称
            key.setGameRoleName(roleInfoModel.getRole_name());  //角色名
            key.setGameRoleID(roleInfoModel.getRole_id());  //角色ID
            // The level is sent as text, e.g. 35 becomes "35".
            key.setGameUserLevel(String.valueOf(roleInfoModel.getRole_level()));  //角色等级
            key.setVipLevel("0");   //VIP
            key.setGameBalance("0");    //元宝
            key.setPartyName("1");   //帮派
            // Keeps the first 10 digits of the millisecond clock, which is the current time in
            // whole seconds while that count has 13 digits; it is the time of this report, not of
            // role creation.
            String now = (System.currentTimeMillis() + "").substring(0, 10);
            key.setRoleCreateTime(now);   //角色创建时间
            key.setPartyId("1000");   //社区ID
            key.setGameRoleGender("男");   //性别
            key.setGameRolePower("10000"); //战力
            key.setPartyRoleId("1");  //角色帮会ID
            key.setPartyRoleName("帮主"); //角色帮会Name
            key.setProfessionId("38");    //职业ID
            key.setProfession("法师");    //角色职业
            key.setFriendlist("无");   //好友关系列表
            User.getInstance().setGameRoleInfo(act, key, false);
        }
    }

    @Override
    public void csdkPay(final Activity activity, final PayOrderInfoBean payOrderInfoBean, DeepCreateResponse deepCreateResponse, final ActionCallBack actionCallBack) {

        // The role sent with a payment takes server and player data from the order bean, but level
        // is always "1" and VIP and balance "0".
        final GameRoleInfo key = new GameRoleInfo();
        key.setServerID(payOrderInfoBean.getServerNum());  //角色所在服务器ID
        key.setServerName(payOrderInfoBean.getServerName());  //角色所在服务器名称
        key.setGameRoleName(payOrderInfoBean.getPlayerName());  //角色名
        key.setGameRoleID(payOrderInfoBean.getPlayerCode());  //角色ID
        key.setGameUserLevel("1");  //角色等级
        key.setVipLevel("0");   //VIP
        key.setGameBalance("0");    //元宝
        key.setPartyName("");   //帮派

        final OrderInfo order = new OrderInfo();
        // The CP order ID comes from the deep-create response, so that response must be non-null;
        // the PayNotifier above later receives this ID back.
        order.setCpOrderID(deepCreateResponse.getOrderid());    //CP订单号
        order.setGoodsName(payOrderInfoBean.getProductName());  //购买商品名
        order.setCount(1);  //购买数量
        // Amount goes float to String to double so the double matches the float's shortest decimal
        // text, e.g. 0.1f becomes 0.1 rather than 0.10000000149011612 from a direct widening; NaN
        // or infinity parse to the same special value.
        float amountFloat = payOrderInfoBean.getAmount();
        String amountString = String.valueOf(amountFloat);
        double amountDouble = Double.parseDouble(amountString);
        order.setAmount(amountDouble);  //价格
        // Goods ID and count are fixed, so every order is one unit of goods 10001 whatever product
        // is bought.
        order.setGoodsID("10001");  //购买商品ID
        order.setExtrasParams(payOrderInfoBean.getExtra());
        // Returns at once; success, cancel and failure arrive through the PayNotifier registered
        // in csdkInit, not through actionCallBack.
        Payment.getInstance().pay(activity, order, key);

    }

    @Override
    public void csdkExit(Activity activity, ActionCallBack actionCallBack) {
        // When the platform provides its own exit dialog, Sdk.exit shows it and the result comes
        // back through the ExitNotifier; otherwise the game is told directly with code 5 and an
        // empty message.
        boolean showExitDialog = QuickSDK.getInstance().isShowExitDialog();
        if (showExitDialog) {
            Sdk.getInstance().exit(activity);
        } else {
            actionCallBack.onActionResult(5, "");
        }
    }

    @Override
    public void csdkExitFinish(Activity activity) {

    }

    @Override
    public void csdkShowFloatView(Activity activity) {
        // The extension function is called only when the platform reports it supported; otherwise
        // showing the float view does nothing.
        if (Extend.getInstance().isFunctionSupported(103)) {
            Extend.getInstance().callFunction(activity, 103);
        }
    }

    @Override
    public void csdkCloseFloatView(Activity activity) {
        // Same guard as csdkShowFloatView, with its own function number.
        if (Extend.getInstance().isFunctionSupported(104)) {
            Extend.getInstance().callFunction(activity, 104);
        }
    }

    @Override
    public void csdkOnStart(Activity activity) {
        // This and the following hooks pass the activity event straight to the Sdk singleton with
        // the same arguments.
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void csdkOnResume(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void csdkOnRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void csdkOnStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void csdkOnNewIntent(Activity activity, Intent intent) {
        // Only the intent is forwarded; the activity argument is not passed to Sdk.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void csdkOnPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void csdkOnConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void csdkOnDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void csdkOnBackPressed(Activity activity) {

    }

    @Override
    public JSONObject setChannelParams(JSONObject params) {
        // Returns the same object unchanged; no channel-specific keys are added.
        return params;
    }
}
