/*
 * Robolectric tests of ZalvoFenSDK.auth. They cover the guide screen's drawing, its permission
 * request and the callback each answer gives, a guide configured without tips or logo, the path
 * that skips the guide and queries the update endpoints, and an offered update that ends in an
 * install intent. A shared callback appends "success" or "failed" to results, and
 * TestSupport.waitFor polls until a condition holds.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.callback.YLAuthCallBack;
import com.rennotia.supersdk.view.activity.YLAuthActivity;
import com.rennotia.supersdk.view.dialog.UpdataDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Filled by the callback below. Tests compare its text form, so "[success]" means exactly one
     * success and no failure.
     */
    private final List<String> results = new ArrayList<String>();
    private final YLAuthCallBack callBack = new YLAuthCallBack() {
        @Override
        public void onAuthSuccess() {
            results.add("success");
        }

        @Override
        public void onAuthFailed() {
            results.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private YLAuthActivity openGuide() throws Exception {
        return openGuide(YLAuthActivity.class);
    }

    private <T extends YLAuthActivity> T openGuide(Class<T> type) throws Exception {
        // auth is called from a plain activity and must start YLAuthActivity from it. The captured
        // intent then builds the requested subclass, so a subclass receives the same extras.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ZalvoFenSDK.auth(game, new HashMap<String, String>(), callBack);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(YLAuthActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The guide screen with the guide config that the test gives.
     */
    public static class ConfiguredGuide extends YLAuthActivity {
        /**
         * Static because Robolectric creates the activity, not the test; it must be set before
         * openGuide.
         */
        static String config;
        private Resources resources;

        @Override
        public Resources getResources() {
            try {
                // Built once per activity, so every resource lookup sees the same assets with the
                // config file added.
                if (resources == null) {
                    resources = TestSupport.withAssets(super.getResources(),
                            Collections.singletonMap("ydsdk_guide_res/ydsdk_guide_config.ini", config));
                }
                return resources;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void authShowsTheGuideAndReportsSuccessOnceGranted() throws Exception {
        final YLAuthActivity guide = openGuide();
        // Views are looked up by resource name at run time, so renaming an id in the layouts
        // breaks these lookups.
        View root = guide.findViewById(guide.getResources().getIdentifier("ydsdk_auth_rootlayout", "id", guide.getPackageName()));
        assertNotNull(root.getBackground());
        ImageView logo = (ImageView) guide.findViewById(guide.getResources().getIdentifier("ydsdk_auth_logo", "id", guide.getPackageName()));
        assertNotNull(logo.getDrawable());
        final ImageView dot1 = (ImageView) guide.findViewById(guide.getResources().getIdentifier("ydsdk_auth_bottom_tip1", "id", guide.getPackageName()));
        // The dots light up over time: the test waits for the first dot, then for its drawable to
        // change, which shows the animation advances.
        TestSupport.waitFor("first dot lit", () -> dot1.getDrawable() != null);
        final Drawable first = dot1.getDrawable();
        TestSupport.waitFor("dots advance", () -> dot1.getDrawable() != first);
        TestSupport.waitFor("permissions asked", () -> shadowOf(guide).getLastRequestedPermission() != null);
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        // Write access to external storage must be the first permission requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Replies with request code 1985, which the guide has to match, and a single grant result.
        guide.onRequestPermissionsResult(1985, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor("auth result", () -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        // Success also sets the SDK's auth flag and closes the guide.
        assertTrue(ZalvoFenSDK.isAuth());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aGuideWithoutTipsOrLogoStillAuthorizes() throws Exception {
        // Base guide settings with everything visible; each run switches off one part, first the
        // tips and then the logo layout.
        String shown = "IsShowLogoLayout=true\nIsShowLogoView=true\nIsShowTipLayout=true\nTipLayoutGravity=top\nLogoViewWidth=160\nLogoViewHeight=80\n";
        for (String config : new String[]{shown.replace("IsShowTipLayout=true", "IsShowTipLayout=false"),
                shown.replace("IsShowLogoLayout=true", "IsShowLogoLayout=false")}) {
            // Cleared on each run so every check sees only that run's callback.
            results.clear();
            ConfiguredGuide.config = config;
            final YLAuthActivity guide = openGuide(ConfiguredGuide.class);
            TestSupport.waitFor("permissions asked", () -> shadowOf(guide).getLastRequestedPermission() != null);
            guide.onRequestPermissionsResult(1985, shadowOf(guide).getLastRequestedPermission().requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            TestSupport.waitFor("auth result", () -> !results.isEmpty());
            assertEquals("[success]", results.toString());
        }
    }

    @Test
    public void deniedPermissionsFailAuth() throws Exception {
        final YLAuthActivity guide = openGuide();
        TestSupport.waitFor("permissions asked", () -> shadowOf(guide).getLastRequestedPermission() != null);
        guide.onRequestPermissionsResult(1985, shadowOf(guide).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Checked without waiting, so the failure must be reported inside
        // onRequestPermissionsResult itself.
        assertEquals("[failed]", results.toString());
        assertFalse(ZalvoFenSDK.isAuth());
    }

    @Test
    public void directAuthChecksForUpdatesOnTheServerFirst() throws Exception {
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        // The Recorder collects callback names; after TestSupport.started, only authSuccess may
        // have been recorded.
        TestSupport.started(recorder, false);
        assertEquals("[authSuccess]", recorder.events.toString());
        // The test server records each request's form fields: the game version goes to checkUpdata
        // and the SDK version to hotUpdata.
        assertEquals("1.0.0", TestSupport.server().lastForm("/api/checkUpdata").get("version"));
        assertEquals("1.3", TestSupport.server().lastForm("/api/hotUpdata").get("usdkver"));
        assertTrue(ZalvoFenSDK.isAuth());
    }

    @Test
    public void anOfferedUpdateIsShownDownloadedAndHandedToTheInstaller() throws Exception {
        // Makes the server report a release newer than the game's 1.0.0, so auth offers an update.
        TestSupport.server().settings().setProperty("latestVersion", "2.0.0");
        // With isGuide=false in this asset, auth skips the guide screen, and the next thing shown
        // is the update dialog.
        final TestSupport.GameActivity game = TestSupport.game().withAssets(java.util.Collections.singletonMap("YLBackDoor.ini", "isGuide=false"));
        ZalvoFenSDK.auth(game, null, callBack);
        TestSupport.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
        TextView content = (TextView) dialog.findViewById(game.getResources().getIdentifier("ydsdk_updata_content", "id", game.getPackageName()));
        // The dialog shows the server's release notes unchanged, line breaks included.
        assertEquals("1. New levels\n2. Fixes", content.getText().toString());
        dialog.findViewById(game.getResources().getIdentifier("ydsdk_updata_download", "id", game.getPackageName())).performClick();
        // not on wifi: the player confirms the download first
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After the download the SDK opens the APK with a view intent, and the test reads the
        // saved file to confirm the right bytes were written.
        TestSupport.waitFor("installer", () -> shadowOf(game).peekNextStartedActivity() != null);
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("placeholder release 2.0.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The callback stays silent, because a pending update neither succeeds nor fails auth.
        assertTrue(results.isEmpty());
    }
}
