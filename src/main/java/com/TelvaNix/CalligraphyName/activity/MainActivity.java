/*
 * Hosts the home screen and the photo editor in one container, using the framework fragment
 * manager. When the crop activity returns a successful result, the cropped file's path goes into
 * the static DefaultImage.imagePath and the editor replaces the home fragment on the back stack.
 * While the editor is visible, Back is routed to it instead of the default handling. An
 * interstitial ad is loaded on create and closed on destroy.
 */
package com.TelvaNix.CalligraphyName.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.TelvaNix.CalligraphyName.R;
import com.TelvaNix.CalligraphyName.fragment.EditorFragment;
import com.TelvaNix.CalligraphyName.fragment.HomeFragment;
import com.TelvaNix.CalligraphyName.utils.DefaultImage;
import com.yalantis.ucrop.UCrop;

public class MainActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        getSupportActionBar().hide();
        loadInterstitialAd();
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // No back stack entry is added here, so Back on the home screen falls through to the
        // default and leaves the activity.
        transaction.replace(R.id.container, homeFragment, HomeFragment.class.getName());
        transaction.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only a successful crop opens the editor; any other result leaves the current screen
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The path is stored before the editor fragment is created and committed.
            DefaultImage.imagePath = UCrop.getOutput(result).getPath();

            EditorFragment editorFragment = new EditorFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            // Fragments are tagged with their class name, and onBackPressed looks the editor up by
            // exactly this tag.
            transaction.replace(R.id.container, editorFragment, EditorFragment.class.getName());
            // Because of this back stack entry, a default Back press pops the editor and brings
            // back the home fragment.
            transaction.addToBackStack(HomeFragment.class.getName());
            transaction.commit();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(result);
        }
    }

    @Override
    public void onBackPressed() {
        EditorFragment editorFragment = (EditorFragment) getFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        // A null check covers the case where no editor has been added yet. The visibility check
        // lets the editor own Back only while it is on screen.
        if (editorFragment != null && editorFragment.isVisible()) {
            editorFragment.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        // The ad is closed before super.onDestroy runs, while the activity is still fully alive.
        closeInterstitialAd();
        super.onDestroy();

    }

}
