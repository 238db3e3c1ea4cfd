/*
 * Sits between the login component and the caller's callback. Cancel and failure pass straight
 * through. A success is delivered only for channel ylwl and becomes a failure for any other
 * channel, so the caller never receives a UserInfo there.
 */
package com.rennotia.supersdk.proxy;

import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.model.params.UserInfo;

class LoginCallBackWrapper implements YLLoginCallBack{
	final LoginProxy proxy;
	final YLLoginCallBack callBack;

	LoginCallBackWrapper(LoginProxy proxy, YLLoginCallBack callBack) {
		this.proxy = proxy;
		this.callBack = callBack;
	}

	@Override
	public void onLoginCanceled() {
		callBack.onLoginCanceled();
	}

	@Override
	public void onLoginFailed() {
		callBack.onLoginFailed();
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		String channel = ZalvoFenSDK.getNextChannel();
		if (channel.equals("ylwl")) {
			callBack.onLoginSuccess(userInfo);
		} else {
			//当前版本渠道暂不支持认证返回失败
			callBack.onLoginFailed();
		}
	}
}
