package com.synevia.phnixhome.view.me;

import com.synevia.baselib.base.BasePresenter;

/**
 * Renames or unbinds the device at a list position, and loads the device list.
 */
public interface DeviceManagerPresenter extends BasePresenter {
    void renameDevice(int position, String name);

    void unbindDevice(int position);

    void loadDevices();
}
