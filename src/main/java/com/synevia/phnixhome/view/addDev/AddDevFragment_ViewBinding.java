/*
 * ButterKnife binding for AddDevFragment: the constructor finds the recyclerview view in the
 * inflated layout and stores it in mRecyclerView, and unbind nulls that field and drops the
 * target.
 */
package com.synevia.phnixhome.view.addDev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;

public class AddDevFragment_ViewBinding implements Unbinder {
  private AddDevFragment target;

  @UiThread
  public AddDevFragment_ViewBinding(AddDevFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevFragment target = this.target;
    // Clearing target makes this binding single-use, so a repeated unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
