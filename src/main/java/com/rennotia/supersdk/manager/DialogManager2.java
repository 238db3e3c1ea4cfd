/*
 * Starts SDK update checks and hot update checks, each through a freshly created checker bound to
 * the given context. Before replacing a checker it asks the previous one of the same kind to
 * cancel its task, so this instance holds at most one checker of each kind. Results go to the
 * YLActionCallBack passed in.
 */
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

    /**
     * Most recently started SDK checker; null until the first checkSdkUpdate call, which is why
     * the cancel step is guarded.
     */
    private SdkUpdateChecker sdkUpdateChecker;

    private HotUpdateChecker hotUpdateChecker;

    public void checkSdkUpdate(Context context, YLActionCallBack yLActionCallBack,String version,String extraParam ) {
        if (sdkUpdateChecker != null) {
            sdkUpdateChecker.cancelTask();
        }
        // version and extraParam are forwarded unchanged to the new checker.
        sdkUpdateChecker = new SdkUpdateChecker(context);
        sdkUpdateChecker.checkUpdate(yLActionCallBack,version,extraParam);

    }

    /**
     * Same rule for HotUpdateChecker. The versions and channel are passed through unchanged.
     */
    public void checkHotUpdate(Context context, YLActionCallBack yLActionCallBack, String superVersion, String sdkVersion, String userSuperVersion, String userSdkVersion, String deepChannel) {
        if (hotUpdateChecker != null) {
            hotUpdateChecker.cancelTask();
        }
        hotUpdateChecker = new HotUpdateChecker(context);
        hotUpdateChecker.checkHotUpdate(yLActionCallBack, superVersion, sdkVersion, userSuperVersion, userSdkVersion, deepChannel);

    }
}
