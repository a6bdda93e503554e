package com.synevia.phnixhome.view.login;

import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.LoginObjectResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

/**
 * Stores the session after a successful login, then calls loadUserInfo on the fragment.
 */
class LoginResultCallback implements HttpCallback<LoginObjectResult> {
  final LoginFragment fragment;
  final String account;

  LoginResultCallback(LoginFragment fragment, String account) {
    this.fragment = fragment;
    this.account = account;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onSuccess(LoginObjectResult data) {
    // token and userid are stored before loadUserInfo runs, so they are already present when
    // it runs.
    PreferenceStoreProvider.getInstance(fragment.getContext()).put("token", data.getXtoken());
    PreferenceStoreProvider.getInstance(fragment.getContext()).put("userid", data.getUserId());
    PreferenceStoreProvider.getInstance(fragment.getContext()).put("login_account", account);
    fragment.loadUserInfo();
  }

  @Override
  public void onError(ApiException e) {
    // On failure the dialog is closed and the error text is shown; nothing is stored.
    fragment.tipDialog.dismiss();
    fragment.showErrorTip(e.getDisplayMessage());
  }
}
