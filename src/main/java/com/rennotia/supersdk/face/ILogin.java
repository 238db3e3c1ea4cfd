/*
 * Login plugin contract. Both login methods report to the YLLoginCallBack they are given. Logout
 * results go to the callback registered separately through registerLogoutCallBack, since
 * logoutAccount takes none.
 */
package com.rennotia.supersdk.face;

import android.app.Activity;

import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.callback.YLLogoutCallBack;

/**
 * 登录插件
 */
public interface ILogin {
    void Login(Activity activity, YLLoginCallBack loginCallBack);

    void LoginDefault(Activity activity, YLLoginCallBack loginCallBack);

    void logoutAccount();

    void registerLogoutCallBack(YLLogoutCallBack logoutCallBack);

    boolean isLogin();
}
