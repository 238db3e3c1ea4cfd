/*
 * Every channel implements the same set of calls. Account actions such as init, login, switch,
 * logout, role report, pay and exit answer through callbacks. Lifecycle hooks take the activity
 * and return nothing. setChannelParams is the only call that returns data directly.
 */
package com.lanritra.basicprj.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;

import org.json.JSONObject;

/**
 * A channel as MainSDK drives it. Results come back through the CallBackAll given to csdkInit or
 * the ActionCallBack of each call.
 */
public interface CsdkViewInf {
    void csdkInit(Activity activity, CallBackAll callBackAll);

    void csdkLogin(Activity activity, ActionCallBack callBack);

    void csdkSwitchAccount(Activity activity, ActionCallBack callBack);

    /**
     * Adds the channel's own fields to the login request's channelParam.
     */
    JSONObject setChannelParams(JSONObject jsonObject);

    void csdkLogout(Activity activity, ActionCallBack callBack);

    void csdkUpRoleMsg(Activity activity, RoleInfoBean roleinfo, ActionCallBack callBack);

    /**
     * csdkPay receives both the order as the game gave it and the server's create-order answer, so
     * a channel can use the server's orderid.
     */
    void csdkPay(Activity activity, PayOrderInfoBean ylPayInfo, DeepCreateResponse payResponse,
                 ActionCallBack callBack);

    void csdkExit(Activity activity, ActionCallBack callBack);

    /**
     * Unlike csdkExit, csdkExitFinish takes no callback and reports nothing back.
     */
    void csdkExitFinish(Activity activity);

    void csdkShowFloatView(Activity activity);

    void csdkCloseFloatView(Activity activity);

    void csdkOnStart(Activity activity);

    void csdkOnResume(Activity activity);

    void csdkOnRestart(Activity activity);

    void csdkOnStop(Activity activity);

    void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                        int[] grantResults);

    void csdkOnNewIntent(Activity activity, Intent intent);

    void csdkOnPause(Activity activity);

    void csdkOnConfigurationChanged(Activity activity, Configuration newConfig);

    void csdkOnDestroy(Activity activity);

    void csdkOnBackPressed(Activity activity);
}
