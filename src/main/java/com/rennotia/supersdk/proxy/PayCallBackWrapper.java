/*
 * Wraps the caller's payment callback so that every outcome first clears the saved
 * pay_interface_status flag and resets PayProxy.lastPayTime to -1. This allows a new payment at
 * once instead of waiting out the two-second window. The caller's callback may be null, in which
 * case only the reset happens.
 */
package com.rennotia.supersdk.proxy;

import android.app.Activity;

import com.rennotia.supersdk.callback.YLPayCallBack;
import com.rennotia.supersdk.utils.StatusHelper;

class PayCallBackWrapper implements YLPayCallBack {
	final PayProxy proxy;
	final YLPayCallBack callBack;
	final Activity activity;

	PayCallBackWrapper(PayProxy proxy, Activity activity, YLPayCallBack callBack) {
		this.proxy = proxy;
		this.activity = activity;
		this.callBack = callBack;
	}

	@Override
	public void onPayCancel() {
		// Undoes the true value that PayProxy.Pay saved under this key before calling the
		// component.
		StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", false);
		PayProxy.lastPayTime = -1L;
		if (null != callBack) {
			this.callBack.onPayCancel();
		}
	}

	@Override
	public void onPayChecking() {
		StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", false);
		PayProxy.lastPayTime = -1L;
		if (null != callBack) {
			this.callBack.onPayChecking();		
		}
	}

	@Override
	public void onPayFailed() {
		StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", false);
		PayProxy.lastPayTime = -1L;
		if (null != callBack) {
			this.callBack.onPayFailed();
		}
	}

	@Override
	public void onPaySuccess() {
		StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", false);
		PayProxy.lastPayTime = -1L;
		if (null != callBack) {
			this.callBack.onPaySuccess();
		}
	}
	
}
