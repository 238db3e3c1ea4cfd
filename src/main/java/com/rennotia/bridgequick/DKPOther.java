/*
 * Implements IOther by delegating to DKPSDK. The version strings are constants from the quick
 * channel classes, getGameId is always empty, and the user name and token come from MainSDK user
 * info, or from a new UserInfoBean when MainSDK has none.
 */
package com.rennotia.bridgequick;

import android.content.Context;

import com.rennotia.supersdk.callback.YLExitCallBack;
import com.rennotia.supersdk.face.IOther;

public class DKPOther implements IOther {

	@Override
	public void exit(Context mContext, YLExitCallBack exitCallBack) {
		DKPSDK.getInstance().exit(mContext, exitCallBack);
	}

	@Override
	public String getSDKVersion() {
		return DKPSDK.getInstance().getSDKVersion();
	}

	@Override
	public String getFixSDKVersion() {
		return DKPSDK.getInstance().getFixSDKVersion();
	}

	@Override
	public String getGameId() {
		return DKPSDK.getInstance().getGameId();
	}

	@Override
	public String getUserName() {
		return DKPSDK.getInstance().getUserName();
	}

	@Override
	public String getToken() {
		return DKPSDK.getInstance().getToken();
	}

}
