package com.lanritra.basicprj.base;

import android.content.Context;

/**
 * Common part of the controls: the context their requests run in.
 */
public class BaseControl {
    protected Context mContext;

    public BaseControl(Context mContext) {
        this.mContext = mContext;
    }
}
