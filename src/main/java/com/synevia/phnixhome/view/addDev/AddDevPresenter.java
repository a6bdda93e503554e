package com.synevia.phnixhome.view.addDev;

import com.synevia.baselib.base.BasePresenter;
import com.synevia.phnixhome.model.device.DeviceInfo;

public interface AddDevPresenter extends BasePresenter {

    /**
     * Binds the device to the user on the app server, with the county and address it stands in.
     */
    void bindDevice(DeviceInfo deviceInfo, String county, String address);
}
