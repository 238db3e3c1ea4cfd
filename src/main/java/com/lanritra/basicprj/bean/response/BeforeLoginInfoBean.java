/*
 * Extends ResultWrapper, so it carries the server's result state beside userId.
 */
package com.lanritra.basicprj.bean.response;

/**
 * Answer of the before-login check: the uid that the channel's token belongs to.
 */
public class BeforeLoginInfoBean extends ResultWrapper {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
