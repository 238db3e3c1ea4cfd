/*
 * Acts as a static front door between a game and a channel SDK bound as a CsdkViewInf, holding all
 * state in static fields. Most public entry points post their work to the UI thread and then call
 * a private ylCsdk method. That method checks shared state (the bound channel instance, the
 * registered callbacks, the channel-init flag, the login state) before calling the channel. The
 * channel answers through an ActionCallBack integer code or through the shared CallBackAll, and
 * both routes are passed on to the game's own callbacks. The expected order is initSdk, then
 * initCsdk, then the callback setters, then checkAndLogin, with the lifecycle methods forwarded
 * throughout.
 */
package com.lanritra.basicprj.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanritra.basicprj.base.BaseCsdkMain;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.bean.response.BeforeLoginInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.AutoCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.callback.LogoutCallBack;
import com.lanritra.basicprj.callback.PayCallBack;
import com.lanritra.basicprj.common.SwitchConstants;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.common.YDContants;
import com.lanritra.basicprj.control.BeforeLoginControl;
import com.lanritra.basicprj.control.DeepCreateOrderControl;
import com.lanritra.basicprj.control.DeepSubmitRoleControl;
import com.lanritra.basicprj.control.SimpleLoginCtol;
import com.lanritra.basicprj.inf.CsdkViewInf;
import com.lanritra.basicprj.manager.DialogManager;
import com.lanritra.basicprj.utils.AppSharedPreferences;
import com.lanritra.basicprj.utils.FileUtil;
import com.lanritra.basicprj.utils.LogUtil;

import org.json.JSONObject;

/**
 * Because every member is static, one process has a single channel binding and a single set of
 * game callbacks, shared by every Activity that is passed in.
 */
public class MainSDK {
    /**
     * Bound by the first ylCsdkInit call and read through CsdkInstance(); a later bind attempt
     * only logs an error and keeps the first object.
     */
    private static CsdkViewInf mCsdkInstance;
    /**
     * Set only through setLoginCallBack; the login paths show a toast instead of logging in while
     * it is null.
     */
    private static LoginCallBack mLoginCallBack;
    private static LogoutCallBack mLogoutCallBack;
    /**
     * Unlike the other callbacks, this one is replaced on every pay() call, so channel payment
     * events reach the callback of the latest pay request.
     */
    private static PayCallBack mPayCallBack;
    private static ExitCallBack mExitCallBack;
    /**
     * Built in ylCsdkInit and handed to csdkInit; ylCsdkLogin reuses the same object when it asks
     * the channel to initialise again.
     */
    private static CallBackAll mCallBackAll;

    /**
     * Written by initSdk and exposed through isYLSdkInit; nothing else in this class reads it.
     */
    private static boolean YLSdkInit = false;
    /**
     * Set only by the authSuccess and authFail handlers of mCallBackAll; it gates login,
     * closeFloatView and most lifecycle forwarding.
     */
    private static boolean ChannelSdkInit = false;
    /**
     * True only while a login is waiting for a channel re-init; authSuccess then resumes the
     * login, and authFail reports it as failed.
     */
    private static boolean isAutoLogin = false;

    /**
     * Set at the end of ylCsdkInit; ylCsdkLogin refuses to run until it is true.
     */
    private static boolean haveOnCreate = false;
    /**
     * Set by the matching lifecycle method; login only logs a note when haveOnStart or
     * haveOnResume is still false and does not stop.
     */
    private static boolean haveOnStart = false;
    private static boolean haveOnResume = false;
    private static boolean haveOnPause = false;
    private static boolean haveOnStop = false;
    private static boolean haveOnReStart = false;

    /**
     * sdk初始化数据
     *
     * @param activity     当前Activity
     * @param autoInfoBean 初始化数据Bean对象
     * @param autoCallBack 初始化回调对象
     */
    public static void initSdk(Activity activity, AuthorInfoBean autoInfoBean, AutoCallBack autoCallBack) {
        //根据是否走闪屏页面来判断是否初始化资源
        boolean resPlugins;
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing
        // (null) or other config value counts as false and the resource APK is loaded here.
        try {
            resPlugins = Boolean.parseBoolean(FileUtil.getStrConfigFassets(activity, "SPLASH_VIEW_OPEN"));
            if (!resPlugins) {
                FileUtil.initResourceApk(activity);
            }
        } catch (BaseYLException e) {
            // A resource failure ends initialisation before any YDContants value is set, and
            // reports code -1 to the caller.
            e.printStackTrace();
            YLSdkInit = false;
            autoCallBack.onFail(-1, "sdk初始化失败(资源包初始化失败)!");
            return;
        }
        try {
            // A null or non-numeric screentype throws NumberFormatException, which the catch below
            // turns into onFail(-1). The boolean parses never throw; for null they give false.
            int screentype = Integer.parseInt(autoInfoBean.getScreentype());
            boolean fullScreen = Boolean.parseBoolean(autoInfoBean.getFullScreen());
            boolean switchFunction = Boolean.valueOf(autoInfoBean.getSwitchAco());
            String pid = autoInfoBean.getPid();
            String pKey = autoInfoBean.getpKey();
            String introduction = autoInfoBean.getIntroduction();
            String sourceid = autoInfoBean.getSourceId();
            String other = autoInfoBean.getOther();

            // Publishes the init data to global constants that the rest of the SDK reads later.
            YDContants.PID = pid;
            YDContants.PKEY = pKey;
            YDContants.FULL_SCREEN = fullScreen;
            YDContants.SCREEN_TYPE = screentype;
            YDContants.SWITCH_FUNCTION = switchFunction;
            YDContants.PACKAGE_NAME = activity.getPackageName();
            YDContants.DEEP_CHANNEL = autoInfoBean.getDeepChannel();

            // Maps the channel key to a fixed MERGE_SWITCH value. Because the literal is on the
            // left of equals, a null or unknown key matches nothing and leaves MERGE_SWITCH
            // unchanged.
            if ("yx116".equals(autoInfoBean.getChannelKey())) {
                SwitchConstants.MERGE_SWITCH = 2;
            } else if ("xzgame".equals(autoInfoBean.getChannelKey())) {
                SwitchConstants.MERGE_SWITCH = 4;
            } else if ("ylwl".equals(autoInfoBean.getChannelKey())) {
                SwitchConstants.MERGE_SWITCH = 1;
            } else if ("hongxie".equals(autoInfoBean.getChannelKey())) {
                SwitchConstants.MERGE_SWITCH = 3;
            } else if ("TMSDK".equals(autoInfoBean.getChannelKey())) {
                SwitchConstants.MERGE_SWITCH = 5;
            }

            // Loads the values saved by an earlier run, so a launch without valid attribution data
            // can reuse them.
            String introductionOld = AppSharedPreferences.getInstance(activity).loadKey("INTRODUCTION");
            String otherOld = AppSharedPreferences.getInstance(activity).loadKey(AppSharedPreferences.OTHER);
            String sourceidOld = AppSharedPreferences.getInstance(activity).loadKey("SOURCEID");

            // 未传入有效introduction时沿用之前保存的数据
            if ((TextUtils.isEmpty(introduction) || introduction.equals("0")) && (!TextUtils.isEmpty(introductionOld) && !introductionOld.equals("0"))) {
                introduction = introductionOld;
                other = otherOld;
                sourceid = sourceidOld;
            }
            // Saves whichever set was chosen, so reused old values are written back and new values
            // replace the stored ones.
            AppSharedPreferences.getInstance(activity).saveKey("SOURCEID", sourceid);
            AppSharedPreferences.getInstance(activity).saveKey("INTRODUCTION", introduction);
            AppSharedPreferences.getInstance(activity).saveKey(AppSharedPreferences.OTHER, other);

            YDContants.INTRODUCTION = introduction;
            YDContants.SOURCEID = sourceid;
            YDContants.OTHER = other;

            Log.i("csdk_log", "init log from initSdk - 1010101010");
            // Reads the log switches from asset config so that logging works before initCsdk runs.
            initLog(activity);

            // Success is marked only after every step above has finished without an exception.
            YLSdkInit = true;
            if (autoCallBack != null) autoCallBack.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            YLSdkInit = false;
            autoCallBack.onFail(-1, "数据初始化异常");
        }
    }

    /**
     * Reads two independent log switches from asset config. A null value, an unparsable value or
     * any exception leaves a switch false. Called from initSdk, ylCsdkInit and onAppOnCreate, so
     * the last call decides the result.
     */
    public static void initLog(Context context) {
        boolean logCsdkSwitch = false;
        try {
            String logFlagString = FileUtil.getStrConfigFassets(context, "CHANNEL_LOG");
            if (logFlagString == null) {
                logFlagString = "false";
            }
            logCsdkSwitch = Boolean.parseBoolean(logFlagString);
        } catch (Exception e) {
            // 读取失败时关闭日志
        } finally {
            // The finally block always writes the switch, so an earlier true is reset to false
            // when a later read fails.
            SwitchConstants.LOG_SWITCH = logCsdkSwitch;
        }

        boolean logCsdkSDSwitch = false;
        try {
            String logFlagString = FileUtil.getStrConfigFassets(context, "CHANNEL_SDCARD_LOG");
            if (logFlagString == null) {
                logFlagString = "false";
            }
            logCsdkSDSwitch = Boolean.parseBoolean(logFlagString);
        } catch (Exception e) {
            // 读取失败时关闭SD卡日志
        } finally {
            SwitchConstants.LOG_SDCARD_SWITCH = logCsdkSDSwitch;
        }
    }

    /**
     * sdk初始化数据
     *
     * @param activity  当前Activity
     * @param csdkClass 继承sdk基类的渠道对象
     */
    public static void initCsdk(final Activity activity, final CsdkViewInf csdkClass) {
        // Activity.runOnUiThread runs the task at once when already on the UI thread and otherwise
        // queues it, so callers from other threads return before the channel init starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("initCsdk:" + activity.toString());
                ylCsdkInit(activity, csdkClass);
            }
        });
    }

    /**
     * 检查并登录
     *
     * @param activity 当前Activity
     */
    public static void checkAndLogin(final Activity activity) {
        // Runs the login checks on the UI thread, because every check in ylCsdkLogin may show a
        // Toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("checkAndLogin:" + activity.toString());
                ylCsdkLogin(activity);
            }
        });
    }

    /**
     * 账号切换
     *
     * @param activity 当前Activity
     */
    public static void switchAccount(final Activity activity) {
        // An account switch is reported to the game through the logout callbacks, not the login
        // ones.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("switchAccount:" + activity.toString());
                ylCsdkSwitch(activity);
            }
        });
    }

    /**
     * 注销登录
     *
     * @param activity 当前Activity
     */
    public static void logout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("logout:" + activity.toString());
                ylCsdkLogout(activity);
            }
        });
    }

    /**
     * 提交角色信息
     *
     * @param activity     当前Activity
     * @param roleInfoBean 角色信息Bean对象
     */
    public static void upRoleMsg(final Activity activity, final RoleInfoBean roleInfoBean) {
        // The role data reaches both the platform and the channel; see ylCsdkUpRoleMsg.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("upRoleMsg:" + activity.toString());
                ylCsdkUpRoleMsg(activity, roleInfoBean);
            }
        });
    }

    /**
     * 支付接口
     *
     * @param activity  当前Activity
     * @param ylPayInfo 订单信息Bean对象
     * @param callBack  支付回调
     */
    public static void pay(final Activity activity, final PayOrderInfoBean ylPayInfo, final PayCallBack callBack) {
        // The given callback is stored only when the posted task runs, not when pay() is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("pay:" + activity.toString());
                ylCsdkPay(activity, ylPayInfo, callBack);
            }
        });
    }

    /**
     * sdk退出接口
     *
     * @param activity 当前Activity
     */
    public static void exit(final Activity activity) {
        // Every exit outcome is reported through mExitCallBack, which must be set first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("exit:" + activity.toString());
                ylCsdkExit(activity);
            }
        });
    }

    /**
     * 显示第三方SDK悬浮窗
     *
     * @param activity 当前Activity
     */
    public static void showFloatView(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown only for a logged-in user; this method does not check ChannelSdkInit
                // itself, but onResume checks it before calling here.
                if (UserHelper.isLogin()) {
                    LogUtil.i(activity.toString());
                    CsdkInstance().csdkShowFloatView(activity);
                }
            }
        });
    }

    /**
     * 关闭第三方SDK悬浮窗
     *
     * @param activity 当前Activity
     */
    public static void closeFloatView(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closing is gated by channel init rather than login, so a logout that has already
                // cleared the user can still close the window.
                if (ChannelSdkInit) {
                    LogUtil.i("关闭第三方悬浮窗");
                    CsdkInstance().csdkCloseFloatView(activity);
                }
            }
        });
    }

    /**
     * Binds the channel object, builds the shared CallBackAll and starts the channel init; the
     * result arrives later through authSuccess or authFail.
     */
    private static void ylCsdkInit(final Activity activity, CsdkViewInf csdkClass) {
        Log.i("csdk_log", "init log from csdkInit - 2020202020");
        initLog(activity);

        // First binding wins: a second call keeps the old instance but still rebuilds mCallBackAll
        // and calls csdkInit on the old instance.
        if (mCsdkInstance == null) {
            LogUtil.i("mCsdkInstance 对象绑定成功");
            mCsdkInstance = csdkClass;
        } else {
            LogUtil.e("mCsdkInstance 重复绑定，原因请排查！");
        }

        // Turns raw channel events into game callback calls. Login, logout and pay failures are
        // reported as code 0 with "fail", whatever the channel sent; exit failures pass the
        // channel's code and message on.
        mCallBackAll = new CallBackAll() {
            @Override
            public void authSuccess() {
                LogUtil.i("渠道初始化成功");
                ChannelSdkInit = true;
                // Picks up a login that ylCsdkLogin deferred because the channel was not ready.
                if (isAutoLogin) {
                    ylCsdkLogin(activity);
                }
            }

            @Override
            public void authFail(int code, String msg) {
                LogUtil.i("渠道初始化失败:" + msg);
                ChannelSdkInit = false;
                // A login deferred by ylCsdkLogin ends here as failed.
                if (isAutoLogin && mLoginCallBack != null) {
                    isAutoLogin = false;
                    mLoginCallBack.loginFaild(0, "fail");
                }
            }

            @Override
            public void loginSuccess(Object obj) {
                // Expects a CsdkLoginBean and goes down the same path as the ActionCallBack login
                // in ylCsdkLogin.
                loginForResultSuccess((CsdkLoginBean) obj, activity);
            }

            @Override
            public void loginCancel() {
                LogUtil.i("取消登录");
                if (mLoginCallBack != null) {
                    mLoginCallBack.loginCancel();
                }
            }

            @Override
            public void loginFaild(int code, String errorMsg) {
                LogUtil.i("登录失败:code=" + code + ";errorMsg=" + errorMsg);
                if (mLoginCallBack != null) {
                    mLoginCallBack.loginFaild(0, "fail");
                }
            }

            @Override
            public void logoutSuccess() {
                LogUtil.i("账号注销成功");
                // User data is cleared and the float window closed only when a logout callback is
                // registered.
                if (mLogoutCallBack != null) {
                    closeFloatView(activity);
                    UserHelper.clearUserMsg();
                    mLogoutCallBack.logoutSuccess();
                }
            }

            @Override
            public void logoutCancel() {
                LogUtil.i("取消账号注册");
                if (mLogoutCallBack != null) {
                    mLogoutCallBack.logoutCancel();
                }
            }

            @Override
            public void logoutFaild(int code, String errorMsg) {
                LogUtil.i("账号注销失败:code=" + code + ";errorMsg=" + errorMsg);
                if (mLogoutCallBack != null) {
                    mLogoutCallBack.logoutFaild(0, "fail");
                }
            }

            @Override
            public void payChecking() {
                LogUtil.i("支付结果检测中");
                if (mPayCallBack != null) {
                    mPayCallBack.payChecking();
                }
            }

            @Override
            public void paySuccess(String msg) {
                LogUtil.i("支付成功");
                if (mPayCallBack != null) {
                    // The channel's message is dropped; the game always receives "success".
                    mPayCallBack.paySuccess("success");
                }
            }

            @Override
            public void payCancel() {
                LogUtil.i("取消支付");
                if (mPayCallBack != null) {
                    mPayCallBack.payCancel();
                }
            }

            @Override
            public void payFail(int code, String errorMsg) {
                LogUtil.i("支付失败:" + errorMsg);
                if (mPayCallBack != null) {
                    mPayCallBack.payFail(0, "fail");
                }
            }

            @Override
            public void exit() {
                LogUtil.i("退出应用");
                if (mExitCallBack != null) {
                    mExitCallBack.exitSuccess();
                }
            }

            @Override
            public void exitCancel() {
                LogUtil.i("取消退出应用");
                if (mExitCallBack != null) {
                    mExitCallBack.exitCancel();
                }
            }

            @Override
            public void exitFail(int code, String errorMsg) {
                LogUtil.i("退出应用失败:code=" + code + ";errorMsg=" + errorMsg);
                if (mExitCallBack != null) {
                    mExitCallBack.exitFail(code, errorMsg);
                }
            }
        };

        LogUtil.i("开始渠道初始化");
        // Runs on the bound instance; if nothing is bound yet, CsdkInstance() supplies a fresh
        // BaseCsdkMain.
        CsdkInstance().csdkInit(activity, mCallBackAll);

        // Set after csdkInit returns, whatever the auth result, so login may run even if the
        // channel init later fails.
        haveOnCreate = true;
    }

    /**
     * Checks in order: onCreate integration, then the login callback, then channel init. Only when
     * all three pass does it ask the channel to log in.
     */
    private static void ylCsdkLogin(final Activity activity) {
        if (!haveOnCreate) {
            Toast toast = Toast.makeText(activity, "未检测到OnCreate接入！", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            if (!haveOnStart) {
                LogUtil.i("未检测到onStart接入");
            }
            if (!haveOnResume) {
                LogUtil.i("未检测到onResume接入");
            }
            if (mLoginCallBack == null) {
                Toast toast = Toast.makeText(activity, "请先设置登陆回调监听！", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // Instead of failing, it marks the login as pending and calls csdkInit again.
                // authSuccess then calls this method once more, and authFail reports a login
                // failure.
                if (!ChannelSdkInit) {
                    Toast toast = Toast.makeText(activity, "资源初始化失败，重新初始化中！", Toast.LENGTH_SHORT);
                    toast.show();
                    isAutoLogin = true;
                    LogUtil.i("重新请求渠道初始化");
                    CsdkInstance().csdkInit(activity, mCallBackAll);
                } else {
                    // Cleared so that a later authSuccess does not start a second, unwanted login.
                    isAutoLogin = false;
                    LogUtil.i("开始渠道登录");
                    CsdkInstance().csdkLogin(activity, new ActionCallBack() {
                        @Override
                        public void onActionResult(int actionCode, final Object msg) {
                            // Code 1 carries a CsdkLoginBean and code 2 a failure message; any
                            // other code is ignored and no game callback fires.
                            if (actionCode == 1) {
                                CsdkLoginBean loginBean = (CsdkLoginBean) msg;
                                loginForResultSuccess(loginBean, activity);
                            } else if (actionCode == 2) {
                                LogUtil.i("渠道登录失败:" + msg.toString());
                                if (mLoginCallBack != null) {
                                    mLoginCallBack.loginFaild(0, "fail");
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    private static void loginForResultSuccess(final CsdkLoginBean loginBean, final Activity activity) {
        // There are two paths. When the channel needs a uid, it is fetched first and its userId is
        // used. Otherwise openId goes straight to the login. Only result code 1 from the uid fetch
        // continues the login; any other ends it as failed.
        if (loginBean.isNeedGetUid()) {
            LogUtil.i("渠道登陆成功，准备获取UID:" + loginBean.toString());
            BeforeLoginControl beforeLoginControl = new BeforeLoginControl(activity);
            beforeLoginControl.beforeLoginGet(loginBean.getGetUidMsg(), new ActionCallBack() {
                @Override
                public void onActionResult(int actionCode, Object msg) {
                    if (actionCode == 1) {
                        BeforeLoginInfoBean dataBean = (BeforeLoginInfoBean) msg;
                        LogUtil.i("获取UID成功3:userId=" + dataBean.getUserId());
                        SimpleLoginCtol loginCtol = new SimpleLoginCtol(activity, mLoginCallBack);
                        // The third argument is the current epoch time in milliseconds as a
                        // decimal string, for example "1700000000000".
                        loginCtol.login(dataBean.getUserId(), loginBean.getToken(), System.currentTimeMillis() + "");
                    } else if (mLoginCallBack != null) {
                        mLoginCallBack.loginFaild(0, "fail");
                    }
                }
            });
        } else {
            LogUtil.i("渠道登陆成功，准备聚合登录:" + loginBean.toString());
            SimpleLoginCtol loginCtol = new SimpleLoginCtol(activity, mLoginCallBack);
            // The + "" turns openId into a String, so a null openId becomes the text "null".
            loginCtol.login(loginBean.getOpenId() + "", loginBean.getToken(), System.currentTimeMillis() + "");
        }
    }

    /**
     * Needs both a logout callback and a logged-in user; otherwise it only shows a toast.
     */
    private static void ylCsdkSwitch(final Activity activity) {
        if (mLogoutCallBack == null) {
            Toast toast = Toast.makeText(activity, "请先设置注销回调！", Toast.LENGTH_SHORT);
            toast.show();
        } else if (!UserHelper.isLogin()) {
            Toast toast = Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            LogUtil.i("开始渠道切换账号");
            CsdkInstance().csdkSwitchAccount(activity, new ActionCallBack() {
                @Override
                public void onActionResult(int actionCode, Object msg) {
                    // Code 1 clears the session like a logout, code 2 reports failure and code 3
                    // reports a cancel. Any code, even 1, does nothing when no logout callback is
                    // set.
                    if (actionCode == 1 && mLogoutCallBack != null) {
                        LogUtil.i("账号切换成功");
                        closeFloatView(activity);
                        UserHelper.clearUserMsg();
                        mLogoutCallBack.logoutSuccess();
                    } else if (actionCode == 2 && mLogoutCallBack != null) {
                        LogUtil.i("账号切换失败:" + msg.toString());
                        mLogoutCallBack.logoutFaild(0, "fail");
                    } else if (actionCode == 3 && mLogoutCallBack != null) {
                        LogUtil.i("取消切换注销");
                        mLogoutCallBack.logoutCancel();
                    }
                }
            });
        }
    }

    /**
     * Uses the same preconditions and the same code mapping as ylCsdkSwitch, but calls the
     * channel's logout.
     */
    private static void ylCsdkLogout(final Activity activity) {
        if (mLogoutCallBack == null) {
            Toast toast = Toast.makeText(activity, "请先设置注销回调！", Toast.LENGTH_SHORT);
            toast.show();
        } else if (!UserHelper.isLogin()) {
            Toast toast = Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            LogUtil.i("开始渠道账号注销");
            CsdkInstance().csdkLogout(activity, new ActionCallBack() {
                @Override
                public void onActionResult(int actionCode, Object msg) {
                    if (actionCode == 1 && mLogoutCallBack != null) {
                        LogUtil.i("账号注销成功");
                        closeFloatView(activity);
                        UserHelper.clearUserMsg();
                        mLogoutCallBack.logoutSuccess();
                    } else if (actionCode == 2 && mLogoutCallBack != null) {
                        LogUtil.i("账号注销失败:" + msg.toString());
                        mLogoutCallBack.logoutFaild(0, "fail");
                    } else if (actionCode == 3 && mLogoutCallBack != null) {
                        LogUtil.i("取消账号注销");
                        mLogoutCallBack.logoutCancel();
                    }
                }
            });
        }
    }

    /**
     * Sends the role data twice at once, to the platform and to the channel. Neither waits for the
     * other, and both results are only logged, never passed to the game.
     */
    private static void ylCsdkUpRoleMsg(final Activity context, RoleInfoBean roleInfoBean) {
        if (!UserHelper.isLogin()) {
            Toast toast = Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // 聚合平台角色信息上报
            DeepSubmitRoleControl mDeepSubmitRoleControl = new DeepSubmitRoleControl(context);
            // The role level is joined with "" to make it a String, and the username comes from
            // the stored user data.
            mDeepSubmitRoleControl.submitRoleData(UserHelper.getUserInfo().getUsername(),
                    roleInfoBean.getRole_level() + "", roleInfoBean.getRole_name(),
                    roleInfoBean.getServer_id(), roleInfoBean.getServer_name(),
                    new ActionCallBack() {
                        @Override
                        public void onActionResult(int actionCode, Object msg) {
                            if (actionCode == 1) {
                                LogUtil.i("星河角色信息采集成功");
                            } else if (actionCode == 2) {
                                LogUtil.i("星河角色信息采集失败");
                            }
                        }
                    });

            LogUtil.i("开始渠道信息采集;\n" + roleInfoBean.toString());
            // 第三方角色信息采集
            CsdkInstance().csdkUpRoleMsg(context, roleInfoBean, new ActionCallBack() {
                @Override
                public void onActionResult(int actionCode, Object msg) {
                    if (actionCode == 1) {
                        LogUtil.i("渠道信息采集成功");
                    } else if (actionCode == 2) {
                        LogUtil.i("渠道信息采集失败:" + msg.toString());
                    }
                }
            });
        }
    }

    private static void ylCsdkPay(final Activity activity, final PayOrderInfoBean ylPayInfo, PayCallBack callBack) {
        // Stored before the login check, so even a rejected pay leaves this callback as the target
        // of later channel pay events.
        mPayCallBack = callBack;
        if (!UserHelper.isLogin()) {
            Toast toast = Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT);
            toast.show();
            // Closes any loading dialog still showing, even though this path never opened one.
            DialogManager.getInstance().closeLoadingDialog();
        } else {
            // An order must be created on the platform first; only its DeepCreateResponse lets the
            // channel start the payment.
            DialogManager.getInstance().showLoadingDialog(activity, "创建订单中...");
            // 创建订单
            DeepCreateOrderControl deepCreateOrderControl = new DeepCreateOrderControl(activity);
            deepCreateOrderControl.deepCreateOrder(ylPayInfo, new ActionCallBack() {
                @Override
                public void onActionResult(int actionCode, final Object msg) {
                    if (actionCode == 1) {
                        DeepCreateResponse payResponse = (DeepCreateResponse) msg;

                        LogUtil.i(ylPayInfo.toString());
                        LogUtil.i("开始渠道支付;\n" + ylPayInfo.toString());
                        // Channel codes map as 1 success, 2 failure, 3 cancel and 4 checking.
                        // Results are dropped if no pay callback is held.
                        CsdkInstance().csdkPay(activity, ylPayInfo, payResponse, new ActionCallBack() {
                            @Override
                            public void onActionResult(int actionCode, Object msg) {
                                if (mPayCallBack != null) {
                                    if (actionCode == 1) {
                                        LogUtil.i("支付成功");
                                        mPayCallBack.paySuccess("success");
                                    } else if (actionCode == 2) {
                                        LogUtil.i("支付失败:" + msg.toString());
                                        mPayCallBack.payFail(0, "fail");
                                    } else if (actionCode == 3) {
                                        LogUtil.i("支付取消");
                                        mPayCallBack.payCancel();
                                    } else if (actionCode == 4) {
                                        LogUtil.i("支付检测中");
                                        mPayCallBack.payChecking();
                                    }
                                }
                            }
                        });
                    } else {
                        // On failure, msg must be a String. An empty message shows a generic
                        // toast, but payFail still receives the raw message, unlike the fixed
                        // "fail" used elsewhere.
                        String failedStr = (String) msg;
                        if (TextUtils.isEmpty(failedStr)) {
                            Toast toast = Toast.makeText(activity, "支付异常，请稍后重试！", Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(activity, failedStr, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        LogUtil.e("pay onFailed:" + failedStr);
                        mPayCallBack.payFail(0, failedStr);
                    }
                    // Runs after either branch once csdkPay or the failure handling has returned,
                    // not when the payment itself finishes.
                    DialogManager.getInstance().closeLoadingDialog();
                }
            });
        }
    }

    /**
     * Code 5 lets this SDK show its own exit dialog with the game's callback. Code 1 clears the
     * user, finishes the channel and reports success. Other codes are ignored.
     */
    private static void ylCsdkExit(final Activity context) {
        if (mExitCallBack == null) {
            Toast toast = Toast.makeText(context, "请先设置退出回调！", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            LogUtil.i("开始退出");
            CsdkInstance().csdkExit(context, new ActionCallBack() {
                @Override
                public void onActionResult(int actionCode, Object msg) {
                    if (actionCode == 5) {
                        DialogManager.getInstance().showExitGameDialog(context, mExitCallBack);
                    } else if (actionCode == 1) {
                        UserHelper.clearUserMsg();
                        exitSDK(context);
                        mExitCallBack.exitSuccess();
                    }
                }
            });
        }
    }

    /**
     * Public so that other code, such as the exit dialog path, can end the channel session without
     * the exit checks.
     */
    public static void exitSDK(Activity activity) {
        CsdkInstance().csdkExitFinish(activity);
        LogUtil.i("退出成功");
    }


    /**
     * Must be set before checkAndLogin, or login stops with a toast.
     */
    public static void setLoginCallBack(LoginCallBack loginCallBack) {
        mLoginCallBack = loginCallBack;
    }

    public static LoginCallBack getLoginCallBack() {
        return mLoginCallBack;
    }

    public static LogoutCallBack getLogoutCallBack() {
        return mLogoutCallBack;
    }

    /**
     * Needed by logout, switchAccount and the logout events from mCallBackAll.
     */
    public static void setLogoutCallBack(LogoutCallBack logoutCallBack) {
        mLogoutCallBack = logoutCallBack;
    }

    public static ExitCallBack getExitCallBack() {
        return mExitCallBack;
    }

    /**
     * Needed by exit(), and passed to the exit dialog when the channel returns code 5.
     */
    public static void setExitCallBack(ExitCallBack exitCallBack) {
        mExitCallBack = exitCallBack;
    }

    /**
     * Reads the login state kept by UserHelper, which login sets and logout, switch and exit
     * clear.
     */
    public static boolean isLogin() {
        return UserHelper.isLogin();
    }

    public static UserInfoBean getUserInfo() {
        return UserHelper.getUserInfo();
    }

    public static boolean isYLSdkInit() {
        return YLSdkInit;
    }

    /**
     * Passes the JSON to the channel and returns whatever it returns; with no binding, the
     * BaseCsdkMain default handles it.
     */
    public static JSONObject setChannelParams(JSONObject jsonObject) {
        return CsdkInstance().setChannelParams(jsonObject);
    }

    /**
     * Only sets the log switches, so logging is configured before any Activity exists.
     */
    public static void onAppOnCreate(Application application) {
        initLog(application);
    }

    // 以下为需游戏在对应生命周期中调用的生命周期方法
    public static void onStart(Activity activity) {
        // The flag is set even when the call is not forwarded; forwarding needs both an Activity
        // and a finished channel init.
        haveOnStart = true;
        if (activity != null && ChannelSdkInit) {
            LogUtil.i("----  lifeMethod onStart  ----");
            CsdkInstance().csdkOnStart(activity);
        } else {
            LogUtil.i("----  lifeMethod onStart activity is null ----" + "ChannelSdkInit:" + ChannelSdkInit);
        }
    }

    public static void onResume(Activity activity) {
        haveOnResume = true;
        if (activity != null && ChannelSdkInit) {
            LogUtil.i("----  lifeMethod onResume  ----");
            // Shows the float window (which also needs a logged-in user) before passing onResume
            // to the channel.
            showFloatView(activity);
            CsdkInstance().csdkOnResume(activity);
        } else {
            LogUtil.i("----  lifeMethod onResume activity is null ----" + "ChannelSdkInit:" + ChannelSdkInit);
        }
    }

    public static void onRestart(Activity activity) {
        haveOnReStart = true;
        if (activity != null && ChannelSdkInit) {
            LogUtil.i("----  lifeMethod onRestart  ----");
            CsdkInstance().csdkOnRestart(activity);
        } else {
            LogUtil.i("----  lifeMethod onRestart activity is null ----" + "ChannelSdkInit:" + ChannelSdkInit);
        }
    }

    public static void onPause(Activity activity) {
        haveOnPause = true;
        if (activity != null && ChannelSdkInit) {
            LogUtil.i("----  lifeMethod onPause  ----");
            // Closes the float window before passing onPause to the channel, mirroring onResume.
            closeFloatView(activity);
            CsdkInstance().csdkOnPause(activity);
        } else {
            LogUtil.i("----  lifeMethod onPause activity is null ----" + "ChannelSdkInit:" + ChannelSdkInit);
        }
    }

    public static void onStop(Activity activity) {
        haveOnStop = true;
        if (activity != null && ChannelSdkInit) {
            LogUtil.i("----  lifeMethod onStop  ----");
            CsdkInstance().csdkOnStop(activity);
        } else {
            LogUtil.i("----  lifeMethod onStop activity is null ----" + "ChannelSdkInit:" + ChannelSdkInit);
        }
    }

    public static void onDestroy(Activity activity) {
        // Unlike the other lifecycle methods, this one records no flag.
        if (activity != null && ChannelSdkInit) {
            LogUtil.i("----  lifeMethod onDestroy  ----");
            CsdkInstance().csdkOnDestroy(activity);
        } else {
            LogUtil.i("----  lifeMethod onDestroy activity is null ----" + "ChannelSdkInit:" + ChannelSdkInit);
        }
    }

    /**
     * Forwarded whenever the Activity is non-null, even before the channel init finishes.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity != null) {
            LogUtil.i("----  lifeMethod onActivityResult  ----");
            CsdkInstance().csdkOnActivityResult(activity, requestCode, resultCode, data);
        } else {
            LogUtil.i("----  lifeMethod onActivityResult activity is null ----");
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (activity != null) {
            LogUtil.i("----  lifeMethod onConfigurationChanged  ----");
            CsdkInstance().csdkOnConfigurationChanged(activity, newConfig);
        } else {
            LogUtil.i("----  lifeMethod onConfigurationChanged activity is null ----");
        }
    }

    /**
     * Also forwarded without checking channel init, so permission results reach the channel during
     * its own init.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (activity != null) {
            LogUtil.i("----  lifeMethod onRequestPermissionsResult  ----");
            CsdkInstance().csdkOnRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        } else {
            LogUtil.i("----  lifeMethod onRequestPermissionsResult activity is null ----");
        }
    }

    public static void onBackPressed(Activity activity) {
        // Forwarded only after the channel init has succeeded; otherwise only logged.
        if (activity != null && ChannelSdkInit) {
            LogUtil.i("----  lifeMethod onBackPressed  ----");
            CsdkInstance().csdkOnBackPressed(activity);
        } else {
            LogUtil.i("----  lifeMethod onBackPressed activity is null ----" + "ChannelSdkInit:" + ChannelSdkInit);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        if (activity != null) {
            LogUtil.i("----  lifeMethod onNewIntent  ----");
            CsdkInstance().csdkOnNewIntent(activity, intent);
        } else {
            LogUtil.i("----  lifeMethod onNewIntent activity is null ----");
        }
    }

    /**
     * Without a binding it returns a new BaseCsdkMain on each call and does not store it, so every
     * early call reaches a separate default object and mCsdkInstance stays null.
     */
    static CsdkViewInf CsdkInstance() {
        CsdkViewInf instance;
        if (mCsdkInstance != null) {
            instance = mCsdkInstance;
        } else {
            LogUtil.e("----  mCsdkInstance 对象为空，请排查问题！  ----");
            instance = new BaseCsdkMain();
        }
        return instance;
    }
}
