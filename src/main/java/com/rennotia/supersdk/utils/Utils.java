/*
 * Static helpers: a platform-level check, and a reader that opens the installed APK as a zip and
 * pulls three properties from the channel entry.
 */
package com.rennotia.supersdk.utils;

import android.content.Context;
import android.os.Build;

import com.rennotia.fixpatch.AntilazyLoad;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Utils {
    /**
     * The entry of the APK that the channel's packer writes the channel information into.
     */
    private static final String CHANNEL_ENTRY = "META-INF/yl_channel.ini";

    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Reads introduction, sourceid and other from the installed APK. An APK without the entry, or
     * one that cannot be read, gives an empty map.
     */
    public static Map<String, String> getChannelFromApk(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // sourceDir is the path of the installed APK file, which is a zip archive.
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            ZipEntry entry = apk.getEntry(CHANNEL_ENTRY);
            if (entry != null) {
                Properties properties = new Properties();
                InputStream in = apk.getInputStream(entry);
                // Properties.load on a byte stream reads ISO 8859-1, so non-Latin text in the
                // entry needs escapes.
                properties.load(in);
                in.close();
                for (String key : new String[]{"introduction", "sourceid", "other"}) {
                    // A key missing from the entry is still put with a null value, so the map
                    // holds either no keys or all three.
                    map.put(key, properties.getProperty(key));
                }
            }
            apk.close();
        } catch (Exception e) {
            // Any failure here comes before the puts, so the caller gets an empty map instead of
            // an exception.
            e.printStackTrace();
        }
        return map;
    }
}
