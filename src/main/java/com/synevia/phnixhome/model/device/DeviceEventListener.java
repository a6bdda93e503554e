/*
 * Turns Gizwits device events into calls on the DeviceStatusCallback held by a DeviceStatusPoller.
 * A successful subscription starts the poller's poll cycle. Received data is parsed from its
 * "data" entry into a WaterPurifieri8StatusBean and handed to onStatus, and network status changes
 * and custom-info results are forwarded as well. Every use of the callback is guarded by a null
 * check, since the poller's callback may be set late or never.
 */
package com.synevia.phnixhome.model.device;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.model.device.waterpurifier.WaterPurifieri8StatusBean;

import java.util.concurrent.ConcurrentHashMap;

class DeviceEventListener extends GizWifiDeviceListener {
    final DeviceStatusPoller controller;

    DeviceEventListener(DeviceStatusPoller deviceController) {
        controller = deviceController;
    }

    @Override
    public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        // Only successful reports that carry a "data" entry are parsed; every other report is
        // ignored without any callback.
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result && dataMap.get("data") != null) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            Logger.e("gkiwik", gson.toJson(dataMap));
            // The data entry is serialized to JSON and parsed again so Gson can map its map form
            // onto the bean's fields.
            WaterPurifieri8StatusBean waterPI8Status = gson.fromJson(gson.toJson(dataMap.get("data")), WaterPurifieri8StatusBean.class);
            Logger.e("gkiwik", "" + waterPI8Status.isSwitch());
            if (controller.callback != null) {
                controller.callback.onStatus(waterPI8Status);
            }
            Logger.d(DeviceStatusPoller.TAG, dataMap.get("data").toString());
        }
    }

    @Override
    public void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
        super.didSetCustomInfo(result, device);
        if (controller.callback != null) {
            controller.callback.onCustomInfoSet(result == GizWifiErrorCode.GIZ_SDK_SUCCESS);
        }
    }

    @Override
    public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
        super.didSetSubscribe(result, device, isSubscribed);
        // On success the first poll runs at once; on failure the device is reported offline, and
        // no retry is made here.
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            controller.poll();
        } else if (controller.callback != null) {
            controller.callback.onOnlineChanged(false);
        }
    }

    @Override
    public void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
        super.didUpdateNetStatus(device, netStatus);
        Logger.d(DeviceStatusPoller.TAG, "netstatus: " + netStatus);
        // Only a controlled device triggers onOnlineChanged here, always with true; any other
        // status sends just the onNetStatus below.
        if (controller.isControlled() && controller.callback != null) {
            controller.callback.onOnlineChanged(controller.isControlled());
        }
        if (controller.callback != null) {
            // The SDK enum's ordinal is passed, so receivers depend on the order of its constants.
            controller.callback.onNetStatus(netStatus.ordinal());
        }
    }
}
