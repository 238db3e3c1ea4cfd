/*
 * Turns the layer's login, logout, pay and exit events into calls on the game's YL callbacks. Each
 * handler asks ZalvoFenCallBackManager for the current game callback at the moment of the event
 * rather than keeping one. A callback registered after these handlers were handed out therefore
 * still gets the result, and a null one drops the event with no call. The four handler objects are
 * built once with the singleton, and the getters always return those same instances.
 */
package com.rennotia.bridgequick;

import android.util.Log;

import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.callback.LogoutCallBack;
import com.lanritra.basicprj.callback.PayCallBack;
import com.rennotia.supersdk.callback.YLExitCallBack;
import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.callback.YLLogoutCallBack;
import com.rennotia.supersdk.callback.YLPayCallBack;
import com.rennotia.supersdk.model.params.UserInfo;

/**
 * MainSDK's callbacks. Each result goes to the game's callback that ZalvoFenCallBackManager holds
 * when the result arrives; with none held it is only logged.
 */
public class DeepCallBackManager {
	private static DeepCallBackManager instance;

	public static DeepCallBackManager getInstance() {
		if (instance == null) {
			instance = new DeepCallBackManager();
		}
		return instance;
	}

	private static ZalvoFenCallBackManager game() {
		return ZalvoFenCallBackManager.getInstance();
	}

	private final LoginCallBack loginCallBack = new LoginCallBack() {
		@Override
		public void loginSuccess(UserInfoBean userInfoBean) {
			// Only the uid, username and token are carried into the new UserInfo.
			UserInfo userInfo = new UserInfo();
			userInfo.setUid(userInfoBean.getUid());
			userInfo.setUserName(userInfoBean.getUsername());
			userInfo.setToken(userInfoBean.getToken());
			YLLoginCallBack callBack = game().getYlLoginCallBack();
			if (callBack != null) {
				callBack.onLoginSuccess(userInfo);
			}
		}

		@Override
		public void loginFaild(int resultCode, String resultMsg) {
			YLLoginCallBack callBack = game().getYlLoginCallBack();
			if (callBack != null) {
				// The code and message are not passed on, because the game's failure method takes
				// no arguments.
				callBack.onLoginFailed();
			}
		}

		@Override
		public void loginCancel() {
			YLLoginCallBack callBack = game().getYlLoginCallBack();
			if (callBack != null) {
				callBack.onLoginCanceled();
			}
		}
	};

	/**
	 * The game callback's onSwitch is never called from these handlers.
	 */
	private final LogoutCallBack logoutCallBack = new LogoutCallBack() {
		@Override
		public void logoutSuccess() {
			YLLogoutCallBack callBack = game().getYlLogoutCallBack();
			if (callBack != null) {
				callBack.onLogoutSuccess();
			}
		}

		@Override
		public void logoutFaild(int resultCode, String resultMsg) {
			YLLogoutCallBack callBack = game().getYlLogoutCallBack();
			if (callBack != null) {
				callBack.onLogoutFail();
			}
		}

		/**
		 * The game's callback has no cancel: the player stays logged in.
		 */
		@Override
		public void logoutCancel() {
			Log.i(DKPSDK.TAG, "logout cancelled");
		}
	};

	private final PayCallBack payCallBack = new PayCallBack() {
		@Override
		public void paySuccess(String msg) {
			// The success message is dropped, because onPaySuccess takes no arguments.
			YLPayCallBack callBack = game().getYlPayCallBack();
			if (callBack != null) {
				callBack.onPaySuccess();
			}
		}

		@Override
		public void payFail(int resultCode, String resultMsg) {
			YLPayCallBack callBack = game().getYlPayCallBack();
			if (callBack != null) {
				callBack.onPayFailed();
			}
		}

		@Override
		public void payCancel() {
			YLPayCallBack callBack = game().getYlPayCallBack();
			if (callBack != null) {
				callBack.onPayCancel();
			}
		}

		@Override
		public void payChecking() {
			YLPayCallBack callBack = game().getYlPayCallBack();
			if (callBack != null) {
				callBack.onPayChecking();
			}
		}
	};

	private final ExitCallBack exitCallBack = new ExitCallBack() {
		@Override
		public void exitSuccess() {
			YLExitCallBack callBack = game().getYlExitCallBack();
			if (callBack != null) {
				callBack.onExitSuccess();
			}
		}

		@Override
		public void exitCancel() {
			YLExitCallBack callBack = game().getYlExitCallBack();
			if (callBack != null) {
				callBack.onExitCancel();
			}
		}

		@Override
		public void exitFail(int resultCode, String resultMsg) {
			YLExitCallBack callBack = game().getYlExitCallBack();
			if (callBack != null) {
				// Exit failure is the only result whose code and message reach the game unchanged.
				callBack.onExitFail(resultCode, resultMsg);
			}
		}
	};

	public LoginCallBack getLoginCallBack() {
		return loginCallBack;
	}

	public LogoutCallBack getLogoutCallBack() {
		return logoutCallBack;
	}

	public PayCallBack getPayCallBack() {
		return payCallBack;
	}

	public ExitCallBack getExitCallBack() {
		return exitCallBack;
	}
}
