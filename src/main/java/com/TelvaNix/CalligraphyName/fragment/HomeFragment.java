/*
 * Shows the home layout, whose pick_photo button asks any app for an image with
 * ACTION_GET_CONTENT. When a picture comes back, it passes the picked URI to uCrop along with a
 * fixed output file in the cache directory. uCrop is started on the activity, so the crop result
 * reaches the activity's onActivityResult, not this fragment. A cancelled pick, or a result for
 * another request code, starts nothing.
 */
package com.TelvaNix.CalligraphyName.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TelvaNix.CalligraphyName.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * First screen: picks a photo and hands it to uCrop, which returns to MainActivity with
 * UCrop.REQUEST_CROP.
 */
public class HomeFragment extends Fragment {

    private static final int PICK_PHOTO = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout, container, false);
        view.findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            // The file name is the same every time, so each crop overwrites the one before.
            Uri cropped = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped.jpg"));
            UCrop.of(data.getData(), cropped).start(getActivity());
        }
    }
}
