/*
 * Checks the hot-fix path. setUp has the test server offer fixVersion 1.4, and starting the SDK
 * downloads that patch, records it in YLFixSharedPreferences and installs it; the install shows up
 * as a DroidFix log line that names the patch file. Other tests cover a full upgrade with its
 * resource file, a mandatory patch that shows the loading dialog and then asks for a restart, and
 * reinstalling a recorded patch when the application attaches. The last test checks that
 * BundleDownloadTask and FileDownloadTask act on a download only when its MD5 matches, using
 * downloadBundle and a local HTTP server from serve.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.callback.YLRequestCallBack;
import com.rennotia.supersdk.download.BundleDownloadTask;
import com.rennotia.supersdk.download.FileDownloadTask;
import com.rennotia.supersdk.model.bean.BundleInfo;
import com.rennotia.supersdk.utils.Md5Util;
import com.rennotia.supersdk.utils.YLFixSharedPreferences;
import com.rennotia.supersdk.view.dialog.UploadLoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HotFixTest {
    private final TestSupport.Recorder recorder = new TestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Every test here sees patch version 1.4 offered, so the patch folder path ends in
        // 3.5/1.4: the super SDK version, then the patch version.
        TestSupport.server().settings().setProperty("fixVersion", "1.4");
    }

    @Test
    public void anOfferedPatchIsDownloadedRecordedAndInstalled() throws Exception {
        TestSupport.GameActivity game = TestSupport.started(recorder, false);
        File dir = new File(game.getFilesDir(), "ZalvoFenSDK/YLFixPatch/3.5/1.4");
        YLFixSharedPreferences records = YLFixSharedPreferences.getInstance(game);
        // The download is recorded under fixed keys: the folder now in use, an update status of 1,
        // and both versions.
        assertEquals(dir.getAbsolutePath(), records.loadKey("patch_path_now"));
        assertEquals("1", records.loadKey("patch_path_updata_status"));
        assertEquals("3.5", records.loadKey("patch_version_super_updata"));
        assertEquals("1.4", records.loadKey("patch_version_sdk_updata"));
        File patch = new File(ZalvoFenSDK.getFixPatchDir(game));
        assertEquals(new File(dir, "YLFixPatch.apk"), patch);
        assertEquals("placeholder patch 1.4", new String(Files.readAllBytes(patch.toPath()), "UTF-8"));
        // The first DroidFix entry is the install of the file that was just downloaded.
        assertTrue(ShadowLog.getLogsForTag("DroidFix").get(0).msg.contains(patch.getPath()));
        // a patch is no full upgrade: there is no resource file
        assertNull(ZalvoFenSDK.getFixResDir(game));
    }

    @Test
    public void aFullUpgradeAlsoGivesItsResourceFile() throws Exception {
        // fixState 3 makes the offer a full upgrade, so getFixResDir returns YLResApk.apk in the
        // same folder as the patch.
        TestSupport.server().settings().setProperty("fixState", "3");
        TestSupport.GameActivity game = TestSupport.started(recorder, false);
        assertEquals(new File(game.getFilesDir(), "ZalvoFenSDK/YLFixPatch/3.5/1.4/YLResApk.apk").getAbsolutePath(),
                ZalvoFenSDK.getFixResDir(game));
    }

    @Test
    public void aMandatoryPatchShowsTheLoadingDialogThenAsksForARestart() throws Exception {
        TestSupport.server().settings().setProperty("fixMandatory", "1");
        // The game gets a YLBackDoor.ini asset with isGuide=false, and auth is called directly so
        // the test can catch the dialog while it is showing.
        TestSupport.GameActivity game = TestSupport.game().withAssets(Collections.singletonMap("YLBackDoor.ini", "isGuide=false"));
        ZalvoFenSDK.auth(game, null, recorder);
        // The download runs asynchronously, so the test polls for the dialog instead of checking
        // it at once.
        TestSupport.waitFor("loading dialog", () -> ShadowDialog.getLatestDialog() instanceof UploadLoadingDialog);
        UploadLoadingDialog loading = (UploadLoadingDialog) ShadowDialog.getLatestDialog();
        TextView text = (TextView) loading.findViewById(game.getResources().getIdentifier("ydsdk_upload_loading_tv", "id", game.getPackageName()));
        assertEquals("加载中...", text.getText().toString());
        TestSupport.waitFor("restart notice", () -> "(YL)系统资源更新完毕，重启后生效，即将退出游戏".equals(ShadowToast.getTextOfLatestToast()));
        // By the time the restart toast appears, the loading dialog has been dismissed.
        assertFalse(loading.isShowing());
        // the game is about to be restarted (killApp, 3 s on): auth does not go on
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void aRecordedPatchIsReinstalledAtStartAndDroppedWithANewBuild() throws Exception {
        // Nothing is downloaded here: a one-byte patch file and its folder are written and
        // recorded by hand, as an earlier run would have left them.
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "recorded");
        dir.mkdirs();
        File patch = new File(dir, "YLFixPatch.apk");
        Files.write(patch.toPath(), new byte[]{1});
        YLFixSharedPreferences records = YLFixSharedPreferences.getInstance(app);
        records.saveKey("patch_path_now", dir.getAbsolutePath());
        // The log is cleared so that get(0) below is the install done by appAttachBaseContext.
        ShadowLog.clear();
        ZalvoFenSDK.appAttachBaseContext(app, app);
        assertTrue(ShadowLog.getLogsForTag("DroidFix").get(0).msg.contains(patch.getPath()));

        // With a stored build number of 18, the next attach stores 19, clears the recorded path to
        // an empty string, and getFixPatchDir then returns null.
        records.saveKey("patch_version_build", "18");
        ZalvoFenSDK.appAttachBaseContext(app, app);
        assertEquals("19", records.loadKey("patch_version_build"));
        assertEquals("", records.loadKey("patch_path_now"));
        assertNull(ZalvoFenSDK.getFixPatchDir(app));
    }

    @Test
    public void aPatchIsUnpackedIntoItsSubfoldersOnlyWhenItsChecksumMatches() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // a file in a folder that has no entry of its own
        zip.putNextEntry(new ZipEntry("res/values.txt"));
        zip.write("values".getBytes("UTF-8"));
        zip.close();
        // The zip bytes also go to a temp file only so that Md5Util can compute their checksum;
        // the server sends the bytes themselves.
        File patchFile = File.createTempFile("patch", ".zip");
        Files.write(patchFile.toPath(), bytes.toByteArray());
        String url = serve(bytes.toByteArray());
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unpacked");

        String md5 = Md5Util.MD5(patchFile);
        // Changing the first hex digit (to 1, or to 0 when it already starts with 0) gives a wrong
        // checksum of the same length. That must end in message 5 and leave nothing unpacked.
        assertEquals(5, (int) downloadBundle(url, (md5.startsWith("0") ? "1" : "0") + md5.substring(1), dir));
        assertFalse(new File(dir, "res").exists());
        // With the right checksum the result is 3, and res/values.txt is written even though the
        // zip has no entry for the res folder.
        assertEquals(3, (int) downloadBundle(url, md5, dir));
        assertEquals("values", new String(Files.readAllBytes(new File(dir, "res/values.txt").toPath()), "UTF-8"));

        // the forced update's download is checked the same way
        final List<Integer> results = new ArrayList<Integer>();
        // The expected checksum here is "0", which no 32-digit MD5 can equal, so the download must
        // end in code 5.
        new FileDownloadTask(RuntimeEnvironment.getApplication(), url, new File(dir, "release.apk").getPath(), "0", new YLRequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public Object doInBackground() {
                return null;
            }

            @Override
            public void onResponse(int responseCode, String errorMsg, Object result) {
                // Code 1 is left out, so only the final outcome is kept and compared with [5].
                if (responseCode != 1) {
                    results.add(responseCode);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        TestSupport.waitFor("download result", () -> !results.isEmpty());
        assertEquals("[5]", results.toString());
    }

    /**
     * Runs a patch download into dir and gives its last message: 3 unpacked, 5 failed.
     */
    private static Integer downloadBundle(String url, String md5, File dir) throws Exception {
        BundleInfo info = new BundleInfo();
        info.setDownLoadUrl(url);
        info.setMd5(md5);
        info.setPath(dir.getPath());
        final List<Integer> results = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages 0 to 2 are skipped. The first message above 2 is the outcome that
                // downloadBundle returns.
                if (msg.what > 2) {
                    results.add(msg.what);
                }
            }
        };
        new BundleDownloadTask(RuntimeEnvironment.getApplication(), info, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The task posts its messages to the main looper while running on the thread pool, so the
        // test polls until an outcome arrives.
        TestSupport.waitFor("patch result", () -> !results.isEmpty());
        return results.get(0);
    }

    /**
     * A file server of the test's own on this machine that answers with the bytes given.
     */
    private static String serve(final byte[] body) throws Exception {
        // Port 0 lets the system choose a free port, which is then read back into the URL.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context at / answers every path, so the patch.zip part of the URL is never checked.
        files.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/patch.zip";
    }
}
