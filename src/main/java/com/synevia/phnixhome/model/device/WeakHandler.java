/*
 * Android Handler that keeps only a weak reference to the DeviceStatusPoller it was created for.
 */
package com.synevia.phnixhome.model.device;

import android.os.Handler;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler {
    private WeakReference<DeviceStatusPoller> controllerRef;

    public WeakHandler(DeviceStatusPoller deviceController) {
        controllerRef = new WeakReference<>(deviceController);
    }

}
