/*
 * Checks how SplashActivity starts. After a 500 ms wait it opens MainActivity if
 * WRITE_EXTERNAL_STORAGE is granted, and otherwise asks for that permission. A later grant opens
 * MainActivity, and a denial closes the splash.
 */
package com.TelvaNix.CalligraphyName;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.TelvaNix.CalligraphyName.activity.MainActivity;
import com.TelvaNix.CalligraphyName.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static SplashActivity splashAfter500ms() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing may start during setup; the 500 ms delay must pass first.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    private static boolean opensMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call sees only what started since
        // the last call. The splash must also be finishing.
        return next != null && next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) && splash.isFinishing();
    }

    @Test
    public void opensMainAfter500msWhenStorageMayBeWritten() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertTrue(opensMain(splashAfter500ms()));
    }

    @Test
    public void asksForStorageThenAGrantOpensMainAndADenialCloses() {
        SplashActivity splash = splashAfter500ms();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // While the permission request is pending, nothing opens.
        assertFalse(opensMain(splash));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The permission is granted in the app as well as in the result array.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(opensMain(splash));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        // A second splash is built while storage is denied. After a denial it must finish without
        // opening MainActivity.
        SplashActivity denied = splashAfter500ms();
        denied.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertFalse(opensMain(denied));
    }
}
