/*
 * Continues authentication once the update check reports back: whatever code and message arrive,
 * it starts the component's auth with a new AuthResultCallBack.
 */
package com.rennotia.supersdk.proxy;

import android.content.Context;

import com.rennotia.supersdk.callback.YLActionCallBack;

class AuthActionCallBack implements YLActionCallBack {

	final AuthProxy proxy;
	final Context context;
	AuthActionCallBack(AuthProxy proxy, Context context) {
		this.proxy = proxy;
		this.context = context;
	}

	@Override
	public void onActionResult(int code, Object msg) {
		AuthResultCallBack resultCallBack = new AuthResultCallBack(this);
		this.proxy.auth.auth(this.context, resultCallBack);
	}
}
