/*
 * Robolectric test of the default uncaught exception handler. With external storage mounted, it
 * must write one dated crash log holding the platform level, the exception and its cause, clear
 * both auth callbacks, and then exit with status 1.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.manager.AuthCallbackManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * The suppressed removal warning concerns SecurityManager, which is used here to intercept
     * System.exit.
     */
    @Test
    @SuppressWarnings("removal")
    public void aCrashIsLoggedToExternalStorageAndResetsAuth() throws Exception {
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        // Both callbacks are set so the test can see that the handler clears each one.
        AuthCallbackManager.getInstance().setAuthCallback(recorder);
        AuthCallbackManager.getInstance().setExtraAuthCallback(recorder);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the handler ends the process; the test keeps it alive
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allows every other check, including setting the manager back to null in the finally
            // block.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // Called directly on the current thread, so the handler's file writing finishes before
            // the assertions below.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("boom", new RuntimeException("root cause")));
        } catch (SecurityException e) {
            // Confirms the handler asked to exit with status 1.
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "ZalvoFenSDK/Crash/" + ZalvoFenConstants.PACKAGE_NAME);
        File[] logs = dir.listFiles();
        assertEquals(1, logs.length);
        // The name holds the crash time to the second, as year-month-day_hour-minute-second.
        assertTrue(logs[0].getName().matches("crash_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("VERSION.SDK_INT： = 35"));
        assertTrue(log.contains("root cause"));
        assertTrue(log.contains("IllegalStateException: boom"));
        assertNull(AuthCallbackManager.getInstance().getAuthCallback());
        assertNull(AuthCallbackManager.getInstance().getExtraAuthCallback());
    }
}
