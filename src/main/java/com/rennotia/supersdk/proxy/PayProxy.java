/*
 * Singleton front for the IPay component that init creates. Pay allows at most one order per two
 * seconds through the static lastPayTime, validates the parameters with CheckUtil, sets
 * pay_interface_status to true and hands the component a PayCallBackWrapper. Only channel ylwl
 * reaches the component; other channels are cancelled through the wrapper.
 */
package com.rennotia.supersdk.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.callback.YLPayCallBack;
import com.rennotia.supersdk.face.IPay;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.manager.ComponentFactory;
import com.rennotia.supersdk.model.params.PayParams;
import com.rennotia.supersdk.utils.CheckUtil;
import com.rennotia.supersdk.utils.StatusHelper;
import com.rennotia.supersdk.utils.YLToastUtil;

public class PayProxy {
	private static PayProxy instance;
	private IPay pay;
	/**
	 * -1 means no payment is pending; PayCallBackWrapper resets it to -1 on every result.
	 */
	static long lastPayTime = -1L;

	public static PayProxy getInstance() {
		if (null == instance) {
			instance = new PayProxy();
		}
		return instance;
	}

	public void init() {
		pay = (IPay) ComponentFactory.getInstance().createComponent(ZalvoFenConstants.TYPE_PAY);
	}

	public void Pay(final Activity activity, final PayParams payParams, final YLPayCallBack payCallBack) {
		// A missing component or activity returns without calling the callback.
		if (null == pay || null==activity) return;

		// Example: with lastPayTime 10000 and a call at 11500, 1500 < 2000, so the call is
		// rejected. This cancel goes straight to the caller and leaves lastPayTime unchanged.
		if (lastPayTime != -1L && (System.currentTimeMillis() - lastPayTime < 2000L)) {
			YLToastUtil.showToast("2秒内只能产生一笔订单!", activity);
			if (null != payCallBack) {
				payCallBack.onPayCancel();
			}
			return;
		}
		// The time is stamped before validation, and no wrapper exists yet to reset it, so a call
		// with invalid parameters also starts a two-second window.
		lastPayTime = System.currentTimeMillis();

		String result = CheckUtil.checkPayParamsVaild(payParams);
		if (!TextUtils.isEmpty(result)) {
			YLToastUtil.showToast(result, activity);
			if (null != payCallBack) {
				payCallBack.onPayCancel();
			}
			return;
		}

		StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", true);
		YLPayCallBack wrapper = new PayCallBackWrapper(this, activity, payCallBack);

		String channel = ZalvoFenSDK.getNextChannel();
		if (channel.equals("ylwl")) {
			pay.Pay(activity, payParams, wrapper);
		} else {
			//当前版本渠道暂不支持支付
			wrapper.onPayCancel();
		}
	}

}
