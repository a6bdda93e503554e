// Stand-in for the Gizwits SDK's GizWifiSDKListener (the SDK is served by no registry): the
// onboarding and unbind results, called on the main thread.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * The Gizwits SDK's listener has many more callbacks than these two.
 */
public class GizWifiSDKListener {

    /** device is the device that joined the Wi-Fi; null unless result is GIZ_SDK_SUCCESS. */
    public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
    }

    public void didUnbindDevice(GizWifiErrorCode result, String did) {
    }
}
