/*
 * Wraps Android logging under one fixed tag, or under the caller's tag in d(tag, msg). Each level
 * method first turns a null or empty message into an empty string. It then writes to logcat when
 * SwitchConstants.LOG_SWITCH is on and, separately, to a per-level log file through FileUtil when
 * LOG_SDCARD_SWITCH is on. Either output, both or neither may happen.
 */
package com.lanritra.basicprj.utils;

import android.text.TextUtils;
import android.util.Log;

import com.lanritra.basicprj.common.SwitchConstants;

public class LogUtil {
	public static final String TAG = "csdk_log";

	public static void e(String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "";
		}
		if (SwitchConstants.LOG_SWITCH) {
			// The logcat line puts the result of Utils.isMainThread() ahead of the message, so msg
			// "x" is printed as ----【<that result>】【x】----.
			Log.e(TAG, "----【" + Utils.isMainThread() + "】【" + msg + "】----");
		}
		if (SwitchConstants.LOG_SDCARD_SWITCH) {
			FileUtil.writeCharToLogFile("eData", msg);
		}
	}

	public static void i(String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "";
		}
		if (SwitchConstants.LOG_SWITCH) {
			Log.i(TAG, "----【" + Utils.isMainThread() + "】【" + msg + "】----");
		}
		if (SwitchConstants.LOG_SDCARD_SWITCH) {
			FileUtil.writeCharToLogFile("iData", msg);
		}
	}

	public static void d(String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "";
		}
		if (SwitchConstants.LOG_SWITCH) {
			Log.d(TAG, "----【" + Utils.isMainThread() + "】【" + msg + "】----");
		}
		if (SwitchConstants.LOG_SDCARD_SWITCH) {
			FileUtil.writeCharToLogFile("dData", msg);
		}
	}

	public static void d(String tag, String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "";
		}
		if (SwitchConstants.LOG_SWITCH) {
			// Only the logcat tag differs here. File output still goes to the shared dData file,
			// so it cannot be told apart from d(msg) there.
			Log.d(tag, "----【" + Utils.isMainThread() + "】【" + msg + "】----");
		}
		if (SwitchConstants.LOG_SDCARD_SWITCH) {
			FileUtil.writeCharToLogFile("dData", msg);
		}
	}
	
	public static void w(String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "";
		}
		if (SwitchConstants.LOG_SWITCH) {
			Log.w(TAG, "----【" + Utils.isMainThread() + "】【" + msg + "】----");
		}
		if (SwitchConstants.LOG_SDCARD_SWITCH) {
			FileUtil.writeCharToLogFile("wData", msg);
		}
	}
	
}
