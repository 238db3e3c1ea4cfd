/*
 * Lazy singleton over the private "yl_fix" preferences file. saveKey and removeKey write with
 * commit, which blocks until the write ends, and loadKey returns an empty string for a missing
 * key.
 */
package com.rennotia.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennotia.fixpatch.AntilazyLoad;

/**
 * The hot-fix records: the patch folder in use, its state and versions.
 */
public class YLFixSharedPreferences {
    private static YLFixSharedPreferences instance;
    protected final SharedPreferences preferences;

    protected YLFixSharedPreferences(Context context, String name) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // During Application.attachBaseContext there is no application context yet.
        Context app = context.getApplicationContext();
        preferences = (app != null ? app : context).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static YLFixSharedPreferences getInstance(Context context) {
        // The instance is built from the first caller's context; later calls return it and ignore
        // their argument.
        if (instance == null) {
            instance = new YLFixSharedPreferences(context, "yl_fix");
        }
        return instance;
    }

    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * @return "" for a key never saved
     */
    public String loadKey(String key) {
        // A saved empty value and a key that was never saved look the same to callers.
        return preferences.getString(key, "");
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).commit();
    }
}
