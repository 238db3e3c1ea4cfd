/*
 * Checks login. A full start logs in as the user that the test server builds from the openid in
 * the deepLogin form, and a repeated login is refused. A login before auth is refused with a
 * toast, and a server whose pkey was changed turns the login into loginFailed.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennotia.supersdk.api.ZalvoFenSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final TestSupport.Recorder recorder = new TestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void loginReachesTheGameWithTheServersUser() throws Exception {
        TestSupport.GameActivity game = TestSupport.started(recorder, true);
        assertEquals("[authSuccess, loginSuccess]", recorder.events.toString());
        // The server keeps the last form posted to /api/deepLogin. Its openid becomes the user's
        // uid and, with yl in front, the user name.
        String channelUid = TestSupport.server().lastForm("/api/deepLogin").get("openid");
        assertEquals(channelUid, recorder.user.getUid());
        assertEquals("yl" + channelUid, recorder.user.getUserName());
        assertTrue(ZalvoFenSDK.isLogin());
        assertEquals(recorder.user.getUserName(), ZalvoFenSDK.getUserName());
        assertEquals(recorder.user.getToken(), ZalvoFenSDK.getToken());
        // getLoginActivity returns the same activity object that login was called with.
        assertTrue(game == ZalvoFenSDK.getLoginActivity());

        // isCheckLogin: a second login while logged in is refused
        ZalvoFenSDK.login(game, recorder);
        assertEquals("YL-当前处于登录状态,请勿重复登录", ShadowToast.getTextOfLatestToast());
        // The refused second login adds no event to the two from start.
        assertEquals(2, recorder.events.size());
    }

    @Test
    public void loginBeforeAuthOnlyToasts() throws Exception {
        TestSupport.GameActivity game = TestSupport.game();
        // onCreate alone does not auth, so the login that follows is refused.
        ZalvoFenSDK.onCreate(game);
        ZalvoFenSDK.login(game, recorder);
        assertEquals("YL-请先初始化SDK，取消登录操作", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.events.isEmpty());
        assertFalse(ZalvoFenSDK.isLogin());
    }

    @Test
    public void aRefusedServerLoginReachesTheGameAsFailure() throws Exception {
        TestSupport.GameActivity game = TestSupport.started(recorder, false);
        // Changing the server's pkey after start makes the next login fail. The result comes back
        // asynchronously, so the test waits for the second event.
        TestSupport.server().settings().setProperty("pkey", "another key");
        ZalvoFenSDK.login(game, recorder);
        TestSupport.waitFor("login result", () -> recorder.events.size() == 2);
        assertEquals("loginFailed", recorder.events.get(1));
        assertFalse(ZalvoFenSDK.isLogin());
    }
}
