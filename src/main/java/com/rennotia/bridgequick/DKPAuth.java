/*
 * Implements IAuth by delegating to DKPSDK, which initializes MainSDK in auth and reads its init
 * state in isAuthed.
 */
package com.rennotia.bridgequick;

import android.content.Context;

import com.rennotia.supersdk.callback.YLAuthCallBack;
import com.rennotia.supersdk.face.IAuth;

public class DKPAuth implements IAuth {

	@Override
	public void auth(Context mContext, YLAuthCallBack mYDAuthCallBack) {
		DKPSDK.getInstance().auth(mContext, mYDAuthCallBack);
	}

	@Override
	public boolean isAuthed() {
		return DKPSDK.getInstance().isAuthed();
	}

}
