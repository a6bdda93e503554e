package com.synevia.phnixhome.presenter.waterheater;

import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

/**
 * Handles the response to renaming the device. The loading flag is cleared on both paths.
 */
class DeviceRenameCallback implements HttpCallback<BaseAppHttpResult> {
    final WaterHeaterPresenter outer;

    DeviceRenameCallback(WaterHeaterPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        outer.view.setLoading(true);
    }

    @Override
    public void onSuccess(BaseAppHttpResult baseAppHttpResult) {
        outer.view.setLoading(false);
        // outer.device goes to DeviceManager only after the server accepts the change.
        DeviceManager.getInstance().updateDevice(outer.device);
    }

    @Override
    public void onError(ApiException apiException) {
        outer.view.setLoading(false);
        outer.view.showError(apiException.getDisplayMessage());
    }
}
