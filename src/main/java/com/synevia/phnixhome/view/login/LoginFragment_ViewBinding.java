/*
 * Binds LoginFragment's five view fields and two click targets from its inflated layout, and
 * undoes that in unbind. ButterKnife.bind in LoginFragment.createContentView builds it and returns
 * it as the Unbinder that onDestroyView calls.
 */
package com.synevia.phnixhome.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View forgotPasswdView;

  private View registerView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is absent or of another type; the quoted text names
    // the field in that error.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", QMUIRoundButton.class);
    target.accountInputLayout = Utils.findRequiredViewAsType(source, R.id.login_account_inputWrapper, "field 'accountInputLayout'", TextInputLayout.class);
    target.passwdInputLayout = Utils.findRequiredViewAsType(source, R.id.login_passwd_inputWrapper, "field 'passwdInputLayout'", TextInputLayout.class);
    target.wxImv = Utils.findRequiredViewAsType(source, R.id.login_wx, "field 'wxImv'", QMUIAlphaImageButton.class);
    target.logoImv = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'logoImv'", ImageView.class);
    // The forgot-password and register views both call btnOnclick, which picks the page mode from
    // the view id.
    view = Utils.findRequiredView(source, R.id.login_forgot_pwd_btn, "method 'btnOnclick'");
    forgotPasswdView = view;
    // The references to these views are kept so that unbind can remove their listeners.
    view.setOnClickListener(new ForgotPasswdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_register_btn, "method 'btnOnclick'");
    registerView = view;
    view.setOnClickListener(new RegisterClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtn = null;
    target.accountInputLayout = null;
    target.passwdInputLayout = null;
    target.wxImv = null;
    target.logoImv = null;

    // Removing the listeners drops their reference to the fragment, so these views no longer call
    // into it.
    forgotPasswdView.setOnClickListener(null);
    forgotPasswdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }

  /**
   * DebouncingOnClickListener passes one click and ignores further clicks until its re-enable runs
   * on the main thread; doClick forwards the view to the fragment.
   */
  private static class ForgotPasswdClickListener extends DebouncingOnClickListener {
    final LoginFragment_ViewBinding binding;
    final LoginFragment fragment;

    ForgotPasswdClickListener(LoginFragment_ViewBinding binding, LoginFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.btnOnclick(view);
    }
  }

  /**
   * Same forwarding as ForgotPasswdClickListener, for the register view.
   */
  private static class RegisterClickListener extends DebouncingOnClickListener {
    final LoginFragment_ViewBinding binding;
    final LoginFragment fragment;

    RegisterClickListener(LoginFragment_ViewBinding binding, LoginFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.btnOnclick(view);
    }
  }
}
