/*
 * Builds and posts the form requests for the pre-login check, login, order creation and role
 * submission. Each request takes its timestamp, URL and signing scheme from
 * SwitchConstants.MERGE_SWITCH. For values 2 to 5 it uses a 10-digit time from getTime and a
 * getSign signature over all sorted parameters. Otherwise it uses the raw millisecond time and an
 * MD5 of a few fixed fields. The signature is added as "flag". HttpToolkit.doPost then sends the
 * list, and HttpToolkit.dataSwitch maps the reply, which is cast to ResultWrapper.
 */
package com.lanritra.basicprj.utils.http;

import android.util.Log;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.common.HttpConstants;
import com.lanritra.basicprj.common.SwitchConstants;
import com.lanritra.basicprj.common.YDContants;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.LogUtil;
import com.lanritra.basicprj.utils.Md5Util;
import com.raldanor.net.http.HttpToolkit;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RequestApi {
    /**
     * 获取时间戳，不包含毫秒
     */
    public static String getTime() {
        // Keeps the first 10 digits of the millisecond clock and drops the last three, e.g.
        // "1234567890123" becomes "1234567890". A string shorter than 10 characters is returned
        // unchanged.
        String timestamp = System.currentTimeMillis() + "";
        if (timestamp.length() >= 10) {
            timestamp = timestamp.substring(0, 10);
        }
        return timestamp;
    }

    /**
     * 签名加密函数，返回加密后字符串
     */
    public static String getSign(RequestArrayList<NameValuePair> list,
                                 String pKey) {
        // Logs every parameter, value included, and drops blank ones. Removal works on the
        // caller's list, so blank parameters are left out of the posted request as well as the
        // signature.
        for (int i = 0; i < list.size(); i++) {
            NameValuePair temp = list.get(i);
            LogUtil.i("参数详情:" + temp.getName() + "=" + temp.getValue() + "--end");
            // 判断假如某个参数为空，则从参数数组中删除
            if (strIsNull(temp.getValue())) {
                list.remove(i);
                // Stepping back keeps the element that shifted into slot i from being skipped.
                // With values "a", "", "" and "b", both blanks are removed.
                i--;
            }
        }

        // 将所有的参数名，按字母顺序做排序
        Collections.sort(list, new Comparator<NameValuePair>() {
            // String.compareTo orders by UTF-16 code unit, so uppercase names sort before
            // lowercase ("Z" before "a") and "server" sorts before "serverName". Collections.sort
            // is stable, so equal names keep their insertion order.
            public int compare(NameValuePair object1, NameValuePair object2) {
                return object1.getName().compareTo(object2.getName());
            }
        });

        // 拼接字符串
        StringBuilder sb = new StringBuilder();
        // Values starting with "@" stay in the list and are posted but are left out of the signed
        // string. Every appended pair ends with "&".
        for (int i = 0; i < list.size(); i++) {
            // 当v的值里带有@符号时，不应该添加到参数串里
            if (!list.get(i).getValue().startsWith("@"))
                sb.append(list.get(i).getName() + "=" + list.get(i).getValue()
                        + "&");
        }
        // paramStr is taken before the key is appended, so the log line shows the parameters with
        // the key masked. With a=1, b=2 and key K, the hashed string is "a=1&b=2&key=K".
        String paramStr = sb.toString();
        sb.append("key=" + pKey);
        LogUtil.i("签名之前:" + paramStr + "key=***");
        // The caller sends this MD5 of parameters plus key as "flag". An empty parameter list
        // hashes just "key=" followed by the key.
        String signStr = Md5Util.MD5(sb.toString());
        LogUtil.i("签名之后:" + signStr);
        return signStr;

    }

    /**
     * Null, empty and whitespace-only strings all count as null here, while " a " does not.
     */
    public static boolean strIsNull(String str) {
        if (str == null || str.trim().length() == 0)
            return true;
        return false;
    }

    /**
     * 登录前验证
     */
    public static Object beforeLogin(Class<?> tClass, String token) throws Exception {
        // Chooses its time and URL by MERGE_SWITCH like the other requests but adds no flag, so
        // nothing in this request is signed.
        String time;
        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            time = getTime();
        } else {
            time = System.currentTimeMillis() + "";
        }

        String httpurl;
        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            httpurl = HttpConstants.BEFORE_LOGIN_CHECK_UPPER;
        } else {
            httpurl = HttpConstants.BEFORE_LOGIN_CHECK_LOWER;
        }

        RequestArrayList<NameValuePair> params = new RequestArrayList<NameValuePair>();
        params.checkAndAdd(new BasicNameValuePair("time", time));
        params.checkAndAdd(new BasicNameValuePair("pid", YDContants.PID));
        params.checkAndAdd(new BasicNameValuePair("channelToken", token));
        params.checkAndAdd(new BasicNameValuePair("channel",
                YDContants.DEEP_CHANNEL));

        // Whatever dataSwitch returns must be a ResultWrapper or null, or this cast throws
        // ClassCastException.
        String r = HttpToolkit.doPost(httpurl, params);
        return (ResultWrapper) HttpToolkit.dataSwitch(r, tClass);
    }

    /**
     * 登陆接口
     */
    public static Object deepLogin(Class<?> tClass, String appId, String channelToken, String logintime, String imei) throws Exception {

        String time;
        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            time = getTime();
        } else {
            time = System.currentTimeMillis() + "";
        }
        String pid = YDContants.PID;
        String pKey = YDContants.PKEY;
        String httpurl;
        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            httpurl = HttpConstants.DLDEEP_LOGIN_URL;
        } else {
            httpurl = HttpConstants.DEEP_LOGIN_URL;
        }

        RequestArrayList<NameValuePair> params = new RequestArrayList<NameValuePair>();
        params.checkAndAdd(new BasicNameValuePair("openid", appId));// 渠道openid
        params.checkAndAdd(new BasicNameValuePair("token", channelToken));
        params.checkAndAdd(new BasicNameValuePair("imei", imei));
        params.checkAndAdd(new BasicNameValuePair("channel",
                YDContants.DEEP_CHANNEL));
        params.checkAndAdd(new BasicNameValuePair("pid", pid));
        params.checkAndAdd(new BasicNameValuePair("time", time));

        // 组装渠道要求传递的自定义参数
        JSONObject jsonObject = new JSONObject();
        // The login time is put into a JSON object and passed through MainSDK.setChannelParams.
        // Whatever comes back is serialized and sent as the single "channelParam" value.
        jsonObject.put("logintime", logintime);
        jsonObject = MainSDK.setChannelParams(jsonObject);
        // A null from MainSDK.setChannelParams stops the login before any network call and returns
        // null instead of a ResultWrapper, so callers must handle null.
        if (jsonObject == null) {
            Log.e("error", "登录接口：channelParam is null");
            return null;
        } else {
            LogUtil.i(jsonObject.toString());
            params.checkAndAdd(new BasicNameValuePair("channelParam", jsonObject
                    .toString()));
        }
        // The signature is computed before "flag" is added, so flag never signs itself. getSign
        // also sorts and prunes params in place.
        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            String sign = getSign(params, YDContants.PKEY);
            params.checkAndAdd(new BasicNameValuePair("flag", sign));
        } else {
            // Only pid, time and key are joined here, with no separators, and hashed, so the other
            // parameters are not covered by flag.
            String noSign = Md5Util.MD5(pid + time + pKey);
            params.checkAndAdd(new BasicNameValuePair("flag", noSign));
        }

        String r = HttpToolkit.doPost(httpurl, params);
        return (ResultWrapper) HttpToolkit.dataSwitch(r, tClass);
    }

    /**
     * 创建订单号的接口
     */
    public static Object deepCreateOrder(Class<?> tClass, PayOrderInfoBean mPayOrderInfo)
            throws Exception {

        String time;
        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            time = getTime();
        } else {
            time = System.currentTimeMillis() + "";
        }

        String httpurl;
        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            httpurl = HttpConstants.DLDEEP_CREATE_ORDER_URL;
        } else {
            httpurl = HttpConstants.DEEP_CREATE_ORDER_URL;
        }

        RequestArrayList<NameValuePair> params = new RequestArrayList<NameValuePair>();

        params.checkAndAdd(new BasicNameValuePair("pid", YDContants.PID));
        params.checkAndAdd(new BasicNameValuePair("time", time));
        params.checkAndAdd(new BasicNameValuePair("order", mPayOrderInfo
                .getOrder()));
        params.checkAndAdd(new BasicNameValuePair("username", mPayOrderInfo
                .getUserName()));
        // Role, server name and subject are URL-encoded before signing, so the signature covers
        // the encoded text, not the raw value.
        params.checkAndAdd(new BasicNameValuePair("role", URLEncoder.encode(mPayOrderInfo
                .getPlayerName())));
        params.checkAndAdd(new BasicNameValuePair("serverNum", mPayOrderInfo
                .getServerNum()));
        params.checkAndAdd(new BasicNameValuePair("serverName", URLEncoder.encode(mPayOrderInfo
                .getServerName())));
        params.checkAndAdd(new BasicNameValuePair("extra", mPayOrderInfo
                .getExtra()));
        // Appending "" turns the amount into a string that is never null or blank, so getSign's
        // filter always keeps it.
        params.checkAndAdd(new BasicNameValuePair("amount", mPayOrderInfo
                .getAmount() + ""));
        params.checkAndAdd(new BasicNameValuePair("channel",
                YDContants.DEEP_CHANNEL));
        params.checkAndAdd(new BasicNameValuePair("subject", URLEncoder.encode(mPayOrderInfo
                .getProductName())));
        params.checkAndAdd(new BasicNameValuePair("sleve", mPayOrderInfo.getPlayerLevel()));
        params.checkAndAdd(new BasicNameValuePair("roleid", mPayOrderInfo.getPlayerCode()));

        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            String sign = getSign(params, YDContants.PKEY);
            params.checkAndAdd(new BasicNameValuePair("flag", sign));
        } else {
            // Unlike login and role submission, this flag also hashes the user name, joined in the
            // order name, time, pid, key.
            String noSign = Md5Util.MD5(mPayOrderInfo.getUserName() + time + YDContants.PID + YDContants.PKEY);
            params.checkAndAdd(new BasicNameValuePair("flag", noSign));
        }

        String r = HttpToolkit.doPost(httpurl, params);
        return (ResultWrapper) HttpToolkit.dataSwitch(r,
                tClass);
    }

    /**
     * 数据收集接口
     */
    public static ResultWrapper deepSubmitGameData(Class<?> tClass, String userName,
                                                   String level, String roleName, String serverNum,
                                                   String serverName) throws Exception {
        String pid = YDContants.PID;
        String pkey = YDContants.PKEY;

        String time;
        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            time = getTime();
        } else {
            time = System.currentTimeMillis() + "";
        }

        String httpurl;
        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            httpurl = HttpConstants.DLDEEP_SUBMITROLE_URL;
        } else {
            httpurl = HttpConstants.DEEP_SUBMITROLE_URL;
        }

        RequestArrayList<NameValuePair> params = new RequestArrayList<NameValuePair>();

        params.checkAndAdd(new BasicNameValuePair("pid", pid));
        params.checkAndAdd(new BasicNameValuePair("username", userName));
        params.checkAndAdd(new BasicNameValuePair("time", time));
        params.checkAndAdd(new BasicNameValuePair("role", URLEncoder.encode(roleName)));
        params.checkAndAdd(new BasicNameValuePair("level", level));
        // The server number is sent under the name "server". Level and user name are not
        // URL-encoded, unlike role and server name.
        params.checkAndAdd(new BasicNameValuePair("server", serverNum));
        params.checkAndAdd(new BasicNameValuePair("serverName", URLEncoder.encode(serverName)));
        params.checkAndAdd(new BasicNameValuePair("channel",
                YDContants.DEEP_CHANNEL));

        if (SwitchConstants.MERGE_SWITCH == 2 || SwitchConstants.MERGE_SWITCH == 3
                || SwitchConstants.MERGE_SWITCH == 4 || SwitchConstants.MERGE_SWITCH == 5) {
            String sign = getSign(params, YDContants.PKEY);
            params.checkAndAdd(new BasicNameValuePair("flag", sign));
        } else {
            // Uses the same pid + time + key hash as deepLogin, so in this branch the flag does
            // not depend on any role data.
            String noSign = Md5Util.MD5(pid + time + pkey);
            params.checkAndAdd(new BasicNameValuePair("flag", noSign));
        }

        String r = HttpToolkit.doPost(httpurl, params);
        return (ResultWrapper) HttpToolkit.dataSwitch(r,
                tClass);
    }


}
