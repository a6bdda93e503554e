/*
 * Binds six views of a RegisterRestPasswdFragment. The constructor looks each one up by id in the
 * source view and assigns it, cast to its type, to the fragment's field. unbind nulls those same
 * fields and the stored target, so one binding object serves exactly one bind and one unbind.
 */
package com.synevia.phnixhome.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RegisterRestPasswdFragment_ViewBinding implements Unbinder {
  private RegisterRestPasswdFragment target;

  @UiThread
  public RegisterRestPasswdFragment_ViewBinding(RegisterRestPasswdFragment target, View source) {
    this.target = target;

    // The Required lookup fails at bind time if an id is absent from the layout or the view has
    // another type, rather than leaving a null field.
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.regreset_btn, "field 'actionBtn'", QMUIRoundButton.class);
    target.mAccountInputLayout = Utils.findRequiredViewAsType(source, R.id.regreset_account_wrapper, "field 'mAccountInputLayout'", TextInputLayout.class);
    target.mPasswd1InputLayout = Utils.findRequiredViewAsType(source, R.id.regreset_passwd1_wrapper, "field 'mPasswd1InputLayout'", TextInputLayout.class);
    target.mPasswd2InputLayout = Utils.findRequiredViewAsType(source, R.id.regreset_passwd2_wrapper, "field 'mPasswd2InputLayout'", TextInputLayout.class);
    target.mVerificationEdt = Utils.findRequiredViewAsType(source, R.id.regreset_verification_code, "field 'mVerificationEdt'", TextInputEditText.class);
    target.mGetVerificationBtn = Utils.findRequiredViewAsType(source, R.id.regreset_verification_btn, "field 'mGetVerificationBtn'", QMUIAlphaButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterRestPasswdFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer holds the fragment once
    // unbinding starts.
    this.target = null;

    target.actionBtn = null;
    target.mAccountInputLayout = null;
    target.mPasswd1InputLayout = null;
    target.mPasswd2InputLayout = null;
    target.mVerificationEdt = null;
    target.mGetVerificationBtn = null;
  }
}
