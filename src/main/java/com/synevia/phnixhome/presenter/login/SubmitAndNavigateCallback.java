package com.synevia.phnixhome.presenter.login;

import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

/**
 * Used by registerThird. On success it calls onThirdRegistered without a toast. Errors hide the
 * loader and show the display message.
 */
class SubmitAndNavigateCallback implements HttpCallback<BaseAppHttpResult> {
    final LoginPresenter presenter;

    SubmitAndNavigateCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.setLoading(true);
    }

    @Override
    public void onSuccess(BaseAppHttpResult data) {
        presenter.view.setLoading(false);
        presenter.view.onThirdRegistered();
    }

    @Override
    public void onError(ApiException e) {
        presenter.view.setLoading(false);
        presenter.view.showError(e.getDisplayMessage());
    }
}
