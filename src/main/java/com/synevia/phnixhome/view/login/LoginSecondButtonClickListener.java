package com.synevia.phnixhome.view.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler; every accepted click passes the clicked view to
 * LoginFragment.btnOnclick.
 */
class LoginSecondButtonClickListener extends DebouncingOnClickListener {
  final LoginFragment_ViewBinding binding;
  final LoginFragment fragment;

  LoginSecondButtonClickListener(LoginFragment_ViewBinding binding, LoginFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.btnOnclick(view);
  }
}
