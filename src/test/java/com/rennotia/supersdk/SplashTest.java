/*
 * Drives the app's start-up screens under Robolectric. The channel's SplashActivity is checked as
 * it first appears: landscape, with a white first view, and nothing started yet. The main looper
 * is then advanced by QuickSdkSplashActivity.SPLASH_MILLIS so that its delayed hand-off fires. The
 * intent it sends builds SplashCsdkActivity, which must load the resource package and start the
 * game activity.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.lanritra.basicprj.activity.SplashCsdkActivity;
import com.lanritra.quickchannel.SplashActivity;
import com.quicksdk.QuickSdkSplashActivity;
import com.raldanor.resloader.ResSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        // ResSetting is among the classes this resets, so the assets path checked below comes from
        // this run and not from an earlier test.
        TestSupport.reset();
    }

    @Test
    public void theChannelSplashLeadsThroughTheSdkSplashToTheGame() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());
        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        // The cast assumes the first child's background is a ColorDrawable; any other background
        // throws ClassCastException and fails the test.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Null here shows the hand-off to the next screen is delayed, not done during setup().
        assertNull(shadowOf(splash).getNextStartedActivity());

        // idleFor runs the main-looper tasks due within SPLASH_MILLIS; a shorter span leaves next
        // null, and next.getComponent() then throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashCsdkActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashCsdkActivity sdkSplash = Robolectric.buildActivity(SplashCsdkActivity.class, next).setup().get();
        // SPLASH_VIEW_OPEN is true: the resource package is loaded here
        assertNotNull(ResSetting.getInstance().getAssetsPath());
        // No looper advance comes before this, so the SDK splash starts the game during setup()
        // itself.
        assertEquals("com.rennotia.example.GameActivity", shadowOf(sdkSplash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sdkSplash.isFinishing());
    }
}
