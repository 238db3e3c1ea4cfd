/*
 * Lets the layer's failures travel as the SDK's ZalvoFenException, the type that the request
 * task's doInBackground declares.
 */
package com.lanritra.basicprj.base;

import com.rennotia.supersdk.api.ZalvoFenException;

/**
 * A failed step of the aggregation layer; its message tells the player why.
 */
public class BaseYLException extends ZalvoFenException {
    public BaseYLException(String msg) {
        super(msg);
    }
}
