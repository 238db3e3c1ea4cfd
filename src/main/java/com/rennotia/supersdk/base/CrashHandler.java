/*
 * Process-wide handler for uncaught exceptions. init stores the context and installs the singleton
 * as the default handler, keeping the previous one. On a crash, it gathers package and Build
 * fields into the shared infos map and writes them with the stack traces to a timestamped file on
 * external storage when a card is present. It then resets the auth callback and kills the process.
 * init must run before any crash, because handling uses mContext.
 */
package com.rennotia.supersdk.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.manager.AuthCallbackManager;
import com.rennotia.supersdk.utils.TelephoneUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Holds the lines written at the top of the log; it lives as long as the instance, so later
	 * collections overwrite existing keys instead of duplicating them.
	 */
	private Map<String, String> infos = new HashMap<String, String>();
	/**
	 * Hyphens and an underscore stand in for colons so the stamp works in a file name; two crashes
	 * in the same second map to the same name.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
	private static CrashHandler instance;
	private Context mContext = null;
	/**
	 * The handler that was installed before init; it is only consulted when handleException
	 * returns false.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() { }

	public static CrashHandler getInstance() {
		if (null == instance) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Stores the version name and code, the SDK level and every static field of android.os.Build,
	 * read by reflection, into infos. A field whose value cannot be read or is null is logged and
	 * skipped. A missing package logs an error and also skips the Build loop, because that loop
	 * sits inside the same try.
	 */
	private void collectDeviceInfo(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (null != pi) {
				// A null versionName is stored as the text "null", so no map value is null.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				String sDKVersion = android.os.Build.VERSION.SDK_INT+"";
				infos.put("versionName：", versionName);
				infos.put("versionCode：", versionCode);
				infos.put("VERSION.SDK_INT：", sDKVersion);
			}
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				try {
					String value = field.get(null).toString();
					infos.put(name, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ZalvoFenCrashHandler", "an error occured when collect package info", e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns false only for a null throwable, which lets uncaughtException fall back to the
	 * previous handler. Any other throwable is collected, printed and saved, and true is returned
	 * even if saving failed.
	 */
	private boolean handleException(Throwable ex) {
		if (null == ex) return false;
		// Starts a separate thread that prepares and runs its own Looper before the rest of the
		// handling.
		new LooperThread(this).start();
		collectDeviceInfo(mContext);
		ex.printStackTrace();
		saveCrashInfo(ex);
		return true;
	}

	/**
	 * Builds the report from the infos lines, then the trace of each cause from the first down,
	 * then the full trace of ex. It writes the report to external storage under
	 * YD_FOLDER_PATH/YD_CRASH_PATH/PACKAGE_NAME. Returns the file name even when there is no SD
	 * card and nothing was written, and null if any step throws.
	 */
	private String saveCrashInfo(Throwable ex) {
		try {
			//Write the crash log files 写崩溃日志文件
			StringBuffer sb = new StringBuffer();
			for (Map.Entry<String, String> entry : infos.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + " = " + value + "\n");
			}
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			Throwable cause = ex.getCause();
			//循环着把所有的异常信息写入writer中
			while (null != cause) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			String result = writer.toString();
			Writer writer2 = new StringWriter();
			PrintWriter printWriter2 = new PrintWriter(writer2);
			ex.printStackTrace(printWriter2);
			sb.append(result + "\n" + writer2.toString());
			writer2.close();
			printWriter2.close();
			String timestamp = dateFormat.format(new Date());
			String fileName = "crash_" + timestamp + ".log";
			if(TelephoneUtil.hasSDCard()) {
				String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
						+ ZalvoFenConstants.YD_FOLDER_PATH + File.separator+ZalvoFenConstants.YD_CRASH_PATH + File.separator+ZalvoFenConstants.PACKAGE_NAME;
				File dir = new File(filePath);
				// The result of mkdirs is not checked; if the directory cannot be made,
				// FileOutputStream throws and the catch below logs it.
				if (!dir.exists()){
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(filePath + File.separator + fileName);
				// getBytes uses the platform default charset.
				fos.write(sb.toString().getBytes());
				fos.close();
			}
			return fileName;
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e("ZalvoFenCrashHandler", "an error occured while writing log file...", e);
		}
		return null;
	}

	/**
	 * Call before any crash can happen, with a context that stays usable for the life of the
	 * process.
	 */
	public void init(Context context) {
		mContext = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true for every non-null throwable, so the else branch tears the
		// process down. The previous handler runs only for a null throwable, and a null throwable
		// with no previous handler also reaches the else branch.
		if (!handleException(ex) && null != defaultHandler) {
			defaultHandler.uncaughtException(thread, ex);
		}
		else {
			// Clears the stored auth callback, then kills this package's background processes and
			// this process, with System.exit as a last step in case killProcess returns.
			AuthCallbackManager.getInstance().reset();
			ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			mActivityManager.killBackgroundProcesses(mContext.getPackageName());
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
