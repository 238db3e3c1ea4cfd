/*
 * Holds the SDK's central state. init stores the caller's activity, loads the plugin map, calls
 * init on the six proxies, reads the game config asset and then overlays caller-supplied
 * parameters on it. The merged SDKConfigData backs the typed getters. These load the asset lazily
 * if init has not run and fall back to empty strings or defaults when a key is absent. Channel
 * fields read from the APK are cached separately, and runOnMainThread posts work to a handler on
 * the main looper.
 */
package com.rennotia.supersdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raldanor.log.Logger;
import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.proxy.AuthProxy;
import com.rennotia.supersdk.proxy.AppLifeProxy;
import com.rennotia.supersdk.proxy.GetInfoProxy;
import com.rennotia.supersdk.proxy.LoginProxy;
import com.rennotia.supersdk.proxy.OtherProxy;
import com.rennotia.supersdk.proxy.PayProxy;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.model.SDKConfigData;
import com.rennotia.supersdk.model.params.ScreenType;
import com.rennotia.supersdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 管理类
 */
public class ZalvoFenSDKManager {
    /**
     * Channel values from the APK; whichever channel getter reads first fills all three together.
     */
    private String other;
    private String sourceId;
    private String introduction;
    private SDKConfigData sdkParams;
    /**
     * Application context taken in init; while it is null the channel getters return "0".
     */
    private Context mContext;

    private ZalvoFenSDKManager() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // Bound to the main looper, so anything posted through it runs on the UI thread whichever
        // thread created the manager.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static ZalvoFenSDKManager instance;

    public static ZalvoFenSDKManager getInstance() {
        if (instance == null) {
            instance = new ZalvoFenSDKManager();
        }
        return instance;

    }

    public Handler mainHandler;

    private Activity mainActivity;
    private Activity loginActivity;

    /**
     * 获取 sdk 初始化时传入的 Activity
     */
    public Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * 获取 SDK 登录 Activity
     * 如果没有或已 finish 了，就拿不到
     */
    public Activity getLoginActivity() {
        // A finishing activity is reported as null, the same as one never set.
        if (loginActivity == null || loginActivity.isFinishing()) {
            return null;
        }
        return loginActivity;
    }

    public void setLoginActivity(Activity loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * SDK 初始化方法
     *
     * @param activity ：初始化的 Activity
     */
    public void init(Activity activity, HashMap<String, String> otherParams) {
        // Set first because ComponentFactory's loaders read assets through getMainActivity.
        mainActivity = activity;
        // activity must be non-null: this call sits outside the try, so a null throws to the
        // caller.
        mContext = activity.getApplicationContext();
        try {
            ComponentFactory.getInstance().init(activity);
            AuthProxy.getInstance().init();
            LoginProxy.getInstance().init();
            PayProxy.getInstance().init();
            GetInfoProxy.getInstance().init();
            AppLifeProxy.getInstance().init();
            OtherProxy.getInstance().init();
            sdkParams = ComponentFactory.getInstance().loadGameConfig(activity);
            // Constants are set from the file alone, before overrides are merged.
            // ZalvoFenConstants.PID and PKEY therefore keep the file values even when otherParams
            // supply Pid or PKey, while getPid and getPKey return the overridden ones.
            initConstantsData(activity, sdkParams);
            retryLoadConfigData(otherParams);
        } catch (Exception e) {
            Logger.e("ZalvoFenSDKManager.init: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 初始化一些常量
     */
    private void initConstantsData(Context activity, SDKConfigData sdkParams) {
        // Without a context the package name becomes the literal text "null".
        ZalvoFenConstants.PACKAGE_NAME = activity != null ? activity.getPackageName() : "null";
        if (sdkParams == null)
            return;

        ZalvoFenConstants.PID = sdkParams.getString("Pid");
        ZalvoFenConstants.PKEY = sdkParams.getString("PKey");
    }

    private void retryLoadConfigData(HashMap<String, String> otherParams) {
        // Only eleven known keys are copied, and a null or empty map changes nothing. E.g.
        // {GameId=42, Foo=x} replaces GameId and ignores Foo. sdkParams is non-null here because
        // loadGameConfig always returns an object.
        if (otherParams != null && otherParams.size() != 0) {
            if (otherParams.containsKey("GameName")) {
                this.sdkParams.remove("GameName");
                this.sdkParams.put("GameName", otherParams.get("GameName"));
            }

            if (otherParams.containsKey("GameId")) {
                this.sdkParams.remove("GameId");
                this.sdkParams.put("GameId", otherParams.get("GameId"));
            }

            if (otherParams.containsKey("Param")) {
                this.sdkParams.remove("Param");
                this.sdkParams.put("Param", otherParams.get("Param"));
            }

            if (otherParams.containsKey("FullScreen")) {
                this.sdkParams.remove("FullScreen");
                this.sdkParams.put("FullScreen", otherParams.get("FullScreen"));
            }

            if (otherParams.containsKey("Switch")) {
                this.sdkParams.remove("Switch");
                this.sdkParams.put("Switch", otherParams.get("Switch"));
            }

            if (otherParams.containsKey("ScreenType")) {
                this.sdkParams.remove("ScreenType");
                this.sdkParams.put("ScreenType", otherParams.get("ScreenType"));
            }

            if (otherParams.containsKey("AppVersion")) {
                this.sdkParams.remove("AppVersion");
                this.sdkParams.put("AppVersion", otherParams.get("AppVersion"));
            }

            if (otherParams.containsKey("Pid")) {
                this.sdkParams.remove("Pid");
                this.sdkParams.put("Pid", otherParams.get("Pid"));
            }

            if (otherParams.containsKey("PKey")) {
                this.sdkParams.remove("PKey");
                this.sdkParams.put("PKey", otherParams.get("PKey"));
            }

            if (otherParams.containsKey("DeepChannel")) {
                this.sdkParams.remove("DeepChannel");
                this.sdkParams.put("DeepChannel", otherParams.get("DeepChannel"));
            }

            if (otherParams.containsKey("ChannelKey")) {
                this.sdkParams.remove("ChannelKey");
                this.sdkParams.put("ChannelKey", otherParams.get("ChannelKey"));
            }
        }
    }

    /**
     * 游戏名
     */
    public String getGameName() {
        // Before init this loads the asset with a null context, which only works if a main
        // activity is set. The result is cached even when empty, so a failed early load is not
        // retried until init replaces it.
        if (sdkParams == null) {
            sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
        }
        // After the load above this null test always passes, because loadGameConfig never returns
        // null; a missing key gives "".
        if (sdkParams != null && sdkParams.contains("GameName")) {
            return sdkParams.getString("GameName");

        }
        return "";
    }


    /**
     * 游戏ID
     */
    public String getGameId() {
        if (sdkParams == null) {
            sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if (sdkParams != null && sdkParams.contains("GameId")) {
            return sdkParams.getString("GameId");

        }
        return "";
    }

    /**
     * 参数 Param
     */
    public String getParam() {
        if (sdkParams == null) {
            sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if (sdkParams != null && sdkParams.contains("Param")) {
            return sdkParams.getString("Param");

        }
        return "";
    }

    /**
     * 版本号
     */
    public String getAppVersion() {
        if (sdkParams == null) {
            sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if (sdkParams != null && sdkParams.contains("AppVersion")) {
            return sdkParams.getString("AppVersion");

        }
        return "";
    }

    /**
     * 是否需要全屏幕
     */
    public boolean getFullScreen() {
        // Stays true when the key is missing or reading fails. Boolean.parseBoolean returns true
        // only for "true" in any letter case, so "1" or "yes" give false.
        boolean res = true;
        try {
            if (sdkParams == null) {
                sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
            }
            if (sdkParams != null && sdkParams.contains("FullScreen")) {
                res = Boolean.parseBoolean(sdkParams.getString("FullScreen"));

            }
        } catch (Exception ee) {
        }
        return res;
    }


    /**
     * 账号开关
     */
    public boolean getAccountSwitch() {
        // Same rules as getFullScreen: default true, and only "true" in any case keeps it on.
        boolean res = true;
        try {
            if (sdkParams == null) {
                sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
            }
            if (sdkParams != null && sdkParams.contains("Switch")) {
                res = Boolean.parseBoolean(sdkParams.getString("Switch"));

            }
        } catch (Exception ee) {
        }
        return res;
    }


    /**
     * 获取横屏竖屏标记
     */
    public int getScreenType() {
        // Defaults to ScreenType.SCREEN_LAND. A non-numeric value such as "abc" throws
        // NumberFormatException, which is swallowed, so the default stands.
        int res = ScreenType.SCREEN_LAND;
        try {
            if (sdkParams == null) {
                sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
            }
            if (sdkParams != null && sdkParams.contains("ScreenType")) {
                res = Integer.parseInt(sdkParams.getString("ScreenType"));
            }
        } catch (Exception ee) {
        }
        return res;
    }


    


    /**
     * 获取PID
     */
    public String getPid() {
        // Returns the merged value, including any Pid override passed to init.
        if (sdkParams == null) {
            sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if (sdkParams != null && sdkParams.contains("Pid")) {
            return sdkParams.getString("Pid");
        }
        return "";
    }


    public String getPKey() {
        if (sdkParams == null) {
            sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
        }

        if (sdkParams != null && sdkParams.contains("PKey")) {
            return sdkParams.getString("PKey");
        }
        return "";
    }

    /**
     * 渠道 DeepChannel
     */
    public String getDeepChannel() {
        if (sdkParams == null) {
            sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if (sdkParams != null && sdkParams.contains("DeepChannel")) {
            return sdkParams.getString("DeepChannel");
        }
        return "";
    }

    /**
     * 下一渠道
     */
    public String getNextChannel() {
        if (sdkParams == null) {
            sdkParams = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if (sdkParams != null && sdkParams.contains("ChannelKey")) {
            return sdkParams.getString("ChannelKey");
        }
        return "";
    }

    /**
     * 获取SDKConfig文件的对象
     */
    public SDKConfigData getSDKParams() {
        // Null before init or any lazy getter load. Otherwise it is the merged config object
        // itself, so a caller's changes to it affect every getter.
        return sdkParams;
    }


    /**
     * 在主线程执行
     */
    public void runOnMainThread(Runnable runnable) {
        // Handler.post always queues, so even on the main thread the runnable runs later, not
        // inline. The activity fallback is used only if mainHandler has been set to null, and with
        // no activity the runnable is dropped.
        if (mainHandler != null) {
            mainHandler.post(runnable);
        } else {
            Activity activity = getMainActivity();
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }


    /**
     * 获取应用介绍
     */
    public String getIntroduction() {
        // Before init there is no context, so "0" is returned and nothing is read.
        if (mContext == null) {
            return "0";
        }
        // Only an empty cached value triggers a read, and that read refreshes all three channel
        // fields from the same map. A missing introduction is therefore looked up again on every
        // call, and returned as "0".
        if (TextUtils.isEmpty(introduction)) {
            Map<String, String> map = Utils.getChannelFromApk(mContext);
            introduction = map.get("introduction");
            sourceId = map.get("sourceid");
            other = map.get("other");
        }

        return TextUtils.isEmpty(introduction) ? "0" : introduction;
    }

    /**
     * 获取应用来源
     */
    public String getSourceId() {
        if (mContext == null) {
            return "0";
        }
        // Same caching as getIntroduction, triggered by an empty sourceId.
        if (TextUtils.isEmpty(sourceId)) {
            Map<String, String> map = Utils.getChannelFromApk(mContext);
            introduction = map.get("introduction");
            sourceId = map.get("sourceid");
            other = map.get("other");
        }

        return TextUtils.isEmpty(sourceId) ? "0" : sourceId;
    }

    /**
     * 获取应用其他字段
     */
    public String getOther() {
        if (mContext == null) {
            return "0";
        }
        // Same caching, triggered by an empty other value.
        if (TextUtils.isEmpty(other)) {
            Map<String, String> map = Utils.getChannelFromApk(mContext);
            introduction = map.get("introduction");
            sourceId = map.get("sourceid");
            other = map.get("other");
        }

        return TextUtils.isEmpty(other) ? "0" : other;
    }

}
