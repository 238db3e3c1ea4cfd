/*
 * Checks how a logged-in session ends or changes: logoutAccount, a click on the channel's float
 * view, and MainSDK.switchAccount. Each test first logs in through TestSupport.started, and
 * registerLogoutCallBack routes logoutSuccess to the recorder. The float view click leads to a new
 * login or to a logout, depending on CAN_ACCOUNT_SWITCH in YL-CsdkPramsConfig.ini.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanritra.basicprj.main.MainSDK;
import com.quicksdk.Extend;
import com.rennotia.supersdk.api.ZalvoFenSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private final TestSupport.Recorder recorder = new TestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void logoutReachesTheChannelAndTheGame() throws Exception {
        TestSupport.started(recorder, true);
        ZalvoFenSDK.registerLogoutCallBack(recorder);
        ZalvoFenSDK.logoutAccount();
        assertEquals("[authSuccess, loginSuccess, logoutSuccess]", recorder.events.toString());
        assertFalse(ZalvoFenSDK.isLogin());
        // logged out, a logout only prints
        ZalvoFenSDK.logoutAccount();
        // The second logout finds no logged-in user and adds no event.
        assertEquals(3, recorder.events.size());
    }

    @Test
    public void switchingAccountFromTheChannelLogsInAgain() throws Exception {
        TestSupport.GameActivity game = TestSupport.started(recorder, true);
        String firstUid = recorder.user.getUid();
        ZalvoFenSDK.onResume(game);
        // The float view exists only after onResume while logged in, and clicking it switches the
        // account.
        game.getWindow().getDecorView().findViewWithTag(Extend.FLOAT_VIEW_TAG).performClick();
        // The new login is asynchronous. The server gives a different uid, and getUserName follows
        // the new user.
        TestSupport.waitFor("second login", () -> recorder.events.size() == 3);
        assertEquals("loginSuccess", recorder.events.get(2));
        assertNotEquals(firstUid, recorder.user.getUid());
        assertEquals(recorder.user.getUserName(), ZalvoFenSDK.getUserName());
    }

    @Test
    public void switchingAccountWhereTheGameDoesNotAllowItLogsOut() throws Exception {
        // With CAN_ACCOUNT_SWITCH=false, the same float view click ends in logoutSuccess and no
        // new login.
        TestSupport.GameActivity game = TestSupport.started(recorder, true, new HashMap<String, String>(Collections.singletonMap(
                "YL-CsdkPramsConfig.ini", "Screentype=1\nProductCode=52913847\nProductKey=q7d1k9s3\nCAN_ACCOUNT_SWITCH=false\n")));
        ZalvoFenSDK.registerLogoutCallBack(recorder);
        ZalvoFenSDK.onResume(game);
        game.getWindow().getDecorView().findViewWithTag(Extend.FLOAT_VIEW_TAG).performClick();
        assertEquals("[authSuccess, loginSuccess, logoutSuccess]", recorder.events.toString());
        assertFalse(ZalvoFenSDK.isLogin());
    }

    @Test
    public void mainSdkSwitchAccountEndsInALogout() throws Exception {
        TestSupport.GameActivity game = TestSupport.started(recorder, true);
        ZalvoFenSDK.registerLogoutCallBack(recorder);
        MainSDK.switchAccount(game);
        assertEquals("[authSuccess, loginSuccess, logoutSuccess]", recorder.events.toString());
        assertFalse(ZalvoFenSDK.isLogin());
        // Logout keeps the auth state, so a later login needs no new auth.
        assertTrue(ZalvoFenSDK.isAuth());
    }
}
