// Stand-in for the Gizwits SDK's GizWifiDevice (the SDK is served by no registry): a device bound in
// the stand-in cloud. It keeps its data points, takes the writes to the points it has, and reports
// them back to its listener on the main looper, as the real SDK does.
package com.gizwits.gizwifisdk.api;

import android.os.Handler;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Gizwits SDK's device has more getters, such as its remark and MAC address, than the few
 * given here.
 */
public class GizWifiDevice {
    private final Handler handler;
    private final String did;
    private final String productKey;
    private final String productSecret;
    private final String productName;
    private final ConcurrentHashMap<String, Object> dataPoints;
    private String remark = "";
    private String alias = "";
    private GizWifiDeviceNetStatus netStatus = GizWifiDeviceNetStatus.GizDeviceOnline;
    private GizWifiDeviceListener listener;

    GizWifiDevice(Handler handler, String did, String productKey, String productSecret, String productName,
                  Map<String, Object> dataPoints) {
        this.handler = handler;
        this.did = did;
        this.productKey = productKey;
        this.productSecret = productSecret;
        this.productName = productName;
        this.dataPoints = new ConcurrentHashMap<>(dataPoints);
    }

    public void setListener(GizWifiDeviceListener listener) {
        this.listener = listener;
    }

    /**
     * The cloud accepts the subscription only with the product's secret. Subscribed, the device is
     * controlled; unsubscribed, it is back to online.
     */
    public void setSubscribe(String productSecret, boolean subscribed) {
        if (!this.productSecret.equals(productSecret)) {
            post(l -> l.didSetSubscribe(GizWifiErrorCode.GIZ_SDK_PARAM_INVALID, this, false));
            return;
        }
        netStatus = subscribed ? GizWifiDeviceNetStatus.GizDeviceControlled : GizWifiDeviceNetStatus.GizDeviceOnline;
        GizWifiDeviceNetStatus status = netStatus;
        post(l -> l.didSetSubscribe(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, subscribed));
        post(l -> l.didUpdateNetStatus(this, status));
    }

    /** Reports the named data points, or all of them for null. */
    public void getDeviceStatus(List<String> attrs) {
        report(attrs, 0);
    }

    /**
     * Stores each value under a data point the device has (others are ignored), as the point's
     * type: a number written to a boolean point is true when nonzero. Then reports all points.
     */
    public void write(ConcurrentHashMap<String, Object> data, int sn) {
        if (netStatus == GizWifiDeviceNetStatus.GizDeviceControlled) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object old = dataPoints.get(entry.getKey());
                Object value = entry.getValue();
                if (old == null) {
                    continue;
                }
                if (old instanceof Boolean && value instanceof Number) {
                    value = ((Number) value).intValue() != 0;
                }
                dataPoints.put(entry.getKey(), value);
            }
        }
        report(null, sn);
    }

    private void report(List<String> attrs, int sn) {
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<>();
        if (netStatus != GizWifiDeviceNetStatus.GizDeviceControlled) {
            post(l -> l.didReceiveData(GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_SUBSCRIBED, this, dataMap, sn));
            return;
        }
        ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();
        for (Map.Entry<String, Object> entry : dataPoints.entrySet()) {
            if (attrs == null || attrs.contains(entry.getKey())) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        dataMap.put("data", data);
        post(l -> l.didReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, dataMap, sn));
    }

    /** A null argument leaves that value as it is. */
    public void setCustomInfo(String remark, String alias) {
        if (remark != null) {
            this.remark = remark;
        }
        if (alias != null) {
            this.alias = alias;
        }
        post(l -> l.didSetCustomInfo(GizWifiErrorCode.GIZ_SDK_SUCCESS, this));
    }

    public GizWifiDeviceNetStatus getNetStatus() {
        return netStatus;
    }

    /** Stand-in devices are reached through the cloud, never on the local network. */
    public boolean isLAN() {
        return false;
    }

    public String getDid() {
        return did;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getAlias() {
        return alias;
    }

    private void post(ListenerCall call) {
        handler.post(() -> {
            GizWifiDeviceListener l = listener;
            if (l != null) {
                call.on(l);
            }
        });
    }

    private interface ListenerCall {
        void on(GizWifiDeviceListener listener);
    }
}
