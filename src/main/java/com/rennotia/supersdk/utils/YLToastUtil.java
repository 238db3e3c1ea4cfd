/*
 * Shows short toasts, or maps a millisecond duration onto the two toast lengths: 2000 gives the
 * short one and 2001 the long one.
 */
package com.rennotia.supersdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.rennotia.fixpatch.AntilazyLoad;

public class YLToastUtil {
    public YLToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toasts only know two lengths: over two seconds is the long one.
     */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
