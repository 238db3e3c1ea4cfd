/*
 * Converts density-independent units to pixels by adding 0.5 before truncating, which rounds
 * halves up: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5.
 */
package com.rennotia.supersdk.utils;

import android.content.Context;

import com.rennotia.fixpatch.AntilazyLoad;

public class ScreenUtil {
    public ScreenUtil() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
