/*
 * Checks that the SDK's lifecycle entry points reach the QuickSDK channel by reading Robolectric's
 * log. channelCalls takes the first word of each QuickSDK-tagged line as the call name, and
 * sdkLogged searches csdk_log lines for a text. setUp clears the log after reset so that only this
 * test's lines count. The tests cover the full forwarded sequence, a float view that exists only
 * after a resume while logged in, and a channel whose init fails.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quicksdk.Extend;
import com.rennotia.supersdk.api.ZalvoFenSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        ShadowLog.clear();
    }

    private static boolean sdkLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("csdk_log")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> channelCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
            // Channel log lines begin with the method name and a space, so split(" ")[0] gives
            // names such as init or onCreate.
            calls.add(item.msg.split(" ")[0]);
        }
        return calls;
    }

    @Test
    public void lifecycleCallsReachTheChannel() throws Exception {
        TestSupport.GameActivity game = TestSupport.game();
        ZalvoFenSDK.onCreate(game);
        ZalvoFenSDK.onStart(game);
        ZalvoFenSDK.onRestart(game);
        ZalvoFenSDK.onNewIntent(game, new Intent());
        ZalvoFenSDK.onActivityResult(game, 1, 2, null);
        ZalvoFenSDK.onStop(game);
        ZalvoFenSDK.onDestroy(game);
        // onCreate makes the channel log init first, so init heads the list ahead of the forwarded
        // calls in call order.
        assertEquals("[init, onCreate, onStart, onRestart, onNewIntent, onActivityResult, onStop, onDestroy]", channelCalls().toString());
        assertTrue(ShadowLog.getLogsForTag("QuickSDK").get(0).msg.endsWith("landscape=true"));
        // This call is checked in the SDK's own csdk_log rather than in the channel's log.
        ZalvoFenSDK.onRequestPermissionsResult(game, 7, new String[]{"p"}, new int[]{0});
        assertTrue(sdkLogged("lifeMethod onRequestPermissionsResult"));
    }

    @Test
    public void theFloatViewFollowsResumeAndPauseOfALoggedInUser() throws Exception {
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        TestSupport.GameActivity game = TestSupport.started(recorder, false);
        ZalvoFenSDK.onResume(game);
        // Before login, a resume adds no float view.
        assertNull(game.getWindow().getDecorView().findViewWithTag(Extend.FLOAT_VIEW_TAG));
        ZalvoFenSDK.login(game, recorder);
        TestSupport.waitFor("login", () -> recorder.has("loginSuccess"));
        ZalvoFenSDK.onResume(game);
        assertNotNull(game.getWindow().getDecorView().findViewWithTag(Extend.FLOAT_VIEW_TAG));
        ZalvoFenSDK.onPause(game);
        assertNull(game.getWindow().getDecorView().findViewWithTag(Extend.FLOAT_VIEW_TAG));
        // containsAll is used because init and the login calls are in the same log.
        assertTrue(channelCalls().containsAll(java.util.Arrays.asList("onResume", "onPause")));
        // back goes to the activity the game logged in with
        ZalvoFenSDK.onBackPressed();
        assertTrue(sdkLogged("lifeMethod onBackPressed"));
    }

    @Test
    public void aChannelThatFailsToInitGetsNoLifecycleAndLoginRetriesInitThenFails() throws Exception {
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        TestSupport.GameActivity game = TestSupport.started(recorder, false,
                new java.util.HashMap<String, String>(Collections.singletonMap("YL-CsdkPramsConfig.ini", "Screentype=2\nProductCode=52913847\n")));
        ZalvoFenSDK.onStart(game);
        assertEquals("[init, onCreate]", channelCalls().toString());
        assertFalse(ShadowLog.getLogsForTag("QuickSDK").get(0).msg.endsWith("landscape=true"));
        ZalvoFenSDK.login(game, recorder);
        // Login tries init again and shows this toast; the attempt fails, so after the authSuccess
        // from start the game gets loginFailed.
        assertEquals("资源初始化失败，重新初始化中！", ShadowToast.getTextOfLatestToast());
        assertEquals("[authSuccess, loginFailed]", recorder.events.toString());
    }
}
