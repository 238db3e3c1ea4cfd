/*
 * Stand-in for the third-party channel SDK com.quicksdk (sign-in and payment), which cannot be had
 * here. Only the members the project calls, written from its callers; see README.md.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Init, the activity lifecycle the channel follows (logged under the tag QuickSDK) and the
 * channel's exit dialog.
 */
public class Sdk {
    static final String TAG = "QuickSDK";
    private static Sdk instance;
    boolean initialized;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    /**
     * Succeeds when given a product code and key, else fails through the InitNotifier.
     */
    public void init(Activity activity, String productCode, String productKey) {
        initialized = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        Log.i(TAG, "init " + productCode + " landscape=" + QuickSDK.getInstance().landScape);
        if (initialized) {
            QuickSDK.getInstance().initNotifier.onSuccess();
        } else {
            QuickSDK.getInstance().initNotifier.onFailed("init failed", "product code or key missing");
        }
    }

    /**
     * These lifecycle methods only log in this stub, unlike the real SDK, which passes each call
     * on to the channel's own SDK.
     */
    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    /**
     * The channel's exit dialog: confirming answers onSuccess, cancelling closes it.
     */
    public void exit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QuickSDK.getInstance().exitNotifier.onSuccess();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
