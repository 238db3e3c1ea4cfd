package com.lanritra.basicprj.base;

import android.content.Context;
import android.os.AsyncTask;

import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.TelephoneUtil;

/**
 * Common part of the controls: the context their requests run in and the task running the last
 * one.
 */
public class BaseControl {
    protected Context mContext;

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
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute();
        }
    }

    public void cancelTask() {
        if ((mBaseAsyncTask != null)
                && (mBaseAsyncTask.getStatus() != AsyncTask.Status.FINISHED)) {
            mBaseAsyncTask.onCancel();
        }
    }
}
