/*
 * Process-wide holder of the game's four callbacks. Each setter replaces the previous callback, so
 * only the latest registration receives results, and setting null makes DeepCallBackManager drop
 * that kind of event. Nothing is read until an event arrives, so the callbacks can be set in any
 * order and changed at any time.
 */
package com.rennotia.bridgequick;

import com.rennotia.supersdk.callback.YLExitCallBack;
import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.callback.YLLogoutCallBack;
import com.rennotia.supersdk.callback.YLPayCallBack;

/**
 * Holds the game's callbacks that DKPSDK was last given; DeepCallBackManager reports to them.
 */
public class ZalvoFenCallBackManager {
	private static ZalvoFenCallBackManager instance;

	private YLLoginCallBack ylLoginCallBack;
	private YLLogoutCallBack ylLogoutCallBack;
	private YLPayCallBack ylPayCallBack;
	private YLExitCallBack ylExitCallBack;

	/**
	 * Built on first use; every caller shares this one holder.
	 */
	public static ZalvoFenCallBackManager getInstance() {
		if (instance == null) {
			instance = new ZalvoFenCallBackManager();
		}
		return instance;
	}

	public YLLoginCallBack getYlLoginCallBack() {
		return ylLoginCallBack;
	}

	public void setYlLoginCallBack(YLLoginCallBack ylLoginCallBack) {
		this.ylLoginCallBack = ylLoginCallBack;
	}

	public YLLogoutCallBack getYlLogoutCallBack() {
		return ylLogoutCallBack;
	}

	public void setYlLogoutCallBack(YLLogoutCallBack ylLogoutCallBack) {
		this.ylLogoutCallBack = ylLogoutCallBack;
	}

	public YLPayCallBack getYlPayCallBack() {
		return ylPayCallBack;
	}

	public void setYlPayCallBack(YLPayCallBack ylPayCallBack) {
		this.ylPayCallBack = ylPayCallBack;
	}

	public YLExitCallBack getYlExitCallBack() {
		return ylExitCallBack;
	}

	public void setYlExitCallBack(YLExitCallBack ylExitCallBack) {
		this.ylExitCallBack = ylExitCallBack;
	}
}
