/*
 * Builds signed form-parameter lists for two update endpoints, posts them with HttpToolkit and
 * parses the JSON reply into the given class. Each request carries the current time in
 * milliseconds and a flag equal to the MD5 of its values, that time, PID and PKEY joined without
 * separators. The parsed result is cast to ResultWrapper, so clazz has to name ResultWrapper or a
 * subclass, otherwise a ClassCastException is thrown.
 */
package com.rennotia.supersdk.request;

import android.os.Build;

import com.raldanor.net.PuddingException;
import com.raldanor.net.http.HttpToolkit;
import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.model.bean.ResultWrapper;
import com.rennotia.supersdk.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServerApi {
	public ServerApi() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * 发出强制更新请求
	 *
	 * @param clazz
	 *            响应的实体类
	 * @param version
	 *            版本号（VersionName）
	 * @param channel
	 *            渠道号
	 * @return 返回解析后的实体对象
	 * @throws PuddingException
	 */
	public static Object enforceRequest(Class<?> clazz, String version,
										String channel) throws PuddingException {
		// One timestamp string feeds both the time parameter and the flag, so the two always carry
		// the same value.
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("androidVersion", Build.VERSION.SDK_INT
				+ ""));
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("channel", channel));
		params.add(new BasicNameValuePair("pid", ZalvoFenConstants.PID));
		params.add(new BasicNameValuePair("time", time));
		// androidVersion is not part of the flag. For example, version "1.2", channel "c1" and
		// time "123" hash the string "1.2c1123" followed by PID and PKEY. The values are joined
		// with no separator, so their order changes the hash.
		params.add(new BasicNameValuePair("flag", Md5Util.MD5(version + channel
				+ time + ZalvoFenConstants.PID + ZalvoFenConstants.PKEY)));

		String json = HttpToolkit.doPost(ZalvoFenConstants.ENFORCE_URL, params);
		return (ResultWrapper) HttpToolkit.dataSwitch(json, clazz);
	}

	/**
	 * 版本更新请求
	 *
	 * @param clazz
	 *            响应的实体类
	 * @param superVersion
	 *            系统版本号
	 * @param sdkVersion
	 *            sdk版本号
	 * @param userSuperVersion
	 *            用户的系统版本号
	 * @param userSdkVersion
	 *            用户的sdk版本号
	 * @param deepChannel
	 *            二级渠道号
	 * @return 返回解析后的实体对象
	 * @throws PuddingException
	 */
	public static Object hotFixRequest(Class<?> clazz,
									   String superVersion, String sdkVersion, String userSuperVersion,
									   String userSdkVersion, String deepChannel) throws PuddingException {
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("androidVersion", Build.VERSION.SDK_INT
				+ ""));
		params.add(new BasicNameValuePair("superver", superVersion));
		params.add(new BasicNameValuePair("sdkver", sdkVersion));
		params.add(new BasicNameValuePair("usuperver", userSuperVersion));
		params.add(new BasicNameValuePair("usdkver", userSdkVersion));
		params.add(new BasicNameValuePair("deepchannel", deepChannel));
		params.add(new BasicNameValuePair("pid", ZalvoFenConstants.PID));
		params.add(new BasicNameValuePair("time", time));
		// The same scheme applies here: the five version and channel values in parameter order,
		// then time, PID and PKEY.
		params.add(new BasicNameValuePair("flag", Md5Util.MD5(superVersion
				+ sdkVersion + userSuperVersion + userSdkVersion + deepChannel
				+ time + ZalvoFenConstants.PID + ZalvoFenConstants.PKEY)));

		String json = HttpToolkit.doPost(ZalvoFenConstants.HOT_FIX_URL, params);
		return (ResultWrapper) HttpToolkit.dataSwitch(json, clazz);
	}
}
