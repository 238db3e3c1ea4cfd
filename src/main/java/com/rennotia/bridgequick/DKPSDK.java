/*
 * Bridges the facade interfaces to MainSDK: each call logs under TAG, turns the game's parameters
 * into MainSDK beans and forwards them. The game's callbacks are stored in
 * ZalvoFenCallBackManager, while MainSDK is given callbacks held by DeepCallBackManager,
 * registered in onCreate for login, logout and exit and passed per order in pay. The Activity
 * saved by login or loginDefault is shared state that logoutAccount, onConfigurationChanged and
 * onBackPressed use instead of an argument. User data such as name and token is read from MainSDK
 * on every call.
 */
package com.rennotia.bridgequick;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.AutoCallBack;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.quickchannel.FixVersionConstants;
import com.lanritra.quickchannel.QuickCsdkMain;
import com.lanritra.quickchannel.VersionConstants;
import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.callback.YLAuthCallBack;
import com.rennotia.supersdk.callback.YLExitCallBack;
import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.callback.YLLogoutCallBack;
import com.rennotia.supersdk.callback.YLPayCallBack;
import com.rennotia.supersdk.model.params.PayParams;

public class DKPSDK {

	/**
	 * Created lazily on the first getInstance call and never reset here.
	 */
	private static DKPSDK instance = null;

	/**
	 * Set only by login and loginDefault; null until one of them runs.
	 */
	private Activity mActivity;

	public static DKPSDK getInstance() {
		if (instance == null) {
			instance = new DKPSDK();
		}
		return instance;
	}

	public static final String TAG = "YLWL_LOG";

	/**
	 * mContext is cast to Activity, so it must be one. Screen type, full-screen flag and account
	 * switch are turned into strings with + "". MainSDK's failure code and message are dropped;
	 * the game only sees onAuthFailed.
	 */
	public void auth(Context mContext, YLAuthCallBack mYDAuthCallBack) {
		Log.i(TAG, "-------------------------" + "Bridge" + " SDK"
				+ "Method auth-------------------------");

		AuthorInfoBean autoInfoBean = new AuthorInfoBean();

		autoInfoBean.setScreentype(ZalvoFenSDK.getScreenType() + "");
		autoInfoBean.setFullScreen(ZalvoFenSDK.getFullScreen() + "");
		autoInfoBean.setPid(ZalvoFenSDK.getPId());
		autoInfoBean.setpKey(ZalvoFenSDK.getPKey());
		autoInfoBean.setIntroduction(ZalvoFenSDK.getIntroduction());
		autoInfoBean.setSourceId(ZalvoFenSDK.getSourceId());
		autoInfoBean.setOther(ZalvoFenSDK.getOther());
		autoInfoBean.setSwitchAco(ZalvoFenSDK.getAccountSwitch() + "");
		autoInfoBean.setDeepChannel(ZalvoFenSDK.getDeepChannel());
		autoInfoBean.setChannelKey(ZalvoFenSDK.getNextChannel());

		MainSDK.initSdk((Activity) mContext, autoInfoBean, new AutoCallBack() {

			@Override
			public void onSuccess() {
				mYDAuthCallBack.onAuthSuccess();
			}

			@Override
			public void onFail(int msgCode, String msg) {
				mYDAuthCallBack.onAuthFailed();
			}
		});
	}

	/**
	 * Stores the game's callback first, then remembers the Activity for later calls that receive
	 * none.
	 */
	public void login(Activity mContext, YLLoginCallBack mKPLoginCallBack) {
		Log.i(TAG, "-------------------------" + "Bridge" + " SDK"
				+ "Method login-------------------------");

		ZalvoFenCallBackManager.getInstance().setYlLoginCallBack(
				mKPLoginCallBack);
		mActivity = mContext;
		MainSDK.checkAndLogin(mActivity);
	}

	/**
	 * Same steps as login; there is no separate default path.
	 */
	public void loginDefault(Activity mContext, YLLoginCallBack mKPLoginCallBack) {
		Log.i(TAG, "-------------------------" + "Bridge" + " SDK"
				+ "Method loginDefault-------------------------");

		ZalvoFenCallBackManager.getInstance().setYlLoginCallBack(
				mKPLoginCallBack);
		mActivity = mContext;
		MainSDK.checkAndLogin(mActivity);
	}

	public void pay(Activity mContext, PayParams payParams,
			YLPayCallBack mKPPayCallBack) {
		Log.i(TAG, "-------------------------" + "Bridge" + " SDK"
				+ "Method pay-------------------------");
		ZalvoFenCallBackManager.getInstance().setYlPayCallBack(mKPPayCallBack);
		// The order's username must equal the one MainSDK reports; otherwise a toast is shown, the
		// game's callback gets onPayCancel and nothing is sent. With nobody logged in, getUserName
		// reads a new UserInfoBean.
		if (!payParams.getUsername().equals(getUserName())) {
			Toast.makeText(mContext, "用户信息不正确，请退出游戏重新登录!(username)",
					Toast.LENGTH_SHORT).show();
			if (mKPPayCallBack != null) {
				mKPPayCallBack.onPayCancel();
			}
		} else {
			PayOrderInfoBean payInfo = new PayOrderInfoBean();
			// Goes through the amount's string form, so an amount of 6 becomes "6" and then 6.0f.
			Float moneyF = Float.parseFloat("" + payParams.getAmount());
			payInfo.setAmount(moneyF);// 订单金额
			payInfo.setProductName(payParams.getProductname());// 产品名称
			payInfo.setProductDesc(payParams.getProductDesc());// 产品描述
			// Every order is sent as one item with id "1", exchange rate 0, empty currency and
			// player level "0", whatever the game passed.
			payInfo.setProductSum(1);// 产品数量
			payInfo.setProductId("1");// 产品id
			payInfo.setExchangeRate(0);
			payInfo.setCurrencyName("");
			payInfo.setServerNum(payParams.getGameServerId());// 区服id
			payInfo.setServerName(payParams.getGameServerName());// 区服名称
			payInfo.setPlayerCode(payParams.getRolenid());// 角色id
			payInfo.setPlayerName(payParams.getRolename());// 角色名称
			payInfo.setPlayerLevel("0");// 角色等级
			payInfo.setOrder(payParams.getOrderid());
			payInfo.setExtra(payParams.getExtra());
			payInfo.setUserName(payParams.getUsername());// 用户名
			// MainSDK reports to DeepCallBackManager's pay callback; mKPPayCallBack is not passed
			// here and was only stored above.
			MainSDK.pay(mContext, payInfo, DeepCallBackManager
					.getInstance().getPayCallBack());
		}
	}

	public void logoutAccount() {
		Log.i(TAG, "-------------------------" + "Bridge" + " SDK"
				+ "Method logoutAccount-------------------------");
		// Logout needs a logged-in user and relies on the Activity saved by login, since none is
		// passed in.
		if (!isLogin()) {
			System.out.println("渠道调用账号退出接口失败，失败原因：" + "未登录");
		} else {
			MainSDK.logout(mActivity);
		}
	}

	public void registerLogoutCallBack(YLLogoutCallBack mKPLogoutCallBack) {
		Log.i(TAG, "-------------------------" + "Bridge" + " SDK"
				+ "Method registerLogoutCallBack-------------------------");
		ZalvoFenCallBackManager.getInstance().setYlLogoutCallBack(
				mKPLogoutCallBack);
	}

	/**
	 * Only logs; no application-level setup happens here.
	 */
	public void applicationOnCreate(Application application) {
		Log.i(TAG, "-------------------------" + "Application" + " SDK"
				+ "Method applicationOnCreate-------------------------");
	}

	/**
	 * Static and replaced on every setUserGameRole call, so only the latest role is kept.
	 */
	private static RoleInfoBean mRoleInfo;

	public void setUserGameRole(Context mContext, String mUserId,
			String mServerName, String mServerID, String mRoleName,
			String mRoleId, int mRolelevel) {
		Log.i(TAG, "-------------------------" + "Bridge" + " SDK"
				+ "Method setUserGameRole-------------------------");
		mRoleInfo = new RoleInfoBean();
		// Role type is fixed at 1.
		mRoleInfo.setRole_type(1);
		mRoleInfo.setRole_id(mRoleId);
		mRoleInfo.setRole_level(mRolelevel);
		mRoleInfo.setRole_name(mRoleName);
		mRoleInfo.setServer_id(mServerID);
		mRoleInfo.setServer_name(mServerName);
		// Both times are the current time in whole seconds, for example 12345 ms gives 12.
		mRoleInfo.setRolelevel_ctime(System.currentTimeMillis() / 1000);
		mRoleInfo.setRolelevel_mtime(System.currentTimeMillis() / 1000);
		// mContext must be an Activity for this cast.
		MainSDK.upRoleMsg((Activity) mContext, mRoleInfo);
	}

	public void exit(Context mContext, YLExitCallBack exitCallBack) {
		// The exit callback is stored before MainSDK.exit runs, so it is in place for the result.
		ZalvoFenCallBackManager.getInstance().setYlExitCallBack(exitCallBack);
		MainSDK.exit((Activity) mContext);
	}

	public boolean isLogin() {
		return MainSDK.isLogin();
	}

	public boolean isAuthed() {
		return MainSDK.isYLSdkInit();
	}

	public String getGameId() {

		return "";
	}

	public String getToken() {
		return getCsdkUserInfo().getToken();
	}

	public String getUserName() {
		return getCsdkUserInfo().getUsername();
	}

	public String getUserId() {
		return getCsdkUserInfo().getUid();
	}

	public String getSDKVersion() {
		return VersionConstants.SDK_VERSION;
	}

	public String getFixSDKVersion() {
		return FixVersionConstants.SDK_VERSION;
	}

	/**
	 * Never returns null, so getToken, getUserName and getUserId read fields without a null check;
	 * with no user they read a fresh bean.
	 */
	public UserInfoBean getCsdkUserInfo() {
		UserInfoBean userInfo = MainSDK.getUserInfo();
		if (userInfo != null) {
			return userInfo;
		} else {
			return new UserInfoBean();
		}
	}

	/**
	 * Registers the three MainSDK listeners before initCsdk, so they are set when initialization
	 * starts.
	 */
	public void onCreate(Activity activity) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onCreate-------------------------");
		MainSDK.setLoginCallBack(DeepCallBackManager
				.getInstance().getLoginCallBack());
		MainSDK.setLogoutCallBack(DeepCallBackManager
				.getInstance().getLogoutCallBack());
		MainSDK.setExitCallBack(DeepCallBackManager
				.getInstance().getExitCallBack());
		MainSDK.initCsdk(activity, new QuickCsdkMain());
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onStart-------------------------");
		MainSDK.onStart(activity);
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onResume-------------------------");
		MainSDK.onResume(activity);
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onRestart-------------------------");
		MainSDK.onRestart(activity);
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onStop-------------------------");
		MainSDK.onStop(activity);
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onActivityResult-------------------------");
		MainSDK.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onRequestPermissionsResult-------------------------");
		MainSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onNewIntent-------------------------");
		MainSDK.onNewIntent(activity, intent);
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onPause-------------------------");
		MainSDK.onPause(activity);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onConfigurationChanged-------------------------");
		// Uses the Activity stored by login, not one passed in; before any login the change is
		// ignored.
		if (mActivity != null) {
			MainSDK.onConfigurationChanged(mActivity, newConfig);
		}
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onDestroy-------------------------");
		MainSDK.onDestroy(activity);
	}

	public void onBackPressed() {
		Log.i(TAG, "-------------------------" + "Life" + " SDK"
				+ "Method onBackPressed-------------------------");
		// Back presses are likewise ignored until login has stored an Activity.
		if (mActivity != null) {
			MainSDK.onBackPressed(mActivity);
		}
	}

}
