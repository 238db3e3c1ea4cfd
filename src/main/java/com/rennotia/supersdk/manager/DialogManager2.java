package com.rennotia.supersdk.manager;

import android.content.Context;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.callback.YLActionCallBack;
import com.rennotia.supersdk.update.HotUpdateChecker;
import com.rennotia.supersdk.update.SdkUpdateChecker;

public class DialogManager2 {
    private static DialogManager2 instance;

    private DialogManager2() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static DialogManager2 getInstance() {
        if (instance == null) {
            instance = new DialogManager2();
        }
        return instance;
    }

    private SdkUpdateChecker loginDialog;

    private HotUpdateChecker payDialog;

    /**
     * Cancels the previous checker's task before replacing it, so at most one SdkUpdateChecker
     * from this manager is running.
     */
    public void showLoginDialog(Context context, YLActionCallBack yLActionCallBack,String jsonUrl,String dialogStyle ) {
        if (loginDialog != null) {
            loginDialog.cancelTask();
        }
        loginDialog = new SdkUpdateChecker(context);
        loginDialog.checkUpdate(yLActionCallBack,jsonUrl,dialogStyle);

    }

    /**
     * Same rule for HotUpdateChecker. The URL, keys, id and token are passed through unchanged.
     */
    public void showPayDialog(Context context, YLActionCallBack yLActionCallBack, String payJsonUrl, String appKey, String appSecret, String appId, String payToken) {
        if (payDialog != null) {
            payDialog.cancelTask();
        }
        payDialog = new HotUpdateChecker(context);
        payDialog.checkHotUpdate(yLActionCallBack, payJsonUrl, appKey, appSecret, appId, payToken);

    }
}
