/*
 * Opens ShareActivity on a 40 x 30 grey PNG placed where the editor saves. It then checks the
 * preview and every button: the chooser buttons, Facebook with no app installed, WhatsApp after
 * Robolectric installs that package, and back. Each send intent must hand the image through the
 * app's content provider with read permission, and the test proves this by reading the image back.
 */
package com.TelvaNix.CalligraphyName;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.TelvaNix.CalligraphyName.activity.ShareActivity;
import com.TelvaNix.CalligraphyName.fragment.EditorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShareActivity share;

    @Before
    public void openOnASavedImage() throws Exception {
        // EditorFragment.savedImagePath is a static field, and it is set before the activity is
        // built.
        File dir = new File(Environment.getExternalStorageDirectory(), "snapeffectnew");
        dir.mkdirs();
        File saved = new File(dir, "image1.png");
        // The image is copied in as a finished save would leave it.
        Files.copy(Screens.photo("saved.png", 40, 30).toPath(), saved.toPath());
        EditorFragment.savedImagePath = saved.getPath();
        share = Robolectric.buildActivity(ShareActivity.class).setup().visible().get();
    }

    /** The image the receiving app gets, read through the URI it is handed. */
    private void assertSendsTheImage(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus .provider, so the file is shared by content URI,
        // not by file path.
        assertEquals("com.TelvaNix.CalligraphyName.provider", image.getAuthority());
        // Without this flag, the receiving app could not open the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(image)) {
            // Reading the width back through the resolver proves the URI leads to the saved
            // 40-pixel-wide file.
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void sharesTheImageByChooserOrStraightToAnInstalledApp() throws Exception {
        assertNotNull(((ImageView) share.findViewById(R.id.image_display)).getDrawable());
        // Both buttons must open a chooser that wraps the same kind of send intent.
        for (int button : new int[]{R.id.share, R.id.sharenew}) {
            share.findViewById(button).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertSendsTheImage((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        }

        share.findViewById(R.id.facebook).performClick();
        // No such package is installed yet, so the button reports this and starts nothing.
        assertEquals("Facebook app doesn't found !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        // Installing a package under this name is enough for the WhatsApp button to target it
        // directly.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.whatsapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertSendsTheImage(send);

        share.findViewById(R.id.back).performClick();
        // Back finishes the share screen rather than opening another one.
        assertTrue(share.isFinishing());
    }
}
