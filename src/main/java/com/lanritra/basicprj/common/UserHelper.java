/*
 * Keeps the logged-in user in one static field shared by the whole process: setUserInfo stores it,
 * getUserInfo returns it, isLogin checks it and clearUserMsg drops it.
 */
package com.lanritra.basicprj.common;

import com.lanritra.basicprj.bean.UserInfoBean;

public class UserHelper {
    // 存储登录用户的所有信息，便于调取使用
    private static UserInfoBean userInfo = null;

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoBean userInfo) {
        UserHelper.userInfo = userInfo;
    }


    public static boolean isLogin() {
        // Needs both a user and a non-null token, so an empty-string token still counts as logged
        // in.
        if (userInfo != null && userInfo.getToken() != null) {
            return true;
        }
        return false;
    }

    /**
     * 清空用户信息实体类
     */
    public static void clearUserMsg() {
        if (userInfo != null) {
            userInfo = null;
        }
    }
}
