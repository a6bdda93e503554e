package com.synevia.phnixhome.view.addDev;

import com.synevia.baselib.base.LoadingView;
import com.synevia.phnixhome.model.device.DeviceInfo;

public interface AddDevConnectView extends LoadingView {

    /**
     * Receives the device and the Wi-Fi SSID and password used for it.
     */
    void showConnectResult(DeviceInfo deviceInfo, String ssid, String pwd);
}
