/*
 * Gathers the library's setup calls behind static methods. Log settings go to Logger, resource
 * paths go to the ResSetting singleton, and each permission request gets its own Permissioner.
 * Logger prints by default, so initLog is only needed to silence it or to add file saving.
 */
package com.raldanor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.raldanor.log.Logger;
import com.raldanor.permission.PUDOnRequestPermissionsResultCallback;
import com.raldanor.permission.Permissioner;
import com.raldanor.resloader.ResSetting;

/**
 * Entry point of the utility library: logging, the resource loader's settings and runtime
 * permissions.
 */
public class PUDApi {

    /**
     * @param showLog  print the library's log lines to logcat
     * @param saveLog  also append them to pudding.log in the app's external files folder
     */
    public static void initLog(Application application, boolean showLog, boolean saveLog) {
        // With saveLog false the log file is dropped, so lines stop reaching disk even after an
        // earlier init had turned saving on.
        Logger.init(application, showLog, saveLog);
    }

    /**
     * Hooks the resource loader to this app: ReflectResource then serves its resources, assets and
     * native library paths.
     */
    public static void initHook(Context context) {
        ResSetting.getInstance().init(context);
    }

    /**
     * Builds a new Permissioner on every call. Nothing is asked until start is called on it, and
     * the activity must forward its results to that same object.
     */
    public static Permissioner initPermission(String[] permissions, Activity activity, int requestCode,
                                              PUDOnRequestPermissionsResultCallback callback) {
        return new Permissioner(permissions, activity, requestCode, callback);
    }
}
