/*
 * Checks the SDK's getters after auth. Values come from the packaged config, from the override map
 * passed to auth, from fixed SDK versions, and from META-INF/yl_channel.ini inside the APK. setUp
 * creates a fresh game activity after reset. auth is called here without login, so the user fields
 * stay empty. runOnMainThread is checked from a worker thread.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.manager.ZalvoFenSDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QueriesTest {
    private final TestSupport.Recorder recorder = new TestSupport.Recorder();
    private TestSupport.GameActivity game;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        game = TestSupport.game();
    }

    @Test
    public void queriesAnswerFromTheConfigTheGamesOverridesAndTheSdk() throws Exception {
        HashMap<String, String> overrides = new HashMap<String, String>();
        overrides.put("GameName", "Other Game");
        overrides.put("ScreenType", "2");
        overrides.put("FullScreen", "false");
        // For GameName, ScreenType and FullScreen, the override map wins over the packaged config.
        ZalvoFenSDK.auth(game, overrides, recorder);
        assertEquals("Other Game", ZalvoFenSDK.getGameName());
        assertEquals(2, ZalvoFenSDK.getScreenType());
        assertFalse(ZalvoFenSDK.getFullScreen());
        assertEquals("1.0.0", ZalvoFenSDK.getAppVersion());
        assertTrue(ZalvoFenSDK.getAccountSwitch());
        assertEquals("10001", ZalvoFenSDK.getPId());
        assertEquals("3f9a7c2e5b8d4e61", ZalvoFenSDK.getPKey());
        assertEquals("", ZalvoFenSDK.getParam());
        assertEquals("quick", ZalvoFenSDK.getDeepChannel());
        assertEquals("ylwl", ZalvoFenSDK.getNextChannel());
        assertEquals("", ZalvoFenSDK.getGameId());
        assertEquals("1.3", ZalvoFenSDK.getSDKVersion());
        assertEquals("1.3", ZalvoFenSDK.getUSDKVersion());
        assertEquals("3.5", ZalvoFenSDK.getSuperSDKVersion());
        assertEquals("3.5", ZalvoFenSDK.getUSuperSDKVersion());
        assertSame(game, ZalvoFenSDK.getMainActivity());
        assertSame(game, ZalvoFenSDK.getContext());
        assertNull(ZalvoFenSDK.getLoginActivity());
        // Right after auth returns, isAuth still reads false and no user or token is set.
        assertFalse(ZalvoFenSDK.isAuth());
        assertFalse(ZalvoFenSDK.isLogin());
        assertNull(ZalvoFenSDK.getUserName());
        assertNull(ZalvoFenSDK.getToken());
        // Without a yl_channel.ini in the APK, the three channel fields read 0.
        assertEquals("0", ZalvoFenSDK.getIntroduction());
        assertEquals("0", ZalvoFenSDK.getSourceId());
        assertEquals("0", ZalvoFenSDK.getOther());
    }

    @Test
    public void settingsFallBackToTheirDefaults() throws Exception {
        HashMap<String, String> overrides = new HashMap<String, String>();
        // Values that cannot be read fall back: ScreenType land gives 1, and Switch no makes
        // getAccountSwitch false.
        overrides.put("ScreenType", "land");
        overrides.put("Switch", "no");
        ZalvoFenSDK.auth(game, overrides, recorder);
        // Removing a key from the live params map changes the next getter call: FullScreen falls
        // back to true and GameName to an empty string.
        ZalvoFenSDKManager.getInstance().getSDKParams().remove("FullScreen");
        assertEquals(1, ZalvoFenSDK.getScreenType());
        assertTrue(ZalvoFenSDK.getFullScreen());
        assertFalse(ZalvoFenSDK.getAccountSwitch());
        ZalvoFenSDKManager.getInstance().getSDKParams().remove("GameName");
        assertEquals("", ZalvoFenSDK.getGameName());
    }

    @Test
    public void channelInformationIsReadFromTheApk() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("META-INF/yl_channel.ini"));
        zip.write("introduction=friend\nsourceid=77\nother=ad\n".getBytes("UTF-8"));
        zip.close();
        // Pointing sourceDir at the temp zip makes auth read yl_channel.ini from it as if it were
        // the APK.
        game.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        ZalvoFenSDK.auth(game, null, recorder);
        assertEquals("friend", ZalvoFenSDK.getIntroduction());
        assertEquals("77", ZalvoFenSDK.getSourceId());
        assertEquals("ad", ZalvoFenSDK.getOther());
    }

    @Test
    public void runOnMainThreadRunsTheTaskOnTheMainLooper() throws Exception {
        final Thread[] ranOn = new Thread[1];
        // runOnMainThread is called from a worker thread. The test joins the worker and then
        // polls, because the task is posted to the main looper and runs later.
        Thread worker = new Thread(() -> ZalvoFenSDK.runOnMainThread(() -> ranOn[0] = Thread.currentThread()));
        worker.start();
        worker.join();
        TestSupport.waitFor("task", () -> ranOn[0] != null);
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
