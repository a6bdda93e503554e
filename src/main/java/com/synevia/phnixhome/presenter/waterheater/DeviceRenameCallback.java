/*
 * HTTP callback for the water heater rename; it reads and writes the presenter's package-private
 * view and device fields.
 */
package com.synevia.phnixhome.presenter.waterheater;

import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

/**
 * Handles the response to renaming the device. The loading flag is cleared on both paths.
 */
class DeviceRenameCallback implements HttpCallback<BaseAppHttpResult> {
    final WaterHeaterPresenter presenter;

    DeviceRenameCallback(WaterHeaterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.setLoading(true);
    }

    @Override
    public void onSuccess(BaseAppHttpResult baseAppHttpResult) {
        // After the dialog closes, the updateDevice below posts 1, which brings the new name back
        // to the presenter's onDeviceEvent and to any other subscriber.
        presenter.view.setLoading(false);
        // presenter.device goes to DeviceManager only after the server accepts the change.
        DeviceManager.getInstance().updateDevice(presenter.device);
    }

    @Override
    public void onError(ApiException apiException) {
        // On failure, only the dialog and the server's display message change.
        presenter.view.setLoading(false);
        presenter.view.showError(apiException.getDisplayMessage());
    }
}
