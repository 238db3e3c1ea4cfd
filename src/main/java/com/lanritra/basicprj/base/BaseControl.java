/*
 * Gives each control one running request at a time: execute replaces any previous task with a new
 * BaseAsyncTask. The Callable overload wraps a plain request into ActionCallBack's result codes 1
 * and 2. Subclasses share mContext and call execute from their own request methods.
 */
package com.lanritra.basicprj.base;

import android.content.Context;
import android.os.AsyncTask;

import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.TelephoneUtil;

import java.util.concurrent.Callable;

/**
 * Common part of the controls: the context their requests run in and the task running the last
 * one.
 */
public class BaseControl {
    protected Context mContext;

    /**
     * Only the latest task is kept; cancelTask acts on it, and it is cancelled whenever a new
     * request replaces it.
     */
    private BaseAsyncTask mBaseAsyncTask;

    public BaseControl(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Runs the request on a new task, cancelling this control's previous one first.
     */
    protected void execute(RequestCallBack requestCallBack) {
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, requestCallBack);
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time on a serial executor. The
        // thread pool lets this request run alongside other tasks.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute();
        }
    }

    /**
     * Runs the request and reports 1 with its answer, or 2 with the error text; a request that
     * throws fails with failMsg.
     */
    protected void execute(final Callable<Object> request, final String failMsg, final ActionCallBack callBack) {
        execute(new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public Object doInBackground() throws BaseYLException {
                // Any exception from the request, checked or not, becomes a BaseYLException
                // carrying failMsg, so the exception's own detail is dropped.
                try {
                    return request.call();
                } catch (Exception e) {
                    throw new BaseYLException(failMsg);
                }
            }

            @Override
            public void onResponse(int responseCode, String errorMsg, Object entity) {
                if (callBack == null) {
                    return;
                }
                // A success code with no answer counts as a failure; for example, responseCode 1
                // with a null entity reports 2 with errorMsg.
                if (responseCode == 1 && entity != null) {
                    callBack.onActionResult(1, entity);
                } else {
                    callBack.onActionResult(2, errorMsg);
                }
            }
        });
    }

    public void cancelTask() {
        // A finished task is left alone; a pending or running one is cancelled through
        // NetworkLoadTask's onCancel.
        if ((mBaseAsyncTask != null)
                && (mBaseAsyncTask.getStatus() != AsyncTask.Status.FINISHED)) {
            mBaseAsyncTask.onCancel();
        }
    }
}
