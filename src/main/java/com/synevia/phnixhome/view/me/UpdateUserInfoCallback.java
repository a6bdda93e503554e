/*
 * Handles the response to a profile save sent by submitUserInfo. Both outcomes dismiss the
 * fragment's loading dialog. On success the server's message is shown as a success tip that closes
 * itself after one second, and the profile is then fetched again. On failure the error tip is
 * shown.
 */
package com.synevia.phnixhome.view.me;

import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class UpdateUserInfoCallback implements HttpCallback<BaseAppHttpResult> {
    final UserFragment fragment;

    UpdateUserInfoCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(BaseAppHttpResult data) {

        fragment.loadingDialog.dismiss();
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(fragment.getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(data.getError_msg()).create();
        tipDialog.show();
        // Closes the success tip after one second, or when the view is destroyed first.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(tipDialog::dismiss)
                .subscribe(aLong -> {
                    tipDialog.dismiss();
                });
        // The refetch makes GetUserInfoCallback cache the saved values and refresh both the rows
        // and updateRequest.
        fragment.fetchUserInfo();

    }

    @Override
    public void onError(ApiException e) {

        fragment.loadingDialog.dismiss();
        fragment.showErrorTip(e.getDisplayMessage());
    }
}
