/*
 * Turns events from the purifier control into updates on the presenter and its view. Network state
 * is stored as the device's sort index, which the presenter's commands read as the online flag.
 * Each full status replaces the presenter's status before refreshUi redraws. A rename reaches the
 * device record only after the device confirms it, using the presenter's pendingName.
 */
package com.synevia.phnixhome.presenter.waterpurifier;

import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.App;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.device.DeviceStatusCallback;
import com.synevia.phnixhome.model.device.waterpurifier.WaterPurifieri8StatusBean;

/**
 * Writes device events into the presenter's fields and view. It is attached in subscribe and
 * detached in unsubscribe.
 */
class WaterPurifierCallback implements DeviceStatusCallback<WaterPurifieri8StatusBean> {
    final WaterPurifierPresenter presenter;

    WaterPurifierCallback(WaterPurifierPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPollStart() {
        presenter.view.setLoading(true);
    }

    @Override
    public void onNetStatus(int state) {
        Logger.info(WaterPurifierPresenter.TAG, "net change: " + state);
        // Storing the state in sortIndex is what makes the presenter refuse commands while it is
        // 0, and updateDevice hands the changed record to DeviceManager.
        presenter.device.setSortIndex(state);
        DeviceManager.getInstance().updateDevice(presenter.device);
        presenter.view.showOfflineState(state == 0);
    }

    @Override
    public void onStatus(WaterPurifieri8StatusBean data) {
        presenter.view.setLoading(false);
        presenter.status = data;
        presenter.refreshUi();
    }

    @Override
    public void onOnlineChanged(boolean online) {
        Logger.info(WaterPurifierPresenter.TAG, "deviceIsReady: " + online);
        presenter.view.setLoading(false);
        // Only going offline changes the view; coming online just hides the loader.
        if (!online) {
            presenter.view.showError(App.appContext.getString(R.string.tips_GIZ_SDK_DEVICE_NO_RESPONSE));
            presenter.view.showOfflineState(!online);
        }
    }

    @Override
    public void onCustomInfoSet(boolean success) {
        presenter.view.setLoading(false);
        if (!success) {
            presenter.view.showError(App.appContext.getString(R.string.change_fail));
        } else {
            presenter.device.setRemark(presenter.pendingName);
            DeviceManager.getInstance().updateDevice(presenter.device);
        }
    }
}
