/*
 * Platform splash screen for this channel: it fixes orientation from the Screentype entry in an
 * assets config before the parent splash starts, paints a white background, and when the platform
 * splash ends opens the aggregation layer's splash and finishes itself. It also keeps a static
 * ActionCallBack for other code to store and fetch.
 */
package com.lanritra.quickchannel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;

import com.lanritra.basicprj.activity.SplashCsdkActivity;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.quicksdk.QuickSdkSplashActivity;

import java.io.InputStream;
import java.util.Properties;

public class SplashActivity extends QuickSdkSplashActivity {
    public static ActionCallBack mActionCallBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Landscape is the default: if the file cannot be opened, or Screentype is absent so
        // pp.get returns null and toString throws, the exception is caught and screenType stays 1.
        int screenType = 1;
        try {
            //加载配置
            Properties pp = new Properties();
            InputStream fis = getBaseContext().getResources().getAssets().open("YL-CsdkPramsConfig.ini");
            pp.load(fis);
            fis.close();
            screenType = Integer.parseInt(pp.get("Screentype").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (screenType == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 闪屏背景颜色
     *
     * @return 背景颜色值
     */
    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#ffffff");
    }

    /**
     * 闪屏停止之后跳转到聚合层闪屏Activity并把当前Activity结束掉
     */
    @Override
    public void onSplashStop() {
        Intent it = new Intent(this, SplashCsdkActivity.class);
        startActivity(it);
        finish();
    }

    public static void setActionCallBack(ActionCallBack callBack) {
        mActionCallBack = callBack;
    }

    public static ActionCallBack getActionCallBack() {
        return mActionCallBack;
    }
}
