/*
 * Runs the hot-patch check: checkHotUpdate stores the version values and starts a NetworkLoadTask,
 * which calls doInBackground off the UI thread and onResponse on it. A nonzero update state fills
 * bundleInfo, clears the target folder and starts BundleDownloadTask with mHandler, a PatchHandler
 * that routes results back to showResult and killApp. Outcomes reach the caller through
 * onActionResult or, for a mandatory update, as a toast followed by a delayed process exit.
 */
package com.rennotia.supersdk.update;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.api.ZalvoFenException;
import com.rennotia.supersdk.callback.YLActionCallBack;
import com.rennotia.supersdk.callback.YLRequestCallBack;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.download.BundleDownloadTask;
import com.rennotia.supersdk.download.NetworkLoadTask;
import com.rennotia.supersdk.manager.DialogController;
import com.rennotia.supersdk.model.bean.BundleInfo;
import com.rennotia.supersdk.model.bean.HotUpdataResponse;
import com.rennotia.supersdk.request.ServerApi;
import com.rennotia.supersdk.utils.Utils;
import com.rennotia.supersdk.utils.YLToastUtil;

import java.io.File;

public class HotUpdateChecker extends BaseUpdateChecker implements YLRequestCallBack {

    private NetworkLoadTask updateTask;    //更新请求任务
    private YLActionCallBack callback;

    private String superVersion;//SDK完整版本号
    private String deepChannel;
    private String sdkVersion;
    private String userSuperVersion;
    private String userSdkVersion;
    /**
     * Set from the server's mandatory flag in onResponse; showResult reads it to choose between
     * exiting and calling back.
     */
    private boolean mandatory;

    public HotUpdateChecker(Context context) {
        super(context);
        //永不执行，仅引用AntilazyLoad类
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Package-visible for PatchHandler; replaced with a fresh instance on every checkHotUpdate
     * call.
     */
    BundleInfo bundleInfo;//补丁信息
    /**
     * Runs after super(context) and before the constructor body; Handler's no-argument constructor
     * binds to the current thread's Looper, so construct this class on a thread that has one.
     */
    private Handler mHandler = new PatchHandler(HotUpdateChecker.this);

    //检查更新
    public void checkHotUpdate(YLActionCallBack callBack, String superVersion, String sdkVersion, String userSuperVersion, String userSdkVersion, String deepChannel) {

        this.callback = callBack;
        this.superVersion = superVersion;
        this.sdkVersion = sdkVersion;
        this.userSuperVersion = userSuperVersion;
        this.userSdkVersion = userSdkVersion;
        this.deepChannel = deepChannel;
        this.bundleInfo = new BundleInfo();

        // Asks an unfinished earlier request to cancel before updateTask is overwritten and its
        // reference is lost.
        cancelTask();
        updateTask = new NetworkLoadTask(mContext, HotUpdateChecker.this);
        // When Utils.hasHoneycomb() is true the task runs on THREAD_POOL_EXECUTOR rather than on
        // execute()'s default executor.
        if (Utils.hasHoneycomb()) {
            updateTask.executeOnExecutor(NetworkLoadTask.THREAD_POOL_EXECUTOR);
        } else {
            updateTask.execute();
        }

    }

    /**
     * 在子线程执行
     * <p>
     * 做一些请求操作，请求操作失败时抛出异常
     */
    @Override
    public Object doInBackground() throws ZalvoFenException {
        // 在此做一些子线程请求操作
        try {
            // Any failure, including the cast, is rethrown with a fixed message and without the
            // original cause.
            return (HotUpdataResponse) ServerApi.hotFixRequest(HotUpdataResponse.class, superVersion, this.sdkVersion, this.userSuperVersion, this.userSdkVersion, deepChannel);
        } catch (Exception e) {
            throw new ZalvoFenException("\u7ed1\u5b9a\u624b\u673a\u53f7\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
        }
    }

    @Override
    public void onPreExecute() {

    }

    /**
     * 在ＵＩ线程执行
     * <p>
     * 请求成功或者失败的回调
     */
    @Override
    public void onResponse(int responseType, String errorMsg, Object obj) {

        if (responseType == 1) {

            HotUpdataResponse mHotUpdataResponse = (HotUpdataResponse) obj;
            // A missing body or missing update state reports 0, the same as a failed request.
            if (mHotUpdataResponse == null || mHotUpdataResponse.getUpdataState() == null) {
                callback.onActionResult(0, null);
                return;
            }
            // Any nonzero state starts a download and "0" reports 1; a non-numeric state makes
            // parseInt throw NumberFormatException out of onResponse.
            if (Integer.parseInt(mHotUpdataResponse.getUpdataState()) != 0) {

                //补丁信息
                bundleInfo.setUpdataState(mHotUpdataResponse.getUpdataState());
                bundleInfo.setSuperVersion(mHotUpdataResponse.getSuperver());
                bundleInfo.setSdkVersion(mHotUpdataResponse.getSdkver());
                bundleInfo.setDownLoadUrl(mHotUpdataResponse.getDownloadUrl());
                bundleInfo.setMd5(mHotUpdataResponse.getMd5());
                //补丁本地储存的文件夹名 = files/YD_FIX_DIR/超能版本号/原始SDK版本号
                String patchSaveDir = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ZalvoFenConstants.YD_FIX_DIR + File.separator + mHotUpdataResponse.getSuperver() + File.separator + mHotUpdataResponse.getSdkver();
                File file = new File(patchSaveDir);
                // Clears an earlier download for the same version pair; only the folder's direct
                // entries are deleted before the folder itself.
                if (file.exists() && file.isDirectory()) {
                    for (File old : file.listFiles()) {
                        old.delete();
                    }
                    file.delete();
                }
                bundleInfo.setPath(patchSaveDir);

                //mandatory状态
                if (mHotUpdataResponse.getMandatoryUpdate() == 1) {
                    DialogController.getInstance().showUploadLoading(mContext);
                    mandatory = true;

                } else {
                    mandatory = false;
                }
                //线程下载补丁
                BundleDownloadTask bundleTask = new BundleDownloadTask(mContext, bundleInfo, mHandler);
                if (Utils.hasHoneycomb()) {
                    bundleTask.executeOnExecutor(NetworkLoadTask.THREAD_POOL_EXECUTOR);
                } else {
                    bundleTask.execute();
                }

                return;

            }
            callback.onActionResult(1, null);

        } else {
            //请求失败
            callback.onActionResult(0, null);
        }


    }

    public void cancelTask() {
        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
            updateTask.onCancel();
        }
    }


    //补丁
    final void showResult(int code) {
        // Mandatory: message 6 is posted 3000 ms later so the 2500 ms toast shows before
        // PatchHandler calls killApp; codes other than 0 and 1 return with the dialog dismissed
        // and no exit scheduled. Otherwise result 1 is reported whatever the code.
        if (mandatory) {
            DialogController.getInstance().dismissUploadLoading();
            if (code == 1) {
                YLToastUtil.showToast(mContext, "(YL)系统资源更新完毕，重启后生效，即将退出游戏", 2500);
            } else if (code == 0) {
                YLToastUtil.showToast(mContext, "(YL)系统资源更新失败，重启后重新更新，即将退出游戏", 2500);
            } else {
                return;
            }
            mHandler.sendEmptyMessageDelayed(6, 3000);
        } else {
            callback.onActionResult(1, null);
        }
    }

    final void killApp() {
        //退出游戏进程
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Background processes of this package go first, then this process; System.exit is reached
        // only if killProcess returns.
        manager.killBackgroundProcesses(mContext.getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


}
