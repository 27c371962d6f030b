/*
 * Stand-in for the StartApp interstitial and splash ads, which no registry serves here. Ads are
 * not rebuilt: the interstitial is a plain dialog that says where the ad would show, and the
 * splash ad shows nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {

    private final Context context;
    private boolean loaded;
    private Dialog dialog;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        text.setMinimumHeight(200);
        dialog = new Dialog(context);
        dialog.setContentView(text);
        dialog.show();
        return true;
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
        loaded = false;
    }
}
