/*
 * Declares the lifecycle hooks an implementer receives. Application-level calls take the
 * Application: attach base context, create and configuration change. Activity-level calls take the
 * Activity, and so do permission results, activity results and new intents. onBackPressed alone
 * carries no argument.
 */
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
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void appAttachBaseContext(Application application, Context baseContext);

    void onCreate(Activity activity);

    void appOnCreate(Application application);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onStart(Activity activity);

    void onDestroy(Activity activity);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void onRestart(Activity activity);

    void onBackPressed();

    void onNewIntent(Activity activity, Intent intent);
}
