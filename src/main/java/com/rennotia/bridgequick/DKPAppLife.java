/*
 * Adapts the IAppLife callbacks to the DKPSDK singleton: each Activity lifecycle call, back press
 * and result callback is forwarded with its arguments unchanged. appOnCreate goes to
 * applicationOnCreate, while appAttachBaseContext and onConfigurationChanged do nothing here.
 */
package com.rennotia.bridgequick;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.rennotia.supersdk.face.IAppLife;

public class DKPAppLife implements IAppLife {

	@Override
	public void onResume(Activity mActivity) {
		DKPSDK.getInstance().onResume(mActivity);

	}

	@Override
	public void onPause(Activity mActivity) {
		DKPSDK.getInstance().onPause(mActivity);
	}

	@Override
	public void onCreate(Activity mActivity) {
		// DKPSDK.onCreate is where MainSDK receives its login, logout and exit callbacks and is
		// initialized with a QuickCsdkMain.
		DKPSDK.getInstance().onCreate(mActivity);
	}

	@Override
	public void onStop(Activity mActivity) {
		DKPSDK.getInstance().onStop(mActivity);
	}

	@Override
	public void onRestart(Activity mActivity) {
		DKPSDK.getInstance().onRestart(mActivity);
	}

	@Override
	public void onStart(Activity mActivity) {
		DKPSDK.getInstance().onStart(mActivity);
	}

	@Override
	public void onNewIntent(Activity mActivity, Intent newIntent) {
		DKPSDK.getInstance().onNewIntent(mActivity, newIntent);
	}

	@Override
	public void onActivityResult(Activity mActivity, int requestCode,
			int resultCode, Intent data) {
		DKPSDK.getInstance().onActivityResult(mActivity, requestCode,
				resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(Activity mActivity, int requestCode,
			String[] permissions, int[] grantResults) {
		DKPSDK.getInstance().onRequestPermissionsResult(mActivity, requestCode,
				permissions, grantResults);
	}

	@Override
	public void onDestroy(Activity mActivity) {
		DKPSDK.getInstance().onDestroy(mActivity);
	}

	@Override
	public void onBackPressed() {
		// No Activity is passed here; DKPSDK uses the Activity stored by its last login and skips
		// the call when none is stored.
		DKPSDK.getInstance().onBackPressed();
	}

	@Override
	public void appAttachBaseContext(Application mApplication, Context base) {

	}

	@Override
	public void onConfigurationChanged(Application mApplication,
			Configuration newConfig) {
	}

	@Override
	public void appOnCreate(Application mApplication) {
		DKPSDK.getInstance().applicationOnCreate(mApplication);
	}

}
