/*
 * Stand-in for the StartApp splash settings, which no registry serves here. The splash ad is not
 * rebuilt, so the settings are taken and not used.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme {
        USER_DEFINED
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setCustomScreen(int layoutId) {
        return this;
    }
}
