// Stand-in for the Gizwits SDK's GizWifiSDK (the SDK is served by no registry): an in-memory cloud
// with one product, the i8 water purifier. AirLink onboarding brings a new i8 onto the Wi-Fi, binds
// it when asked, and reports it to the listener on the main looper, as the real SDK does; so does an
// unbind.
package com.gizwits.gizwifisdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GizWifiSDK {
    static final String I8_PRODUCT_KEY = "YOUR_I8_PRODUCT_KEY";
    static final String I8_PRODUCT_SECRET = "YOUR_I8_PRODUCT_SECRET";
    static final String I8_PRODUCT_NAME = "Water Purifier i8";
    /** How long a device takes to join the Wi-Fi and register. */
    static final long ONBOARDING_MILLIS = 3000;
    private static GizWifiSDK instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GizWifiDevice> boundDevices = new ArrayList<>();
    private GizWifiSDKListener listener;
    private Runnable onboarding;

    public static synchronized GizWifiSDK sharedInstance() {
        if (instance == null) {
            instance = new GizWifiSDK();
        }
        return instance;
    }

    public void setListener(GizWifiSDKListener listener) {
        this.listener = listener;
    }

    /** The devices bound to the user. */
    public List<GizWifiDevice> getDeviceList() {
        return new ArrayList<>(boundDevices);
    }

    /**
     * Sends the Wi-Fi name and key to a device waiting for AirLink. It joins after
     * ONBOARDING_MILLIS, unless the timeout (seconds) runs out first or onboarding is stopped.
     */
    public void setDeviceOnboardingDeploy(String ssid, String key, GizWifiConfigureMode mode, String softAPSSIDPrefix,
                                          int timeout, List<GizWifiGAgentType> gagentTypes, boolean isBind) {
        // key, mode, softAPSSIDPrefix and gagentTypes are ignored here, unlike the Gizwits SDK,
        // which uses them to put the device on the network.
        stopDeviceOnboarding();
        long timeoutMillis = timeout * 1000L;
        onboarding = () -> {
            onboarding = null;
            GizWifiDevice device = null;
            GizWifiErrorCode result;
            // Like a device, the stand-in can't join a network whose name Android couldn't read.
            if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
                result = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
            } else if (timeoutMillis < ONBOARDING_MILLIS) {
                result = GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_TIMEOUT;
            } else {
                String did = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
                device = new GizWifiDevice(handler, did, I8_PRODUCT_KEY, I8_PRODUCT_SECRET, I8_PRODUCT_NAME, i8DataPoints());
                if (isBind) {
                    boundDevices.add(device);
                }
                result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
            }
            if (listener != null) {
                listener.didSetDeviceOnboarding(result, device);
            }
        };
        handler.postDelayed(onboarding, Math.min(timeoutMillis, ONBOARDING_MILLIS));
    }

    public void stopDeviceOnboarding() {
        if (onboarding != null) {
            handler.removeCallbacks(onboarding);
            onboarding = null;
        }
    }

    /** Drops the device from the user's devices; one whose did isn't bound is refused. */
    public void unbindDevice(String uid, String token, String did) {
        // uid and token are never checked here, unlike the Gizwits SDK, which sends them to its
        // cloud to authorise the unbind.
        handler.post(() -> {
            GizWifiErrorCode result = GizWifiErrorCode.GIZ_SDK_DEVICE_DID_INVALID;
            for (GizWifiDevice device : boundDevices) {
                if (device.getDid().equals(did)) {
                    boundDevices.remove(device);
                    result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                    break;
                }
            }
            if (listener != null) {
                listener.didUnbindDevice(result, did);
            }
        });
    }

    /** The i8 as it joins: filter lifetimes and use in hours, TDS in ppm, status 3 standby, switched on. */
    private static Map<String, Object> i8DataPoints() {
        Map<String, Object> points = new HashMap<>();
        points.put("LifeTime_Filter1", 4320);
        points.put("LifeTime_Filter2", 4320);
        points.put("LifeTime_Filter3", 17280);
        points.put("LifeTime_Filter4", 8640);
        points.put("UsedTime_Filter1", 1200);
        points.put("UsedTime_Filter2", 1200);
        points.put("UsedTime_Filter3", 2400);
        points.put("UsedTime_Filter4", 1800);
        points.put("PureWaterTDS", 35);
        points.put("Status", 3);
        points.put("Worktime", 120);
        points.put("Waterflow", 0);
        points.put("Switch", true);
        points.put("Wash", false);
        return points;
    }
}
