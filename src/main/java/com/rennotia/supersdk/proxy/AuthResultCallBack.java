/*
 * Relays auth results to the callback AuthCallbackManager holds when the result arrives, not the
 * one it held when auth started; a later auth call replaces it.
 */
package com.rennotia.supersdk.proxy;

import com.rennotia.supersdk.callback.YLAuthCallBack;
import com.rennotia.supersdk.manager.AuthCallbackManager;

class AuthResultCallBack implements YLAuthCallBack {
	final AuthActionCallBack actionCallBack;
	AuthResultCallBack(AuthActionCallBack actionCallBack) {
		this.actionCallBack = actionCallBack;
	}

	@Override
	public void onAuthSuccess() {
		AuthCallbackManager.getInstance().getAuthCallback().onAuthSuccess();
	}

	@Override
	public void onAuthFailed() {
		AuthCallbackManager.getInstance().getAuthCallback().onAuthFailed();
	}
}
