/*
 * Runs the before-login lookup through BaseControl's Callable overload, which reports 1 with the
 * bean or 2 with the error text.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.bean.response.BeforeLoginInfoBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.utils.http.RequestApi;

import java.util.concurrent.Callable;

public class BeforeLoginControl extends BaseControl {

	public BeforeLoginControl(Context mContext) {
		super(mContext);
	}

	/**
	 * Asks the server for the uid of the channel's token: 1 with the BeforeLoginInfoBean, else 2.
	 */
	public void beforeLoginGet(final String token, final ActionCallBack getUidCallBack) {
		// Any failure of the request is reported with the fixed message given here, not with the
		// exception's own text.
		execute(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				return RequestApi.beforeLogin(BeforeLoginInfoBean.class, token);
			}
		}, "获取用户信息失败！", getUidCallBack);
	}
}
