/*
 * Keeps device state current in the background. After a DeviceHolder event with id 101, it
 * repeatedly requests the status of each type 1 device and resyncs the device list every minute.
 * Each status reply is decoded into a scratch object and pushed to DeviceManager only when filter
 * usage or mode changed. NetworkChangeReceiver writes the two connectivity flags, which gate each
 * round and set the pause between rounds. onDestroy disposes the shared CompositeDisposable and
 * drops the EventBus and broadcast registrations.
 */
package com.synevia.phnixhome.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.event.DeviceHolder;
import com.synevia.phnixhome.event.EventBusUtil;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;
import com.synevia.phnixhome.model.device.StatusKeys;
import com.synevia.phnixhome.model.device.status.DeviceStatusApplier;
import com.synevia.phnixhome.model.http.service.DeviceService;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时请求设备状态
 */
public class CheckDeviceStatusService extends Service {

    /**
     * Package-private so NetworkChangeReceiver can log under the same tag.
     */
    static final String TAG = CheckDeviceStatusService.class.getSimpleName();

    /**
     * Holds both loops started by startPolling so that onDestroy can stop them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private BroadcastReceiver networkReceiver;
    /**
     * Both flags start true so the first round runs before any connectivity broadcast arrives.
     * NetworkChangeReceiver writes them directly.
     */
    boolean wifiConnected = true;
    boolean mobileConnected = true;
    int delayMillis = 0;

    public CheckDeviceStatusService() {
        super();
        networkReceiver = new NetworkChangeReceiver(this);
    }

    private void startPolling() {
        // just(0L) completes at once, so doOnComplete runs one round per subscription. repeatWhen
        // then resubscribes after a timer chosen from the flags at that moment: 5 s with Wi-Fi, 20
        // s with mobile only, and 10 s with neither.
        Disposable statusPoll = Observable.just(0L).doOnComplete(() -> {
            // With both flags false the round sends nothing, but the timer keeps repeating, so
            // requests resume once the receiver sets a flag again.
            if (mobileConnected || wifiConnected) {
                delayMillis = 0;
                // Only type 1 devices pass the filter, and each must be a PurifierDeviceInfo, or
                // the cast ends this round's stream with an error.
                Observable.fromIterable(DeviceManager.getInstance().getDevices()).delay(delayMillis, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).filter(deviceInfo -> {
                    return deviceInfo.getType() == 1;
                }).cast(PurifierDeviceInfo.class).subscribe(dev -> {
                    delayMillis = 100;
                    requestDeviceStatus(dev);
                });
            }
        }).repeatWhen(objectObservable -> objectObservable.flatMap(o -> Observable.timer(wifiConnected ? 5L : (mobileConnected ? 20L : 10L), TimeUnit.SECONDS))).subscribe(aLong -> {
            //啥都不用干
        }, throwable -> {

        }, () -> {

        });
        compositeDisposable.add(statusPoll);
        // The first sync runs one minute after polling starts. An exception is logged and ends
        // this interval subscription.
        Disposable deviceListSync = Observable.interval(1L, TimeUnit.MINUTES).subscribe(aLong -> {
            DeviceManager.getInstance().syncDevices();
        }, throwable -> Logger.error(TAG, "getDevList", throwable));
        compositeDisposable.add(deviceListSync);
    }

    /**
     * Only filter usage and mode are compared, so a change confined to any other field triggers no
     * update.
     */
    private boolean isSameStatus(PurifierDeviceInfo info, PurifierDeviceInfo info2) {
        return info.getFilterUsed() == info2.getFilterUsed() && info.getMode() == info2.getMode();
    }

    private void requestDeviceStatus(PurifierDeviceInfo dev) {
        DeviceService.getInstance().getDeviceStatusByCodes(dev.getDeviceId(), StatusKeys.getStatusKeys()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(statuses -> {
            // Decoding into a fresh object first leaves the live device untouched unless its
            // status actually differs.
            PurifierDeviceInfo fetched = new PurifierDeviceInfo();
            DeviceStatusApplier.applyStatus(statuses, fetched);
            if (!isSameStatus(fetched, dev)) {
                //update info
                DeviceStatusApplier.applyStatus(statuses, dev);
                // The status is applied to the same instance that getDevices returned, so
                // DeviceManager receives that object with the new values.
                DeviceManager.getInstance().updateDevice(dev);
            }
        }, throwable -> {
            // A failed request is logged and leaves the device as it was until the next round.
            Logger.error(TAG, "reqdevstatus", throwable);
        });
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Because the subscriber is sticky, registering alone starts polling if an id 101
        // DeviceHolder was posted earlier.
        EventBusUtil.register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver instance created in the constructor is registered here so that onDestroy
        // can unregister the same object.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        unregisterReceiver(networkReceiver);
        if (compositeDisposable != null) {
            // Disposing stops both the status loop and the device list sync.
            compositeDisposable.dispose();
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered. Only event type 101
     * (init) starts polling.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void handlerDevEvent(DeviceHolder holder) {
        if (holder.getId() != 101) {
            return;
        }
        startPolling();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
