/*
 * Connects ShareActivity's banner field to its view by id. The constructor fails at once if the
 * layout lacks that id or the view isn't a Banner; unbind clears the field and the target.
 */
package com.TelvaNix.CalligraphyName.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TelvaNix.CalligraphyName.R;
import com.startapp.android.publish.ads.banner.Banner;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.startAppBanner, "field 'adView'", Banner.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Unbind can run once; the target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
