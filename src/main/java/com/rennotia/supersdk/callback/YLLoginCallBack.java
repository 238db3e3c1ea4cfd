/*
 * Only a successful login carries data, the UserInfo; failure and cancel arrive without details.
 */
package com.rennotia.supersdk.callback;

import com.rennotia.supersdk.model.params.UserInfo;

/**
 * 登录回调
 */
public interface YLLoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
