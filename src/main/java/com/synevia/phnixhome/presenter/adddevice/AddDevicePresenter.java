/*
 * Sends a bind request for a device, with the user's county and address, and hands the reply to
 * AddDeviceCallback.
 */
package com.synevia.phnixhome.presenter.adddevice;

import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.http.service.DeviceService;
import com.synevia.phnixhome.view.addDev.AddDevPresenter;
import com.synevia.phnixhome.view.addDev.AddDevView;

public class AddDevicePresenter implements AddDevPresenter {
    AddDevView view;

    public AddDevicePresenter(AddDevView view) {
        this.view = view;
        // The presenter registers itself with the view when it is built, which lets the view call
        // bindDevice.
        view.setPresenter(this);
    }

    @Override
    public void bindDevice(DeviceInfo device, String county, String address) {
        // The numeric type goes out as its string form, and the view's lifecycle binding is passed
        // along with the callback.
        DeviceService.getInstance().bindDeviceAsync(device.getDeviceId(),county, address,device.getType()+"",device.getRemark(),
                new AddDeviceCallback(this, device),view.bindLifecycle());
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
