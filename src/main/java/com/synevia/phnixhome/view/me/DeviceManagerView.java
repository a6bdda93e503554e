/*
 * Contract the device manager presenter drives: set the device list, update or remove one row by
 * index, and toggle the refreshing indicator.
 */
package com.synevia.phnixhome.view.me;

import com.synevia.baselib.base.BaseView;
import com.synevia.phnixhome.model.device.DeviceInfo;

import java.util.List;

public interface DeviceManagerView extends BaseView<DeviceManagerPresenter> {
    void setDevices(List<DeviceInfo> devices);

    void updateDeviceAt(int index);

    void setRefreshing(boolean refreshing);

    void removeDevice(int index);
}
