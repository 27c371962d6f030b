/*
 * Checks that the startAppBanner view on the editor, the share screen and the text editor follows
 * network state. The test uses Robolectric's emulated ConnectivityManager.
 */
package com.TelvaNix.CalligraphyName;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.TelvaNix.CalligraphyName.activity.ShareActivity;
import com.TelvaNix.CalligraphyName.activity.TextEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Builds fresh screens on every call, so the second call gets screens created after the
     * network was removed. Visibility is read right after setup.
     */
    private static int[] banners() throws Exception {
        Activity[] screens = {Screens.openEditor(),
                Robolectric.buildActivity(ShareActivity.class).setup().get(),
                Robolectric.buildActivity(TextEditActivity.class).setup().get()};
        int[] visibility = new int[screens.length];
        for (int i = 0; i < screens.length; i++) {
            visibility[i] = screens[i].findViewById(R.id.startAppBanner).getVisibility();
        }
        return visibility;
    }

    @Test
    public void bannersShowOnlyWithAConnectedNetwork() throws Exception {
        // Robolectric's default active network is connected, so all three banners show.
        assertArrayEquals(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE}, banners());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the case isAdEnabled treats as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        assertArrayEquals(new int[]{View.GONE, View.GONE, View.GONE}, banners());
    }
}
