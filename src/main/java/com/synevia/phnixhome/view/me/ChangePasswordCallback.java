/*
 * Drives ChangePasswdFragment's feedback around a password change request. onStart shows the
 * fragment's tipDialog, and both outcomes dismiss it. Success shows a toast and leaves the screen.
 * Failure shows a separate fail-icon tip with the error's display message.
 */
package com.synevia.phnixhome.view.me;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class ChangePasswordCallback implements HttpCallback<BaseAppHttpResult> {
    final ChangePasswdFragment fragment;

    ChangePasswordCallback(ChangePasswdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.tipDialog.show();
    }

    @Override
    public void onSuccess(BaseAppHttpResult data) {
        fragment.tipDialog.dismiss();
        // The toast text comes from the result's error_msg field, even on success.
        Toast.makeText(fragment.getContext(), data.getError_msg(), Toast.LENGTH_SHORT).show();
        // The screen is left only after a successful change, so on failure the user stays on the
        // form.
        fragment.popBackStack();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onError(ApiException apiException) {
        fragment.tipDialog.dismiss();
        // A new tip dialog is built for each failure, apart from tipDialog.
        QMUITipDialog failTip = new QMUITipDialog.Builder(fragment.getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(apiException.getDisplayMessage()).create();
        failTip.show();
        // The failure tip closes itself after 1.5 s, back on the main thread, or when the view is
        // destroyed first.
        Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).doFinally(failTip::dismiss).subscribe(ignored -> failTip.dismiss());
    }
}
