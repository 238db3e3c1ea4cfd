/*
 * Singleton front for the IAuth component. auth stores the caller's callback in
 * AuthCallbackManager. For channel ylwl it then runs an SDK update check, and the check's
 * completion starts the real authentication; any other channel fails at once. Results reach the
 * caller through the stored callback.
 */
package com.rennotia.supersdk.proxy;

import android.content.Context;

import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.callback.YLAuthCallBack;
import com.rennotia.supersdk.face.IAuth;
import com.rennotia.supersdk.manager.AuthCallbackManager;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.manager.ComponentFactory;
import com.rennotia.supersdk.manager.DialogManager2;

public class AuthProxy {
	private static AuthProxy instance;
	/**
	 * Package-private so AuthActionCallBack can call it after the update check; null until init.
	 */
	IAuth auth;
	public static AuthProxy getInstance() {
		if (null == instance) {
			instance = new AuthProxy();
		}
		return instance;
	}

	public void auth(Context context, YLAuthCallBack authCallBack) {
		// Without a component, the callback fails immediately and is not stored.
		if (null == auth){
			authCallBack.onAuthFailed();
			return;
		}
		AuthCallbackManager.getInstance().setAuthCallback(authCallBack);
		String channel = ZalvoFenSDK.getNextChannel();
		if (channel.equals("ylwl")) {
			DialogManager2.getInstance().checkSdkUpdate(context, new AuthActionCallBack(this, context), ZalvoFenSDK.getAppVersion(), ZalvoFenSDK.getDeepChannel());
		} else {
			//当前版本渠道暂不支持认证返回失败
			AuthCallbackManager.getInstance().getAuthCallback().onAuthFailed();
		}
	}

	public void init() {
		auth = (IAuth) ComponentFactory.getInstance().createComponent(ZalvoFenConstants.TYPE_AUTH);
	}

	public boolean isAuthed() {
		if (null == auth) return false;
		return auth.isAuthed();
	}
}
