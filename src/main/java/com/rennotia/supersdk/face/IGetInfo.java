/*
 * Role reporting contract that passes the player's user, server and role details, with the role
 * level as an int.
 */
package com.rennotia.supersdk.face;

import android.content.Context;

/**
 * 角色信息插件
 */
public interface IGetInfo {
    void setUserGameRole(Context context, String userId, String serverId, String serverName,
                         String roleName, String roleId, int roleLevel);
}
