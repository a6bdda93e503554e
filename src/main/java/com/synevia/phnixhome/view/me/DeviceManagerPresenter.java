package com.synevia.phnixhome.view.me;

import com.synevia.baselib.base.LoadingView;

/**
 * Renames or unbinds the device at a list position, and loads the device list.
 */
public interface DeviceManagerPresenter extends LoadingView {
    void renameDevice(int position, String name);

    void unbindDevice(int position);

    void loadDevices();
}
