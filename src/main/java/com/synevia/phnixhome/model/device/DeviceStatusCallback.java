/*
 * Events a DeviceStatusPoller reports: poll start, net status, parsed status, online change and
 * custom-info result.
 */
package com.synevia.phnixhome.model.device;

public interface DeviceStatusCallback<K extends GizDeviceStatusBaseBean> {
    void onPollStart();
    void onNetStatus(int netStatus);
    void onStatus(K status);
    void onOnlineChanged(boolean online);
    void onCustomInfoSet(boolean success);
}
