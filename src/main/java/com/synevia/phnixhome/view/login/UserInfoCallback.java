/*
 * Ends the login flow when the profile request returns. On success it stores the profile as JSON,
 * sets loginState, opens MainActivity and finishes the current activity. On failure it removes the
 * stored token and userid and shows the error.
 */
package com.synevia.phnixhome.view.login;

import android.content.Intent;

import com.google.gson.Gson;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.GetUserInfoObjectResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

class UserInfoCallback implements HttpCallback<GetUserInfoObjectResult> {
  final LoginFragment fragment;

  UserInfoCallback(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onSuccess(GetUserInfoObjectResult data) {
    fragment.tipDialog.dismiss();

    Gson gson = new Gson();
    PreferenceStoreProvider.getInstance(fragment.getContext()).put("userInfo", gson.toJson(data));
    PreferenceStoreProvider.getInstance(fragment.getContext()).put("loginState", true);
    Intent intent = new Intent(fragment.getContext(), MainActivity.class);
    fragment.startActivity(intent);
    fragment.finishActivity();
  }

  @Override
  public void onError(ApiException e) {
    fragment.tipDialog.dismiss();
    // These keys were written by the login callback just before this request. Removing them leaves
    // no partial session, while login_account stays stored.
    PreferenceStoreProvider.getInstance(fragment.getContext()).remove("token");
    PreferenceStoreProvider.getInstance(fragment.getContext()).remove("userid");
    fragment.showErrorTip(e.getDisplayMessage());
  }
}
