/*
 * Checks ReflectResource, which looks up layouts, views, drawables, strings, colors, dimensions,
 * animations, raw files and styles by name once FileUtil.initResourceApk has loaded the resource
 * package for an activity. It also checks the asset and library folder paths it reports, that
 * getInstance returns the same object for the same activity, and that an application context is
 * refused with an IllegalArgumentException.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.lanritra.basicprj.utils.FileUtil;
import com.raldanor.resloader.ReflectResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void resourcesResolveByNameAfterTheResourcePackageIsLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The resource package is loaded before getInstance, so the names below resolve.
        FileUtil.initResourceApk(activity);
        ReflectResource res = ReflectResource.getInstance(activity);
        View layout = res.getLayoutView("ydsdk_updata_layout");
        assertEquals("立即更新", ((TextView) res.getWidgetView(layout, "ydsdk_updata_download")).getText().toString());
        assertTrue(res.getDrawable("ydsdk_loading_anim") instanceof AnimationDrawable);
        assertEquals("立即更新", res.getString("ydsdk_updata_download"));
        assertEquals(0xFFFF8F00, res.getColor("ydsdk_button"));
        // ydsdk_padding is 16dp and comes back in pixels, 16 times the density; at density 2 that
        // is 32.
        assertEquals(16f * activity.getResources().getDisplayMetrics().density, res.getDimens("ydsdk_padding"), 0.01f);
        AnimationSet anim = (AnimationSet) res.getAnim(activity, "ydsdk_loading_rotate");
        assertEquals(2, anim.getAnimations().size());
        InputStream raw = res.openRawResource("ydsdk_version");
        // Only the first three bytes of the raw resource are read and compared.
        byte[] version = new byte[3];
        raw.read(version);
        raw.close();
        assertEquals("3.5", new String(version, "UTF-8"));
        assertNotEquals(0, res.getStyleId("ydsdk_auth_theme"));
        assertEquals(new File(activity.getFilesDir(), "assets").getAbsolutePath(), res.getAssetsFolderPath());
        assertEquals(activity.getApplicationInfo().nativeLibraryDir, res.getLibFolderPath());
        assertEquals("file://" + res.getAssetsFolderPath() + "/a.png", res.getAssetsFilePath("a.png"));
        assertSame(res, ReflectResource.getInstance(activity));
    }

    @Test
    public void anApplicationContextIsRefused() {
        try {
            // getApplication returns the application context, which getInstance rejects; fail()
            // runs only if no exception is thrown.
            ReflectResource.getInstance(Robolectric.buildActivity(Activity.class).get().getApplication());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("ReflectResource of Context can't be ApplicationContext!!!", e.getMessage());
        }
    }
}
