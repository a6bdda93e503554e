package com.synevia.phnixhome.presenter.login;

import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

/**
 * Used by register. On success it toasts the server message and then calls finishPage.
 * Errors hide the loader and show the display message.
 */
class SubmitAndFinishCallback implements HttpCallback<BaseAppHttpResult> {
    final LoginPresenter presenter;

    SubmitAndFinishCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.setLoading(true);
    }

    @Override
    public void onSuccess(BaseAppHttpResult data) {
        presenter.view.setLoading(false);
        presenter.view.showToast(data.getError_msg());
        presenter.view.finishPage();
    }

    @Override
    public void onError(ApiException e) {
        presenter.view.setLoading(false);
        presenter.view.showError(e.getDisplayMessage());
    }
}
