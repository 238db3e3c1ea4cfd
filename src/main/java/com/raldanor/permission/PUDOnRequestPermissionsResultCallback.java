/*
 * Permissioner calls one of these two methods each time a request of it finishes.
 */
package com.raldanor.permission;

/**
 * Result of Permissioner's request: every permission granted, or not.
 */
public interface PUDOnRequestPermissionsResultCallback {
    void onSuccess();

    void onFail();
}
