/*
 * Drives ZalvoFenSDK.exit under Robolectric and checks which exit event reaches the game's
 * Recorder: the channel's own dialog, the SDK's dialog when the channel shows none, or only a
 * toast when no exit callback is set. Each test starts from TestSupport.reset. press clicks a
 * button on the latest alert dialog and then idles the main looper so the click's callbacks run
 * before the assertions.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.rennotia.supersdk.api.ZalvoFenSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private final TestSupport.Recorder recorder = new TestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChannelsExitDialogAnswersTheGame() throws Exception {
        TestSupport.GameActivity game = TestSupport.game();
        ZalvoFenSDK.onCreate(game);
        ZalvoFenSDK.exit(game, recorder);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[exitSuccess]", recorder.events.toString());
    }

    @Test
    public void withoutAChannelDialogTheSdksOwnAsks() throws Exception {
        TestSupport.GameActivity game = TestSupport.started(recorder, true);
        // With the channel's dialog turned off, the SDK shows its own confirmation alert, and the
        // next line checks that alert's message.
        QuickSDK.getInstance().setShowExitDialog(false);
        ZalvoFenSDK.exit(game, recorder);
        assertEquals("确定要退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // started(recorder, true) leaves authSuccess and loginSuccess at indexes 0 and 1, so the
        // cancel is event 2 and the later confirmed exit is event 3.
        assertEquals("exitCancel", recorder.events.get(2));
        ZalvoFenSDK.exit(game, recorder);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("exitSuccess", recorder.events.get(3));
        // A confirmed exit through the SDK's dialog also ends the login.
        assertFalse(ZalvoFenSDK.isLogin());
    }

    @Test
    public void exitBeforeTheGamesOnCreateOnlyToasts() throws Exception {
        // No onCreate has run, so only a toast appears and the recorder stays empty.
        ZalvoFenSDK.exit(TestSupport.game(), recorder);
        assertEquals("请先设置退出回调！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, recorder.events.size());
    }
}
