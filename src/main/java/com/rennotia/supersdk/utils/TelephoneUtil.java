/*
 * Static device checks: whether external storage is mounted, whether the active network is Wi-Fi,
 * and which Activity lies behind a context.
 */
package com.rennotia.supersdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.rennotia.fixpatch.AntilazyLoad;

public class TelephoneUtil {
    public TelephoneUtil() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only the network type is checked, not whether the connection is up; no service or no
        // active network gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Recurses through each wrapper's base context, so a wrapper around a wrapper around
            // an Activity returns that Activity on the third call. An Application's base context
            // is neither type, which ends the walk with null.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
