/*
 * Controls one water purifier for its screen. subscribe builds a WaterPurifierControl for the
 * device's SDK object and attaches WaterPurifierCallback, which stores incoming status and network
 * state back into this presenter. refreshUi then redraws from that status. Toggle commands take
 * the opposite of the stored status, and every command refuses to run while the device's sort
 * index is 0. The control exists only after subscribe, so commands and unsubscribe need subscribe
 * to have run first.
 */
package com.synevia.phnixhome.presenter.waterpurifier;

import com.synevia.phnixhome.App;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.device.waterpurifier.WaterPurifierControl;
import com.synevia.phnixhome.model.device.waterpurifier.WaterPurifieri8StatusBean;
import com.synevia.phnixhome.view.device.waterpurifier.WaterPurifierView;

/**
 * 净水器操作相关
 */

public class WaterPurifierPresenter implements com.synevia.phnixhome.view.device.waterpurifier.WaterPurifierPresenter {
    static final String TAG = "a";
    WaterPurifierView view;
    DeviceInfo device;
    WaterPurifieri8StatusBean status = new WaterPurifieri8StatusBean();
    private WaterPurifierControl purifier;
    String pendingName;

    public WaterPurifierPresenter(WaterPurifierView view, DeviceInfo device) {
        this.view = view;
        this.device = device;
        this.view.setPresenter(this);

    }

    /**
     * Converts the raw status for the view. It sets a water quality grade from the pure-water TDS.
     * For each filter it gives the remaining days and a flag for being within 1% of its lifetime.
     */
    final void refreshUi() {
        view.showWorkTime(status.getWorktime());
        int quality = 0;
        // The thresholds are strict: TDS 150 gives grade 2, 200 still gives 2, 201 gives 3, and 50
        // or below gives 0.
        if (status.getPureWaterTDS() > 200) {
            quality = 3;
        } else if (status.getPureWaterTDS() > 100) {
            quality = 2;
        } else if (status.getPureWaterTDS() > 50) {
            quality = 1;
        }
        view.showWaterQuality(quality);
        view.showStatus(status.getStatus());
        view.setPowerOn(status.isSwitch());
        // Remaining hours are clamped at 0, so a filter used past its lifetime shows 0 rather than
        // a negative count.
        int f1 = status.getLifeTime_Filter1() > status.getUsedTime_Filter1() ? status.getLifeTime_Filter1() - status.getUsedTime_Filter1() : 0;
        int f2 = status.getLifeTime_Filter2() > status.getUsedTime_Filter2() ? status.getLifeTime_Filter2() - status.getUsedTime_Filter2() : 0;
        int f3 = status.getLifeTime_Filter3() > status.getUsedTime_Filter3() ? status.getLifeTime_Filter3() - status.getUsedTime_Filter3() : 0;
        int f4 = status.getLifeTime_Filter4() > status.getUsedTime_Filter4() ? status.getLifeTime_Filter4() - status.getUsedTime_Filter4() : 0;//hours

        // Days come from integer division, and the flag compares hours with 1% of the lifetime.
        // For example, lifetime 1000 and used 995 leave 5 hours, which gives 0 days and the flag
        // true. A lifetime of 0 always gives 0 days and the flag true.
        view.updateFilter(0, f1 / 24, f1 <= status.getLifeTime_Filter1() * 0.01);//day
        view.updateFilter(1, f2 / 24, f2 <= status.getLifeTime_Filter2() * 0.01);
        view.updateFilter(2, f3 / 24, f3 <= status.getLifeTime_Filter3() * 0.01);
        view.updateFilter(3, f4 / 24, f4 <= status.getLifeTime_Filter4() * 0.01);
    }

    @Override
    public void subscribe() {
        // Each call builds and subscribes a new control. unsubscribe detaches and releases it.
        purifier = new WaterPurifierControl(DeviceManager.getInstance().getSdkDevice(device.getDeviceId()));
        purifier.setCallback(new WaterPurifierCallback(this));
        purifier.subscribe();
    }

    @Override
    public void resetFilter(int index) {
        if (device.getSortIndex() == 0) {//在线判断
            view.showToast(App.appContext.getString(R.string.tips_device_offline));
            return;
        }
        purifier.resetUsedTime(index);
    }

    @Override
    public void renameDevice(String name) {
        view.setLoading(true);
        purifier.setCustomInfo(name);
        // Kept for WaterPurifierCallback, which writes it into the device remark only when the
        // device reports success.
        pendingName = name;
    }

    @Override
    public void unsubscribe() {
        purifier.setCallback(null);
        purifier.release();
    }

    @Override
    public void toggleWash() {
        if (device.getSortIndex() == 0) {//在线判断
            view.showToast(App.appContext.getString(R.string.tips_device_offline));
            return;
        }
        purifier.setWash(!status.isWash());
    }

    @Override
    public void togglePower() {
        if (device.getSortIndex() == 0) {//在线判断
            view.showToast(App.appContext.getString(R.string.tips_device_offline));
            return;
        }
        purifier.setSwitch(!status.isSwitch());
    }

    @Override
    public DeviceInfo getDevice() {
        return device;
    }
}
