/*
 * Runs the forced-update check and then hands off to the hot-update check: checkUpdate starts a
 * NetworkLoadTask that calls doInBackground off the UI thread and onResponse on it. Only an update
 * status of 1 opens the update dialog and stops there; every other outcome, including a failed
 * request, calls DialogManager2.checkHotUpdate with the version constants, the proxy versions and
 * the deep channel, passing the same callback on.
 */
package com.rennotia.supersdk.update;

import android.content.Context;
import android.os.AsyncTask;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.api.ZalvoFenException;
import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.proxy.OtherProxy;
import com.rennotia.supersdk.callback.YLActionCallBack;
import com.rennotia.supersdk.callback.YLRequestCallBack;
import com.rennotia.supersdk.constants.YLFixVersionConstants;
import com.rennotia.supersdk.constants.YLVersionConstants;
import com.rennotia.supersdk.download.NetworkLoadTask;
import com.rennotia.supersdk.manager.DialogManager2;
import com.rennotia.supersdk.manager.DialogController;
import com.rennotia.supersdk.model.bean.UpdataResponse;
import com.rennotia.supersdk.request.ServerApi;
import com.rennotia.supersdk.utils.Utils;

public class SdkUpdateChecker
        extends BaseUpdateChecker implements YLRequestCallBack {

    private NetworkLoadTask updateTask;    //更新请求任务
    private YLActionCallBack callback;
    private String version;//SDK版本号
    private String extraParam;//附加参数
    private UpdataResponse mUpdataResponse;//更新请求返回

    public SdkUpdateChecker(Context context) {
        super(context);
        //永不执行，仅引用AntilazyLoad类
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void checkUpdate(YLActionCallBack callBack, String version, String extraParam) {

        this.callback = callBack;
        this.version = version;
        this.extraParam = extraParam;

        // Same cancel-then-replace step as in HotUpdateChecker: an unfinished earlier task is
        // asked to cancel before its reference is overwritten.
        cancelTask();
        updateTask = new NetworkLoadTask(mContext, SdkUpdateChecker.this);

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
            // Errors, including a failed cast, become a ZalvoFenException with a fixed message and
            // no cause.
            return (UpdataResponse) ServerApi.enforceRequest(UpdataResponse.class, version, extraParam);
        } catch (Exception e) {
            throw new ZalvoFenException("\u5347\u7ea7\u68c0\u67e5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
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
            mUpdataResponse = (UpdataResponse) obj;
            if (mUpdataResponse != null && mUpdataResponse.getUpdataStatus() != null) {
                // A status that is not a decimal integer makes parseInt throw out of onResponse,
                // so the hot-update check below is not reached.
                if (Integer.parseInt(mUpdataResponse.getUpdataStatus()) == 1) {
                    // The callback is not invoked on this path, and the return also skips the
                    // hot-update check.
                    DialogController.getInstance().showUpdateDialog(mContext, mUpdataResponse);
                    return;//如果弹出更新窗口直接return出去
                }
            }
        }
        //未弹出更新窗口时，直接检查热更新
        DialogManager2.getInstance().checkHotUpdate(mContext, this.callback, YLVersionConstants.SDK_VERSION, OtherProxy.getInstance().getSDKVersion(), YLFixVersionConstants.SDK_VERSION, OtherProxy.getInstance().getFixSDKVersion(), ZalvoFenSDK.getDeepChannel());

    }

    public void cancelTask() {
        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
            updateTask.onCancel();
        }
    }

}
