package com.rennotia.supersdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import aggregation.AggregationServer;

import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.callback.YLAuthCallBack;
import com.rennotia.supersdk.callback.YLExitCallBack;
import com.rennotia.supersdk.callback.YLLoginCallBack;
import com.rennotia.supersdk.callback.YLLogoutCallBack;
import com.rennotia.supersdk.callback.YLPayCallBack;
import com.rennotia.supersdk.model.params.UserInfo;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Shared test plumbing: the SDK keeps its state in statics, which live on between tests in one
 * Robolectric sandbox, so each test starts from a reset; flows run on AsyncTasks, so tests wait.
 */
public final class TestSupport {
    /**
     * Null until server() is first called; afterwards reset reloads its settings instead of
     * starting a new one.
     */
    private static AggregationServer server;

    /**
     * Any class added here must be loadable, since Class.forName throws ClassNotFoundException and
     * reset fails for a missing name.
     */
    private static final String[] STATEFUL = {
            "com.lanritra.basicprj.main.MainSDK", "com.lanritra.basicprj.common.UserHelper",
            "com.lanritra.basicprj.manager.DialogManager", "com.lanritra.basicprj.utils.AppSharedPreferences",
            "com.rennotia.bridgequick.DKPSDK", "com.rennotia.bridgequick.ZalvoFenCallBackManager",
            "com.rennotia.bridgequick.DeepCallBackManager", "com.rennotia.supersdk.manager.ZalvoFenSDKManager",
            "com.rennotia.supersdk.manager.AuthCallbackManager", "com.rennotia.supersdk.manager.DialogController",
            "com.rennotia.supersdk.manager.DialogManager2", "com.rennotia.supersdk.utils.StatusHelper",
            "com.rennotia.supersdk.utils.YLFixSharedPreferences", "com.rennotia.supersdk.base.CrashHandler",
            "com.raldanor.resloader.ReflectResource", "com.raldanor.resloader.ResSetting",
            "com.quicksdk.QuickSDK", "com.quicksdk.Sdk", "com.quicksdk.User", "com.quicksdk.Payment"};

    private TestSupport() {
    }

    /**
     * Puts every static of the SDK's stateful classes back to its first value.
     */
    public static void reset() throws Exception {
        for (String name : STATEFUL) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final statics are skipped because Field.set on a static final field throws
                // IllegalAccessException even after setAccessible.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    // Only boolean and int fields get a typed zero; a reference becomes null, so a
                    // lazily built singleton such as Payment.instance is made anew with paid
                    // false. Any other primitive, such as long, gets null, and Field.set throws
                    // IllegalArgumentException, which is why such fields are set separately below.
                    field.set(null, type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null);
                }
            }
        }
        // PayProxy is not in STATEFUL; -1L boxes to Long, which Field.set unwraps only into a long
        // (or wider) field.
        setStatic("com.rennotia.supersdk.proxy.PayProxy", "lastPayTime", -1L);
        setStatic("com.lanritra.basicprj.common.SwitchConstants", "MERGE_SWITCH", 1);
        // Clearing before putAll also drops keys a test added that the file lacks, so each test
        // sees exactly the file's values.
        if (server != null) {
            server.settings().clear();
            server.settings().putAll(AggregationServer.loadSettings());
        }
    }

    /**
     * getDeclaredField looks only in the named class, so an inherited field throws
     * NoSuchFieldException here, unlike getField below.
     */
    public static void setStatic(String className, String fieldName, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Object getField(Object owner, String fieldName) throws Exception {
        // Walks from the runtime class up to Object, so a field in a subclass hides a same-named
        // one above it; throws only after Object.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    /**
     * Runs the main looper until the condition holds; background tasks go on meanwhile.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Fixed 15-second wall-clock deadline; each round runs posted main-looper work, checks,
        // then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the deadline, so a condition that came true during the final sleep
        // still passes; otherwise the message names what was awaited.
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /**
     * The server stand-in on this machine; reset gives it its settings file's values again.
     */
    public static AggregationServer server() throws Exception {
        // Created and started on the first call only, so the configured host and port are bound
        // once and later calls reuse the running server.
        if (server == null) {
            server = new AggregationServer(AggregationServer.loadSettings());
            server.start();
        }
        return server;
    }

    /**
     * The shipped resources with extra asset files, such as YLBackDoor.ini, over the shipped ones.
     */
    public static Resources withAssets(Resources shipped, Map<String, String> files) throws Exception {
        // Each map key becomes an entry under assets/ in a temporary zip, so "YLBackDoor.ini" is
        // read as assets/YLBackDoor.ini; values are written as UTF-8.
        File apk = File.createTempFile("assets", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        for (Map.Entry<String, String> file : files.entrySet()) {
            zip.putNextEntry(new ZipEntry("assets/" + file.getKey()));
            zip.write(file.getValue().getBytes("UTF-8"));
        }
        zip.close();
        AssetManager assets = AssetManager.class.newInstance();
        // The shipped package, taken relative to the working directory, is added first and the
        // temporary one second, the order by which the extra files sit over the shipped ones.
        for (String path : new String[]{new File("target/aapt/resources.ap_").getAbsolutePath(), apk.getAbsolutePath()}) {
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
        }
        Resources extra = new Resources(assets, shipped.getDisplayMetrics(), shipped.getConfiguration());
        // framework drawables load through the sandbox's class loader
        Field loader = Resources.class.getDeclaredField("mClassLoader");
        loader.setAccessible(true);
        loader.set(extra, Resources.class.getClassLoader());
        return extra;
    }

    /**
     * A game's activity whose assets can take extra files over the shipped ones.
     */
    public static class GameActivity extends Activity {
        /**
         * Null until withAssets is called; setup() has already run by then, so onCreate saw only
         * the shipped resources.
         */
        private Resources extra;

        public GameActivity withAssets(Map<String, String> files) throws Exception {
            // Built from super.getResources(), not the override, so a second call starts again
            // from the shipped resources and drops files from the previous call.
            extra = TestSupport.withAssets(super.getResources(), files);
            return this;
        }

        @Override
        public Resources getResources() {
            return extra != null ? extra : super.getResources();
        }

        @Override
        public AssetManager getAssets() {
            return extra != null ? extra.getAssets() : super.getAssets();
        }
    }

    public static GameActivity game() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Records each callback the game receives, in order.
     */
    public static class Recorder implements YLAuthCallBack, YLLoginCallBack, YLLogoutCallBack,
            YLPayCallBack, YLExitCallBack {
        /**
         * Event names in arrival order, for example authSuccess then loginSuccess after
         * started(recorder, true).
         */
        public final List<String> events = new ArrayList<String>();
        /**
         * Set only by onLoginSuccess and never cleared, so after a logout it still holds the last
         * user.
         */
        public UserInfo user;

        public synchronized boolean has(String event) {
            return events.contains(event);
        }

        @Override
        public void onAuthSuccess() {
            events.add("authSuccess");
        }

        @Override
        public void onAuthFailed() {
            events.add("authFailed");
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            user = userInfo;
            events.add("loginSuccess");
        }

        @Override
        public void onLoginFailed() {
            events.add("loginFailed");
        }

        @Override
        public void onLoginCanceled() {
            events.add("loginCanceled");
        }

        @Override
        public void onSwitch() {
            events.add("switch");
        }

        @Override
        public void onLogoutSuccess() {
            events.add("logoutSuccess");
        }

        @Override
        public void onLogoutFail() {
            events.add("logoutFail");
        }

        @Override
        public void onPaySuccess() {
            events.add("paySuccess");
        }

        @Override
        public void onPayFailed() {
            events.add("payFailed");
        }

        @Override
        public void onPayCancel() {
            events.add("payCancel");
        }

        @Override
        public void onPayChecking() {
            events.add("payChecking");
        }

        @Override
        public void onExitSuccess() {
            events.add("exitSuccess");
        }

        @Override
        public void onExitCancel() {
            events.add("exitCancel");
        }

        @Override
        public void onExitFail(int code, String msg) {
            // code and msg are dropped; only the event name is kept.
            events.add("exitFail");
        }
    }

    /**
     * A game as it starts: its activity created (the channel bound), auth passed by the direct
     * path and, with login, logged in through the channel and the server stand-in.
     */
    public static GameActivity started(final Recorder recorder, boolean login) throws Exception {
        // A fresh map is needed because the other overload writes YLBackDoor.ini into the map it
        // is given.
        return started(recorder, login, new java.util.HashMap<String, String>());
    }

    public static GameActivity started(final Recorder recorder, boolean login, Map<String, String> assets) throws Exception {
        server();
        // Writes into the caller's map, replacing any YLBackDoor.ini entry it already held.
        assets.put("YLBackDoor.ini", "isGuide=false\nisCheckLogin=true\n");
        GameActivity game = game().withAssets(assets);
        ZalvoFenSDK.onCreate(game);
        ZalvoFenSDK.auth(game, null, recorder);
        // Only authSuccess is awaited, so an authFailed callback shows up as a 15-second timeout
        // rather than an immediate failure.
        waitFor("auth", () -> recorder.has("authSuccess"));
        if (login) {
            ZalvoFenSDK.login(game, recorder);
            // Login is attempted only after auth has succeeded, and the same recorder receives
            // both sets of callbacks.
            waitFor("login", () -> recorder.has("loginSuccess"));
        }
        return game;
    }
}
