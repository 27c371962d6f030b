/*
 * Wraps each subclass's base context with CalligraphyContextWrapper so that text views inflated
 * later get their fonts, and keeps at most one StartApp interstitial. The ad runs in order:
 * loadInterstitialAd creates and loads it, onImageSaved shows it, and closeInterstitialAd releases
 * it. If the ad was never loaded or has been closed, onImageSaved shows nothing.
 */
package com.TelvaNix.CalligraphyName.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.TelvaNix.CalligraphyName.utils.AdController;
import com.startapp.android.publish.adsCommon.StartAppAd;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of every activity: applies the default font of CalligraphyApp and holds the interstitial
 * ad that is offered after an image is saved.
 */
public class BaseActivity extends AppCompatActivity {

    private StartAppAd interstitialAd;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Prepares the interstitial ad.
     */
    protected void loadInterstitialAd() {
        interstitialAd = new StartAppAd(this);
        interstitialAd.loadAd();
    }

    /**
     * Releases the interstitial ad.
     */
    protected void closeInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd = null;
        }
    }

    public void onImageSaved() {
        // Two things are needed: a loaded ad and a connected network. If either is missing, the
        // save goes on with no ad.
        if (interstitialAd != null && AdController.getInstance().isAdEnabled(this)) {
            interstitialAd.showAd();
        }
    }
}
