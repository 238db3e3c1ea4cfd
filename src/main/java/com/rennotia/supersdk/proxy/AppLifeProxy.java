/*
 * Lazily created singleton that forwards application and activity lifecycle events to an IAppLife
 * component, which ComponentFactory builds for TYPE_APPLIFE. init must be called first. Until
 * then, or if the factory returned null, every forwarding method returns without doing anything.
 */
package com.rennotia.supersdk.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.raldanor.log.Logger;
import com.rennotia.supersdk.face.IAppLife;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.manager.ComponentFactory;

import java.lang.reflect.Method;

public class AppLifeProxy {
	private static AppLifeProxy instance;
	/**
	 * Set only by init; null means there is no component and every call is a no-op.
	 */
	private IAppLife appLife;
	public static AppLifeProxy getInstance() {
		if (null == instance) {
			instance = new AppLifeProxy();
		}
		return instance;
	}
	
	/**
	 * If init has not run yet, this event is dropped and not replayed later.
	 */
	public void appAttachBaseContext(Application application, Context base) {
		if (null == appLife) return ;
		appLife.appAttachBaseContext(application, base );
	}
	public void appOnCreate(Application application) {
		if (null == appLife) return ;
		appLife.appOnCreate(application);
	}

	public void init() {
		// The cast throws ClassCastException if the factory returns an object that is not an
		// IAppLife; a null result is stored as is.
		appLife = (IAppLife) ComponentFactory.getInstance().createComponent(ZalvoFenConstants.TYPE_APPLIFE);
	}
	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (null == appLife) return ;
		appLife.onActivityResult(activity, requestCode, resultCode, data);
	}
	
	public void onBackPressed() {
		if (null == appLife) return ;
		appLife.onBackPressed();
	}
	
	public void onConfigurationChanged(Application application, Configuration newConfig) {
		if (null == appLife) return ;
		appLife.onConfigurationChanged(application, newConfig);
	}
	
	public void onCreate(Activity activity) {
		if (null == appLife) return ;
		appLife.onCreate(activity);
	}
	
	public void onDestroy(Activity activity) {
		if (null == appLife) return ;
		appLife.onDestroy(activity);
	}
	
	public void onNewIntent(Activity activity, Intent intent) {
		if (null == appLife) return ;
		appLife.onNewIntent(activity, intent);
	}
	
	public void onPause(Activity activity) {
		if (null == appLife) return ;
		appLife.onPause(activity);
	}
	
	/**
	 * Forwarded only when getMethod finds the component's public onRequestPermissionsResult with
	 * IAppLife's parameter types. Otherwise a log line is written and the call is dropped.
	 */
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		if (null == appLife) return;

		Method onRequestPermissionsResult = null;
		try {
			// The reflected Method is only a presence check; the actual call below goes through
			// the IAppLife interface.
			onRequestPermissionsResult = appLife.getClass().getMethod("onRequestPermissionsResult", Activity.class, int.class, String[].class, int[].class);
		} catch (NoSuchMethodException e) {
			Logger.i("onRequestPermissionsResult 方法不存在");
		}
		if (null == onRequestPermissionsResult) return;
		appLife.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}
	
	public void onRestart(Activity activity) {
		if (null == appLife) return ;
		appLife.onRestart(activity);
	}
	
	public void onResume(Activity activity) {
		if (null == appLife) return ;
		appLife.onResume(activity);
	}
	
	public void onStart(Activity activity) {
		if (null == appLife) return ;
		appLife.onStart(activity);
	}
	
	public void onStop(Activity activity) {
		if (null == appLife) return ;
		appLife.onStop(activity);
	}
}
