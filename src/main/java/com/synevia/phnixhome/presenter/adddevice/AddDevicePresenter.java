package com.synevia.phnixhome.presenter.adddevice;

import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.http.service.DeviceService;
import com.synevia.phnixhome.view.addDev.AddDevConnectView;
import com.synevia.phnixhome.view.addDev.AddDevPresenter;

/**
 * Presenter for the connect step of adding a device. It registers itself with the given view on
 * construction.
 */
public class AddDevicePresenter implements AddDevConnectView {
    AddDevPresenter view;

    public AddDevicePresenter(AddDevPresenter view) {
        this.view = view;
        view.setPresenter(AddDevicePresenter.this);
    }

    @Override
    public void showConnectResult(DeviceInfo device, String deviceId, String deviceName) {
        // The device type goes to the service as a string. The request is bound to the view's
        // lifecycle and ends with it.
        DeviceService.getInstance().bindDeviceAsync(device.getDeviceId(),deviceId, deviceName,device.getType()+"",device.getRemark(),
                new AddDeviceCallback(this, device),view.bindLifecycle());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
