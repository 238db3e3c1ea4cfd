/*
 * A lazily created singleton tracks at most one loading dialog. Showing a new one first closes the
 * old, and close may be called when none is showing. The exit prompt is built fresh on each call
 * and is not tracked.
 */
package com.lanritra.basicprj.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.main.MainSDK;

/**
 * The aggregation layer's own dialogs: one loading dialog at a time, and the exit prompt used when
 * the channel has none.
 */
public class DialogManager {
    private static DialogManager instance;
    private ProgressDialog loadingDialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void showLoadingDialog(Activity activity, String msg) {
        // Closing first keeps one tracked loading dialog; otherwise the old one would stay on
        // screen with no reference left to dismiss it.
        closeLoadingDialog();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(msg);
        // Not cancelable, so the back key cannot dismiss it; only closeLoadingDialog does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog is not showing, so one dismissed elsewhere
        // is dropped too.
        loadingDialog = null;
    }

    /**
     * Confirming clears the user, finishes the channel and reports success; cancelling reports
     * cancel.
     */
    public void showExitGameDialog(final Activity activity, final ExitCallBack exitCallBack) {
        // With setCancelable(false), back and outside touches do not close the prompt, so it
        // closes through one of its two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The user is cleared and the channel finished before the game hears
                        // exitSuccess, so the game may end right away.
                        UserHelper.clearUserMsg();
                        MainSDK.exitSDK(activity);
                        exitCallBack.exitSuccess();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel only reports back; the user and the channel stay as they were.
                        exitCallBack.exitCancel();
                    }
                })
                .show();
    }
}
