/*
 * Implements ILogin by delegating each method to DKPSDK. Login and LoginDefault behave alike
 * there: both store the callback and the Activity, then run MainSDK.checkAndLogin. The stored
 * Activity is what logoutAccount later uses.
 */
package com.rennotia.bridgequick;

import android.app.Activity;

import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.callback.YLLogoutCallBack;
import com.rennotia.supersdk.face.ILogin;

public class DKPLogin implements ILogin {

	@Override
	public void Login(Activity mContext, YLLoginCallBack mKPLoginCallBack) {
		DKPSDK.getInstance().login(mContext, mKPLoginCallBack);
	}

	@Override
	public void LoginDefault(Activity mContext, YLLoginCallBack mKPLoginCallBack) {
		DKPSDK.getInstance().loginDefault(mContext, mKPLoginCallBack);
	}

	@Override
	public void logoutAccount() {
		DKPSDK.getInstance().logoutAccount();
	}

	@Override
	public void registerLogoutCallBack(YLLogoutCallBack mKPLogoutCallBack) {
		DKPSDK.getInstance().registerLogoutCallBack(mKPLogoutCallBack);
	}

	@Override
	public boolean isLogin() {
		return DKPSDK.getInstance().isLogin();
	}

}
