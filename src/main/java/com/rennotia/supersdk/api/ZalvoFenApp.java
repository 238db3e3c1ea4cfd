/*
 * Android Application subclass that hands process startup and configuration changes to
 * ZalvoFenSDK's static hooks, always after the QuickSdk base class has handled them.
 */
package com.rennotia.supersdk.api;

import android.content.Context;
import android.content.res.Configuration;

import com.quicksdk.QuickSdkApplication;

/**
 * Application entry point. Each lifecycle call goes to QuickSdkApplication first, then to
 * ZalvoFenSDK.
 */
public class ZalvoFenApp extends QuickSdkApplication {
	@Override
	protected void attachBaseContext(Context base) {
		// The base context is attached by this super call, so ZalvoFenSDK receives an application
		// that already has a usable context.
		super.attachBaseContext(base);
		ZalvoFenSDK.appAttachBaseContext(this, base);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		ZalvoFenSDK.appOnCreate(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZalvoFenSDK.onConfigurationChanged(this, newConfig);
	}
}
