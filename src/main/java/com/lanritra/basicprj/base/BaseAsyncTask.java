/*
 * Adapts the layer's RequestCallBack to the SDK's YLRequestCallBack, so a control's request runs
 * through NetworkLoadTask with each of the three stages passed straight on to callBack.
 */
package com.lanritra.basicprj.base;

import android.content.Context;

import com.lanritra.basicprj.callback.RequestCallBack;
import com.rennotia.supersdk.api.ZalvoFenException;
import com.rennotia.supersdk.callback.YLRequestCallBack;
import com.rennotia.supersdk.download.NetworkLoadTask;

/**
 * The aggregation layer's request task: NetworkLoadTask's checks and results, with a
 * RequestCallBack as its work.
 */
public class BaseAsyncTask extends NetworkLoadTask {

    public BaseAsyncTask(Context context, final RequestCallBack callBack) {
        // callBack must be non-null: every stage calls it without a check.
        super(context, new YLRequestCallBack() {
            @Override
            public void onPreExecute() {
                callBack.onPreExecute();
            }

            @Override
            public Object doInBackground() throws ZalvoFenException {
                return callBack.doInBackground();
            }

            @Override
            public void onResponse(int responseCode, String errorMsg, Object result) {
                callBack.onResponse(responseCode, errorMsg, result);
            }
        });
    }
}
