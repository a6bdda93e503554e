// Stand-in for the Gizwits SDK's GizWifiConfigureMode (the SDK is served by no registry): only the
// AirLink mode the app uses.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiConfigureMode {
    GizWifiAirLink
}
