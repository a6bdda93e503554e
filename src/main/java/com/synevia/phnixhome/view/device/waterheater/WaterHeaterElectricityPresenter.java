package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.LoadingView;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;

/**
 * Calls the electricity screen makes. Toggles take no argument, so the presenter picks the new
 * state.
 */
public interface WaterHeaterElectricityPresenter extends LoadingView
{
    void refreshState();

    PurifierDeviceInfo getDevice();

    void showError(String error);

    void setTemperature(float temperature);

    void toggleEco();

    void toggleFastHot();

    void togglePower();
}
