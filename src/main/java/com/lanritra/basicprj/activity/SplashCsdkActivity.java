/*
 * A pass-through activity: it may load the resource package, starts the configured game activity
 * by class name, and always finishes itself so it leaves nothing behind on the back stack.
 */
package com.lanritra.basicprj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.utils.FileUtil;
import com.lanritra.basicprj.utils.LogUtil;

/**
 * The aggregation layer's splash, opened by the channel's. With SPLASH_VIEW_OPEN it loads the
 * resource package here (initSdk then skips it), then opens the game's entry activity, named by
 * GAME_ACTIVITY in assets/YL-CsdkPramsConfig.ini.
 */
public class SplashCsdkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseBoolean turns a missing key (null) or any text other than "true" (case ignored)
        // into false, so the package is loaded only when the setting reads true.
        if (Boolean.parseBoolean(FileUtil.getStrConfigFassets(this, "SPLASH_VIEW_OPEN"))) {
            try {
                FileUtil.initResourceApk(this);
            } catch (BaseYLException e) {
                // A failed load is only logged, and the game activity is still started.
                LogUtil.e(e.getMessage());
            }
        }
        String gameActivity = FileUtil.getStrConfigFassets(this, "GAME_ACTIVITY");
        if (gameActivity == null) {
            LogUtil.e("YL-CsdkPramsConfig.ini 未配置 GAME_ACTIVITY");
        } else {
            startActivity(new Intent().setClassName(this, gameActivity));
        }
        // finish runs on every path, so when GAME_ACTIVITY is missing no activity is left open.
        finish();
    }
}
