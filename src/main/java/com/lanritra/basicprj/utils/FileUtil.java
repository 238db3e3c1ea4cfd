/*
 * Reads keys from the ini file shipped in the assets, appends timestamped lines to per-type log
 * files on external storage, and hooks the resource loader to an activity. The config is opened
 * and parsed again on every lookup, so nothing is cached between reads. A failed read or log write
 * is logged and swallowed. A failed resource hook is rethrown as BaseYLException.
 */
package com.lanritra.basicprj.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.common.YDContants;
import com.raldanor.PUDApi;
import com.raldanor.resloader.ReflectResource;
import com.rennotia.supersdk.constants.ZalvoFenConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class FileUtil {
    private static final String CONFIG_NAME = "YL-CsdkPramsConfig.ini";

    /**
     * A key of assets/YL-CsdkPramsConfig.ini, or null when the file or the key is missing.
     */
    public static String getStrConfigFassets(Context context, String key) {
        try {
            Properties properties = new Properties();
            InputStream in = context.getAssets().open(CONFIG_NAME);
            properties.load(in);
            in.close();
            return properties.getProperty(key);
        } catch (Exception e) {
            Log.e(LogUtil.TAG, CONFIG_NAME + " not readable: " + e.getMessage());
            return null;
        }
    }

    /**
     * The key as a number; a missing or non-numeric value throws NumberFormatException.
     */
    public static int getIntConfigFassets(Context context, String key) {
        return Integer.parseInt(getStrConfigFassets(context, key));
    }

    /**
     * Appends a timestamped line to ZalvoFenSDK/Log/&lt;package&gt;/&lt;type&gt;.log on external storage.
     */
    public static synchronized void writeCharToLogFile(String type, String msg) {
        try {
            // mkdirs creates every missing level of the path in one call. The method is
            // synchronized, so concurrent callers append whole lines one after another.
            File dir = new File(Environment.getExternalStorageDirectory(), ZalvoFenConstants.YD_FOLDER_PATH
                    + File.separator + ZalvoFenConstants.YD_LOG_PATH + File.separator + YDContants.PACKAGE_NAME);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The true argument opens the file for appending, so earlier lines are kept and the
            // file is created on first use.
            FileWriter writer = new FileWriter(new File(dir, type + ".log"), true);
            // The timestamp has millisecond precision and is followed by one space, the message
            // and a newline.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + msg + "\n");
            writer.close();
        } catch (Exception e) {
            Log.e(LogUtil.TAG, "log file not written: " + e.getMessage());
        }
    }

    /**
     * Hooks the resource loader to this activity's package, so ReflectResource serves it.
     */
    public static void initResourceApk(Activity activity) throws BaseYLException {
        try {
            // initHook records the asset and native library paths in ResSetting before
            // ReflectResource.getInstance is called with the same activity.
            PUDApi.initHook(activity);
            ReflectResource.getInstance(activity);
        } catch (Exception e) {
            // A failure in either step, checked or unchecked, becomes a BaseYLException that
            // carries the cause's message.
            throw new BaseYLException("资源包初始化失败:" + e.getMessage());
        }
    }
}
