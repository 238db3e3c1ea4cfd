/*
 * Writes library log lines to logcat under PUDLog. Once init has given a file, it also appends
 * each line there with a millisecond time and a level letter. Both settings are static, so the
 * last init applies to every caller.
 */
package com.raldanor.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

/**
 * The library's log. Prints until PUDApi.initLog says otherwise.
 */
public class Logger {
    private static final String TAG = "PUDLog";
    private static boolean showLog = true;
    private static File logFile;

    public static void init(Context context, boolean show, boolean save) {
        showLog = show;
        // getExternalFilesDir returns null when that storage is unavailable; logFile then stays
        // null, which turns file logging off.
        File dir = save ? context.getExternalFilesDir(null) : null;
        logFile = dir == null ? null : new File(dir, "pudding.log");
    }

    public static void i(String msg) {
        if (showLog) {
            // String.valueOf lets a null message print as the text null.
            Log.i(TAG, String.valueOf(msg));
        }
        // Saving does not depend on showLog, so a silenced log still reaches the file.
        save("I", msg);
    }

    public static void e(String msg) {
        if (showLog) {
            Log.e(TAG, String.valueOf(msg));
        }
        save("E", msg);
    }

    private static void save(String level, String msg) {
        if (logFile == null) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(logFile, true);
            writer.write(System.currentTimeMillis() + " " + level + " " + msg + "\n");
            writer.close();
        } catch (Exception e) {
            Log.e(TAG, "log file not written", e);
        }
    }
}
