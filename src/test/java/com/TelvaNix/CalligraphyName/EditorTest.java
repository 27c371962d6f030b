/*
 * Drives the editor on MainActivity after a simulated crop of an 800 x 600 grey photo. It covers
 * the drawing area, the lists, the sticker grid, saving, going back, and EditorFragment's sizing
 * helpers, which are checked with worked numbers. Screens supplies the opening, the taps, the
 * idling and the pixel reads. Pixel checks rely on the photo being one flat colour, so any point
 * inside it must equal PHOTO_COLOR.
 */
package com.TelvaNix.CalligraphyName;

import static com.TelvaNix.CalligraphyName.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.TelvaNix.CalligraphyName.activity.MainActivity;
import com.TelvaNix.CalligraphyName.activity.ShareActivity;
import com.TelvaNix.CalligraphyName.fragment.EditorFragment;
import com.TelvaNix.CalligraphyName.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
     */
    private static Bitmap shown(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void opensOnTheCroppedPhotoInASquareArea() throws Exception {
        MainActivity main = openEditor();
        View area = main.findViewById(R.id.ll_layout);
        View space = main.findViewById(R.id.addview);

        // The drawing area is a square, as large as the smaller side of addview allows.
        assertEquals(area.getWidth(), area.getHeight());
        assertEquals(Math.min(space.getWidth(), space.getHeight()), area.getWidth());
        Bitmap picture = shown((ImageView) main.findViewById(R.id.display_image));
        // 800 x 600 is sampled into 612 x 459, then scaled to the 320 pixels of the screen width.
        assertEquals(320, picture.getWidth());
        // 459 x 320 / 612 = 240, so the centre pixel (160, 120) lies inside the photo.
        assertEquals(240, picture.getHeight());
        assertEquals(PHOTO_COLOR, picture.getPixel(160, 120));
    }

    @Test
    public void gradientAndBackgroundListsShowTheTappedItem() throws Exception {
        MainActivity main = openEditor();
        // One RecyclerView serves both lists. It is found by walking down from the root, not by
        // id, and found only once.
        RecyclerView list = list(main.findViewById(R.id.addview).getRootView());
        ImageView picture = (ImageView) main.findViewById(R.id.display_image);

        main.findViewById(R.id.mBackground).performClick();
        // Idling lets the adapter lay out its rows; tap needs a view to exist at the given
        // position.
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        tap(list, 1);
        // After the tap, the display image shows the tapped item, and its colour is read at (0,
        // 0).
        assertEquals(0xFFB2EBF2, shown(picture).getPixel(0, 0));

        main.findViewById(R.id.mGradient).performClick();
        idle();
        // The same list view is refilled by the gradient button; position 2 is the third row.
        tap(list, 2);
        assertEquals(0xFFFF9800, shown(picture).getPixel(0, 0));
    }

    @Test
    public void aTappedStickerIsAddedAndBackClosesTheGridFirst() throws Exception {
        MainActivity main = openEditor();
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        View stickers = main.findViewById(R.id.sticker_view);

        main.findViewById(R.id.addsticker).performClick();
        idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Opening the grid hides the list.
        assertEquals(View.GONE, list(grid.getRootView()).getVisibility());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        assertEquals(View.GONE, grid.getVisibility());
        // More than 1,000 pixels of this colour show the sticker was drawn on sticker_view. A
        // threshold rather than an exact count allows for scaling and edges.
        assertTrue(count(draw(stickers), 0xFFF44336) > 1000);

        main.findViewById(R.id.addsticker).performClick();
        idle();
        // With the grid open, back closes only the grid; the editor fragment stays.
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, grid.getVisibility());
        assertTrue(editor(main).isVisible());
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() throws Exception {
        // AsyncTask work runs inline, so the save finishes within idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = openEditor();
        View area = main.findViewById(R.id.ll_layout);

        main.findViewById(R.id.mSave).performClick();
        idle();

        File saved = new File(EditorFragment.savedImagePath);
        assertEquals("snapeffectnew", saved.getParentFile().getName());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The picture is written at the drawing area's size, not the photo's size, and its centre
        // still shows the photo.
        assertEquals(area.getWidth(), png.getWidth());
        assertEquals(area.getHeight(), png.getHeight());
        assertEquals(PHOTO_COLOR, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The interstitial is offered on top of the editor.
        Dialog ad = ShadowDialog.getLatestDialog();
        // The save's progress dialog is excluded, so the latest dialog must be a different one,
        // still showing.
        assertFalse(ad instanceof ProgressDialog);
        assertTrue(ad.isShowing());
    }

    @Test
    public void aSaveThatCannotWriteStaysInTheEditorAndSaysSo() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = openEditor();
        // A file stands where the folder should be, so the picture can't be written.
        new File(Environment.getExternalStorageDirectory(), "snapeffectnew").createNewFile();

        main.findViewById(R.id.mSave).performClick();
        idle();

        // A failed write must not start ShareActivity. The toast text is matched exactly,
        // punctuation and spacing included.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Image couldn't be saved !", ShadowToast.getTextOfLatestToast());
        assertTrue(editor(main).isVisible());
    }

    @Test
    public void backFromTheEditorReturnsHome() throws Exception {
        MainActivity main = openEditor();

        // The editor's own back button removes the fragment, leaving HomeFragment on show.
        main.findViewById(R.id.back).performClick();
        idle();

        assertNull(editor(main));
        assertTrue(main.getFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }

    @Test
    public void restoreArgumentsWithoutTextAddsNoSticker() throws Exception {
        MainActivity main = openEditor();
        View stickers = main.findViewById(R.id.sticker_view);
        Bitmap before = draw(stickers);

        // An empty Bundle carries no text, so the sticker layer must draw the same pixels before
        // and after.
        editor(main).restoreArguments(new Bundle());

        assertTrue(before.sameAs(draw(stickers)));
    }

    @Test
    public void fitSizeKeepsTheAspectInsideTheContainer() {
        EditorFragment editor = new EditorFragment();
        // 600 x 600 inside 1080 x 1500: scale = min(1080/600, 1500/600) = 1.8, which gives 1080 x
        // 1080.
        assertEquals(new Point(1080, 1080), editor.fitSize(new Point(600, 600), new Point(1080, 1500)));
        // Inside 1080 x 900 the height decides: min(1.8, 1.5) = 1.5, which gives 900 x 900.
        assertEquals(new Point(900, 900), editor.fitSize(new Point(600, 600), new Point(1080, 900)));
    }

    @Test
    public void calculateInSampleSizeTakesTheSmallerRatioThenBoundsTheArea() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000/612 and 3000/459 are both about 6.54, which is taken up to 7. Then 12,000,000 / 49
        // ≈ 244,898 pixels is within the area limit.
        assertEquals(7, EditorFragment.calculateInSampleSize(options, 612, 459));
        // Asking for the full size gives ratio 1, and the 12,000,000 pixels are within the limit.
        assertEquals(1, EditorFragment.calculateInSampleSize(options, 4000, 3000));
        // The height ratio of 1 leaves 300,000 pixels against 20,000 allowed: raised to 4.
        options.outWidth = 3000;
        options.outHeight = 100;
        // The width ratio is 30 and the height ratio is 1, and the smaller is kept. At 4 the area
        // is 300,000 / 16 = 18,750, which is under the 20,000 allowed, twice the requested 100 x
        // 100.
        assertEquals(4, EditorFragment.calculateInSampleSize(options, 100, 100));
    }

    @Test
    public void decodeSampledBitmapFitsWideAndTallPhotosIntoTheBox() throws Exception {
        EditorFragment editor = new EditorFragment();
        Bitmap wide = editor.decodeSampledBitmap(photo("wide.png", 4000, 3000).getPath());
        Bitmap tall = editor.decodeSampledBitmap(photo("tall.png", 600, 1000).getPath());
        Bitmap small = editor.decodeSampledBitmap(photo("small.png", 300, 200).getPath());

        // 4000 x 3000 is limited by the 612 width (3000 x 612/4000 = 459). 600 x 1000 is limited
        // by the 816 height (600 x 816/1000 = 489.6, kept as 489). 300 x 200 already fits and
        // keeps its size.
        assertEquals(new Point(612, 459), new Point(wide.getWidth(), wide.getHeight()));
        assertEquals(new Point(489, 816), new Point(tall.getWidth(), tall.getHeight()));
        assertEquals(new Point(300, 200), new Point(small.getWidth(), small.getHeight()));
        // (244, 408) is the centre of the 489 x 816 result.
        assertEquals(PHOTO_COLOR, tall.getPixel(244, 408));
    }

    @Test
    public void scaleToScreenFitsWideTallAndSmallImages() throws Exception {
        EditorFragment editor = editor(openEditor());
        // The screen is 320 x 470 pixels; 200 of its height stay free.
        Bitmap wide = editor.scaleToScreen(Bitmap.createBitmap(640, 100, Bitmap.Config.ARGB_8888));
        Bitmap tall = editor.scaleToScreen(Bitmap.createBitmap(300, 540, Bitmap.Config.ARGB_8888));
        Bitmap small = editor.scaleToScreen(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));

        // 640 x 100 is limited by the 320 width: 100 x 320/640 = 50. 300 x 540 is limited by the
        // 270 free height: 300 x 270/540 = 150. 100 x 50 is enlarged to the full width, 50 x
        // 320/100 = 160, unlike decodeSampledBitmap, which left 300 x 200 as it was.
        assertEquals(new Point(320, 50), new Point(wide.getWidth(), wide.getHeight()));
        assertEquals(new Point(150, 270), new Point(tall.getWidth(), tall.getHeight()));
        assertEquals(new Point(320, 160), new Point(small.getWidth(), small.getHeight()));
    }
}
