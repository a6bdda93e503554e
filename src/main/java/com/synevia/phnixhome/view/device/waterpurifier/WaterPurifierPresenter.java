/*
 * Commands the purifier screen sends to the device logic, plus the device record whose remark the
 * screen uses as its title.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import com.synevia.baselib.base.BasePresenter;
import com.synevia.phnixhome.model.device.DeviceInfo;

public interface WaterPurifierPresenter extends BasePresenter {
    void togglePower();

    void toggleWash();

    void resetFilter(int filterType);

    void renameDevice(String name);

    DeviceInfo getDevice();
}
