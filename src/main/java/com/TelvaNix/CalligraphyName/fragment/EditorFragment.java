/*
 * Builds an image editor screen: a base picture is decoded from DefaultImage.imagePath,
 * downsampled, scaled to the screen, and shown under a StickerView where drawable and text
 * stickers are added and the background is swapped from gradient or background resource lists.
 * onCreateView binds views and prepares the bitmap, but the editor is only wired up after the
 * first layout pass, when runWhenLaidOut resizes the root layout and calls setupEditor. A mode
 * field shared by the toolbar listeners decides which resource array a tap in the horizontal list
 * reads from. Text stickers arrive from TextEditActivity through onActivityResult, and saving
 * renders the root layout to a PNG in a background task before ShareActivity opens.
 */
package com.TelvaNix.CalligraphyName.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TelvaNix.CalligraphyName.R;
import com.TelvaNix.CalligraphyName.adapter.StickerAdapter;
import com.TelvaNix.CalligraphyName.adapter.StickerGridAdapter;
import com.TelvaNix.CalligraphyName.activity.BaseActivity;
import com.TelvaNix.CalligraphyName.activity.ShareActivity;
import com.TelvaNix.CalligraphyName.activity.TextEditActivity;
import com.TelvaNix.CalligraphyName.utils.AdController;
import com.TelvaNix.CalligraphyName.utils.AppPrefs;
import com.TelvaNix.CalligraphyName.utils.DefaultImage;
import com.TelvaNix.CalligraphyName.utils.RecyclerItemClickListener;
import com.TelvaNix.CalligraphyName.utils.ResourceList;
import com.startapp.android.publish.ads.banner.Banner;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

public class EditorFragment extends Fragment {


    /**
     * Container that runWhenLaidOut resizes and that saveViewAsImage draws into the saved PNG, so
     * everything inside it ends up in the output image.
     */
    private RelativeLayout rootLayout;
    private RelativeLayout addViewLayout;
    private RelativeLayout saveLayout;
    private RelativeLayout gradientLayout;
    private RelativeLayout backgroundLayout;
    private RelativeLayout addTextLayout;
    private RelativeLayout addStickerLayout;
    private GridView gridView;
    /**
     * Fitted size of the root layout, recorded by resizeView after the first layout pass.
     */
    private int viewWidth;
    private int viewHeight;
    private ImageView backImage;
    private StickerView stickerView;
    private TextSticker textSticker;
    private AppPrefs sharedHelper;
    private ImageView displayImage;
    /**
     * Both refer to the same decoded and screen-scaled bitmap; setupEditor shows currentBitmap in
     * displayImage.
     */
    private Bitmap originalBitmap, currentBitmap;
    /**
     * Static, so the path of the most recent save outlives this fragment instance; saveViewAsImage
     * sets it only after the PNG is written.
     */
    public static String savedImagePath;
    private RecyclerView recyclerView;
    /**
     * Last text, font index and colour returned by the text editor; restoreArguments overwrites
     * all three on each result.
     */
    private String stickerText;
    private int fontType;
    private @ColorInt
    int selectedColor = Color.BLACK;
    private static final int TEXTBACK = 1;
    private static final int GRADIENT = 2;
    private static final int STICKER = 3;
    /**
     * Starts as GRADIENT to match the gradient adapter setupEditor installs first; the background,
     * gradient and sticker listeners switch it, and setupItemClicks reads it.
     */
    private int currentMode = GRADIENT;
    private boolean isEnabled = true;

    /**
     * Package-private because EditorFragment_ViewBinding assigns it directly during
     * ButterKnife.bind.
     */
    @BindView(R.id.startAppBanner)
    Banner adView;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!AdController.getInstance().isAdEnabled(getActivity())) {
            adView.setVisibility(View.GONE);
        }else {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {

            Bundle bundle = data.getExtras();
            restoreArguments(bundle);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_layout, container, false);
        ButterKnife.bind(this, view);
        bindViews(view);
        originalBitmap = decodeSampledBitmap(DefaultImage.imagePath);
        originalBitmap = scaleToScreen(originalBitmap);
        currentBitmap = originalBitmap;
        // The 600x600 point only contributes an aspect ratio of 1, so fitSize turns the root
        // layout into the largest square that fits its measured bounds.
        runWhenLaidOut(rootLayout, new Point(600, 600));
        return view;
    }

    /**
     * Called once from the layout listener: shows the prepared bitmap, gives the sticker view its
     * delete, zoom and flip handle icons, fills the horizontal list with gradients and attaches
     * every toolbar listener.
     */
    void setupEditor(View view) {

        displayImage.setImageBitmap(currentBitmap);
        Drawable drawableDelete = ContextCompat.getDrawable(getActivity(), R.mipmap.crossss);
        Drawable drawableFlip = ContextCompat.getDrawable(getActivity(), R.mipmap.flipp);
        Drawable drawableScale = ContextCompat.getDrawable(getActivity(), R.mipmap.zoom);

        BitmapStickerIcon delete = new BitmapStickerIcon(drawableDelete, 0);
        delete.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon scale = new BitmapStickerIcon(drawableScale, 3);
        scale.setIconEvent(new ZoomIconEvent());


        BitmapStickerIcon flip = new BitmapStickerIcon(drawableFlip, 1);
        flip.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(delete, scale, flip, scale));
        stickerView.setConstrained(true);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);


        recyclerView.setLayoutManager(manager);

        // A fresh ResourceList is created here and in each listener; the adapter's positions are
        // later used as indexes into the same gradients array.
        StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), new ResourceList().gradients);
        recyclerView.setAdapter(stickerAdapter);

        backImage.setOnClickListener(backClickListener);
        gradientLayout.setOnClickListener(gradientClickListener);


        backgroundLayout.setOnClickListener(backgroundClickListener);


        addStickerLayout.setOnClickListener(stickerClickListener);

        addTextLayout.setOnClickListener(textClickListener);
        saveLayout.setOnClickListener(saveClickListener);

        setupItemClicks(view);
    }

    /**
     * Bundle.getInt yields 0 for a missing key, so fontType then selects the first entry of
     * TextEditActivity.fontNames; a sticker is added only when text is present.
     */
    public void restoreArguments(Bundle bundle) {
        Log.e("hello", "hello");

        stickerText = bundle.getString("stickertext");
        fontType = bundle.getInt("fonttype");
        selectedColor = bundle.getInt("selectedcolor");

        Log.e("stickertext", "stickertext");

        if (stickerText != null) {

            // The typeface is loaded from assets by the file name at fontType in fontNames, and
            // the text is limited to size 30 and then fitted with resizeText before being added.
            stickerView.addSticker(new TextSticker(getActivity()).setText(stickerText)
                    .setTypeface(Typeface.createFromAsset(getActivity().getAssets(), TextEditActivity.fontNames.get(fontType)))
                    .setTextColor(selectedColor).setMaxTextSize(30.0F).resizeText(), 2);
        }

    }

    /**
     * If the view is null or its observer is no longer alive, nothing is registered and
     * setupEditor never runs.
     */
    public void runWhenLaidOut(final View view, final Point imageSize) {
        if (view == null) {
            return;
        }
        final ViewTreeObserver treeObserver = view.getViewTreeObserver();
        if (treeObserver.isAlive()) {
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself first because resizeView changes layout
                        // params, which triggers another layout pass that would otherwise re-run
                        // the whole setup; JELLY_BEAN is where the correctly named removal method
                        // first exists.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(
                                this);
                    }

                    resizeView(view, imageSize);
                    setupEditor(view);
                }
            });
        }
    }

    /**
     * Position from the sticker grid is used directly as an index into ResourceList.stickers, so
     * the grid adapter's order must match that array.
     */
    private void addStickerAt(int position) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(),
                new ResourceList().stickers[position]);

        DrawableSticker drawableSticker = new DrawableSticker(drawable);
        stickerView.addSticker(drawableSticker);
    }

    void setupItemClicks(View view) {
        // One touch listener serves both list modes: in TEXTBACK it reads backgrounds, in GRADIENT
        // it reads gradients, and in STICKER the list is hidden so only the grid reacts.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                gridView.setVisibility(View.GONE);
                if (currentMode == TEXTBACK) {
                    // setImageResource replaces the picture decoded in onCreateView, so after the
                    // first tap the base photo is gone from displayImage.
                    displayImage.setImageResource(new ResourceList().backgrounds[position]);
                } else if (currentMode == GRADIENT) {
                    displayImage.setImageResource(new ResourceList().gradients[position]);
                }
            }
        }));
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            getActivity().onBackPressed();
        }
    };
    /**
     * Switches to background mode and replaces the list adapter so its positions line up with
     * ResourceList.backgrounds, the array the item click then reads.
     */
    private View.OnClickListener backgroundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currentMode = TEXTBACK;
            gridView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), new ResourceList().backgrounds);
            recyclerView.setAdapter(stickerAdapter);

        }
    };


    private View.OnClickListener gradientClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currentMode = GRADIENT;

            gridView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), new ResourceList().gradients);
            recyclerView.setAdapter(stickerAdapter);
        }
    };
    /**
     * Hides the list and shows the sticker grid; its item listener is replaced each time, and
     * picking an item closes the grid before adding the sticker.
     */
    private View.OnClickListener stickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currentMode = STICKER;

            recyclerView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            StickerGridAdapter stickerGridAdapter = new StickerGridAdapter(getActivity());
            gridView.setAdapter(stickerGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    gridView.setVisibility(View.GONE);
                    addStickerAt(position);
                }
            });

        }
    };
    private View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent textEditIntent = new Intent(getActivity(), TextEditActivity.class);
            // The result comes back to onActivityResult under the same request code, 1010.
            startActivityForResult(textEditIntent, 1010);


        }
    };

    /**
     * Must run before runWhenLaidOut, which needs rootLayout, and before setupEditor, which uses
     * the other fields looked up here.
     */
    void bindViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.ll_layout);
        addViewLayout = (RelativeLayout) view.findViewById(R.id.addview);
        backImage = (ImageView) view.findViewById(R.id.back);
        saveLayout = (RelativeLayout) view.findViewById(R.id.mSave);
        addViewLayout = (RelativeLayout) view.findViewById(R.id.addview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.mBackground);
        gradientLayout = (RelativeLayout) view.findViewById(R.id.mGradient);
        addTextLayout = (RelativeLayout) view.findViewById(R.id.addtext);
        addStickerLayout = (RelativeLayout) view.findViewById(R.id.addsticker);
        stickerView = (StickerView) view.findViewById(R.id.sticker_view);
        sharedHelper = new AppPrefs(getActivity());
        textSticker = new TextSticker(getActivity());
        gridView = (GridView) view.findViewById(R.id.gridview);
        displayImage = (ImageView) view.findViewById(R.id.display_image);

    }


    /**
     * Fits imageSize's aspect ratio into the view's measured size, then applies that as its layout
     * params, which starts another layout pass.
     */
    public void resizeView(View view, Point imageSize) {
        Point fitSize = fitSize(imageSize, new Point(view.getWidth(), view.getHeight()));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = fitSize.x;
        params.height = fitSize.y;
        view.setLayoutParams(params);
        viewWidth = fitSize.x;
        viewHeight = fitSize.y;
    }

    /**
     * Fills the container width, and if the resulting height is too tall, fills the height
     * instead; for example, original 600x600 in 1080x1500 gives 1080x1080, and in 1080x900 the
     * height 1080 exceeds 900, giving 900x900.
     */
    public Point fitSize(Point original, Point containerSize) {
        float originalRatio = ((float) original.x / original.y);
        float newWidth = containerSize.x;
        float newHeight = newWidth / originalRatio;
        if (newHeight > containerSize.y) {
            newHeight = containerSize.y;
            newWidth = newHeight * originalRatio;
        }
        return new Point((int) newWidth, (int) newHeight);
    }

    /**
     * Works in two passes: bounds only, then a subsampled decode drawn into a bitmap of exactly
     * the target size, which is then rotated according to the EXIF orientation.
     */
    public Bitmap decodeSampledBitmap(String filepath) {

        // read only the image bounds first
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);

        int height = options.outHeight;
        int width = options.outWidth;


        int reqHeight, reqWidth;
        float imageAspect;


        // fit the image into a 612x816 box keeping its aspect ratio
        imageAspect = (float) width / (float) height;

        // The box has aspect 0.75: 4000x3000 (aspect 1.33) gives 612x459, 2000x4000 (aspect 0.5)
        // gives 408x816, 3000x4000 gives exactly 612x816, and images already within 612x816 keep
        // their own size.
        if (width > 612 || height > 816) {
            if (imageAspect < 0.75f) {
                reqWidth = (int) (816.0f / height * width);
                reqHeight = 816;
            } else if (imageAspect > 0.75f) {
                reqHeight = (int) (612.0f / width * height);
                reqWidth = 612;
            } else {
                reqHeight = 816;
                reqWidth = 612;
            }
        } else {
            reqHeight = height;
            reqWidth = width;
        }

        // inSampleSize is read from the bounds filled in by the first pass, so the full-size
        // pixels are never loaded.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
// Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Gives the decoder a 16 KB scratch buffer instead of letting it allocate one itself.
        options.inTempStorage = new byte[16 * 1024];

        try {
            bitmap = BitmapFactory.decodeFile(filepath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        Bitmap scaledBitmap = null;

        try {
            scaledBitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

// Scale the decoded image into the target bitmap
        float ratioX = (float) reqWidth / options.outWidth, ratioY = (float) reqHeight / options.outHeight, middleX = reqWidth / 2.0f, middleY = reqHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Drawing the bitmap centred on the middle point, combined with scaling about that point,
        // makes it fill the target bitmap.
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // Only the 90, 180 and 270 orientations rotate; any other tag keeps an identity matrix,
        // and if the EXIF data cannot be read the unrotated bitmap is returned.
        int exif = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            exif = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + exif);

            Matrix matrix = new Matrix();
            if (exif == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);

                Log.d("EXIF", "Exif: " + exif);
            } else if (exif == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + exif);
            } else if (exif == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + exif);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, System.out);
        return scaledBitmap;
    }

    /**
     * Starts from the rounded smaller of the two size ratios, then increases the sample size until
     * the decoded pixel count is at most twice the requested area; for example, 4000x3000 into
     * 612x459 gives ratios 7 and 7, and 12,000,000 / 49 ≈ 244,898 is not above 561,816, so the
     * result is 7.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int totalPixels = width * height;

        float pixelArea;
        float maxPixels = reqWidth * reqHeight * 2.0f;
        int inSampleSize = 1;
        // Images no larger than the request keep 1, and the loop then ends at once because the
        // full area is never above twice itself.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        while (true) {

            pixelArea = (float) totalPixels / (float) (inSampleSize * inSampleSize);
            if (pixelArea > maxPixels) {
                inSampleSize++;
            } else {

                break;
            }
        }
        return inSampleSize;
    }

    /**
     * Reserves 200 px of the screen height; images wider than the screen are fitted to its width,
     * taller ones to the remaining height, and all others are enlarged to the full width, for
     * example 612x816 on a 1080x1920 screen becomes 1080x1440.
     */
    public Bitmap scaleToScreen(Bitmap bitmap) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels - 200;
        int screenWidth = displayMetrics.widthPixels;

        float newWidth = 0.0F;
        float newHeight = 0.0F;
        float ratio = bitmapWidth / bitmapHeight;
        float inverseRatio = bitmapHeight / bitmapWidth;
        if (bitmapWidth > screenWidth) {
            newWidth = screenWidth;
            newHeight = screenWidth * inverseRatio;
        } else if (bitmapHeight > screenHeight) {
            newHeight = screenHeight;
            newWidth = screenHeight * ratio;
        } else {
            newWidth = screenWidth;
            newHeight = screenWidth * inverseRatio;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, false);
    }

    /**
     * An open sticker grid takes the first back press; only after that is the fragment popped from
     * the back stack.
     */
    public void handleBack() {
        if (gridView.getVisibility() == View.VISIBLE) {
            gridView.setVisibility(View.GONE);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hides the sticker grid and locks the sticker view before the root layout is
            // rendered; the lock is released on failure or in onResume.
            gridView.setVisibility(View.INVISIBLE);
            stickerView.setLocked(true);
            new SaveTask().execute();
        }
    };

    /**
     * The bitmap is sized from the passed view but rootLayout is what gets drawn, so the caller
     * passes rootLayout to keep the two the same.
     */
    private File saveViewAsImage(View view) {
        Calendar calendar = Calendar.getInstance();
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        rootLayout.draw(c);

        // If the directory cannot be created, opening the stream throws and the method returns
        // null.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/snapeffectnew/");
        dir.mkdirs();
        // Uses the current time in milliseconds, so each save gets a new file name.
        String fileName = "image" + calendar.getTimeInMillis() + ".png";
        File file = new File(dir, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            boolean written = b.compress(Bitmap.CompressFormat.PNG, 100,
                    fOut);
            fOut.flush();
            fOut.close();
            // A failed compress returns null so SaveTask reports an error instead of opening the
            // share screen.
            if (!written) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Asks the media scanner to index the new file; the completion callback does nothing.
        MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        savedImagePath = file.getPath();
        return file;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Unlocks stickers again when the screen returns, for example after ShareActivity, since a
        // successful save leaves them locked.
        stickerView.setLocked(false);

    }

    /**
     * The progress dialog is created on the UI thread before the background work and dismissed on
     * both the failure and the success path.
     */
    public class SaveTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Saving....!!");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // A null result stands for any write failure; onPostExecute then unlocks the stickers
            // and shows a toast.
            File saved = saveViewAsImage(rootLayout);
            // Null when the image could not be written.
            return saved == null ? null : saved.getPath();
        }

        @Override
        protected void onPostExecute(String path) {
            if (path == null) {
                progressDialog.dismiss();
                stickerView.setLocked(false);
                Toast.makeText(getActivity(), "Image couldn't be saved !", Toast.LENGTH_LONG).show();
                return;
            }
            showShareScreen(path);
        }

        /**
         * The share intent carries no extras, so the path is only available through the static
         * savedImagePath; the cast requires the host activity to be a BaseActivity.
         */
        protected void showShareScreen(String path) {
            super.onPostExecute(path);
            progressDialog.dismiss();
            Intent shareIntent = new Intent(getActivity(), ShareActivity.class);
            getActivity().startActivity(shareIntent);
            ((BaseActivity) getActivity()).onImageSaved();
        }
    }
}
