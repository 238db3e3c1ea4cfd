package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.response.BeforeLoginInfoBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.http.RequestApi;

public class BeforeLoginControl extends BaseControl {
	private ActionCallBack mActionCallBack;

	public BeforeLoginControl(Context mContext) {
		super(mContext);
	}

	/**
	 * Asks the server for the uid of the channel's token: 1 with the BeforeLoginInfoBean, else 2.
	 */
	public void beforeLoginGet(final String token, final ActionCallBack getUidCallBack) {

		mActionCallBack = getUidCallBack;

		execute(new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					return RequestApi.beforeLogin(BeforeLoginInfoBean.class, token);
				} catch (Exception e) {
					throw new BaseYLException("获取用户信息失败！");
				}
			}

			@Override
			public void onResponse(int responseCode, String errorMsg, Object entity) {
				if (mActionCallBack == null) {
					return;
				}
				if (responseCode == 1 && entity != null) {
					mActionCallBack.onActionResult(1, entity);
				} else {
					mActionCallBack.onActionResult(2, errorMsg);
				}
			}
		});
	}
}
