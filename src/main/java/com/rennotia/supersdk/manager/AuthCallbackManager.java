/*
 * Holds a main and an extra YLAuthCallBack in one lazily created shared instance. Callers store
 * them with the setters and read them back later with the getters, which return null until set.
 * reset clears both.
 */
package com.rennotia.supersdk.manager;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.callback.YLAuthCallBack;

public class AuthCallbackManager {
    private static AuthCallbackManager instance;

    private YLAuthCallBack authCallback;
    private YLAuthCallBack extraAuthCallback;

    private AuthCallbackManager() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AuthCallbackManager getInstance() {
        if (instance == null) {
            instance = new AuthCallbackManager();
        }
        return instance;
    }

    public void setAuthCallback(YLAuthCallBack authCallback) {
        this.authCallback = authCallback;
    }

    public void setExtraAuthCallback(YLAuthCallBack extraAuthCallback) {
        this.extraAuthCallback = extraAuthCallback;
    }

    public YLAuthCallBack getAuthCallback() {
        return authCallback;
    }

    public YLAuthCallBack getExtraAuthCallback() {
        return extraAuthCallback;
    }

    public void reset() {
        this.authCallback = null;
        this.extraAuthCallback = null;
    }
}
