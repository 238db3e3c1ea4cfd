/*
 * Singleton front for the IOther component that init creates, covering exit and read-only values
 * such as game id, token, user name and SDK versions. Each getter returns null when there is no
 * component, and exit is then skipped without calling its callback, so callers must handle both
 * cases.
 */
package com.rennotia.supersdk.proxy;

import android.content.Context;

import com.rennotia.supersdk.callback.YLExitCallBack;
import com.rennotia.supersdk.face.IOther;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.manager.ComponentFactory;

public class OtherProxy {
	private static OtherProxy instance;
	private IOther other;
	public static OtherProxy getInstance() {
		if (null == instance) {
			instance = new OtherProxy();
		}
		return instance;
	}

	public void init() {
		other = (IOther) ComponentFactory.getInstance().createComponent(ZalvoFenConstants.TYPE_OTHER);
	}

	public void exit(final Context context, final YLExitCallBack exitCallBack) {
		if (null == other) return ;
		// The exit flow and the timing of its callback are left entirely to the component.
		other.exit(context, exitCallBack);
	}

	public String getFixSDKVersion() {
		if (null == other) return null;
		return other.getFixSDKVersion();
	}

	public String getGameId() {
		if (null == other) return null;
		return other.getGameId();
	}

	public String getSDKVersion() {
		if (null == other) return null;
		return other.getSDKVersion();
	}

	public String getToken() {
		if (null == other) return null;
		return other.getToken();
	}
	
	public String getUserName() {
		if (null == other) return null;
		return other.getUserName();
	}
}
