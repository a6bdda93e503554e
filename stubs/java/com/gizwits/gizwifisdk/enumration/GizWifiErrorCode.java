// Stand-in for the Gizwits SDK's GizWifiErrorCode (the SDK is served by no registry): the results
// the app tests for and those the stand-in SDK reports.
package com.gizwits.gizwifisdk.enumration;

/**
 * The Gizwits SDK defines many more error codes than these five.
 */
public enum GizWifiErrorCode {
    GIZ_SDK_SUCCESS,
    /** Onboarding without a Wi-Fi name, or subscribing with a wrong product secret. */
    GIZ_SDK_PARAM_INVALID,
    /** No device joined the Wi-Fi within the onboarding timeout. */
    GIZ_SDK_DEVICE_CONFIG_TIMEOUT,
    /** Reading or writing a device that is not subscribed. */
    GIZ_SDK_DEVICE_NOT_SUBSCRIBED,
    /** Unbinding a device the user hasn't bound. */
    GIZ_SDK_DEVICE_DID_INVALID
}
