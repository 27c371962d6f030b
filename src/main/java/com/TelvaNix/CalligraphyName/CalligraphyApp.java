/*
 * Sets a default typeface for the whole app through the Calligraphy library, with R.attr.fontPath
 * as the per-view override attribute. It also empties Glide's image caches: memory and disk at
 * launch, and memory again whenever the system reports low memory.
 */
package com.TelvaNix.CalligraphyName;

import android.app.Application;

import com.bumptech.glide.Glide;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class CalligraphyApp extends Application {
    /**
     * Started on its own thread from onCreate because Glide does not allow clearing the disk cache
     * on the main thread.
     */
    Runnable clearDiskCacheTask = new Runnable() {
        @Override
        public void run() {
            Glide.get(CalligraphyApp.this).clearDiskCache();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Helvetica.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        Glide.get(this).clearMemory();

        // clear disk cache on a background thread
        new Thread(clearDiskCacheTask).start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Glide.get(this).clearMemory();

    }
}
