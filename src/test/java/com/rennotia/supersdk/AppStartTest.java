/*
 * Robolectric tests of app start-up. The first checks the state the launched application leaves
 * behind, and the second restarts the app with different game configs and watches the log to learn
 * whether debug is on. Every test starts from TestSupport.reset.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import com.rennotia.bridgequick.DKPAppLife;
import com.rennotia.bridgequick.DKPAuth;
import com.rennotia.bridgequick.DKPGetInfo;
import com.rennotia.bridgequick.DKPLogin;
import com.rennotia.bridgequick.DKPOther;
import com.rennotia.bridgequick.DKPPay;
import com.rennotia.supersdk.api.ZalvoFenApp;
import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.base.CrashHandler;
import com.rennotia.supersdk.proxy.AppLifeProxy;
import com.rennotia.supersdk.proxy.AuthProxy;
import com.rennotia.supersdk.proxy.GetInfoProxy;
import com.rennotia.supersdk.proxy.LoginProxy;
import com.rennotia.supersdk.proxy.OtherProxy;
import com.rennotia.supersdk.proxy.PayProxy;

import com.rennotia.supersdk.manager.ZalvoFenSDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void appStartAppliesDebugAndWiresEveryProxy() throws Exception {
        // The checks below only mean something if the application Robolectric created is
        // ZalvoFenApp.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZalvoFenApp);
        // Debug is "false" in the config, so the crash handler is installed
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // Reads each proxy singleton's private field by name, so renaming one of those fields
        // fails the test.
        assertTrue(TestSupport.getField(AuthProxy.getInstance(), "auth") instanceof DKPAuth);
        assertTrue(TestSupport.getField(LoginProxy.getInstance(), "login") instanceof DKPLogin);
        assertTrue(TestSupport.getField(PayProxy.getInstance(), "pay") instanceof DKPPay);
        assertTrue(TestSupport.getField(GetInfoProxy.getInstance(), "getInfo") instanceof DKPGetInfo);
        assertTrue(TestSupport.getField(AppLifeProxy.getInstance(), "appLife") instanceof DKPAppLife);
        assertTrue(TestSupport.getField(OtherProxy.getInstance(), "other") instanceof DKPOther);
        assertEquals("1.3", ZalvoFenSDK.getSDKVersion());
        // Start-up alone does not authorise; AuthTest covers how isAuth becomes true.
        assertFalse(ZalvoFenSDK.isAuth());
    }

    /**
     * Starts the app again with this yl_game_config.json and tells whether ZalvoFenSDK logs.
     */
    private static boolean debugWith(String gameConfig) throws Exception {
        // Gives the game activity this text as its yl_game_config.json asset.
        TestSupport.GameActivity game = TestSupport.game().withAssets(Collections.singletonMap("yl_game_config.json", gameConfig));
        ZalvoFenSDKManager.getInstance().init(game, null);
        Application app = RuntimeEnvironment.getApplication();
        // Re-runs the attach step so the debug setting is taken from the config just supplied.
        ZalvoFenSDK.appAttachBaseContext(app, app);
        // Clearing first means only logs from the isAuth call that follows are counted.
        ShadowLog.clear();
        ZalvoFenSDK.isAuth();
        return !ShadowLog.getLogsForTag("ZalvoFenSDK").isEmpty();
    }

    @Test
    public void theDebugSwitchIsOnOnlyForAPresentTrueValue() throws Exception {
        // Each false case follows a true one, so it shows the switch turning off rather than
        // staying off. "TRUE" and a JSON true count as on; "yes", blank text, a missing key and
        // unparseable JSON count as off, and the last also toasts a format error.
        assertTrue(debugWith("{\"Debug\": \"TRUE\"}"));
        assertFalse(debugWith("{\"Debug\": \"yes\"}"));
        assertTrue(debugWith("{\"Debug\": true}"));
        assertFalse(debugWith("{\"Debug\": \"  \"}"));
        assertTrue(debugWith("{\"Debug\": \"true\"}"));
        assertFalse(debugWith("{\"Pid\": \"1\"}"));
        assertTrue(debugWith("{\"Debug\": \"true\"}"));
        assertFalse(debugWith("{\"Debug\": tr"));
        assertEquals("assets/yl_game_config.json 文件内容格式不正确，请检查后重试", ShadowToast.getTextOfLatestToast());
    }
}
