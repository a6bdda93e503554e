package com.synevia.phnixhome.presenter.me;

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
 * 设备管理: lists DeviceManager's devices, reloads them on a pull, renames (showTipWithText) and
 * unbinds (showTip) the device at a position on the app server.
 */
public class DeviceManagerPresenter implements com.synevia.phnixhome.view.me.DeviceManagerPresenter {
    final DeviceManagerView view;

    public DeviceManagerPresenter(DeviceManagerView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void showLoading() {
        EventBusUtil.register(this);
    }

    @Override
    public void hideLoading() {
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void dealDevEvent(DeviceHolder holder) {
        if (holder.getId() == 101 || holder.getId() == 0 || holder.getId() == 102) {
            view.setDevices(DeviceManager.getInstance().getDevices());
        }
    }

    @Override
    public void loadDevices() {
        DeviceManager.getInstance().syncDevices();
    }

    @Override
    public void showTipWithText(int position, String name) {
        DeviceInfo device = DeviceManager.getInstance().getDevices().get(position);
        DeviceService.getInstance().updateDevice(device.getDeviceId(), name, new Callback() {
            @Override
            public void onSuccess(BaseAppHttpResult result) {
                super.onSuccess(result);
                device.setRemark(name);
                DeviceManager.getInstance().updateDevice(device);
                view.updateDeviceAt(position);
            }
        }, view.bindLifecycle());
    }

    @Override
    public void showTip(int position) {
        DeviceInfo device = DeviceManager.getInstance().getDevices().get(position);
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
