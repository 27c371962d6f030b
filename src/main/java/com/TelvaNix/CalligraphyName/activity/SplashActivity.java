/*
 * Shows a splash layout, waits half a second, then moves on to the main screen only when write
 * access to external storage is granted. If access is missing it is requested, and the user's
 * answer comes back through onRequestPermissionsResult. A grant restarts the same check and opens
 * the main screen; a refusal closes the app's splash without going further.
 */
package com.TelvaNix.CalligraphyName.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.TelvaNix.CalligraphyName.R;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getSupportActionBar().hide();
        // Delay of 500 ms before the permission check and the move to the main screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isDestroyed exists only from API 17, so older devices skip the check and always
                // proceed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                    startMainIfPermitted();
                }
            }
        }, 500);
    }


    /**
     * Package-private; finish after startActivity removes the splash, so Back from the main screen
     * doesn't return here.
     */
    void startMainIfPermitted() {
        if (hasStoragePermission()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Has a side effect: when the permission is missing it starts the request dialog and returns
     * false, and the flow resumes in onRequestPermissionsResult.
     */
    private boolean hasStoragePermission() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        requestStoragePermission();
        return false;
    }

    private void requestStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // An empty results array, as when the request is interrupted, counts as a refusal and
            // finishes the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-runs the full check instead of starting the main screen directly, so a stale
                // grant result can't skip it.
                startMainIfPermitted();
            } else {
                finish();
            }
        }
    }

}
