/*
 * Shows the image saved by the editor and shares it through the send intent. Its path is read from
 * the static EditorFragment.savedImagePath, once when the screen opens and again on each button
 * tap. The generic share buttons open the system chooser. Each app-specific button first checks by
 * package name that the target app is installed, then sends the intent straight to that package,
 * or shows a toast if it is absent. The banner ad is shown or hidden by AdController's setting.
 */
package com.TelvaNix.CalligraphyName.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TelvaNix.CalligraphyName.R;
import com.TelvaNix.CalligraphyName.fragment.EditorFragment;
import com.TelvaNix.CalligraphyName.utils.AdController;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;

public class ShareActivity extends BaseActivity {
    /**
     * Decoded once in onCreate from the saved image path; null when the file is missing or can't
     * be decoded, and then the preview shows nothing.
     */
    private Bitmap bitmap;
    /**
     * These views are looked up by id in initViews rather than through annotations, so they stay
     * null until initViews runs.
     */
    private ImageView backButton, shareButton, shareNewButton, facebookButton, twitterButton, whatsappButton, instagramButton, displayImage;
    private RelativeLayout layout;


    /**
     * Filled in by ButterKnife.bind in onCreate; used only to toggle the banner's visibility.
     */
    @BindView(R.id.startAppBanner)
    Banner adView;

    /**
     * A null package makes shareImage open the chooser rather than target one app.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            shareImage(ShareActivity.this,EditorFragment.savedImagePath,null);
        }
    };
    /**
     * Each app-specific listener follows the same pattern: an installed-package check by package
     * name, then a share aimed only at that package, otherwise a long toast naming the missing
     * app.
     */
    private View.OnClickListener facebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isAppInstalled("com.facebook.katana"))
            {
                shareImage(ShareActivity.this,EditorFragment.savedImagePath,"com.facebook.katana");
            }
            else{
                Toast.makeText(ShareActivity.this,"Facebook app doesn't found !",Toast.LENGTH_LONG).show();
            }
        }




    };
    private View.OnClickListener twitterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isAppInstalled("com.twitter.android"))
            {
                shareImage(ShareActivity.this,EditorFragment.savedImagePath,"com.twitter.android");
            }
            else{
                Toast.makeText(ShareActivity.this,"Twitter app doesn't found !",Toast.LENGTH_LONG).show();
            }
        }
    };
    private View.OnClickListener whatsappClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isAppInstalled("com.whatsapp"))
            {
                shareImage(ShareActivity.this,EditorFragment.savedImagePath,"com.whatsapp");
            }
            else{
                Toast.makeText(ShareActivity.this,"Whatsapp app doesn't found !",Toast.LENGTH_LONG).show();
            }
        }



    };
    private View.OnClickListener instagramClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isAppInstalled("com.instagram.android"))
            {
                shareImage(ShareActivity.this,EditorFragment.savedImagePath,"com.instagram.android");
            }
            else{
                Toast.makeText(ShareActivity.this,"Instagram app doesn't found !",Toast.LENGTH_LONG).show();
            }
        }

    };
    /**
     * Behaves the same as shareClickListener: both open the chooser with the same saved image.
     */
    private View.OnClickListener shareNewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            shareImage(ShareActivity.this,EditorFragment.savedImagePath,null);
        }
    };
    /**
     * Routes the on-screen back icon through the same path as the system Back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);

        // Must run before the adView visibility is set below, since adView is null until bound.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        // Must run before the listeners are attached below, which use the views it finds.
        initViews();
        // The banner stays in the layout either way; GONE only removes it from display and
        // measurement.
        if (!AdController.getInstance().isAdEnabled(this)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
        }
        // The path is taken from the editor's static field, so this screen depends on the editor
        // having saved an image first.
        bitmap= BitmapFactory.decodeFile(EditorFragment.savedImagePath);
        displayImage.setImageBitmap(bitmap);
        shareButton.setOnClickListener(shareClickListener);
        backButton.setOnClickListener(backClickListener);
        facebookButton.setOnClickListener(facebookClickListener);
        instagramButton.setOnClickListener(instagramClickListener);
        whatsappButton.setOnClickListener(whatsappClickListener);
        twitterButton.setOnClickListener(twitterClickListener);
        shareNewButton.setOnClickListener(shareNewClickListener);

    }

    /**
     * Public and called from onCreate right after the layout is set; calling it before
     * setContentView would leave every view null.
     */
    public void initViews(){

        backButton =(ImageView)findViewById(R.id.back);
        shareButton =(ImageView)findViewById(R.id.share);
        displayImage = (ImageView)findViewById(R.id.image_display);
        shareNewButton = (ImageView)findViewById(R.id.sharenew);
        whatsappButton = (ImageView)findViewById(R.id.whatsapp);
        instagramButton = (ImageView)findViewById(R.id.instagram);
        twitterButton = (ImageView)findViewById(R.id.twitter);
        facebookButton = (ImageView)findViewById(R.id.facebook);
        layout=(RelativeLayout)findViewById(R.id.ll_layout);
    }

    /**
     * Returns true only when the package manager resolves the package name. NameNotFoundException
     * is the normal "not installed" signal and is mapped to false, not rethrown.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * A null packageName opens a chooser; a non-null one sends the intent directly to that app.
     * Every failure, including a null path (File rejects it) or no activity able to handle the
     * intent, ends in the catch and a "couldn't be shared" toast.
     */
    public void shareImage(Context context, String imagePath, String packageName) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Declared as JPEG regardless of the file's actual format.
            sendIntent.setType("image/jpeg");
            File file = new File(imagePath);
            // The authority is the package name plus ".provider", so the manifest provider must
            // declare exactly that. A file outside the provider's configured paths makes this
            // throw, and the catch below tells the user.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", file);
            // Without the read grant the receiving app could not open the content URI.
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The app name goes along as text so targets that accept text show it beside the
            // image.
            sendIntent.putExtra(Intent.EXTRA_TEXT,context.getString(R.string.app_name));
            if (packageName != null) {
                // Restricting the intent to one package skips the chooser; it reaches only that
                // app.
                sendIntent.setPackage(packageName);
                context.startActivity(sendIntent);
            } else {
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share)));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,"Image couldn't be shared !",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

}
