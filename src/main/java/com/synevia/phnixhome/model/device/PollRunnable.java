/*
 * Delayed check run by DeviceStatusPoller: when it fires, it reports online if the device is
 * controlled and offline otherwise, and does nothing without a callback.
 */
package com.synevia.phnixhome.model.device;

class PollRunnable implements Runnable {
    final DeviceStatusPoller controller;

    PollRunnable(DeviceStatusPoller deviceController) {
        this.controller = deviceController;
    }

    @Override
    public void run() {
        if (controller.isControlled()) {
            if (controller.callback == null) return;
            controller.callback.onOnlineChanged(true);
        } else {
            if (controller.callback == null) return;
            controller.callback.onOnlineChanged(false);
        }
    }
}
