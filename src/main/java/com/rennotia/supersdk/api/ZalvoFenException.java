/*
 * Checked exception for a failed SDK request; YLRequestCallBack.doInBackground may throw it.
 */
package com.rennotia.supersdk.api;

/**
 * A request of the SDK that failed; its message is shown to the player.
 */
public class ZalvoFenException extends Exception {
    public ZalvoFenException(String msg) {
        super(msg);
    }
}
