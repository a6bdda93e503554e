// Stand-in for the Gizwits SDK's GizWifiGAgentType (the SDK is served by no registry): only the HF
// Wi-Fi module the app onboards.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiGAgentType {
    GizGAgentHF
}
