/*
 * Plays the game's side of the SDK as a chain of callbacks. onCreate authorises, and auth success
 * registers the logout listener and logs in. Login success reports a role and pays, and every pay
 * outcome except checking logs out. Logout success asks to exit, and the exit result ends the
 * flow. Any failure or cancel along the way also ends it by setting the static flowEnded flag that
 * the example runner polls. Every lifecycle event is forwarded to ZalvoFenSDK after the super
 * call.
 */
package com.rennotia.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.callback.YLAuthCallBack;
import com.rennotia.supersdk.callback.YLExitCallBack;
import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.callback.YLLogoutCallBack;
import com.rennotia.supersdk.callback.YLPayCallBack;
import com.rennotia.supersdk.model.params.PayParams;
import com.rennotia.supersdk.model.params.UserInfo;

import java.util.HashMap;

/**
 * An example game's entry activity: it forwards its lifecycle to the SDK, then authorises, logs
 * in, reports its role, pays, logs out and exits, printing each result on a line of its own.
 */
public class GameActivity extends Activity {
    /**
     * Set once the flow has ended, with its exit or with a failure.
     */
    public static volatile boolean flowEnded;

    /**
     * Prefixes each result with "example | " so the flow's lines and the runner's lines read as
     * one log.
     */
    private static void print(String line) {
        System.out.println("example | " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalvoFenSDK.onCreate(this);
        // configData carries the two keys auth is given; their values are the example's own.
        HashMap<String, String> configData = new HashMap<String, String>();
        configData.put("GameName", "Example Game");
        configData.put("Param", "example");
        ZalvoFenSDK.auth(this, configData, new YLAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                print("auth: success, game " + ZalvoFenSDK.getGameName() + ", channel " + ZalvoFenSDK.getNextChannel());
                // The logout listener is registered before login, so the logoutAccount call made
                // after payment reaches logoutCallBack and leads on to exit.
                ZalvoFenSDK.registerLogoutCallBack(logoutCallBack);
                ZalvoFenSDK.login(GameActivity.this, loginCallBack);
            }

            @Override
            public void onAuthFailed() {
                print("auth: failed");
                // Ending here skips login entirely; the runner stops waiting on its next turn.
                flowEnded = true;
            }
        });
    }

    /**
     * The callback fields are read only when a callback fires, after construction has set them
     * all. That is why loginCallBack can use payCallBack, which is declared after it.
     */
    private final YLLoginCallBack loginCallBack = new YLLoginCallBack() {
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            print("login: success, uid " + userInfo.getUid() + ", user " + userInfo.getUserName());
            // The role values here are the same ones the order below carries: server "1" / "Server
            // 1" and role "1001" / "Hero".
            ZalvoFenSDK.setUserGameRole(GameActivity.this, userInfo.getUserName(), "1", "Server 1", "Hero", "1001", 10);
            print("role: reported Hero (level 10) on Server 1");
            PayParams order = new PayParams();
            // The order id is "EX" followed by the current time in milliseconds, so each run makes
            // a new id.
            order.setOrderid("EX" + System.currentTimeMillis());
            order.setAmount(6);
            order.setProductname("60 Gems");
            order.setProductDesc("A pouch of gems");
            order.setUsername(userInfo.getUserName());
            order.setUserid(userInfo.getUid());
            order.setGameServerId("1");
            order.setGameServerName("Server 1");
            order.setRolenid("1001");
            order.setRolename("Hero");
            ZalvoFenSDK.pay(GameActivity.this, order, payCallBack);
        }

        @Override
        public void onLoginFailed() {
            print("login: failed");
            flowEnded = true;
        }

        @Override
        public void onLoginCanceled() {
            print("login: cancelled");
            flowEnded = true;
        }
    };

    private final YLPayCallBack payCallBack = new YLPayCallBack() {
        @Override
        public void onPaySuccess() {
            print("pay: success");
            // Success, failure and cancel all go on to logout, so the flow reaches exit whatever
            // the payment's outcome.
            ZalvoFenSDK.logoutAccount();
        }

        @Override
        public void onPayFailed() {
            print("pay: failed (the channel took no payment)");
            ZalvoFenSDK.logoutAccount();
        }

        @Override
        public void onPayCancel() {
            print("pay: cancelled");
            ZalvoFenSDK.logoutAccount();
        }

        // Checking is not an end state: it neither logs out nor sets flowEnded, so only a later
        // pay result or the runner's deadline moves the run on.
        @Override
        public void onPayChecking() {
            print("pay: being checked");
        }
    };

    private final YLLogoutCallBack logoutCallBack = new YLLogoutCallBack() {
        @Override
        public void onSwitch() {
            // A switch only prints; the flow neither ends nor advances here.
            print("logout: switched account");
        }

        @Override
        public void onLogoutSuccess() {
            print("logout: success");
            // Exit is asked for only after logout succeeded; a failed logout ends the flow without
            // it.
            ZalvoFenSDK.exit(GameActivity.this, exitCallBack);
        }

        @Override
        public void onLogoutFail() {
            print("logout: failed");
            flowEnded = true;
        }
    };

    private final YLExitCallBack exitCallBack = new YLExitCallBack() {
        @Override
        public void onExitSuccess() {
            print("exit: success");
            // Only this branch finishes the activity; cancel and fail end the flow but leave the
            // activity open.
            flowEnded = true;
            finish();
        }

        @Override
        public void onExitCancel() {
            print("exit: cancelled");
            flowEnded = true;
        }

        @Override
        public void onExitFail(int code, String msg) {
            print("exit: failed " + code + " " + msg);
            flowEnded = true;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then passes the same event to ZalvoFenSDK.
        ZalvoFenSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZalvoFenSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZalvoFenSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZalvoFenSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZalvoFenSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZalvoFenSDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZalvoFenSDK.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZalvoFenSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZalvoFenSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // By default super finishes the activity, and the SDK hears of the back press only
        // afterwards.
        ZalvoFenSDK.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike the other forwards, this one passes the Application rather than the activity.
        ZalvoFenSDK.onConfigurationChanged(getApplication(), newConfig);
    }
}
