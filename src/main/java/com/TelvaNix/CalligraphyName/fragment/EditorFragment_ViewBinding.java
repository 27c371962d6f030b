/*
 * ButterKnife binder for EditorFragment: the constructor looks up the required banner view by id
 * and assigns it to adView, and unbind clears that field once, throwing if it is called again.
 */
package com.TelvaNix.CalligraphyName.fragment;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TelvaNix.CalligraphyName.R;
import com.startapp.android.publish.ads.banner.Banner;

public class EditorFragment_ViewBinding implements Unbinder {
  private EditorFragment target;

  public EditorFragment_ViewBinding(EditorFragment target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.startAppBanner, "field 'adView'", Banner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
