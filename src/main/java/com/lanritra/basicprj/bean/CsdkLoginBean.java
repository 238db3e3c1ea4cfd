/*
 * Carries the channel login's userId, token and openId, plus a flag and message for the uid
 * lookup.
 */
package com.lanritra.basicprj.bean;

/**
 * The channel's login result. With needGetUid the uid is fetched from the server before the aggregation login.
 */
public class CsdkLoginBean {
    private String userId;
    private String token;
    private String openId;
    private boolean needGetUid;
    private String getUidMsg;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isNeedGetUid() {
        return needGetUid;
    }

    /**
     * getGetUidMsg is the getter for the field getUidMsg, hence the doubled "Get".
     */
    public String getGetUidMsg() {
        return getUidMsg;
    }
}
