/*
 * Static configuration shared across the SDK: parameter key names beside mutable fields holding
 * their values, storage folder and file names, interface type codes, and the update endpoint URLs.
 * The storage names form relative paths that HotUpdateChecker roots under the app's files
 * directory and that PatchHandler joins with YD_FIX_NAME. The URL fields are built during class
 * initialization, so their values depend on the textual order of the static declarations.
 */
package com.rennotia.supersdk.constants;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.model.params.ScreenType;

import java.io.File;

public class ZalvoFenConstants {
    /***参数配置****/
    public static final String APPVERSION_KEY = "AppVersion";
    public static final String PKEY_KEY = "PKey";
    public static final String PID_KEY = "Pid";
    public static final String DEBUG_KEY = "Debug";
    public static final String SCREEN_TYPE_KEY = "ScreenType";
    public static final String FULL_SCREEN_KEY = "FullScreen";
    public static final String PARAM_KEY = "Param";
    public static final String GAME_ID_KEY = "GameId";
    public static final String GAME_NAME_KEY = "GameName";
    public static final String INTRODUCTION_KEY = "Introduction";
    public static final String NEXT_CHANNEL_KEY = "ChannelKey";
    public static final String SOURCE_ID_KEY = "SourceId";
    public static final String OTHER_KEY = "Other";
    public static final String DEEP_CHANNEL_KEY = "DeepChannel";
    public static final String SWITCH_KEY = "Switch";
    /**
     * The value fields below stay null until assigned, except those given defaults: landscape
     * screen type, full screen on, and an empty PARAM.
     */
    public static String PKEY;
    public static String PID;
    public static String APPVERSION;
    public static int SCREEN_TYPE = ScreenType.SCREEN_LAND;
    public static boolean FULL_SCREEN = true;
    public static String PARAM = "";
    public static String GAME_ID;
    public static String GAME_NAME;
    public static String INTRODUCTION;
    public static String NEXT_CHANNEL;
    public static String SOURCE_ID;
    public static String OTHER;
    public static String DEEP_CHANNEL;
    /**
     * SDK本地存储相关
     */
    public static String YD_FOLDER_PATH = "ZalvoFenSDK";//总文件夹名
    public static String YD_FIX_PATH = "YLFixPatch";//一级文件夹名
    public static String YD_APK_PATH = "YLApkTemp";//一级文件夹名
    /**
     * Computed once during class initialization from YD_FOLDER_PATH, the separator and
     * YD_FIX_PATH; reassigning either field later leaves this value unchanged.
     */
    public static String YD_FIX_DIR = YD_FOLDER_PATH + File.separator + YD_FIX_PATH; //补丁文件夹
    public static String YD_APKDOWNLOAD_DIR = YD_FOLDER_PATH + File.separator + YD_APK_PATH; //升级下载APk目录
    public static String YD_FIX_ZIP_NAME = "YLFixPackage.zip";//zip包名字
    public static String YD_RES_NAME = "YLResApk.apk";//插件名字
    public static String YD_FIX_NAME = "YLFixPatch.apk";//补丁名字
    public static String YD_LOG_PATH = "Log";//一级文件夹名
    public static String YD_CRASH_PATH = "Crash";
    /**
     * 接口类型
     */
    public final static int TYPE_AUTH = 1;      // 授权类型接口
    public final static int TYPE_LOGIN = 2;     // 登录类型接口
    public final static int TYPE_PAY = 3;       // 支付类型接口
    public final static int TYPE_GET_INFO = 4;  // 获取信息类型接口
    public final static int TYPE_APPLIFE = 5;   // 生命周期类
    public final static int TYPE_OTHER = 6;     // 其他类型

    public static final int CONFIG_TYPE_OUT = 1;
    public static final int CONFIG_TYPE_IN = 2;

    //    聚合api
    public static String PACKAGE_NAME = "null";
    public static final String BASE_URL_JUHE_OUT = "https://api.sdk.example/";//外网API
    public static final String BASE_URL_JUHE_IN = "https://api.sdk.example/";//内网API

    public ZalvoFenConstants() {
        //永不执行，仅引用AntilazyLoad类
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    //其他服务环境
    private static final String getJUHEApi() {
        // type is fixed to CONFIG_TYPE_OUT, so this always returns BASE_URL_JUHE_OUT; setting it
        // to CONFIG_TYPE_IN selects the internal base instead.
        int type = CONFIG_TYPE_OUT;
        switch (type) {
            case CONFIG_TYPE_OUT:
                return BASE_URL_JUHE_OUT;// 联网 外网
            case CONFIG_TYPE_IN:
                return BASE_URL_JUHE_IN;//内服
            default:
                return BASE_URL_JUHE_OUT;
        }
    }
    public static final String BASE_URL_JUHEAPI = getJUHEApi();//基地址
    /**
     * Must stay below BASE_URL_JUHEAPI: that field is set by a method call, so a read placed above
     * it would see null and build "nullapi/hotUpdata".
     */
    public static String HOT_FIX_URL = BASE_URL_JUHEAPI + "api/hotUpdata";//热更新url
    public static String ENFORCE_URL = BASE_URL_JUHEAPI + "api/checkUpdata";//强更新url
}
