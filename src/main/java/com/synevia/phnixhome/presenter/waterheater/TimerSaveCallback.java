/*
 * Reports the result of TimerPresenter's timer control request to its view, with the loading state
 * on at start and off at the end.
 */
package com.synevia.phnixhome.presenter.waterheater;

import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

class TimerSaveCallback implements HttpCallback<BaseAppHttpResult> {
    final TimerPresenter presenter;

    TimerSaveCallback(TimerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.setLoading(true);
    }

    @Override
    public void onSuccess(BaseAppHttpResult baseAppHttpResult) {
        presenter.view.setLoading(false);
        presenter.view.showSaveSuccess();
        // The presenter's device already holds the new timer values, set before the request was
        // sent, so DeviceManager receives those values.
        DeviceManager.getInstance().updateDevice(presenter.device);
    }

    @Override
    public void onError(ApiException apiException) {
        presenter.view.setLoading(false);
        presenter.view.showError(apiException.getDisplayMessage());

    }
}
