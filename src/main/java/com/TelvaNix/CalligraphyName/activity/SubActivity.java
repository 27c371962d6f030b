/*
 * Starts the ad SDK and shows its splash, then fills the container with a support fragment picked
 * by the launch intent. The intent's action is used as the fully qualified class name of that
 * fragment, and the intent extras become its arguments. showFragment replaces any fragment already
 * tagged with the same name and can put the new one on a named back stack.
 */
package com.TelvaNix.CalligraphyName.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.TelvaNix.CalligraphyName.R;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SubActivity extends BaseActivity {

    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the splash is shown, since the splash call comes from the
        // same SDK.
        StartAppSDK.init(this, getString(R.string.startAppId), true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.USER_DEFINED)
                        .setCustomScreen(R.layout.splash));
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        loadInterstitialAd();
        // The action string stands in as a fragment class name, for example a fragment's full
        // package and class name, rather than as a normal intent action.
        action = getIntent().getAction();
        Bundle extras = getIntent().getExtras();
        // A null back stack name adds the first fragment without a back stack entry, so Back
        // leaves the activity.
        showFragment(action, null, extras);

    }

    public void showFragment(String fragmentName, String backStackName, Bundle extras) {
        // The fragment's class name doubles as its tag, so at most one fragment per class sits in
        // the container after this method.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

        // Creates the fragment by reflection from its class name with extras as arguments; the
        // name must be a support Fragment subclass with a public no-argument constructor.
        fragment = Fragment.instantiate(this, fragmentName, extras);
        if (backStackName != null) {
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, at the cost of it not being restored.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, fragmentName).addToBackStack(backStackName).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, fragmentName).commitAllowingStateLoss();
        }
    }
}
