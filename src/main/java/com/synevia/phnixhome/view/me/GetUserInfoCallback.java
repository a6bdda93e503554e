/*
 * Handles the profile fetch that fetchUserInfo starts. Both outcomes stop the pull-to-refresh
 * spinner. On success the result is cached as JSON under "userInfo" and shown; on failure the
 * error tip is shown.
 */
package com.synevia.phnixhome.view.me;

import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.GetUserInfoObjectResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

class GetUserInfoCallback implements HttpCallback<GetUserInfoObjectResult> {
    final UserFragment fragment;



    GetUserInfoCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(GetUserInfoObjectResult data) {
        fragment.mPullRefreshLayout.finishRefresh();
        PreferenceStoreProvider.getInstance(fragment.getContext()).put(
                "userInfo", fragment.gson.toJson(data));
        // Setting userInfo before calling refreshUserInfo makes it skip the cache read and use
        // this fresh result.
        fragment.userInfo = data;
        fragment.refreshUserInfo();
    }

    @Override
    public void onError(ApiException e) {
        fragment.mPullRefreshLayout.finishRefresh();
        fragment.showErrorTip(e.getDisplayMessage());
    }
}
