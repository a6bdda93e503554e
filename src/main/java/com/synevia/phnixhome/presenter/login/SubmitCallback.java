package com.synevia.phnixhome.presenter.login;

import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

/**
 * Used by requestVerificationCode for types above 1. On success it hides the loader, calls
 * startCountdown and toasts the server message.
 */
class SubmitCallback implements HttpCallback<BaseAppHttpResult> {
    final LoginPresenter presenter;

    SubmitCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.setLoading(true);
    }

    @Override
    public void onSuccess(BaseAppHttpResult data) {
        presenter.view.setLoading(false);
        presenter.view.startCountdown();
        presenter.view.showToast(data.getError_msg());
    }

    @Override
    public void onError(ApiException e) {
        presenter.view.setLoading(false);
        presenter.view.showError(e.getDisplayMessage());
    }
}
