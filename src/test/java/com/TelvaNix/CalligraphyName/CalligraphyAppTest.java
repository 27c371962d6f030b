/*
 * Checks what CalligraphyApp sets up at start. The splash screen's first content view must use
 * Helvetica. onCreate must empty Glide's bitmap pool at once and its disk cache soon after.
 */
package com.TelvaNix.CalligraphyName;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelvaNix.CalligraphyName.activity.SplashActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

@RunWith(RobolectricTestRunner.class)
public class CalligraphyAppTest {

    @Test
    public void startSetsHelveticaAsTheDefaultFontAndClearsGlideCaches() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView title = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // assertSame needs the very typeface object that Calligraphy applied. TypefaceUtils.load
        // caches by asset path, so loading again returns that same object.
        assertSame(TypefaceUtils.load(splash.getAssets(), "Helvetica.ttf"), title.getTypeface());

        CalligraphyApp app = (CalligraphyApp) RuntimeEnvironment.getApplication();
        // Glide and its disk cache are one per process, and an earlier test's app made them.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        // onCreate clears this freshly made Glide, so this 10 x 10 bitmap and the file below are
        // what it must drop.
        Glide.get(app).getBitmapPool().put(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // image_manager_disk_cache is Glide's default disk cache folder inside the cache
        // directory.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/cached");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        app.onCreate();
        assertNull(Glide.get(app).getBitmapPool().get(10, 10, Bitmap.Config.ARGB_8888));
        // The disk cache is cleared asynchronously, so the test polls the file for up to 100 x 50
        // ms = 5 seconds before the final check.
        for (int wait = 0; wait < 100 && cached.exists(); wait++) {
            Thread.sleep(50);
        }
        assertFalse(cached.exists());
    }
}
