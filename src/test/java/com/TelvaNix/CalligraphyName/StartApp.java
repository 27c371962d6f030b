/*
 * Resolves the launcher activity from the manifest and runs it past the 500 ms splash delay. It
 * then answers the storage request with a grant, follows whatever activity that started, and draws
 * that activity's decor view to a PNG. launch turns an intent's component class name into a
 * Robolectric activity that is set up and visible.
 */
package com.TelvaNix.CalligraphyName;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does and saves a picture of the screen it reaches to target/start.png.
 * Not a test: it asserts nothing, and `mvn test` leaves it out. Run it with
 * `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(launcher);
        // The splash waits 500 ms before asking for storage or moving on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The splash asked for storage: the user taps Allow.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(permissions);
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(activity).getNextStartedActivity();
        // If the splash started nothing, the picture shows the splash itself.
        if (next != null) {
            activity = launch(next);
        }
        // Lets the new screen finish its posted work before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there; Maven creates target in the project root.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Works only for explicit intents; a null component throws here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
