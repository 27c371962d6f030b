/*
 * Stand-in for the StartApp ad SDK, which no registry serves here. Ads are not rebuilt: init
 * does nothing, and nothing goes to the network.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
