/*
 * Handles the server's reply to a device bind request sent by AddDevicePresenter. It turns the
 * view's loading state on and off, and on success stores the device locally before refreshing the
 * view. It reads the presenter's view field, so the presenter must hold a view.
 */
package com.synevia.phnixhome.presenter.adddevice;

import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

class AddDeviceCallback implements HttpCallback<BaseAppHttpResult> {
    final AddDevicePresenter presenter;
    final DeviceInfo device;

    AddDeviceCallback(AddDevicePresenter presenter, DeviceInfo device) {
        this.presenter = presenter;
        this.device = device;
    }

    @Override
    public void onStart() {
        presenter.view.setLoading(true);
    }

    @Override
    public void onSuccess(BaseAppHttpResult baseAppHttpResult) {
        presenter.view.setLoading(false);
        // The device is stored only after the server accepts the bind, so a failed request leaves
        // DeviceManager unchanged.
        DeviceManager.getInstance().addOrUpdateDevice(device);
        presenter.view.refresh();
    }

    @Override
    public void onError(ApiException apiException) {
        presenter.view.setLoading(false);
        presenter.view.showError(apiException.getDisplayMessage());
    }
}
