/*
 * Gives the aggregation layer one preference store named yl_app, read and written through the
 * inherited methods. The store is built from the context of the first call, and every later call
 * returns that same store whatever context it passes.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;

import com.rennotia.supersdk.utils.YLFixSharedPreferences;

/**
 * The aggregation layer's stored values (the channel information of the last init among them),
 * kept apart from the hot-fix records.
 */
public class AppSharedPreferences extends YLFixSharedPreferences {
    public static final String OTHER = "OTHER";
    private static AppSharedPreferences instance;

    private AppSharedPreferences(Context context) {
        super(context, "yl_app");
    }

    public static AppSharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppSharedPreferences(context);
        }
        return instance;
    }
}
