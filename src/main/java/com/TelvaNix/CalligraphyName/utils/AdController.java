/*
 * A single instance, made lazily, decides whether ads may show by asking ConnectivityManager for
 * the active network. shouldShowAds gives the same answer as isAdEnabled.
 */
package com.TelvaNix.CalligraphyName.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Says whether ads may show: a banner needs a connected network.
 */
public class AdController {

    private static AdController instance;

    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public boolean isAdEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network, or a network that is not yet connected, gives false.
        return network != null && network.isConnected();
    }

    public boolean shouldShowAds(Context context) {
        return isAdEnabled(context);
    }
}
