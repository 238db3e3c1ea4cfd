/*
 * Performs the aggregation login with its own RequestCallBack rather than the Callable overload. A
 * success must also store the user in UserHelper, and results go to a LoginCallBack rather than an
 * ActionCallBack. The device id is read on the calling thread before the task starts.
 */
package com.lanritra.basicprj.control;

import android.content.Context;
import android.provider.Settings;

import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.utils.http.RequestApi;

public class SimpleLoginCtol extends BaseControl {
	/**
	 * May be null: every report checks it first, yet a successful user is stored in UserHelper
	 * either way.
	 */
	private LoginCallBack mLoginCallBack;

	public SimpleLoginCtol(Context mContext, LoginCallBack loginCallBack) {
		super(mContext);
		mLoginCallBack = loginCallBack;
	}

	/**
	 * Logs the channel's user in on the aggregation server. The user it answers with is stored in
	 * UserHelper before the login callback hears of it.
	 */
	public void login(final String openId, final String token, final String loginTime) {
		// The device's id stands for the imei the server records.
		final String imei = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		execute(new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					return RequestApi.deepLogin(UserInfoBean.class, openId, token, loginTime, imei);
				} catch (Exception e) {
					throw new BaseYLException("登录失败！");
				}
			}

			@Override
			public void onResponse(int responseCode, String errorMsg, Object entity) {
				if (responseCode == 1 && entity != null) {
					UserInfoBean userInfo = (UserInfoBean) entity;
					UserHelper.setUserInfo(userInfo);
					if (mLoginCallBack != null) {
						mLoginCallBack.loginSuccess(userInfo);
					}
				} else if (mLoginCallBack != null) {
					// Failures always report code 0 whatever the request's own code was, and a
					// success code with a null entity also lands here.
					mLoginCallBack.loginFaild(0, errorMsg);
				}
			}
		});
	}
}
