/*
 * Tracks one permission request for an activity. start asks only for the permissions still
 * missing, and the forwarded activity events decide when the request ends. The requesting flag
 * links these steps: only while it is set do onResume and the permission result finish the
 * request. finish clears the flag, so a late event cannot report a second time. The callback runs
 * in whichever forwarded method ends the request.
 */
package com.raldanor.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks an activity's user for the runtime permissions not yet granted and reports the outcome
 * once. The activity passes its onRequestPermissionsResult, onResume and onActivityResult on.
 */
public class Permissioner {
    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;
    private final PUDOnRequestPermissionsResultCallback callback;
    /**
     * Set on the first start and never cleared, so isStarted tells whether a request was ever
     * begun.
     */
    private boolean started;
    private boolean must;
    private boolean requesting;

    public Permissioner(String[] permissions, Activity activity, int requestCode,
                        PUDOnRequestPermissionsResultCallback callback) {
        this.permissions = permissions == null ? new String[0] : permissions;
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    /**
     * Starts the request. With must, a refused permission ends in onFail; without it, the user's
     * answer is only asked for and onSuccess follows either way.
     */
    public void start(boolean must) {
        this.started = true;
        this.must = must;
        String[] denied = deniedPermissions();
        // Before Android 6.0 permissions are granted at install, so the request ends at once with
        // onSuccess; an empty denied list ends it the same way.
        if (denied.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish(true);
            return;
        }
        requesting = true;
        activity.requestPermissions(denied, requestCode);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Permissions granted meanwhile elsewhere (the system settings) end a pending request.
     */
    public void onResume() {
        // Only a pending request is finished here, and only when every permission now passes the
        // check; a partial grant waits for a later event.
        if (requesting && deniedPermissions().length == 0) {
            finish(true);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // Coming back from a screen started with this request code is handled like a resume:
            // the permissions are checked again.
            onResume();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || !requesting) {
            return;
        }
        // An empty result array, which Android gives when the request is interrupted, counts as
        // refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // For example, with must false and results [GRANTED, DENIED], granted is false but
        // finish(true) still reports onSuccess.
        finish(granted || !must);
    }

    private String[] deniedPermissions() {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            // Checks the app's own pid and uid; a null permissions array became an empty one in
            // the constructor, so this loop then finds nothing.
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    private void finish(boolean success) {
        requesting = false;
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }
}
