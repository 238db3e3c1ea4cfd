/*
 * Init plugin contract: auth reports its outcome through YLAuthCallBack, and isAuthed gives a
 * yes-or-no state.
 */
package com.rennotia.supersdk.face;

import android.content.Context;

import com.rennotia.supersdk.callback.YLAuthCallBack;

/**
 * 初始化插件
 */
public interface IAuth {
    void auth(Context context, YLAuthCallBack authCallBack);

    boolean isAuthed();
}
