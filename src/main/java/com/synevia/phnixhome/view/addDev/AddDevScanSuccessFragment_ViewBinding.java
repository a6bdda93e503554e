/*
 * ButterKnife binding for AddDevScanSuccessFragment: the constructor finds the four views in the
 * inflated layout and assigns them to the fragment's icon, id, add-button and name fields, and
 * unbind nulls all four and drops the target.
 */
package com.synevia.phnixhome.view.addDev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class AddDevScanSuccessFragment_ViewBinding implements Unbinder {
  private AddDevScanSuccessFragment target;

  @UiThread
  public AddDevScanSuccessFragment_ViewBinding(AddDevScanSuccessFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the id or the view is of another class,
    // naming the field in its message.
    target.mDevIconImv = Utils.findRequiredViewAsType(source, R.id.add_success_dev_icon, "field 'mDevIconImv'", QMUIRadiusImageView.class);
    target.mDevIdTv = Utils.findRequiredViewAsType(source, R.id.add_success_dev_id, "field 'mDevIdTv'", TextView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add_success_dev_btn, "field 'mAddBtn'", Button.class);
    target.mDevNameEdt = Utils.findRequiredViewAsType(source, R.id.add_success_dev_name, "field 'mDevNameEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevScanSuccessFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding the destroyed views.
    target.mDevIconImv = null;
    target.mDevIdTv = null;
    target.mAddBtn = null;
    target.mDevNameEdt = null;
  }
}
