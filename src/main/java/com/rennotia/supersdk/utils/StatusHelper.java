/*
 * Process-wide singleton over the "yl_status" preferences file, kept apart from the parent's
 * "yl_fix" instance. Its writes use apply, so they return before reaching disk, unlike the
 * parent's commit.
 */
package com.rennotia.supersdk.utils;

import android.content.Context;

/**
 * Switches of the SDK's own state kept across restarts, such as pay_interface_status.
 */
public class StatusHelper extends YLFixSharedPreferences {
    private static StatusHelper instance;

    private StatusHelper(Context context) {
        super(context, "yl_status");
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
