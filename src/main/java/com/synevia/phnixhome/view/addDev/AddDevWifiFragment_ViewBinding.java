/*
 * ButterKnife binding for AddDevWifiFragment: the constructor looks up the next button and the
 * SSID and password input wrappers in the inflated layout and assigns them to the fragment, and
 * unbind nulls all three fields and drops the target so the binding runs once.
 */
package com.synevia.phnixhome.view.addDev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddDevWifiFragment_ViewBinding implements Unbinder {
  private AddDevWifiFragment target;

  @UiThread
  public AddDevWifiFragment_ViewBinding(AddDevWifiFragment target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or holds a view of another class, naming the
    // field in the message.
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", QMUIRoundButton.class);
    target.ssidInputLayout = Utils.findRequiredViewAsType(source, R.id.add_dev_wifi_ssid_inputWrapper, "field 'ssidInputLayout'", TextInputLayout.class);
    target.passwdInputLayout = Utils.findRequiredViewAsType(source, R.id.add_dev_wifi_passwd_inputWrapper, "field 'passwdInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevWifiFragment target = this.target;
    // After the first unbind target is null, so a repeated call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views that belong to a destroyed layout.
    target.mNextBtn = null;
    target.ssidInputLayout = null;
    target.passwdInputLayout = null;
  }
}
