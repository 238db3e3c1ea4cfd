/*
 * Read-only holder of one permission name; no code in the class ever sets the field.
 */
package com.rennotia.supersdk.model;

/**
 * One entry of assets/ydsdk_permission.info: a runtime permission the SDK asks for.
 */
public class PermissionInfo {
    private String permission;

    public String getPermission() {
        return permission;
    }
}
