package com.synevia.phnixhome.presenter.waterheater;

import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

/**
 * Handles the response to saving the timers. The loading flag is cleared on both paths.
 */
class TimerSaveCallback implements HttpCallback<BaseAppHttpResult> {
    final TimerPresenter outer;

    TimerSaveCallback(TimerPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        outer.view.setLoading(true);
    }

    @Override
    public void onSuccess(BaseAppHttpResult baseAppHttpResult) {
        outer.view.setLoading(false);
        outer.view.showSaveSuccess();
        // The device already holds the new timer values. It reaches DeviceManager only once the
        // server accepts them.
        DeviceManager.getInstance().updateDevice(outer.device);
    }

    @Override
    public void onError(ApiException apiException) {
        outer.view.setLoading(false);
        outer.view.showError(apiException.getDisplayMessage());

    }
}
