/*
 * Presenter for the device management list. The view reads DeviceManager's own list, and each
 * rename or unbind looks up the device by its list position, sends the request, and on success
 * edits DeviceManager before telling the view which row changed. Types 3 and 4 go through the
 * Gizwits SDK and everything else through DeviceService, with the same loading and error display.
 * subscribe must be called for list events to reach the view, and unsubscribe stops them.
 */
package com.synevia.phnixhome.presenter.me;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.synevia.phnixhome.App;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.event.DeviceHolder;
import com.synevia.phnixhome.event.EventBusUtil;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;
import com.synevia.phnixhome.model.http.service.DeviceService;
import com.synevia.phnixhome.view.me.DeviceManagerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备管理: lists DeviceManager's devices, reloads them on a pull, renames and unbinds the device
 * at a position: a heater on the app server, a purifier in the Gizwits SDK.
 */
public class DeviceManagerPresenter implements com.synevia.phnixhome.view.me.DeviceManagerPresenter {
    final DeviceManagerView view;

    public DeviceManagerPresenter(DeviceManagerView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Registration also delivers the last sticky event, so a list loaded before the screen
        // opened reaches the view at once.
        EventBusUtil.register(this);
    }

    @Override
    public void unsubscribe() {
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void dealDevEvent(DeviceHolder holder) {
        // Only whole-list events refresh the view; 1 and 2 are skipped because renameDevice and
        // unbindDevice update the row themselves.
        if (holder.getId() == 101 || holder.getId() == 0 || holder.getId() == 102) {
            // The view gets the live list object, not a copy, so later edits to it are visible
            // once the view redraws.
            view.setDevices(DeviceManager.getInstance().getDevices());
        }
    }

    @Override
    public void loadDevices() {
        // The reload answers with event 102, which dealDevEvent turns into setDevices.
        DeviceManager.getInstance().syncDevices();
    }

    @Override
    public void renameDevice(int position, String name) {
        // position must be a valid index into DeviceManager's list, or get throws.
        DeviceInfo device = DeviceManager.getInstance().getDevices().get(position);
        if (device.getType() == 3 || device.getType() == 4) {
            renameSdkDevice(position, device, name);
            return;
        }
        DeviceService.getInstance().updateDevice(device.getDeviceId(), name, new Callback() {
            @Override
            public void onSuccess(BaseAppHttpResult result) {
                // super.onSuccess clears the loading dialog, so these overrides must keep that
                // call.
                super.onSuccess(result);
                // The remark changes only after the server accepts the name; updateDevice then
                // posts 1 for other subscribers.
                device.setRemark(name);
                DeviceManager.getInstance().updateDevice(device);
                view.updateDeviceAt(position);
            }
        }, view.bindLifecycle());
    }

    @Override
    public void unbindDevice(int position) {
        DeviceInfo device = DeviceManager.getInstance().getDevices().get(position);
        if (device.getType() == 3 || device.getType() == 4) {
            view.setLoading(true);
            // The SDK path sets the loading flag itself because it has no HttpCallback.onStart;
            // the callback runs when the SDK answers the unbind.
            DeviceManager.getInstance().unbindSdkDevice(DeviceManager.getInstance().getSdkDevice(device.getDeviceId()), (result, unbound) -> {
                view.setLoading(false);
                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    DeviceManager.getInstance().removeDevice(device);
                    view.removeDevice(position);
                } else {
                    view.showError(result.name());
                }
            });
            return;
        }
        DeviceService.getInstance().unbindDevice(device.getDeviceId(), new Callback() {
            @Override
            public void onSuccess(BaseAppHttpResult result) {
                super.onSuccess(result);
                // The list is DeviceManager's: the device leaves it first, then the view notifies.
                DeviceManager.getInstance().removeDevice(device);
                view.removeDevice(position);
            }
        }, view.bindLifecycle());
    }

    /**
     * A Gizwits device (the purifiers, types 3 and 4) is renamed through its alias, as the purifier
     * screen does; the SDK answers on the device's listener.
     */
    private void renameSdkDevice(int position, DeviceInfo device, String name) {
        view.setLoading(true);
        // The lookup uses the did that DeviceManager.toDeviceInfo stores as the deviceId of
        // Gizwits devices.
        GizWifiDevice sdkDevice = DeviceManager.getInstance().getSdkDevice(device.getDeviceId());
        // The listener is set before setCustomInfo so the answer cannot arrive unheard; it
        // replaces any listener the device already had.
        sdkDevice.setListener(new GizWifiDeviceListener() {
            @Override
            public void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice renamed) {
                super.didSetCustomInfo(result, renamed);
                // The listener is removed as soon as the answer arrives, so later device callbacks
                // no longer reach this presenter.
                renamed.setListener(null);
                view.setLoading(false);
                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    device.setRemark(name);
                    DeviceManager.getInstance().updateDevice(device);
                    view.updateDeviceAt(position);
                } else {
                    view.showError(App.appContext.getString(R.string.change_fail));
                }
            }
        });
        // The name goes in as the second argument, and the first is null.
        sdkDevice.setCustomInfo(null, name);
    }

    /**
     * Shows the loading dialog while a request runs and the server's error when it fails.
     */
    private class Callback implements HttpCallback<BaseAppHttpResult> {
        @Override
        public void onStart() {
            view.setLoading(true);
        }

        @Override
        public void onError(ApiException apiException) {
            view.setLoading(false);
            view.showError(apiException.getDisplayMessage());
        }

        @Override
        public void onSuccess(BaseAppHttpResult result) {
            view.setLoading(false);
        }
    }
}
