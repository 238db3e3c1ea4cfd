/*
 * Implements IPay by handing the order to DKPSDK.pay, which rejects it unless its username matches
 * the logged-in user.
 */
package com.rennotia.bridgequick;

import android.app.Activity;

import com.rennotia.supersdk.callback.YLPayCallBack;
import com.rennotia.supersdk.face.IPay;
import com.rennotia.supersdk.model.params.PayParams;

public class DKPPay implements IPay {

	@Override
	public void Pay(Activity mContext, PayParams ypPayParams,
			YLPayCallBack mKPPayCallBack) {
		DKPSDK.getInstance().pay(mContext, ypPayParams, mKPPayCallBack);
	}

}
