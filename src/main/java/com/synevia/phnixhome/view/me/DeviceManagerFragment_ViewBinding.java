/*
 * Assigns DeviceManagerFragment's RecyclerView, pull-refresh layout and help banner from the
 * inflated root when constructed, and nulls the same three fields in unbind. The fragment keeps
 * this object as its Unbinder. It is created in createContentView before initViews and released in
 * onDestroyView.
 */
package com.synevia.phnixhome.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class DeviceManagerFragment_ViewBinding implements Unbinder {
  private DeviceManagerFragment target;

  @UiThread
  public DeviceManagerFragment_ViewBinding(DeviceManagerFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or if its view is of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dev_manager_rcyv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.dev_manager_refreshlayout, "field 'refreshLayout'", QMUIPullRefreshLayout.class);
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.dev_manager_help_layout, "field 'helpLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes the object single-use: any later unbind throws above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.helpLayout = null;
  }
}
