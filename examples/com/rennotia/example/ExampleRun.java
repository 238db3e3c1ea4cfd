/*
 * Runs the example end to end as a Robolectric test. It starts the local aggregation server and
 * grants storage permission, then builds the splash activity. It then advances the main looper in
 * 50 ms steps, opening each activity the app starts and clicking the positive button of any
 * showing dialog. The loop stops when GameActivity.flowEnded turns true or 60 seconds of real time
 * pass. That static flag is the only state shared with the app, and both the loop's exit and the
 * final assertion read it.
 */
package com.rennotia.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import aggregation.AggregationServer;

import com.lanritra.quickchannel.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the example game under Robolectric, the Android host: the server stand-in comes up, the
 * app starts from its launcher (the channel's splash), and the main looper runs until the game's
 * flow has ended. The host plays the system's part: it opens the activities started, and the
 * player's: storage is granted up front and the exit prompt confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // The server comes up before any activity is built, and it is stopped after the loop
        // whether the flow ended or the deadline passed.
        AggregationServer server = new AggregationServer(AggregationServer.loadSettings());
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granting before the splash is built means the app already holds the permission when it
        // first checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        long end = System.currentTimeMillis() + 60000;
        // The deadline is wall-clock time, while idleFor only advances the looper's simulated
        // clock by 50 ms. Each turn also sleeps 20 ms of real time, so the 60000 ms deadline
        // allows at most 3000 turns.
        while (!GameActivity.flowEnded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Robolectric does not open started activities itself, so each intent is taken here
            // and its component class is built and set up. Intents with no component are dropped.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Class<?> activity = Class.forName(started.getComponent().getClassName());
                Robolectric.buildActivity((Class<? extends Activity>) activity, started).setup();
            }
            // getLatestAlertDialog can return a dialog that has already closed; the isShowing
            // check keeps a dismissed prompt from being clicked again.
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            if (prompt != null && prompt.isShowing()) {
                System.out.println("example | the player confirms: " + shadowOf(prompt).getMessage());
                prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            Thread.sleep(20);
        }
        server.stop();
        assertTrue("the example's flow did not end", GameActivity.flowEnded);
        System.out.println("example | flow ended");
    }
}
