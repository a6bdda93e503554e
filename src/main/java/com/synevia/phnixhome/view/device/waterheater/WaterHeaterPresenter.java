/*
 * Contract the water heater screen calls on its presenter: toggles, rename and a target
 * temperature go out as commands, and getDevice returns the device state held as a
 * PurifierDeviceInfo.
 */
package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.BasePresenter;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;

/**
 * Calls the water heater screen makes. Toggles take no argument, so the presenter picks the new
 * state.
 */
public interface WaterHeaterPresenter extends BasePresenter
{
    void togglePower();

    PurifierDeviceInfo getDevice();

    void renameDevice(String name);

    void setTemperature(float temperature);

    void toggleEco();

    void toggleFastHot();

    void toggleDisinfection();
}
