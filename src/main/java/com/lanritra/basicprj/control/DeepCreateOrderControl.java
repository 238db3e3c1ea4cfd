/*
 * Sends a PayOrderInfoBean to the create-order interface on a background task and reports the
 * outcome through ActionCallBack.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.utils.http.RequestApi;

import java.util.concurrent.Callable;

public class DeepCreateOrderControl extends BaseControl {

	public DeepCreateOrderControl(Context mContext) {
		super(mContext);
	}

	/**
	 * Creates the order on the server: 1 with the DeepCreateResponse, else 2 with the error text.
	 */
	public void deepCreateOrder(final PayOrderInfoBean payOrderInfo, final ActionCallBack createCallBack) {
		// payOrderInfo is read on the background thread, so the caller must not change it until
		// the callback runs. Any failure reports the fixed message below.
		execute(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				return RequestApi.deepCreateOrder(DeepCreateResponse.class, payOrderInfo);
			}
		}, "创建订单失败！", createCallBack);
	}
}
