/*
 * Receives numbered messages on the Looper it was created with and turns them into
 * HotUpdateChecker actions: 3 records the downloaded patch and installs it, 4 and 5 both report
 * failure, and 6 ends the process. It keeps a strong reference to its HotUpdateChecker and reads
 * that object's bundleInfo and mContext directly.
 */
package com.rennotia.supersdk.update;

import android.os.Handler;
import android.os.Message;

import com.rennotia.fixcore.DroidFix;
import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.utils.YLFixSharedPreferences;

import java.io.File;

class PatchHandler extends Handler {
    final HotUpdateChecker updater;

    PatchHandler(HotUpdateChecker hotUpdateChecker) {
        this.updater = hotUpdateChecker;
        //永不执行，仅引用AntilazyLoad类
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            /*下载成功*/
            case 3:
                //记录补丁信息并安装补丁
                YLFixSharedPreferences.getInstance(updater.mContext).saveKey("patch_path_updata_status", updater.bundleInfo.getUpdataState());//fix更新状态
                YLFixSharedPreferences.getInstance(updater.mContext).saveKey("patch_path_now", updater.bundleInfo.getPath());
                YLFixSharedPreferences.getInstance(updater.mContext).saveKey("patch_version_super_updata", updater.bundleInfo.getSuperVersion());
                YLFixSharedPreferences.getInstance(updater.mContext).saveKey("patch_version_sdk_updata", updater.bundleInfo.getSdkVersion());
                // E.g. a bundle path ending in 3.5/3.5.1 gives .../3.5/3.5.1/YLFixPatch.apk, the
                // file passed to installPatch.
                final File path = new File(updater.bundleInfo.getPath() + File.separator + ZalvoFenConstants.YD_FIX_NAME);
                DroidFix.installPatch(updater.mContext, path);
                // showResult(1) follows installPatch directly, with no outcome of the install
                // checked here.
                updater.showResult(1);
                break;
            case 4:
                updater.showResult(0);
                break;
            case 5:
                updater.showResult(0);
                break;
            /*提示用户后退出游戏*/
            case 6:
                updater.killApp();
                break;
            default:
                break;
        }
    }
}
