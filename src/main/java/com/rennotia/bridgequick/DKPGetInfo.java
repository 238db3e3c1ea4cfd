/*
 * Passes role details to DKPSDK.setUserGameRole, which takes server name before server id, so this
 * call swaps those two arguments into that order.
 */
package com.rennotia.bridgequick;

import android.content.Context;

import com.rennotia.supersdk.face.IGetInfo;

public class DKPGetInfo implements IGetInfo {

	@Override
	public void setUserGameRole(Context mContext, String mUserId,
			String mServerId, String mServerName, String mRoleName,
			String mRoleId, int mRolelevel) {
		DKPSDK.getInstance().setUserGameRole(mContext, mUserId, mServerName,
				mServerId, mRoleName, mRoleId, mRolelevel);
	}

}
