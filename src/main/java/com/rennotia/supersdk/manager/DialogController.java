/*
 * Shows at most one update dialog and one upload-loading dialog at a time, keeping each in a
 * static field. Showing a dialog first dismisses any current one of the same kind. The update
 * dialog's dismiss listener calls back into dismissUpdateDialog, so that field is cleared however
 * the dialog closes.
 */
package com.rennotia.supersdk.manager;

import android.content.Context;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.model.bean.UpdataResponse;
import com.rennotia.supersdk.view.dialog.UpdataDialog;
import com.rennotia.supersdk.view.dialog.UploadLoadingDialog;

public class DialogController {

    private static UpdataDialog updateDialog;
    private static UploadLoadingDialog uploadLoadingDialog;

    private static DialogController instance;

    private DialogController() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static DialogController getInstance() {
        if (instance == null) {
            instance = new DialogController();
        }
        return instance;
    }

    public void showUpdateDialog(Context context, UpdataResponse updataInfo) {
        if (updateDialog != null) {
            dismissUpdateDialog();
        }
        updateDialog = new UpdataDialog(context, updataInfo);
        updateDialog.show();
        updateDialog.setOnDismissListener(new UpdateDismissListener(this));
    }

    public void showUploadLoading(Context context) {
        if (uploadLoadingDialog != null) {
            dismissUploadLoading();
        }
        uploadLoadingDialog = new UploadLoadingDialog(context);
        uploadLoadingDialog.show();
    }

    public void dismissUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        // Reset unconditionally, so a second call, such as the one coming from the dismiss
        // listener, does nothing further.
        updateDialog = null;
    }

    public void dismissUploadLoading() {
        if (uploadLoadingDialog != null) {
            uploadLoadingDialog.dismiss();
        }
        // Cleared even if already null, so repeated dismiss calls are harmless.
        uploadLoadingDialog = null;
    }
}
