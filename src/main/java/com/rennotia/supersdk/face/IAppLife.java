package com.rennotia.supersdk.face;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 生命周期回调
 */
public interface IAppLife {
    /**
     * Each method mirrors the Android callback of the same name and gets the Activity or
     * Application it came from. onBackPressed is the exception and carries no argument.
     */
    abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The base context is passed on its own because attachBaseContext runs before the
     * Application's onCreate.
     */
    abstract void appAttachBaseContext(Application application, Context baseContext);

    abstract void onCreate(Activity activity);

    abstract void appOnCreate(Application application);

    abstract void onPause(Activity activity);

    abstract void onResume(Activity activity);

    abstract void onStop(Activity activity);

    abstract void onStart(Activity activity);

    abstract void onDestroy(Activity activity);

    abstract void onConfigurationChanged(Application application, Configuration newConfig);

    abstract void onRestart(Activity activity);

    abstract void onBackPressed();

    abstract void onNewIntent(Activity activity, Intent intent);
}
