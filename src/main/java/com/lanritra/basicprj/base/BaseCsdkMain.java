/*
 * Supplies an empty implementation of every CsdkViewInf operation: init, login, account switch,
 * logout, role upload, payment, exit, float view, and the Activity lifecycle and result hooks.
 * Each body is empty, so any call simply returns and no callback passed in is ever invoked. An
 * instance can stand wherever CsdkViewInf is expected. A subclass overrides only the operations it
 * needs and keeps silent no-ops for the rest.
 */
package com.lanritra.basicprj.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.inf.CsdkViewInf;

import org.json.JSONObject;

public class BaseCsdkMain implements CsdkViewInf {
    /**
     * Never calls mCallBackAll, so code waiting on an init result gets no answer unless a subclass
     * overrides this.
     */
    @Override
    public void csdkInit(Activity activity, final CallBackAll mCallBackAll) {
    }

    @Override
    public void csdkLogin(Activity activity, final ActionCallBack callBack) {
    }

    @Override
    public void csdkSwitchAccount(Activity activity, final ActionCallBack callBack) {
    }

    /**
     * Returns null regardless of input, so a caller that builds request parameters from this
     * result must handle null.
     */
    @Override
    public JSONObject setChannelParams(JSONObject jsonObject) {
        return null;
    }

    @Override
    public void csdkLogout(Activity activity, final ActionCallBack callBack) {
    }

    @Override
    public void csdkUpRoleMsg(Activity activity, RoleInfoBean roleinfo, final ActionCallBack callBack) {
    }

    /**
     * Receives both the game's order data and the server's order-creation response but uses
     * neither, and no result reaches callBack.
     */
    @Override
    public void csdkPay(Activity activity, final PayOrderInfoBean ylPayInfo,
                        DeepCreateResponse payResponse, final ActionCallBack callBack) {
    }

    @Override
    public void csdkExit(Activity activity, final ActionCallBack callBack) {
    }

    @Override
    public void csdkExitFinish(Activity activity) {
    }

    @Override
    public void csdkShowFloatView(Activity activity) {
    }

    @Override
    public void csdkCloseFloatView(Activity activity) {
    }

    @Override
    public void csdkOnStart(Activity activity) {
    }

    @Override
    public void csdkOnResume(Activity activity) {
    }

    @Override
    public void csdkOnRestart(Activity activity) {
    }

    @Override
    public void csdkOnStop(Activity activity) {
    }

    /**
     * This and the other lifecycle forwards below are empty, so passing Activity events here has
     * no effect.
     */
    @Override
    public void csdkOnActivityResult(Activity activity, int requestCode,
                                     int resultCode, Intent data) {

    }

    @Override
    public void csdkOnRequestPermissionsResult(Activity activity,
                                               int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void csdkOnNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void csdkOnPause(Activity activity) {
    }

    @Override
    public void csdkOnConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void csdkOnDestroy(Activity activity) {
    }

    @Override
    public void csdkOnBackPressed(Activity activity) {

    }

}
