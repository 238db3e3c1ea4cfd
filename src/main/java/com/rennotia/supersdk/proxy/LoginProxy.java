/*
 * Singleton front for the ILogin component that init creates. Login wraps the caller's callback in
 * LoginCallBackWrapper so that success is filtered by channel; logout registration and logout go
 * straight to the component.
 */
package com.rennotia.supersdk.proxy;

import android.app.Activity;

import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.callback.YLLogoutCallBack;
import com.rennotia.supersdk.face.ILogin;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.manager.ComponentFactory;

public class LoginProxy {
	private static LoginProxy instance;
	private ILogin login;

	public static LoginProxy getInstance() {
		if (null == instance) {
			instance = new LoginProxy();
		}
		return instance;
	}

	public void init() {
		login = (ILogin) ComponentFactory.getInstance().createComponent(ZalvoFenConstants.TYPE_LOGIN);
	}

	public void registerLogoutCallBack(YLLogoutCallBack callBack) {
		if (null == login) return;
		login.registerLogoutCallBack(callBack);
	}

	public void Login(final Activity activity, final YLLoginCallBack callBack) {
		// With no component nothing is called, so the caller's callback never fires.
		if (null == login) return ;
		LoginCallBackWrapper wrapper = new LoginCallBackWrapper(this, callBack);
		login.Login(activity, wrapper);
	}

	public boolean isLogin() {
		// Reports not logged in when no component exists.
		if (null == login) return false;
		return login.isLogin();
	}

	public void logoutAccount() {
		if (null == login) return;
		login.logoutAccount();
	}
}
