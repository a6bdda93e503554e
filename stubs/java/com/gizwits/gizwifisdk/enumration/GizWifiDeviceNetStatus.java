// Stand-in for the Gizwits SDK's GizWifiDeviceNetStatus (the SDK is served by no registry). The app
// stores ordinal() as a device's sortIndex, so the order is fixed: 0 offline, 1 online, 2 controlled,
// 3 unavailable.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiDeviceNetStatus {
    GizDeviceOffline,
    GizDeviceOnline,
    GizDeviceControlled,
    GizDeviceUnavailable
}
