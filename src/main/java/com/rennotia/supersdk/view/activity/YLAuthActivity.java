/*
 * Shows a full-screen splash while an SDK authorization runs, then closes itself and reports the
 * result through the shared extra auth callback. onCreate inflates a layout looked up by name and
 * reads display flags from an ini file in the assets. It then sets a background, an optional logo
 * and one of two rows of four tip dots. A Timer posts a message every 200 ms to a Handler on the
 * UI thread, which lights one dot per tick. From the fifth tick it starts authorization, either
 * directly or after a runtime permission request whose result arrives through onSuccess or onFail.
 * Every outcome cancels the timer and finishes the activity before calling the external callback.
 */
package com.rennotia.supersdk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldanor.PUDApi;
import com.raldanor.log.Logger;
import com.raldanor.permission.PUDOnRequestPermissionsResultCallback;
import com.raldanor.permission.Permissioner;
import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.proxy.AuthProxy;
import com.rennotia.supersdk.callback.YLAuthCallBack;
import com.rennotia.supersdk.manager.AuthCallbackManager;
import com.rennotia.supersdk.manager.ComponentFactory;
import com.rennotia.supersdk.model.params.ScreenType;
import com.rennotia.supersdk.utils.ScreenUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the platform permission callback so results can be forwarded, and the Permissioner
 * callback whose onSuccess and onFail decide whether authorization goes ahead.
 */
public class YLAuthActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback,
		PUDOnRequestPermissionsResultCallback {

	/**
	 * Asset file name of the background, chosen by screen type at the end of initGuideConfig.
	 */
	private String backGroundDrawableName;
	private View contentView;
	private RelativeLayout layoutRoot;
	private LinearLayout layoutLogo;
	private ImageView imgLogo;
	LinearLayout layoutTip;
	ImageView imgTip1;
	ImageView imgTip2;
	ImageView imgTip3;
	ImageView imgTip4;
	Timer timer;

	/**
	 * Display flags read from the ini file in a fixed order; any flag after a missing key keeps
	 * its default of false.
	 */
	private boolean isShowLogoLayout;
	private boolean isShowLogoView;
	private boolean isShowTipLayout;
	/**
	 * Logo size in pixels, converted from the dip values in the ini file; stays 0 if not read.
	 */
	private int logoViewWidth;
	private int logoViewHeight;
	/**
	 * Only the exact value "bottom" selects the bottom row; anything else, null included, selects
	 * the top row.
	 */
	private String tipLayoutGravity;
	LinearLayout layoutBottomTip;
	ImageView imgBottomTip1;
	ImageView imgBottomTip2;
	ImageView imgBottomTip3;
	ImageView imgBottomTip4;
	/**
	 * Index 0 to 3 of the dot lit on the next tick; it wraps from 3 back to 0.
	 */
	int animPosition = 0;
	private static final int animRefreshSum = 5;
	/**
	 * Count of ticks handled so far, compared with animRefreshSum to decide when authorization may
	 * start.
	 */
	int animSize = 0;
	/**
	 * Set once auth() has been called so later ticks do not call it again; reset in
	 * initGuideConfig.
	 */
	boolean isRunChannelAuth = false;
	/**
	 * Stays null when the device or target SDK is below Android 6.0, which makes the tick call
	 * auth() directly.
	 */
	String[] mPermissions=null;
	Permissioner mPermissioner;

	/**
	 * The callback cancels and purges the tick timer, finishes the activity, and only then reports
	 * to the extra auth callback. The flag is set after AuthProxy.auth returns, so later ticks
	 * skip authorization.
	 */
	final void auth() {
		AuthProxy.getInstance().auth(this, new YLAuthCallBack() {
			@Override
			public void onAuthFailed() {
				if(timer!=null){
					timer.cancel();
					timer.purge();
				}
				finish();
				AuthCallbackManager.getInstance().getExtraAuthCallback().onAuthFailed();

			}

			@Override
			public void onAuthSuccess() {
				if(timer!=null){
					timer.cancel();
					timer.purge();
				}

				finish();
				AuthCallbackManager.getInstance().getExtraAuthCallback().onAuthSuccess();
			}
		});
		isRunChannelAuth=true;
	}

	/**
	 * Loads an image from the ydsdk_guide_res asset folder. Any IO, memory or other failure is
	 * printed and yields null, and an opened stream is closed in every case.
	 */
	final Drawable getAssetsDrawable(String drawableName) {
		Drawable drawable = null;
		InputStream mInputStream = null;
		try {
			mInputStream = getResources().getAssets().open("ydsdk_guide_res/" + drawableName);
			drawable = Drawable.createFromStream(mInputStream, null);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mInputStream != null) {
				try {
					mInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}

	/**
	 * The permission request succeeded, so authorization begins.
	 */
	@Override
	public void onSuccess() {
		auth();
	}

	/**
	 * The permission request failed: same teardown as a failed auth, without ever calling
	 * AuthProxy.
	 */
	@Override
	public void onFail(){
		if(timer!=null){
			timer.cancel();
			timer.purge();
		}

		finish();
		AuthCallbackManager.getInstance().getExtraAuthCallback().onAuthFailed();
	}

	/**
	 * Resets the counters, then reads the ini file. props.get returns null for a missing key, so
	 * toString throws and the error is logged. Fields read after that key keep their defaults.
	 */
	private void initGuideConfig() {
		animSize = 0;
		isRunChannelAuth = false;
		InputStream mInputStream = null;
		try {
			Properties props = new Properties();
			mInputStream = getResources().getAssets().open("ydsdk_guide_res/ydsdk_guide_config.ini");
			props.load(mInputStream);
			isShowLogoLayout = Boolean.parseBoolean(props.get("IsShowLogoLayout").toString());
			isShowLogoView = Boolean.parseBoolean(props.get("IsShowLogoView").toString());
			isShowTipLayout = Boolean.parseBoolean(props.get("IsShowTipLayout").toString());
			tipLayoutGravity = props.get("TipLayoutGravity").toString();
			logoViewWidth = ScreenUtil.dip2px(this, Integer.parseInt(props.get("LogoViewWidth").toString()));
			logoViewHeight = ScreenUtil.dip2px(this, Integer.parseInt(props.get("LogoViewHeight").toString()));
		} catch (Exception e) {
			Logger.e(e.getMessage());
		} finally {
			if (mInputStream != null) {
				try {
					mInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Runs outside the try, so the background is chosen even when the ini file cannot be read.
		backGroundDrawableName = ZalvoFenSDK.getScreenType() == ScreenType.SCREEN_LAND ?
										 "ydsdk_auth_background_land.png" :
										 "ydsdk_auth_background_port.png";
	}

	/**
	 * Builds the permission list and Permissioner only when both the device and the target SDK are
	 * at API 23 or above; otherwise both fields stay null.
	 */
	private void initPermissionArr(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int targetSdk = getApplicationInfo().targetSdkVersion;
			if (targetSdk < Build.VERSION_CODES.M) return;
			mPermissions= ComponentFactory.getInstance().getPermissions(getApplicationContext());

			// The Permissioner is created here but started only from a tick; this activity
			// receives its onSuccess or onFail.
			mPermissioner = PUDApi.initPermission(mPermissions, this, 1985, this);
		}
	}

	/**
	 * Views are found by name through getIdentifier in the host package. contentView must already
	 * be set, and initGuideConfig must already have filled the flags, sizes and background name.
	 */
	private void initView() {
		int rootLayoutId = getResources().getIdentifier("ydsdk_auth_rootlayout", "id", getPackageName());
		layoutRoot = (RelativeLayout) contentView.findViewById(rootLayoutId);

		int logoLayoutId = getResources().getIdentifier("ydsdk_auth_logolayout", "id", getPackageName());
		layoutLogo = (LinearLayout) contentView.findViewById(logoLayoutId);

		int logoId = getResources().getIdentifier("ydsdk_auth_logo", "id", getPackageName());
		imgLogo = (ImageView) contentView.findViewById(logoId);

		int tipLayoutId = getResources().getIdentifier("ydsdk_auth_tiplayout", "id", getPackageName());
		layoutTip = (LinearLayout) contentView.findViewById(tipLayoutId);

		int tipId1 = getResources().getIdentifier("ydsdk_auth_tip1", "id", getPackageName());
		imgTip1 = (ImageView) contentView.findViewById(tipId1);

		int tipId2 = getResources().getIdentifier("ydsdk_auth_tip2", "id", getPackageName());
		imgTip2 = (ImageView) contentView.findViewById(tipId2);

		int tipId3 = getResources().getIdentifier("ydsdk_auth_tip3", "id", getPackageName());
		imgTip3 = (ImageView) contentView.findViewById(tipId3);

		int tipId4 = getResources().getIdentifier("ydsdk_auth_tip4", "id", getPackageName());
		imgTip4 = (ImageView) contentView.findViewById(tipId4);

		int bottomTipLayoutId = getResources().getIdentifier("ydsdk_auth_tiplayout_bottom", "id", getPackageName());
		layoutBottomTip = (LinearLayout) contentView.findViewById(bottomTipLayoutId);

		int bottomTipId1 = getResources().getIdentifier("ydsdk_auth_bottom_tip1", "id", getPackageName());
		imgBottomTip1 = (ImageView) contentView.findViewById(bottomTipId1);

		int bottomTipId2 = getResources().getIdentifier("ydsdk_auth_bottom_tip2", "id", getPackageName());
		imgBottomTip2 = (ImageView) contentView.findViewById(bottomTipId2);

		int bottomTipId3 = getResources().getIdentifier("ydsdk_auth_bottom_tip3", "id", getPackageName());
		imgBottomTip3 = (ImageView) contentView.findViewById(bottomTipId3);

		int bottomTipId4 = getResources().getIdentifier("ydsdk_auth_bottom_tip4", "id", getPackageName());
		imgBottomTip4 = (ImageView) contentView.findViewById(bottomTipId4);

		// A null drawable from a failed asset load leaves the root without a background.
		layoutRoot.setBackgroundDrawable(getAssetsDrawable(backGroundDrawableName));

		// Every branch below ends in one startTipAnim call, so the timer that starts authorization
		// runs whatever the flags say.
		if (isShowLogoLayout) {
			layoutLogo.setVisibility(View.VISIBLE);

		if (isShowLogoView) {
			imgLogo.setVisibility(View.VISIBLE);

				// The params are cast to LinearLayout params, so the layout must place imgLogo
				// directly inside a LinearLayout.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgLogo.getLayoutParams();
				layoutParams.width = logoViewWidth;
				layoutParams.height = logoViewHeight;
				imgLogo.setLayoutParams(layoutParams);

				Drawable logoDrawable = getAssetsDrawable("ydsdk_auth_logo.png");
				imgLogo.setImageDrawable(logoDrawable);

			} else {
				imgLogo.setVisibility(View.INVISIBLE);
			}

			if (isShowTipLayout) {
				View view;
				if ("bottom".equals(tipLayoutGravity)) {
					layoutBottomTip.setVisibility(View.VISIBLE);
					// GONE rather than INVISIBLE, so the unused row takes no space.
					layoutTip.setVisibility(View.GONE);
					view = layoutBottomTip;
				} else {
					layoutTip.setVisibility(View.VISIBLE);
					layoutBottomTip.setVisibility(View.GONE);
					view = layoutTip;
				}
				startTipAnim(view);
			} else {
				layoutTip.setVisibility(View.INVISIBLE);
				layoutBottomTip.setVisibility(View.INVISIBLE);
				// The ticks also start authorization, so they run with the dots hidden.
				startTipAnim(layoutTip);
			}

		} else {
			// With the logo layout hidden, the tip flags are not consulted, and the top row
			// animates with whatever visibility the layout gives it.
			layoutLogo.setVisibility(View.INVISIBLE);
			startTipAnim(layoutTip);
		}
	}

	/**
	 * Creates the timer whose ticks drive both the dots and the start of authorization. The chosen
	 * row is kept only as its id, which each tick compares with the ids of the two rows.
	 */
	private void startTipAnim(View view){
		final int id = view.getId();
		timer = new Timer();
		// A Handler built without a looper binds to the calling thread's looper, here the UI
		// thread from onCreate. Messages sent from the timer thread are therefore handled where
		// views may be touched.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Both dot images are loaded from assets again on every tick.
				Drawable dark = getAssetsDrawable("ydsdk_auth_tip_dark.png");
				Drawable orange = getAssetsDrawable("ydsdk_auth_tip_orange.png");
				if (id == layoutTip.getId()) {
					if (animPosition == 0) {
						imgTip1.setImageDrawable(orange);
						imgTip2.setImageDrawable(dark);
						imgTip3.setImageDrawable(dark);
						imgTip4.setImageDrawable(dark);
					} else if (animPosition == 1) {
						imgTip1.setImageDrawable(dark);
						imgTip2.setImageDrawable(orange);
						imgTip3.setImageDrawable(dark);
						imgTip4.setImageDrawable(dark);
					} else if (animPosition == 2) {
						imgTip1.setImageDrawable(dark);
						imgTip2.setImageDrawable(dark);
						imgTip3.setImageDrawable(orange);
						imgTip4.setImageDrawable(dark);
					} else if (animPosition == 3) {
						imgTip1.setImageDrawable(dark);
						imgTip2.setImageDrawable(dark);
						imgTip3.setImageDrawable(dark);
						imgTip4.setImageDrawable(orange);
					}

				} else if (id == layoutBottomTip.getId()) {
					if (animPosition == 0) {
						imgBottomTip1.setImageDrawable(orange);
						imgBottomTip2.setImageDrawable(dark);
						imgBottomTip3.setImageDrawable(dark);
						imgBottomTip4.setImageDrawable(dark);
					} else if (animPosition == 1) {
						imgBottomTip1.setImageDrawable(dark);
						imgBottomTip2.setImageDrawable(orange);
						imgBottomTip3.setImageDrawable(dark);
						imgBottomTip4.setImageDrawable(dark);
					} else if (animPosition == 2) {
						imgBottomTip1.setImageDrawable(dark);
						imgBottomTip2.setImageDrawable(dark);
						imgBottomTip3.setImageDrawable(orange);
						imgBottomTip4.setImageDrawable(dark);
					} else if (animPosition == 3) {
						imgBottomTip1.setImageDrawable(dark);
						imgBottomTip2.setImageDrawable(dark);
						imgBottomTip3.setImageDrawable(dark);
						imgBottomTip4.setImageDrawable(orange);
					}
				}

				// Example: tick 4 lights dot 4 (position 3) and wraps the position to 0, so tick 5
				// lights dot 1 again while animSize reaches 5.
				animSize++;
				if (animPosition >= 3) {
					animPosition = 0;
				} else {
					animPosition++;
				}
				Logger.i("animSize:" + animSize + "      animRefreshSum:" + animRefreshSum + "      isRunChannelAuth:" + isRunChannelAuth);
				// Authorization starts on the fifth tick, about 800 ms after the first, since
				// ticks fire at 0, 200, 400, 600 and 800 ms. isRunChannelAuth keeps it to one
				// start, and the timer keeps ticking until an auth callback or onDestroy cancels it.
				if (animSize >= animRefreshSum && !isRunChannelAuth) {
					// With no permissions to request, authorization starts at once.
					if(mPermissions==null||mPermissions.length== 0){
						auth();
					}else{
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
							// 6.0才用动态权限
							auth();
						}else{
							int targetSdk = getApplicationInfo().targetSdkVersion;
							if(targetSdk<Build.VERSION_CODES.M){
								auth();
							}else{
								// Starts the request only once. Ticks keep arriving while it is
								// shown, and isStarted blocks repeat starts until onSuccess or
								// onFail answers.
								if(!mPermissioner.isStarted()) mPermissioner.start(true);
							}
						}
					}
				}
			}
		};
		TimerTask task = new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		// First tick runs at once, then one every 200 ms.
		timer.schedule(task, 0, 200);
	}

	/**
	 * For the back key it returns false without calling super, so the Activity never tracks the
	 * press and back does not close the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which Android enforces by
		// throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (ZalvoFenSDK.getFullScreen()) {
			// 设置全屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// 设置横竖屏
		setRequestedOrientation(ZalvoFenSDK.getScreenType() == ScreenType.SCREEN_LAND
										? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
										: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The layout is looked up by name in the host package and inflated into contentView, which
		// initView searches.
		int contentId = getResources().getIdentifier("ydsdk_auth_layout", "layout", getPackageName());
		contentView = LayoutInflater.from(this).inflate(contentId, null);
		setContentView(contentView);
		// Permissions first, then config, then views: initView needs the config fields, and the
		// ticks it starts read mPermissions and mPermissioner.
		initPermissionArr();
		initGuideConfig();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// No tick may reach the destroyed activity.
		if(timer!=null) timer.cancel();
	}

	/**
	 * Lets the Permissioner react each time the activity returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(mPermissioner!=null) mPermissioner.onResume();
	}


	/**
	 * requestPermissions()方法的回调方法，注意需要调用Permissioner的此方法
	 * @param requestCode 请求码
	 * @param permissions 请求的权限
	 * @param grantResults 授权结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// mPermissioner is null below API 23 or with an older target SDK, and then the result is
		// not forwarded.
		if(mPermissioner!=null) mPermissioner.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	/**
	 * Activity结果回调，注意需要调用Permissioner的此方法
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param intent 结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwarded for the same reason as permission results, and skipped when no Permissioner
		// was built.
		if(mPermissioner!=null) mPermissioner.onActivityResult(requestCode,resultCode,intent);
	}
}
