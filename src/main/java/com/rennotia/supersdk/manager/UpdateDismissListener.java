/*
 * Dismiss listener that forwards each dismissal to the DialogController it was built with, which
 * then drops its static reference to the update dialog.
 */
package com.rennotia.supersdk.manager;

import android.content.DialogInterface;

import com.rennotia.fixpatch.AntilazyLoad;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final DialogController controller;

    UpdateDismissListener(DialogController controller) {
        this.controller = controller;
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.controller.dismissUpdateDialog();
    }
}
