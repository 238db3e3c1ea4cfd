package com.rennotia.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennotia.fixpatch.AntilazyLoad;

/**
 * Switches of the SDK's own state kept across restarts, such as pay_interface_status.
 */
public class StatusHelper {
    private static StatusHelper instance;
    private final SharedPreferences preferences;

    private StatusHelper(Context context) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // During Application.attachBaseContext there is no application context yet.
        Context app = context.getApplicationContext();
        preferences = (app != null ? app : context).getSharedPreferences("yl_status", Context.MODE_PRIVATE);
    }

    public static StatusHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StatusHelper(context);
        }
        return instance;
    }

    public void saveBooleanKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
