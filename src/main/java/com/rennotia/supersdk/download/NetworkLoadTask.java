/*
 * Runs a YLRequestCallBack's request on the AsyncTask background thread and turns its outcome into
 * one response. loadAndCheck yields 1, 2 or 3 and keeps the callback's result in a field.
 * onPostExecute hands that code to dispatchResult, which adds an error message and calls
 * callback.onResponse on the main thread. After cancellation the framework calls onCancelled
 * instead, which only sets the flag, so the callback gets no response.
 */
package com.rennotia.supersdk.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.api.ZalvoFenException;
import com.rennotia.supersdk.callback.YLRequestCallBack;
import com.rennotia.supersdk.model.bean.ResultWrapper;
import com.rennotia.supersdk.utils.CheckUtil;

/**
 * 通用tasks
 *
 */

public class NetworkLoadTask extends AsyncTask {
    private boolean cancelled = false;
    /**
     * Assigned on the background thread and read later in dispatchResult as the payload sent with
     * the response.
     */
    private Object result;

    private YLRequestCallBack callback;
    private Context mContext;

    public NetworkLoadTask(Context context, YLRequestCallBack callback) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.callback = callback;
        this.mContext = context;
    }

    /**
     * The checks run in order: a cancelled task or a missing network returns 3 before any request
     * is made. Otherwise a ResultWrapper whose state is "1" gives 1 and any other state gives 2; a
     * null callback or a result that is not a wrapper counts as success.
     */
    protected Integer loadAndCheck(Void... th) {
        try {

            // 检测任务取消
            if (cancelled)
                return 3;

            // 检测网络是否连接
            if (!CheckUtil.checkNetworkConnection(mContext)) {
                return 3;
            }

            // 检测是否有异常
            if (callback != null) {
                result = callback.doInBackground(); //内部有处理请求的地方
                if (result instanceof ResultWrapper) {
                    if (((ResultWrapper) result).getState().equals("1"))
                    {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }

            return 1;

        } catch (ZalvoFenException e) {
            // A ZalvoFenException thrown by the request is reported as a failure, and result is
            // not assigned.
            return 2;
        }
    }

    protected void dispatchResult(Integer checkType) {
        super.onPostExecute(checkType);
        String errMsg = "";
        int code = 0;

        if (checkType == 1) {
            code = 1;
        } else if (checkType == 2) {
            errMsg = "网络加载失败，请稍后重试";
            if (result != null && result instanceof ResultWrapper) {
                ResultWrapper wrapper = (ResultWrapper) result;
                // The wrapper's own message replaces the default text, even when that message is
                // null.
                errMsg = wrapper.getErrcMsg();
            }
            code = 2;
        } else if (checkType == 3) {
            code = 3;
            errMsg = "您的网络未连接，请先连接网络";
        }

        if (callback != null)
            callback.onResponse(code, errMsg, result); //此处程序跳到外部
    }

    @TargetApi(11)
    protected void handleCancelled(Integer checkType) {
        cancelled = true;
        super.onCancelled(checkType);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAndCheck();
    }

    public void onCancel() {
        // The flag is set before cancel(true), so a task that has not yet reached loadAndCheck
        // returns 3 at once. A request that is already running is interrupted but not waited for.
        cancelled = true;
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        cancelled = true;
        super.onCancelled();
    }

    @Override
    @TargetApi(11)
    protected void onCancelled(Object result) {
        handleCancelled((Integer) result);
    }

    @Override
    protected void onPostExecute(Object result) {
        dispatchResult((Integer) result);
    }

    /**
     * 执行前通知回调
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null)
            callback.onPreExecute();
    }

}
