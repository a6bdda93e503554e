/*
 * Callback that hands over a Gizwits SDK error code together with the device it concerns.
 */
package com.synevia.phnixhome.model.device;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public interface DeviceErrorCallback {
    void onResult(GizWifiErrorCode errorCode, GizWifiDevice gizWifiDevice);
}
