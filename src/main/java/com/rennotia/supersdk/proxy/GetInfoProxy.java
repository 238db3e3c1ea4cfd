/*
 * Singleton front for the IGetInfo component, which init builds through ComponentFactory.
 * setUserGameRole passes the player's role data on only when the component exists and the current
 * channel is ylwl. Otherwise the call is ignored, with no callback to tell the caller.
 */
package com.rennotia.supersdk.proxy;

import android.content.Context;

import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.face.IGetInfo;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.manager.ComponentFactory;

public class GetInfoProxy {

	private static GetInfoProxy instance;
	private IGetInfo getInfo;

	public static GetInfoProxy getInstance() {
		if (null == instance) {
			instance = new GetInfoProxy();
		}
		return instance;
	}
	public void init() {
		getInfo = (IGetInfo) ComponentFactory.getInstance().createComponent(ZalvoFenConstants.TYPE_GET_INFO);
	}

	public void setUserGameRole(final Context context, final String userId, final String serverId, final String serverName, final String roleName, final String roleId, final int roleLevel) {
		if (null == getInfo) return;
		String channel = ZalvoFenSDK.getNextChannel();
		if (channel.equals("ylwl")) {
			getInfo.setUserGameRole(context, userId, serverId, serverName, roleName, roleId, roleLevel);
		}
	}
}
