/*
 * Reports a password-reset request to the login view. The loader runs from onStart until either
 * outcome. Success shows the server's message and closes the page, and failure shows the error
 * text without closing it.
 */
package com.synevia.phnixhome.presenter.login;

import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

/**
 * Used by resetPassword for the password reset. It runs the same steps as SubmitAndFinishCallback:
 * toast, then finishPage.
 */
class ResetAndFinishCallback implements HttpCallback<BaseAppHttpResult> {
    final LoginPresenter presenter;

    ResetAndFinishCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.setLoading(true);
    }

    @Override
    public void onSuccess(BaseAppHttpResult data) {
        presenter.view.setLoading(false);
        // The server's error_msg field carries the text shown on success.
        presenter.view.showToast(data.getError_msg());
        presenter.view.finishPage();
    }

    @Override
    public void onError(ApiException e) {
        presenter.view.setLoading(false);
        presenter.view.showError(e.getDisplayMessage());
    }
}
