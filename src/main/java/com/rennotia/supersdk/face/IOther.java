/*
 * Exit plugin plus string queries: exit reports through YLExitCallBack, and the getters return
 * version, game and account details as text.
 */
package com.rennotia.supersdk.face;

import android.content.Context;

import com.rennotia.supersdk.callback.YLExitCallBack;

/**
 * 退出与查询插件
 */
public interface IOther {
    void exit(Context context, YLExitCallBack exitCallBack);

    String getSDKVersion();

    String getFixSDKVersion();

    String getGameId();

    String getUserName();

    String getToken();
}
