/*
 * Mutable record of uid, user name and token filled through setters; no field is checked, so any
 * of them may be null.
 */
package com.rennotia.supersdk.model.params;

/**
 * The logged-in user the game's login callback receives.
 */
public class UserInfo {
    private String uid;
    private String userName;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
