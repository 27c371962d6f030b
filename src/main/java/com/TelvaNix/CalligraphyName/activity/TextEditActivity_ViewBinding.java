/*
 * Binds the adView field of a TextEditActivity from a given root view and clears it on unbind, as
 * ButterKnife.bind in onCreate requires.
 */
package com.TelvaNix.CalligraphyName.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TelvaNix.CalligraphyName.R;
import com.startapp.android.publish.ads.banner.Banner;

public class TextEditActivity_ViewBinding implements Unbinder {
    private TextEditActivity target;

    public TextEditActivity_ViewBinding(TextEditActivity textEditActivity, View view) {
        this.target = textEditActivity;
        textEditActivity.adView = Utils.findRequiredViewAsType(view, R.id.startAppBanner, "field 'adView'", Banner.class);
    }

    @Override
    public void unbind() {
        TextEditActivity target = this.target;
        // A second unbind fails fast instead of clearing an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adView = null;
    }
}
