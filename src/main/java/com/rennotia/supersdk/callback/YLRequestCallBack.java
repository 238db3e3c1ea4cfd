/*
 * Three-step contract of a background request: preparation, the work itself, which may throw
 * ZalvoFenException, and the answer with its status code.
 */
package com.rennotia.supersdk.callback;

import com.rennotia.supersdk.api.ZalvoFenException;

/**
 * The work of a NetworkLoadTask: doInBackground runs off the UI thread, the others on it.
 */
public interface YLRequestCallBack {
    void onPreExecute();

    Object doInBackground() throws ZalvoFenException;

    /**
     * @param responseCode 1 success, 2 failure, 3 no network
     */
    void onResponse(int responseCode, String errorMsg, Object result);
}
