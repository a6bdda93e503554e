/*
 * Calls the home presenter makes on its view: banner image sources, the device list, and
 * refreshing or removing one item by position.
 */
package com.synevia.phnixhome.view.home;

import com.synevia.baselib.base.BaseView;
import com.synevia.phnixhome.model.device.DeviceInfo;

import java.util.List;

public interface HomeView extends BaseView<HomePresenter> {
    void showBanners(List<String> list);

    void refreshDeviceItem(int position);

    void removeDeviceItem(int position);

    void showDevices(List<DeviceInfo> data);
}
