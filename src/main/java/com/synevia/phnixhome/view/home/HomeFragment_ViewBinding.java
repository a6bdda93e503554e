/*
 * Fills the fragment's banner, recyclerView and mWeatherTv fields from the inflated view by id. On
 * unbind it clears those fields and its own target reference, so the fragment no longer holds the
 * views.
 */
package com.synevia.phnixhome.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view is not of the
    // given class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_rcyv, "field 'recyclerView'", RecyclerView.class);
    target.mWeatherTv = Utils.findRequiredViewAsType(source, R.id.home_weather, "field 'mWeatherTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerView = null;
    target.mWeatherTv = null;
  }
}
