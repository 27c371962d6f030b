/*
 * Follows the home screen's photo flow on MainActivity: the gallery intent, the crop request
 * handed to uCrop, and what happens after a finished crop, a cancelled pick or a crop error. JUnit
 * builds a new HomeTest for each test, so each test gets its own visible MainActivity.
 */
package com.TelvaNix.CalligraphyName;

import static com.TelvaNix.CalligraphyName.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.TelvaNix.CalligraphyName.activity.MainActivity;
import com.TelvaNix.CalligraphyName.fragment.HomeFragment;
import com.TelvaNix.CalligraphyName.utils.DefaultImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

    /** Taps "Pick a photo", and the gallery answers with this result. */
    private Intent pick(int resultCode, Intent result) {
        main.findViewById(R.id.pick_photo).performClick();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        shadowOf(main).receiveResult(gallery, resultCode, result);
        // Null when the result started nothing, as with a cancelled pick.
        return shadowOf(main).getNextStartedActivity();
    }

    private boolean homeShows() {
        return main.getFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible() && editor(main) == null;
    }

    @Test
    public void aPickedPhotoIsCroppedAndOpensTheEditor() throws Exception {
        File photo = photo("picked.png", 800, 600);
        Intent crop = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A picked photo with RESULT_OK leads straight to UCropActivity, carrying the output URI
        // that HomeFragment chose.
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        // uCrop writes the crop where it was asked to, and answers UCrop.REQUEST_CROP.
        Files.copy(photo.toPath(), new File(output.getPath()).toPath());
        // The result is delivered to MainActivity, where uCrop answers, not to HomeFragment.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        idle();

        // The crop's path ends up in DefaultImage, and the editor fragment is on show.
        assertEquals(output.getPath(), DefaultImage.imagePath);
        assertTrue(editor(main).isVisible());
    }

    @Test
    public void aCancelledPickOrACropErrorStaysHome() throws Exception {
        assertNull(pick(Activity.RESULT_CANCELED, null));
        assertTrue(homeShows());

        Intent crop = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("picked.png", 80, 60))));
        // Uses uCrop's error result code with an EXTRA_ERROR exception; no editor may open.
        shadowOf(main).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new RuntimeException("crop failed")));
        idle();
        assertTrue(homeShows());
    }
}
