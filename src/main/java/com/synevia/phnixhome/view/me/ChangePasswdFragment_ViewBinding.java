/*
 * Assigns ChangePasswdFragment's three TextInputLayout fields from the inflated root in the
 * constructor, and nulls them in unbind. The fragment keeps this object as its Unbinder and calls
 * unbind from onDestroyView.
 */
package com.synevia.phnixhome.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;

public class ChangePasswdFragment_ViewBinding implements Unbinder {
  private ChangePasswdFragment target;

  @UiThread
  public ChangePasswdFragment_ViewBinding(ChangePasswdFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is absent from the layout or names a view that is not a
    // TextInputLayout.
    target.changePwdOld = Utils.findRequiredViewAsType(source, R.id.change_pwd_old, "field 'changePwdOld'", TextInputLayout.class);
    target.changePwdNew1 = Utils.findRequiredViewAsType(source, R.id.change_pwd_new1, "field 'changePwdNew1'", TextInputLayout.class);
    target.changePwdNew2 = Utils.findRequiredViewAsType(source, R.id.change_pwd_new2, "field 'changePwdNew2'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswdFragment target = this.target;
    // A second unbind on the same object throws here, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePwdOld = null;
    target.changePwdNew1 = null;
    target.changePwdNew2 = null;
  }
}
