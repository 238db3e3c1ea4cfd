/*
 * The logged-in user as read back: uid, username and token have getters only, beside the result
 * state inherited from ResultWrapper.
 */
package com.lanritra.basicprj.bean;

import com.lanritra.basicprj.bean.response.ResultWrapper;

/**
 * The user the aggregation server's login answers with; UserHelper keeps it while logged in.
 */
public class UserInfoBean extends ResultWrapper {
    private String uid;
    private String username;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
