/*
 * Stages in call order: onPreExecute, then doInBackground, then onResponse with the code, error
 * text and answer.
 */
package com.lanritra.basicprj.callback;

import com.lanritra.basicprj.base.BaseYLException;

/**
 * The work of a BaseAsyncTask: doInBackground runs off the UI thread, the others on it.
 */
public interface RequestCallBack {
    void onPreExecute();

    Object doInBackground() throws BaseYLException;

    void onResponse(int responseCode, String errorMsg, Object entity);
}
