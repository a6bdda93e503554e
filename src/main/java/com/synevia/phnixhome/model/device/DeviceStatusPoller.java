/*
 * Watches one Gizwits device and reports its state through a DeviceStatusCallback. The expected
 * order is setCallback, then subscribe, which installs a DeviceEventListener and subscribes with
 * the product secret. A successful subscription triggers poll. A controlled device is then asked
 * for its status, and otherwise a PollRunnable is scheduled on a WeakHandler to report online or
 * offline when it fires. release drops pending tasks and detaches the listener.
 */
package com.synevia.phnixhome.model.device;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.model.DeviceProductHelper;

import java.util.concurrent.ConcurrentHashMap;

public abstract class DeviceStatusPoller<T extends GizDeviceStatusBaseBean> {
    final static String TAG = DeviceStatusPoller.class.getSimpleName();
    /**
     * One instance serves every delayed check and reads the poller's current state only when it
     * runs.
     */
    private Runnable pollTask = new PollRunnable(this);
    private GizWifiDeviceListener deviceListener = new DeviceEventListener(this);
    private GizWifiDevice device;
    private WeakHandler handler;
    /**
     * Package-private so DeviceEventListener and PollRunnable can reach it; it may stay null, and
     * each use checks for that.
     */
    DeviceStatusCallback<T> callback;


    /**
     * A null device leaves device and handler unset; subscribe then reports it offline, and the
     * other methods, except release, need a non-null device.
     */
    public DeviceStatusPoller(GizWifiDevice gizDevice) {
        if (gizDevice == null) {
            Logger.e(TAG, "gizwifidevice cannot null");
        } else {
            device = gizDevice;
            Logger.d(TAG, device.getProductName());
            handler = new WeakHandler(this);
        }
    }

    final boolean isControlled() {
        return device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

    /**
     * Called after a successful subscription. An offline device only gets an onNetStatus report. A
     * controlled device is asked for its status, and the reply arrives through didReceiveData. Any
     * other state is rechecked by PollRunnable after 10 s on the LAN or 20 s otherwise.
     */
    final void poll() {
        if (callback != null) {
            callback.onPollStart();
            // With a callback set, a 20 s check is queued on every call; a LAN device that is not
            // controlled therefore gets two checks, at 10 s and at 20 s.
            handler.postDelayed(pollTask, 20000L);
        }
        if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline) {
            if (callback != null) {
                callback.onNetStatus(device.getNetStatus().ordinal());
            }
        } else if (isControlled()) {
            device.getDeviceStatus(null);
        } else {
            // a device on the local network is checked again sooner
            long delay = 20000L;
            if (device.isLAN()) {
                delay = 10000L;
            }
            handler.postDelayed(pollTask, delay);
        }
    }

    public void subscribe() {
        if (device == null) {
            // The callback is set only after construction, so a missing device is reported here.
            if (callback != null) {
                callback.onNetStatus(GizWifiDeviceNetStatus.GizDeviceOffline.ordinal());
            }
            return;
        }
        device.setListener(deviceListener);
        // The result of this request arrives in DeviceEventListener.didSetSubscribe.
        device.setSubscribe(DeviceProductHelper.getProductSecret(device), true);
    }

    public void setCallback(DeviceStatusCallback<T> callback) {
        this.callback = callback;
    }

    public void setCustomInfo(String info) {
        device.setCustomInfo(null, info);
    }

    protected void writeData(String key, Object value) {
        ConcurrentHashMap<String, Object> command = new ConcurrentHashMap<>();
        command.put(key, value);
        // Sends a one-entry command map, so each call writes a single attribute.
        device.write(command, 0x5);
    }

    public void release() {
        if (handler != null) {
            // Clearing pending checks stops PollRunnable from firing after release. The handler
            // null check also covers a null device, since the constructor sets both together, and
            // nulling handler makes repeat calls do nothing.
            handler.removeCallbacksAndMessages(null);
            device.setListener(null);
            handler = null;
        }
    }
}
