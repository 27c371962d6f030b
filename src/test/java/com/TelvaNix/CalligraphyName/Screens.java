/*
 * Helpers the tests call to act as a user or as Android would. They make flat grey photos, open
 * MainActivity on a finished crop, advance the main looper, find and tap RecyclerView rows, and
 * render views so pixels can be counted. Everything runs on Robolectric's main looper, so callers
 * run idle() after any step that posts work.
 */
package com.TelvaNix.CalligraphyName;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.TelvaNix.CalligraphyName.activity.MainActivity;
import com.TelvaNix.CalligraphyName.fragment.EditorFragment;
import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** What the tests do as a user or as Android would: photos, the editor, taps, pictures. */
public final class Screens {

    /**
     * Every pixel of a photo made here has this colour, so any point inside such a photo can be
     * compared against it.
     */
    public static final int PHOTO_COLOR = 0xFF808080;

    private Screens() {
    }

    /** Runs what the main thread has due, frames and layout passes included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A second pass runs whatever the first pass posted, such as work queued after a layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A grey PNG photo in the cache directory. */
    public static File photo(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colour reads back exactly; the quality value of 100 is
            // ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** MainActivity as uCrop leaves it: the crop of an 800 x 600 photo came back. */
    public static MainActivity openEditor() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // MainActivity's onActivityResult is called directly with UCrop.REQUEST_CROP, so uCrop
        // itself does not run. The crop file holds the whole 800 x 600 photo.
        Intent crop = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo("crop.png", 800, 600)));
        main.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, crop);
        // Idling lets the editor fragment attach and lay out before tests read sizes.
        idle();
        return main;
    }

    public static EditorFragment editor(Activity main) {
        return (EditorFragment) main.getFragmentManager().findFragmentByTag(EditorFragment.class.getName());
    }

    /** The first list under root; an adapter sets a list's id to a view type, so ids don't find it. */
    public static RecyclerView list(View root) {
        // Searches depth first in child order, so the first RecyclerView found wins. A view that
        // is neither a list nor a group gives null.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger tap on the row at this position. */
    public static void tap(RecyclerView list, int position) {
        // The row must already be laid out; otherwise findViewByPosition gives null and the next
        // line fails.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A down and an up at the row's centre, 50 ms apart and well under the long-press timeout,
        // read as a single tap for RecyclerItemClickListener's detector.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static Bitmap draw(View view) {
        // The view needs a non-zero size, because createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Colours must match exactly in all of ARGB, alpha included.
                if (bitmap.getPixel(x, y) == color) {
                    found++;
                }
            }
        }
        return found;
    }
}
