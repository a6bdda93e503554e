/*
 * Listens for connectivity broadcasts and writes the outcome into the owning service's
 * wifiConnected and mobileConnected flags. Those flags decide whether a polling round sends
 * requests and how long it waits before the next one. A connected Wi-Fi network sets the Wi-Fi
 * flag, and a connected mobile network sets the mobile flag. No active connection clears both
 * flags.
 */
package com.synevia.phnixhome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.synevia.baselib.util.Logger;

class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * This is the service instance whose flags are changed; the service creates this receiver with
     * itself.
     */
    final CheckDeviceStatusService service;

    NetworkChangeReceiver(CheckDeviceStatusService checkDeviceStatusService) {
        super();
        service = checkDeviceStatusService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(CheckDeviceStatusService.TAG, "网络状态发生变化");
// 获取ConnectivityManager对象
        ConnectivityManager connMgr = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
// 获取NetworkInfo对象
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active. That case and a network
        // that is present but not connected both fall through to clearing the flags.
        if (networkInfo != null && networkInfo.isConnected()) {
            // Only the flag for the current type is set, and the other keeps its earlier value.
            // For example, after moving from mobile to Wi-Fi both flags read true. A connected
            // network of any other type changes neither flag.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Logger.info(CheckDeviceStatusService.TAG, "当前WiFi连接可用 ");
                service.wifiConnected = true;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Logger.info(CheckDeviceStatusService.TAG, "当前移动网络连接可用 ");
                service.mobileConnected = true;
            }
        } else {
            Logger.info(CheckDeviceStatusService.TAG, "当前没有网络连接，请确保你已经打开网络 ");
            // With both flags false, the next polling round skips its requests and the service
            // waits 10 s between rounds.
            service.wifiConnected = false;
            service.mobileConnected = false;
        }
    }
}
