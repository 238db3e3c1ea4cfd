/*
 * Static entry point the game calls to set up the SDK, initialise ("auth"), log in, pay, exit,
 * query account and package information, and forward Android lifecycle events. Each public method
 * logs its arguments when the static DEBUG flag is on, then delegates to a singleton proxy (auth,
 * login, pay, info, app-life or other) or to ZalvoFenSDKManager. The expected order is
 * appAttachBaseContext, then appOnCreate, then auth with the main activity, then login, then pay;
 * pay refuses to run unless the user is logged in and the order's user name matches.
 * appAttachBaseContext sets DEBUG from the game config and reads the assets file YLBackDoor.ini
 * for a HotFix flag; auth and login read isGuide and isCheckLogin from the same file. The hot-fix
 * patch directory and status written to YLFixSharedPreferences are read back by getFixPatchDir and
 * getFixResDir.
 */
package com.rennotia.supersdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.raldanor.PUDApi;
import com.rennotia.fixcore.DroidFix;
import com.raldanor.log.Logger;
import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.base.CrashHandler;
import com.rennotia.supersdk.proxy.AppLifeProxy;
import com.rennotia.supersdk.proxy.AuthProxy;
import com.rennotia.supersdk.proxy.GetInfoProxy;
import com.rennotia.supersdk.proxy.LoginProxy;
import com.rennotia.supersdk.proxy.OtherProxy;
import com.rennotia.supersdk.proxy.PayProxy;
import com.rennotia.supersdk.callback.YLAuthCallBack;
import com.rennotia.supersdk.callback.YLExitCallBack;
import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.callback.YLLogoutCallBack;
import com.rennotia.supersdk.callback.YLPayCallBack;
import com.rennotia.supersdk.constants.YLFixVersionConstants;
import com.rennotia.supersdk.constants.YLVersionConstants;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.manager.AuthCallbackManager;
import com.rennotia.supersdk.manager.ComponentFactory;
import com.rennotia.supersdk.manager.ZalvoFenSDKManager;
import com.rennotia.supersdk.model.SDKConfigData;
import com.rennotia.supersdk.model.params.PayParams;
import com.rennotia.supersdk.utils.StatusHelper;
import com.rennotia.supersdk.utils.YLFixSharedPreferences;
import com.rennotia.supersdk.view.activity.YLAuthActivity;
import com.zalvofen.tag.Overinstall;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 *  警告：请不要修改此类中的任何东西
 */
public class ZalvoFenSDK {

    private final static String TAG = "ZalvoFenSDK";
    /**
     * Starts true, so anything logged before initDebugStatus runs is logged. appAttachBaseContext
     * overwrites it from the game config, and appOnCreate registers the CrashHandler only when it
     * ends up false.
     */
    private static boolean DEBUG = true;

    public ZalvoFenSDK() {
        // 引用补丁类，防止类被预校验
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this line never executes at runtime; only the
            // reference to AntilazyLoad inside the constructor has any effect.
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * 用于适配各包
     *
     * @param application Application
     * @param base        Context
     */
    public static void appAttachBaseContext(Application application, Context base) {
        //初始化是否debug状态
        initDebugStatus(application);
        // Runs after initDebugStatus, so the DEBUG value used by every later check in this method
        // already comes from the game config.
        PUDApi.initLog(application, false, false);

        if (DEBUG) {
            Log.i(TAG, "-------------appAttachBaseContext -------------" + "application:" + application + "-----------context:" + base);
        }

        // The component factory is given the base context before any of the six proxies is
        // initialised, and all of this happens before the hot-fix step and before the app-life
        // proxy receives the attach call.
        ComponentFactory.getInstance().init(base);
        AuthProxy.getInstance().init();
        LoginProxy.getInstance().init();
        PayProxy.getInstance().init();
        GetInfoProxy.getInstance().init();
        AppLifeProxy.getInstance().init();
        OtherProxy.getInstance().init();
        // Hot fix defaults to enabled. It stays enabled if YLBackDoor.ini is missing, cannot be
        // read, or has no HotFix key.
        boolean isFix = true;
        try {
            Properties properties = new Properties();
            InputStream inputStream = base.getResources().getAssets().open("YLBackDoor.ini");
            properties.load(inputStream);
            inputStream.close();
            // A missing key makes properties.get return null, so toString throws; the catch keeps
            // the default. Boolean.parseBoolean returns true only for "true" in any letter case.
            // For example, "TRUE" turns hot fix on, while "1" or "yes" turns it off.
            isFix = Boolean.parseBoolean(properties.get("HotFix").toString());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        // When the build version saved last time differs from Overinstall.OverinstallVersion, the
        // new version is saved and the recorded patch directory, the update status and both
        // fix-version keys are removed, so no earlier patch is installed. When the versions match,
        // the patch file in the recorded directory is installed again.
        if (isFix) {
            //热更初始化  初始化热更新
            DroidFix.init(base);
            //此处比对上次记录的sdk版本号和现在的sdk版本号是否一致
            if (!YLFixSharedPreferences.getInstance(base).loadKey("patch_version_build").equals(Overinstall.OverinstallVersion)) {
                //保存新版本号
                YLFixSharedPreferences.getInstance(base.getApplicationContext()).saveKey("patch_version_build", Overinstall.OverinstallVersion);
                //清除记录的补丁目录
                YLFixSharedPreferences.getInstance(base).removeKey("patch_path_now");
                //清除记录的补丁升级状态
                YLFixSharedPreferences.getInstance(base).removeKey("patch_path_updata_status");
                //记录超级包fix版本
                YLFixSharedPreferences.getInstance(base).removeKey("patch_version_super_updata");
                //记录渠道包fix版本
                YLFixSharedPreferences.getInstance(base).removeKey("patch_version_sdk_updata");
            } else {
                //保存新版本号
                YLFixSharedPreferences.getInstance(base.getApplicationContext()).saveKey("patch_version_build", Overinstall.OverinstallVersion);
                //版本未变时，安装上次记录目录下的补丁文件
                String oldDir = YLFixSharedPreferences.getInstance(base).loadKey("patch_path_now");
                // The patch is installed only if a file named YD_FIX_NAME exists inside the
                // directory stored under patch_path_now. If that file is absent, start-up
                // continues without a patch.
                if (!TextUtils.isEmpty(oldDir + File.separator + ZalvoFenConstants.YD_FIX_NAME) && new File(oldDir + File.separator + ZalvoFenConstants.YD_FIX_NAME).exists()) {
                    DroidFix.installPatch(base, new File(oldDir + File.separator + ZalvoFenConstants.YD_FIX_NAME));
                }
            }
        }
        // Forwarded last, after the proxies are initialised and any recorded patch has been handed
        // to DroidFix.
        AppLifeProxy.getInstance().appAttachBaseContext(application, base);
    }

    /**
     * Application OnCreate 的关联
     *
     * @param mApplication
     */
    public static void appOnCreate(Application mApplication) {
        if (DEBUG) {
            Log.i(TAG, "-------------appOnCreate -------------" + ("mApplication:" + mApplication));
        }
        // The CrashHandler is set up only when DEBUG is false, so no CrashHandler is registered by
        // this method in debug builds.
        if (!DEBUG) {
            // 创建CrashHandler实例
            CrashHandler mCrashHandler = CrashHandler.getInstance();
            mCrashHandler.init(mApplication.getApplicationContext());
        }
        // Uses the application's base context, not the application itself.
        PUDApi.initHook(mApplication.getBaseContext());

        AppLifeProxy.getInstance().appOnCreate(mApplication);
    }

    /**
     * 初始化
     * 警告：请在主线程中调用auth接口
     *
     * @param mainActivity     此参数传入游戏入口activity,建议传入 MainActivity
     * @param configData
     * @param authCallBack
     */
    public static void auth(final Activity mainActivity, HashMap<String, String> configData, YLAuthCallBack authCallBack) {
        if (DEBUG) {
            Log.i(TAG, ("-------------auth-------------star---------"));
            Log.i(TAG, ("-------------auth-------------activity:" + mainActivity));
            Log.i(TAG, ("-------------auth-------------configData:" + configData));
            Log.i(TAG, ("-------------auth-------------YLAuthCallBack:" + authCallBack));
            // This check runs only in debug mode, and it only logs. A missing app-life component
            // does not stop auth.
            if (ComponentFactory.getInstance().createComponent(ZalvoFenConstants.TYPE_APPLIFE) == null) {
                Log.e(TAG, "警告：-------------auth-------------assets/yl_plugin_config.json 文件不存在或格式非json， 请检查后重试");
            }
            // The main-thread check runs only in debug mode and only logs a warning. auth
            // continues on any thread.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------auth-------------请在主线程中调用YLSuperSDK.auth接口");
            }
        }
        // Resets the pay_interface_status flag to false each time auth runs; login resets it the
        // same way.
        StatusHelper.getInstance(mainActivity).saveBooleanKey("pay_interface_status", false);

        // The manager is initialised with the main activity and config before either auth path
        // starts. getMainActivity later reads the activity from this manager.
        ZalvoFenSDKManager.getInstance().init(mainActivity, configData);
        // The game's callback is registered with AuthCallbackManager before branching. It is
        // registered even when the guide activity path is taken and authCallBack is not passed
        // directly.
        AuthCallbackManager.getInstance().setExtraAuthCallback(authCallBack);

        // isGuide defaults to true. When it is true, auth shows YLAuthActivity. When
        // YLBackDoor.ini sets it to anything other than "true", AuthProxy.auth is called directly
        // with the callback.
        boolean isGuide = true;
        try {
            Properties properties = new Properties();
            InputStream inputStream = mainActivity.getResources().getAssets().open("YLBackDoor.ini");
            properties.load(inputStream);
            inputStream.close();
            isGuide = Boolean.parseBoolean(properties.get("isGuide").toString());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        if (isGuide) {
            Intent intent = new Intent(mainActivity, YLAuthActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is set on the intent that starts YLAuthActivity from the main
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainActivity.startActivity(intent);
        } else {
            AuthProxy.getInstance().auth(mainActivity, authCallBack);
        }

        // printSDKInfo prints nothing unless isAuth is already true when this line runs. It also
        // prints nothing when DEBUG is off.
        printSDKInfo();
    }

    /**
     * 设置游戏角色相关信息
     *
     * @param context      游戏Activity
     * @param userName     用户名
     * @param serviceId    服务器id
     * @param serviceName  服务器名
     * @param rolename     角色名
     * @param rolenid      角色id
     * @param roleLevel    角色等级
     */
    public static void setUserGameRole(Context context, String userName, String serviceId, String serviceName, String rolename, String rolenid, int roleLevel) {
        if (DEBUG) {
            Log.i(TAG, ("-------------setUserGameRole-------------star"));
            Log.i(TAG, ("-------------setUserGameRole-------------" + ("context:" + context)));
            Log.i(TAG, ("-------------setUserGameRole-------------" + ("userName:" + userName)));
            Log.i(TAG, ("-------------setUserGameRole-------------" + ("serviceid:" + serviceId)));
            Log.i(TAG, ("-------------setUserGameRole-------------" + ("serviceName:" + serviceName)));
            Log.i(TAG, ("-------------setUserGameRole-------------" + ("rolename:" + rolename)));
            Log.i(TAG, ("-------------setUserGameRole-------------" + ("roleId:" + rolenid)));
            Log.i(TAG, ("-------------setUserGameRole-------------" + ("roleLevel:" + roleLevel)));
        }
        // A user who is not logged in only triggers a debug warning. The role data is still
        // forwarded to GetInfoProxy.
        if (!isLogin()) {
            if (DEBUG) {
                Log.e(TAG, "警告：-------------setUserGameRole-------------未处于登录状态，请先登录");
            }
        }
        GetInfoProxy.getInstance().setUserGameRole(context, userName, serviceId, serviceName, rolename, rolenid, roleLevel);
    }

    /**
     * 获取主 activity
     *
     * @return 主 activity
     */
    public static Activity getMainActivity() {
        // Reads the activity held by ZalvoFenSDKManager, which auth initialises with its
        // mainActivity argument.
        return ZalvoFenSDKManager.getInstance().getMainActivity();
    }

    /**
     * 注册注销回调
     *
     * @param loginCallBack
     */
    public static void registerLogoutCallBack(YLLogoutCallBack loginCallBack) {
        if (DEBUG) {
            Log.i(TAG, ("-------------registerLogoutCallBack-------------" + "logoutCallBack:" + loginCallBack));
        }
        // The parameter is the logout callback, despite its name. It is stored by LoginProxy and
        // is not tied to a single login call.
        LoginProxy.getInstance().registerLogoutCallBack(loginCallBack);
    }

    /**
     * 登录接口
     * 警告：请在主线程中调用login接口
     *
     * @param activity      游戏内的当前window上下文
     * @param loginCallBack 登录回调
     */
    public static void login(Activity activity, YLLoginCallBack loginCallBack) {
        if (DEBUG) {
            Log.i(TAG, ("-------------login-------------star"));
            Log.i(TAG, ("-------------login-------------" + ("activity:" + activity)));
            Log.i(TAG, ("-------------login-------------" + ("loginCallBack:" + loginCallBack)));
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------login-------------请在主线程中调用YLSuperSDK.login接口");
            }
        }
        // Remembers the most recent non-null activity passed to login; getLoginActivity returns it
        // later. This happens before the auth check, so it is recorded even when login is then
        // refused.
        if (activity != null && activity != ZalvoFenSDKManager.getInstance().getLoginActivity()) {
            ZalvoFenSDKManager.getInstance().setLoginActivity(activity);
        }

        // Defaults to false, so the repeat-login guard is on only when YLBackDoor.ini sets
        // isCheckLogin to "true". A missing file or key keeps it off.
        boolean isCheckLogin = false;
        try {
            Properties properties = new Properties();
            InputStream inputStream = activity.getResources().getAssets().open("YLBackDoor.ini");
            properties.load(inputStream);
            inputStream.close();
            isCheckLogin = Boolean.parseBoolean(properties.get("isCheckLogin").toString());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        // When auth has not succeeded, login shows a toast and returns. loginCallBack is not
        // invoked on this path.
        if (!isAuth()) {
            if (DEBUG) {
                Log.e(TAG, "警告-------------auth未成功，请先调用auth接口，取消login接口的调用");
            }
            Toast.makeText(activity, "YL-请先初始化SDK，取消登录操作", Toast.LENGTH_LONG).show();
            return;
        }
        if (DEBUG && isCheckLogin) {
            Log.i(TAG, "-------------login-------------需要验证是否处于登录");
        }
        // Skips login only when isCheckLogin is true and a user is already logged in. For example,
        // isCheckLogin "true" with an active login shows the toast and returns without calling
        // loginCallBack, while isCheckLogin "false" always calls LoginProxy.Login again.
        if (isCheckLogin && isLogin()) {
            if (DEBUG) {
                Log.i(TAG, ("-------------login-------------当前处于登录状态，取消login接口的调用"));
            }
            // 警告：若当前处于登录状态，请把业务的登录流程跳过
            Toast.makeText(activity, "YL-当前处于登录状态,请勿重复登录", Toast.LENGTH_LONG).show();
            return;
        }
        // Clears pay_interface_status just before handing over to LoginProxy. Refused logins above
        // leave the flag unchanged.
        StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", false);
        LoginProxy.getInstance().Login(activity, loginCallBack);
    }

    /**
     * 默认登录接口，当前仅输出日志
     *
     * @param activity      游戏内的当前window上下文
     * @param loginCallBack 登录回调
     */
    public static void loginDefault(Activity activity, YLLoginCallBack loginCallBack) {
        // Only logs in debug mode. Nothing is delegated and loginCallBack is never called.
        if (DEBUG) {
            Log.i(TAG, ("-------------loginDefault-------------"));
        }
    }

    /**
     * 支付接口
     * 警告：请在主线程中调用pay接口
     *
     * @param activity    游戏内的当前window上下文
     * @param payParams   支付参数对象
     * @param payCallBack 支付回调
     */
    public static void pay(Activity activity, PayParams payParams, YLPayCallBack payCallBack) {
        if (DEBUG) {
            Log.i(TAG, ("-------------pay-------------star"));
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------pay-------------请在主线程中调用YLSuperSDK.pay接口");
            }
        }

        // The login check comes before the null check on payParams. A null order from a logged-out
        // user therefore shows "please log in" rather than the empty-parameter toast.
        if (!isLogin()) {
            // The warning is logged only when payParams is non-null, but the toast and the early
            // return happen in either case.
            if (DEBUG && payParams != null) {
                Log.e(TAG, "警告：-------------pay-------------未处于登录状态，请先登录");
            }
            Toast.makeText(activity, "YL-请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        // Null parameters end the call with a toast only. payCallBack is not invoked.
        if (payParams == null) {
            if (DEBUG) {
                Log.e(TAG, "警告：-------------pay-------------payParams:null 支付参数对象 null");
            }
            Toast.makeText(activity, "YL-支付参数不得为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (DEBUG) {
            Log.i(TAG, ("-------------pay-------------" + ("Extra:" + payParams.getExtra())));
            Log.i(TAG, ("-------------pay-------------" + ("Gamename:" + payParams.getGamename())));
            Log.i(TAG, ("-------------pay-------------" + ("GameServerId:" + payParams.getGameServerId())));
            Log.i(TAG, ("-------------pay-------------" + ("GameServerName:" + payParams.getGameServerName())));
            Log.i(TAG, ("-------------pay-------------" + ("Orderid:" + payParams.getOrderid())));
            Log.i(TAG, ("-------------pay-------------" + ("OrderTime:" + payParams.getOrderTime())));
            Log.i(TAG, ("-------------pay-------------" + ("ProductDesc:" + payParams.getProductDesc())));
            Log.i(TAG, ("-------------pay-------------" + ("Productname:" + payParams.getProductname())));
            Log.i(TAG, ("-------------pay-------------" + ("Rolename:" + payParams.getRolename())));
            Log.i(TAG, ("-------------pay-------------" + ("Rolenid:" + payParams.getRolenid())));
            Log.i(TAG, ("-------------pay-------------" + ("Userid:" + payParams.getUserid())));
            Log.i(TAG, ("-------------pay-------------" + ("Username:" + payParams.getUsername())));
            Log.i(TAG, ("-------------pay-------------" + ("Amount:" + payParams.getAmount())));
        }
        // The order's user name must equal the account name returned by OtherProxy. For example,
        // if the logged-in account is "u1" and the order says "u2", a toast is shown and neither
        // PayProxy nor payCallBack is called.
        if (payParams.getUsername().equals(getUserName())) {
            PayProxy.getInstance().Pay(activity, payParams, payCallBack);
        } else {
            if (DEBUG) {
                Log.e(TAG, "警告：-------------pay-------------UserNameError 用户名错误，请检查 YLLogoutCallBack 的 onSwitch、onLogoutSuccess、onLogoutFail回调 是否正确接入");
            }
            Toast.makeText(activity, "YL-支付用户名错误，请联系客服", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 退出的接口
     * 警告：请在主线程中调用exit接口
     *
     * @param context      游戏内的当前window上下文
     * @param exitCallBack 退出回调
     */
    public static void exit(Context context, YLExitCallBack exitCallBack) {
        if (DEBUG) {
            Log.i(TAG, ("-------------exit -------------" + ("mContext:" + context) + "------------" + ("mYDExitCallBack:" + exitCallBack)));
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------exit-------------请在主线程中调用YDMergeSDK.exit接口");
            }
        }
        // The main-thread check above only logs. exit is always delegated to OtherProxy, whatever
        // thread it is called from.
        OtherProxy.getInstance().exit(context, exitCallBack);
    }

    /**
     * 获取当前的channel值
     *
     * @return 渠道唯一标识
     */
    public static String getDeepChannel() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getDeepChannel -------------"));
        }
        // This getter and the following plain getters log in debug mode and return whatever
        // ZalvoFenSDKManager holds. Their values come from the manager that auth initialises.
        return ZalvoFenSDKManager.getInstance().getDeepChannel();
    }

    /**
     * 聚合调用字段
     *
     * @return 聚合调用子渠道特定值
     */
    public static String getNextChannel() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getNextChannel -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getNextChannel();
    }

    public static String getOther() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getOther -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getOther();
    }

    public static String getSourceId() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getSourceId -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getSourceId();
    }

    /**
     * 获取SDK压缩包的版本
     *
     * @return 版本
     */
    public static String getSDKVersion() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getSDKVersion -------------"));
        }
        return OtherProxy.getInstance().getSDKVersion();
    }

    /**
     * 此SDK 调用记录
     *
     * @return 当前接入聚合版本
     */
    public static String getSuperSDKVersion() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getSuperSDKVersion -------------"));
        }
        // Returns a constant from YLVersionConstants instead of asking a proxy, so it gives the
        // same value before and after auth.
        return YLVersionConstants.SDK_VERSION;
    }

    /**
     * 获取游戏id
     *
     * @return 游戏id
     */
    public static String getGameId() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getGameId -------------"));
        }
        return OtherProxy.getInstance().getGameId();
    }

    /**
     * 是否已进行过初始化
     *
     * @return True/False
     */
    public static boolean isAuth() {
        if (DEBUG) {
            Log.i(TAG, ("-------------isAuth-------------"));
        }
        // Both login and printSDKInfo use this result as a gate.
        return AuthProxy.getInstance().isAuthed();
    }

    /**
     * 是否处于登录状态
     *
     * @return True/False
     */
    public static boolean isLogin() {
        if (DEBUG) {
            Log.i(TAG, ("-------------isLogin-------------"));
        }
        return LoginProxy.getInstance().isLogin();
    }

    /**
     * 获取当前聚合的 fix 版本
     *
     * @return 版本字符串
     */
    public static String getUSuperSDKVersion() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getUSuperSDKVersion -------------"));
        }
        // This aggregate fix version comes from YLFixVersionConstants. The channel fix version in
        // getUSDKVersion comes from OtherProxy.
        return YLFixVersionConstants.SDK_VERSION;
    }

    /**
     * 获取当前渠道的 fix 版本
     *
     * @return 版本字符串
     */
    public static String getUSDKVersion() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getUSDKVersion -------------"));
        }
        // Value supplied by OtherProxy; printSDKInfo prints it next to the aggregate fix version.
        return OtherProxy.getInstance().getFixSDKVersion();
    }

    /**
     * 注销返回登录页
     */
    public static void logoutAccount() {
        if (DEBUG) {
            Log.i(TAG, ("-------------logoutAccount-------------"));
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------logoutAccount-------------请在主线程中调用YLSuperSDK.logoutAccount接口");
            }
        }
        // The main-thread check only logs in debug mode. Logout is always delegated to LoginProxy.
        LoginProxy.getInstance().logoutAccount();
    }

    /**
     * 获取主 activity
     *
     * @return
     */
    public static Activity getContext() {
        // Same result as getMainActivity; nothing else differs.
        return getMainActivity();
    }

    /**
     * 获取Account
     *
     * @return
     */
    public static String getUserName() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getUserName -------------"));
        }
        // pay compares the order's user name against this value.
        return OtherProxy.getInstance().getUserName();
    }

    /**
     * 获取Token
     *
     * @return
     */
    public static String getToken() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getToken -------------"));
        }
        return OtherProxy.getInstance().getToken();
    }

    /**
     * @return 获取游戏名称
     */
    public static String getGameName() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getGameName -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getGameName();
    }

    /**
     * @return 获取游戏主包的版本名
     */
    public static String getAppVersion() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getAppVersion -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getAppVersion();
    }

    /**
     * @return 此游戏包是否属于全屏游戏
     */
    public static boolean getFullScreen() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getFullScreen -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getFullScreen();
    }

    /**
     * @return 获取横屏还是竖屏
     */
    public static int getScreenType() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getScreenType -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getScreenType();
    }

    /**
     * @return 此游戏包是否属于可切换账号
     */
    public static boolean getAccountSwitch() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getAccountSwitch -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getAccountSwitch();
    }

    public static String getPId() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getPId -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getPid();
    }

    public static String getPKey() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getPKey -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getPKey();
    }

    public static String getIntroduction() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getIntroduction -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getIntroduction();
    }

    public static String getParam() {
        if (DEBUG) {
            Log.i(TAG, ("-------------getParam -------------"));
        }
        return ZalvoFenSDKManager.getInstance().getParam();
    }

    public static Activity getLoginActivity() {
        // Returns the activity recorded by the last login call that passed a different non-null
        // activity. It does not log, even in debug mode.
        return ZalvoFenSDKManager.getInstance().getLoginActivity();
    }

    /**
     * back事件
     */
    public static void onBackPressed() {
        if (DEBUG) {
            Log.i(TAG, ("-------------onBackPressed -------------"));
        }
        AppLifeProxy.getInstance().onBackPressed();
    }

    /**
     * 在主线程中执行
     *
     * @param runnable  任务
     */
    public static void runOnMainThread(Runnable runnable) {
        if (DEBUG) {
            Log.i(TAG, ("-------------runOnMainThread -------------"));
        }
        // Delegates to the manager without checking which thread the caller is on.
        ZalvoFenSDKManager.getInstance().runOnMainThread(runnable);
    }

    //------------------------------------生命周期---------------------------------------------

    /**
     * 用于适配各包
     *
     * @param mApplication
     * @param newConfig
     */
    public static void onConfigurationChanged(final Application mApplication, final Configuration newConfig) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onConfigurationChanged -------------" + ("mApplication:" + mApplication) + ("----------" + ("mConfiguration:" + newConfig))));
        }
        // This and the lifecycle methods below only log in debug mode and forward their arguments
        // unchanged to AppLifeProxy.
        AppLifeProxy.getInstance().onConfigurationChanged(mApplication, newConfig);
    }

    public static void onCreate(Activity mActivity) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onCreate-------------" + ("mActivity:" + mActivity)));
        }
        AppLifeProxy.getInstance().onCreate(mActivity);
    }

    public static void onStart(Activity mActivity) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onStart-------------" + ("mActivity:" + mActivity)));
        }
        AppLifeProxy.getInstance().onStart(mActivity);
    }

    public static void onResume(Activity mActivity) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onResume-------------" + ("mActivity:" + mActivity)));
        }
        AppLifeProxy.getInstance().onResume(mActivity);
    }

    public static void onPause(Activity mActivity) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onPause-------------" + ("mActivity:" + mActivity)));
        }
        AppLifeProxy.getInstance().onPause(mActivity);
    }

    public static void onStop(Activity mActivity) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onStop-------------" + ("mActivity:" + mActivity)));
        }
        AppLifeProxy.getInstance().onStop(mActivity);
    }

    public static void onRestart(Activity mActivity) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onRestart-------------" + ("mActivity:" + mActivity)));
        }
        AppLifeProxy.getInstance().onRestart(mActivity);
    }

    public static void onDestroy(Activity mActivity) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onDestroy-------------" + ("mActivity:" + mActivity)));
        }
        AppLifeProxy.getInstance().onDestroy(mActivity);
    }

    public static void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onActivityResult-------------" + ("mActivity:" + mActivity)));
        }
        // The request code, result code and intent are passed through without being inspected
        // here.
        AppLifeProxy.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity mActivity, Intent intent) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onNewIntent-------------" + ("mActivity:" + mActivity) + ("intent:" + intent)));
        }
        AppLifeProxy.getInstance().onNewIntent(mActivity, intent);
    }

    public static void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {
        if (DEBUG) {
            Log.i(TAG, ("-------------onActivityResult-------------" + ("mActivity:" + mActivity)));
        }
        // The permission arrays are forwarded to AppLifeProxy as given.
        AppLifeProxy.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    /**
     * 获取当前游戏的 热更包 路径
     *
     * @return 未记录补丁目录时为空
     */
    public static String getFixPatchDir(Context mActivity){
        if (DEBUG) {
            Log.i(TAG, ("-------------getFixPatchDir -------------"));
        }
        String dir = YLFixSharedPreferences.getInstance(mActivity).loadKey("patch_path_now");
        // Returns null when no patch directory is recorded. Otherwise it returns the directory
        // plus File.separator plus YD_FIX_NAME without checking that the file exists. For example,
        // a recorded directory D gives D/YD_FIX_NAME.
        if (TextUtils.isEmpty(dir))
            return null;
        else
            return dir + File.separator + ZalvoFenConstants.YD_FIX_NAME;
    }

    /**
     * 获取 当前版本和fix资源版本 对应的资源文件
     * @param mActivity
     * @return 未记录补丁目录、资源文件不存在或状态不为全量升级时为空
     */
    public static String getFixResDir(Context mActivity){
        if (DEBUG) {
            Log.i(TAG, ("-------------getFixResDir -------------"));
        }
        String dir = null;
        try {
            // The patch directory is read from the same preference key that appAttachBaseContext
            // clears when the build version changes.
            dir = YLFixSharedPreferences.getInstance(mActivity).loadKey("patch_path_now");
            if (TextUtils.isEmpty(dir))
            {
                if(DEBUG){
                    Log.i("热更log：","返回空address");
                }
                return null;
            }
            // The stored update status is parsed as an integer. A missing or non-numeric value
            // throws, and the catch below makes the method return null.
            int status = Integer.parseInt(YLFixSharedPreferences.getInstance(mActivity).loadKey("patch_path_updata_status"));
            if(DEBUG){
                Log.i("热更log：","dir : " + dir);
                Log.i("热更log：","status : " + status);
                Log.i("热更log：","TextUtils.isEmpty(dir) : " + TextUtils.isEmpty(dir));
                Log.i("热更log：","new File(dir + File.separator + XZSuperConstants.YL_RES_NAME).exists() : " + !new File(dir + File.separator + ZalvoFenConstants.YD_RES_NAME).exists());
                Log.i("热更log：","status != XZResponseConstants.STATUS_FIX_UPDATA_ALL : " + (status != 3));
            }
            // Both conditions must hold. For example, with a recorded directory D, an existing
            // D/YD_RES_NAME and status 3, the method returns that path. With status 2, or with the
            // file missing, it returns null.
            if (!new File(dir + File.separator + ZalvoFenConstants.YD_RES_NAME).exists() || status != 3)
            {
                if(DEBUG){
                    Log.i("热更log：","返回空地址");
                }
                return null;
            }
            String dirs = dir + File.separator + ZalvoFenConstants.YD_RES_NAME;
            if(DEBUG){
                Log.i("热更log：","resPath : " + dirs);
            }
            return dirs;
        } catch (Exception e){
            // Any exception, including a failed status parse, is printed here and the method falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }


    //-------------------------------
    private static void initDebugStatus(Context pContext) {

        // Called first in appAttachBaseContext with the application, so DEBUG is fixed before the
        // factory is initialised with the base context.
        SDKConfigData data = ComponentFactory.getInstance().loadGameConfig(pContext);

        String logTips = "";

        // A missing config, or a config without a Debug key, turns DEBUG off and logs a warning.
        if (data == null || !data.contains("Debug")) {
            logTips = "-------------警告：Debug状态无法设置, Debug状态关闭.请检查assets目录下yl_game_config.json文件是否存在 和 文件内容格式是否为标准json -------------";
            DEBUG = false;
        } else {
            String debugStr = data.getString("Debug");
            // The value is trimmed only for this emptiness check. A blank value such as "  " turns
            // DEBUG off.
            if (!TextUtils.isEmpty(debugStr.trim())) {
                // Only "true" in any letter case enables debug. For example, "True" gives true,
                // while "1" gives false, and the success line is still logged in both cases.
                DEBUG = Boolean.parseBoolean(debugStr);
                Log.i(TAG, "-------------Debug状态设置成功, Debug状态为: " + DEBUG + " -------------");
                return;
            } else {
                DEBUG = false;
                logTips = "-------------警告：yl_game_config.json文件中Debug值为空，Debug状态设置不成功, Debug状态关闭 -------------";
            }
        }
        // Reached only on the two failure paths. The warning is logged with Log.e whether or not
        // DEBUG is on.
        Log.e(TAG, logTips);
    }

    private static void printSDKInfo() {
        // Nothing is printed until auth has succeeded, and nothing is printed when DEBUG is off.
        if (!isAuth()) {
            return;
        }
        if (DEBUG) {
            Log.i(TAG, "========================SDK 版信息===========================");
            Log.i(TAG, "                当前聚合接入版本:" + getSuperSDKVersion());
            Log.i(TAG, "                当前聚合fix版本:" + getUSuperSDKVersion());
            Log.i(TAG, "                当前渠道接入版本:" + getSDKVersion());
            Log.i(TAG, "                当前渠道fix版本:" + getUSDKVersion());
            Log.i(TAG, "                当前渠道:" + getDeepChannel());
            Log.i(TAG, "                当前聚合值:" + getNextChannel());
            Log.i(TAG, "                当前pid:" + getPId());
            Log.i(TAG, "                当前pkey:" + getPKey());
            Log.i(TAG, "                当前游戏版本:" + getAppVersion());
            Log.i(TAG, "                当前是否全屏:" + getFullScreen());
            Log.i(TAG, "                当前是否支持切换账号:" + getAccountSwitch());
            Log.i(TAG, "============================================================");
        }

    }

}
