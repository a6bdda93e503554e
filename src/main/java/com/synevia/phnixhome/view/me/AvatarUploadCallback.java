/*
 * Handles the result of an avatar upload for UserFragment, reading and writing the fragment's
 * loadingDialog, avatarImage, userInfo and gson fields directly. Both outcomes dismiss the loading
 * dialog. On success the returned URL is shown in the avatar view and stored in the user info,
 * which is then saved as JSON under "userInfo". On error the display message is shown as a tip.
 */
package com.synevia.phnixhome.view.me;

import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.GlideApp;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.UploadImgObjectResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

class AvatarUploadCallback  implements HttpCallback<UploadImgObjectResult> {
    final UserFragment fragment;

    AvatarUploadCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(UploadImgObjectResult data) {
        fragment.loadingDialog.dismiss();
        // The default account drawable is used as the placeholder, the error image and the
        // fallback image.
        GlideApp.with(fragment).load(data.getUrl())
                .placeholderRes(R.drawable.ic_default_accout).errorRes(R.drawable.ic_default_accout).fallbackRes(R.drawable.ic_default_accout).into(fragment.avatarImage);
        // The URL goes into userInfo before it is serialized, so the saved JSON carries the new
        // avatar.
        fragment.userInfo.setImg(data.getUrl());
        PreferenceStoreProvider.getInstance(fragment.getContext()).put("userInfo", fragment.gson.toJson(fragment.userInfo));
    }

    @Override
    public void onError(ApiException apiException) {
        fragment.loadingDialog.dismiss();
        fragment.showErrorTip(apiException.getDisplayMessage());
    }
}
