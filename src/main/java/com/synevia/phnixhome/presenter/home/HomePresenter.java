/*
 * Drives the home screen. On subscribe it joins the event bus, starts the banner request through
 * AdvertCallback and initialises the device manager, then turns device events into list updates on
 * the view. The view field is shared with AdvertCallback, which draws the banners. unsubscribe
 * only leaves the event bus.
 */
package com.synevia.phnixhome.presenter.home;

import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.event.DeviceHolder;
import com.synevia.phnixhome.event.EventBusUtil;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.http.service.AdvertisingService;
import com.synevia.phnixhome.view.home.HomeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页相关逻辑
 */

public class HomePresenter implements com.synevia.phnixhome.view.home.HomePresenter {
    static final String TAG = "a";
    HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    private void loadAdvertising() {
        // The request is tied to the view's bindLifecycle value, and AdvertCallback holds this
        // presenter only to reach its view.
        AdvertisingService.getInstance().getAdvertisingAsync(new AdvertCallback(this), view.bindLifecycle());
    }


    @Override
    public void subscribe() {
        // Registering before DeviceManager init means any device event posted during init already
        // finds this subscriber, in addition to the sticky one replayed here.
        EventBusUtil.register(this);
        loadAdvertising();
        DeviceManager.getInstance().init();
    }

    @Override
    public void unsubscribe() {
        EventBusUtil.unregister(this);
    }

    /**
     * manager发来的device相关消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void dealDevEvent(DeviceHolder holder) {
        // Sticky, so the last holder is delivered again on register. Init, 0 and 102 reload the
        // whole list; delete and 1 act on the item at getPosition(). Other ids are ignored.
        switch (holder.getId()) {
            case 101:
                Logger.info(TAG,"type init");
                view.showDevices(DeviceManager.getInstance().getDevices());
                break;
            case 0:
            case 102:
                view.showDevices(DeviceManager.getInstance().getDevices());
                break;
            case 2:
                Logger.info(TAG,"type delete");
                view.removeDeviceItem(holder.getPosition());
                break;
            case 1:
                view.refreshDeviceItem(holder.getPosition());
                break;
        }
    }
}
