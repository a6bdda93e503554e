/*
 * ButterKnife binding for AddDevManualInputFragment: the constructor finds the add_manual_edt
 * EditText and stores it in mDevCodeInputEdv, and unbind nulls that field once.
 */
package com.synevia.phnixhome.view.addDev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;

public class AddDevManualInputFragment_ViewBinding implements Unbinder {
  private AddDevManualInputFragment target;

  @UiThread
  public AddDevManualInputFragment_ViewBinding(AddDevManualInputFragment target, View source) {
    this.target = target;

    target.mDevCodeInputEdv = Utils.findRequiredViewAsType(source, R.id.add_manual_edt, "field 'mDevCodeInputEdv'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevManualInputFragment target = this.target;
    // With target cleared on the first call, a second unbind throws rather than nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDevCodeInputEdv = null;
  }
}
