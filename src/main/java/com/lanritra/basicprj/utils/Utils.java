/*
 * Tells whether the calling thread's looper is the main looper; a thread with no looper gets
 * false.
 */
package com.lanritra.basicprj.utils;

import android.os.Looper;

public class Utils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
