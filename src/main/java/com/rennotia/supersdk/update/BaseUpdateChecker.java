/*
 * Base class that only stores the context it is given; subclasses read mContext, which is null if
 * null was passed.
 */
package com.rennotia.supersdk.update;

import android.content.Context;

import com.rennotia.fixpatch.AntilazyLoad;

/**
 * Common part of the update checkers: the context they show dialogs and store patches in.
 */
public class BaseUpdateChecker {
    protected Context mContext;

    public BaseUpdateChecker(Context context) {
        //永不执行，仅引用AntilazyLoad类
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mContext = context;
    }
}
