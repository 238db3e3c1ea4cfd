/*
 * Process-wide singleton that holds the debuggable flag, an assets folder under the app's files
 * directory and the native library directory, all read from the context given to init. Until init
 * runs, the flag is false and both paths are null.
 */
package com.raldanor.resloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * Where the resource loader finds the app's assets and native libraries. A debuggable app reads
 * its assets straight from the APK; a release one from the assets folder in its files.
 */
public class ResSetting {
    private static ResSetting instance;
    private boolean debug;
    private String assetsPath;
    private String libPath;

    public static ResSetting getInstance() {
        if (instance == null) {
            instance = new ResSetting();
        }
        return instance;
    }

    public void init(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // FLAG_DEBUGGABLE mirrors android:debuggable in the app's manifest.
        debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        assetsPath = new File(context.getFilesDir(), "assets").getAbsolutePath();
        libPath = info.nativeLibraryDir;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAssetsPath() {
        return assetsPath;
    }

    public String getLibPath() {
        return libPath;
    }
}
