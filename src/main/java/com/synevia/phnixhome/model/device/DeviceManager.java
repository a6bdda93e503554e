/*
 * Keeps the single app-wide device list that screens read and subscribe to. init or syncDevices
 * fetches the app server's list and maps it; onLoaded then appends every device bound in the
 * Gizwits SDK, keeps the existing objects for devices already listed and swaps the contents. The
 * add, update and remove methods edit the same list one device at a time, and each posts its
 * DeviceHolder only after the list has changed, so a subscriber reading getDevices() sees the new
 * state. The constructor also makes this object the SDK's listener and forwards onboarding and
 * unbind answers to whichever callback is set.
 */
package com.synevia.phnixhome.model.device;

import android.text.TextUtils;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;
import com.synevia.baselib.util.Logger;
import com.synevia.baselib.util.PreferenceStore;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.baselib.util.RxSchedulers;
import com.synevia.phnixhome.App;
import com.synevia.phnixhome.event.DeviceHolder;
import com.synevia.phnixhome.event.EventBusUtil;
import com.synevia.phnixhome.model.DeviceProductHelper;
import com.synevia.phnixhome.model.http.bean.DeviceItemObjectResult;
import com.synevia.phnixhome.model.http.service.DeviceService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备管理: one live list of the user's devices, the water heaters from the app server and the
 * purifiers bound in the Gizwits SDK. Each change is posted as an event.DeviceHolder: id 101 list
 * loaded (sticky), 102 list reloaded, 0 device added, 1 device changed at getPosition(), 2 device
 * removed at getPosition().
 */
public class DeviceManager {
    private static final String TAG = "DeviceManager";
    private static DeviceManager instance;
    /**
     * Shared with the home adapter. Devices are added and removed on the main thread; the list is
     * read, and updateDevice may replace an entry, from any thread.
     */
    private final List<DeviceInfo> devices = new CopyOnWriteArrayList<>();
    private DeviceErrorCallback onboardingListener;
    /**
     * Set anew by each unbindSdkDevice call and never cleared, so an unbind answer goes to the
     * latest callback.
     */
    private DeviceErrorCallback unbindListener;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    private DeviceManager() {
        // Because registration happens in the constructor, the SDK's answers reach this object
        // only once getInstance has run; a null callback just drops the answer.
        GizWifiSDK.sharedInstance().setListener(new GizWifiSDKListener() {
            @Override
            public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
                if (onboardingListener != null) {
                    onboardingListener.onResult(result, device);
                }
            }

            @Override
            public void didUnbindDevice(GizWifiErrorCode result, String did) {
                if (unbindListener != null) {
                    // The SDK passes only the did, so unbindSdkDevice's wrapper supplies the
                    // device object in place of this null.
                    unbindListener.onResult(result, null);
                }
            }
        });
    }

    /**
     * Loads the devices, then posts the sticky 101.
     */
    public void init() {
        load(101);
    }

    /**
     * Reloads the devices, then posts 102.
     */
    public void syncDevices() {
        load(102);
    }

    private void load(int eventId) {
        // Server items become DeviceInfos, DeviceStatusMapper converts them, and onLoaded runs
        // with the result. On failure the error is only logged, so no event is posted and the
        // current list stays.
        DeviceService.getInstance().getDeviceList()
                .map(items -> new DeviceStatusMapper(this).convert(toDeviceInfos(items)))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(heaters -> onLoaded(heaters, eventId),
                        throwable -> Logger.error(TAG, "deviceList", throwable));
    }

    private List<DeviceInfo> toDeviceInfos(List<DeviceItemObjectResult> items) {
        List<DeviceInfo> infos = new ArrayList<>();
        for (DeviceItemObjectResult item : items) {
            DeviceInfo info = new DeviceInfo();
            info.setDeviceId(item.getDevice_code());
            info.setName(item.getDevice_name());
            // The remark falls back to the device name when the nick name is null or empty.
            info.setRemark(TextUtils.isEmpty(item.getDevice_nick_name()) ? item.getDevice_name() : item.getDevice_nick_name());
            // A device_type that is not a decimal integer throws here, which ends the whole load
            // in the error branch.
            info.setType(Integer.parseInt(item.getDevice_type()));
            // Only the exact string "1" counts as online; anything else, null included, is
            // offline.
            info.setSelected("1".equals(item.getIs_online()));
            infos.add(info);
        }
        return infos;
    }

    private DeviceInfo toDeviceInfo(GizWifiDevice device) {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceId(device.getDid());
        // Uses the same fallback as the server items: the product name is used when the alias is
        // empty.
        info.setRemark(TextUtils.isEmpty(device.getAlias()) ? device.getProductName() : device.getAlias());
        info.setName(device.getProductName());
        // The sort index is the net status enum's ordinal, so it changes if the SDK reorders that
        // enum.
        info.setSortIndex(device.getNetStatus().ordinal());
        info.setSelected(device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline);
        info.setType(DeviceProductHelper.getProductType(device));
        return info;
    }

    private void onLoaded(List<DeviceInfo> loaded, int eventId) {
        // Gizwits devices always come after the server's devices in the merged list.
        for (GizWifiDevice device : GizWifiSDK.sharedInstance().getDeviceList()) {
            loaded.add(toDeviceInfo(device));
        }
        // A device already listed keeps its object, which screens and the status poll hold, and
        // takes the fresh names and state.
        for (int i = 0; i < loaded.size(); i++) {
            // indexOf uses DeviceInfo.equals, so whether a reloaded device counts as already
            // listed depends on that method.
            int old = devices.indexOf(loaded.get(i));
            if (old >= 0) {
                DeviceInfo kept = devices.get(old);
                kept.setName(loaded.get(i).getName());
                kept.setRemark(loaded.get(i).getRemark());
                kept.setSelected(loaded.get(i).isSelected());
                kept.setSortIndex(loaded.get(i).getSortIndex());
                // Only name, remark, selected and sortIndex are copied. For example, an old entry
                // that equals a loaded one keeps its own type and other fields while showing the
                // new remark.
                loaded.set(i, kept);
            }
        }
        // The contents are replaced in place rather than the field being reassigned, because
        // getDevices() hands out this same list object.
        devices.clear();
        devices.addAll(loaded);
        // 101 is posted sticky so a subscriber that registers later with sticky delivery still
        // receives it, while 102 reaches only current subscribers; both carry position 0.
        if (eventId == 101) {
            EventBusUtil.postSticky(new DeviceHolder(101, 0));
        } else {
            EventBusUtil.post(new DeviceHolder(eventId, 0));
        }
    }

    public List<DeviceInfo> getDevices() {
        // Returns the live list itself, not a copy; its iterators see a snapshot taken when they
        // start.
        return devices;
    }

    /**
     * Replaces the device with the same id (posting 1), or adds it at the end (posting 0).
     */
    public void addOrUpdateDevice(DeviceInfo device) {
        if (devices.contains(device)) {
            updateDevice(device);
            return;
        }
        devices.add(device);
        // After the add, the new entry's index is size - 1: a list of 2 becomes 3 and position 2
        // is posted.
        EventBusUtil.post(new DeviceHolder(0, devices.size() - 1));
    }

    /**
     * Puts the device in the place of the one with its id and posts 1 at that position; a device
     * not listed is ignored.
     */
    public void updateDevice(DeviceInfo device) {
        int position = devices.indexOf(device);
        if (position < 0) {
            return;
        }
        // set replaces the entry, so the caller's object is the one held from now on, even if it
        // differs from the listed one.
        devices.set(position, device);
        EventBusUtil.post(new DeviceHolder(1, position));
    }

    /**
     * Drops the device with the device's id and posts 2 at its former position.
     */
    public void removeDevice(DeviceInfo device) {
        int position = devices.indexOf(device);
        if (position < 0) {
            return;
        }
        // The position is taken before removal, so subscribers get the index the device had; later
        // entries have already shifted down by one when the event arrives.
        devices.remove(position);
        EventBusUtil.post(new DeviceHolder(2, position));
    }

    /**
     * The bound Gizwits device with this did, or null.
     */
    public GizWifiDevice getSdkDevice(String did) {
        for (GizWifiDevice device : GizWifiSDK.sharedInstance().getDeviceList()) {
            if (device.getDid().equals(did)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Unbinds a Gizwits device for the logged-in Gizwits user (prefs gizUid- and gizToken-
     * followed by the user id); the SDK's answer goes to callback with the device.
     */
    public void unbindSdkDevice(GizWifiDevice device, DeviceErrorCallback callback) {
        // The SDK's answer carries no device, so the callback gets the device passed here instead.
        unbindListener = (result, unbound) -> callback.onResult(result, device);
        PreferenceStore prefs = PreferenceStoreProvider.getInstance(App.appContext);
        String userid = prefs.getString("userid");
        GizWifiSDK.sharedInstance().unbindDevice(prefs.getString("gizUid-" + userid), prefs.getString("gizToken-" + userid), device.getDid());
    }

    /**
     * Receives the SDK's onboarding results; null stops them.
     */
    public void setOnboardingListener(DeviceErrorCallback listener) {
        onboardingListener = listener;
    }
}
