package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.http.RequestApi;

public class DeepCreateOrderControl extends BaseControl {
	private ActionCallBack mActionCallBack;

	public DeepCreateOrderControl(Context mContext) {
		super(mContext);
	}

	/**
	 * Creates the order on the server: 1 with the DeepCreateResponse, else 2 with the error text.
	 */
	public void deepCreateOrder(final PayOrderInfoBean payOrderInfo, final ActionCallBack createCallBack) {

		mActionCallBack = createCallBack;

		execute(new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					return RequestApi.deepCreateOrder(DeepCreateResponse.class, payOrderInfo);
				} catch (Exception e) {
					throw new BaseYLException("创建订单失败！");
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
