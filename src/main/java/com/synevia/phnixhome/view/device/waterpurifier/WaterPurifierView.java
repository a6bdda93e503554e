/*
 * Display updates the presenter pushes into the purifier screen: operating status, power, water
 * quality, connectivity, work time and the state of each filter row.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import com.synevia.baselib.base.BaseView;

public interface WaterPurifierView extends BaseView<WaterPurifierPresenter> {
    void showStatus(int status);

    void setPowerOn(boolean isOn);

    void showWaterQuality(int quality);

    void showOfflineState(boolean isOffline);

    void showWorkTime(int time);

    void updateFilter(int position, int lifetime, boolean needReset);
}
