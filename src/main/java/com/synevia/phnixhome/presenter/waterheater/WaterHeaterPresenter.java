/*
 * Drives the water heater screen from one device object. showDevice copies its fields to the view.
 * control sends one data point and, once the server accepts it, writes the value onto the device
 * and lets DeviceManager broadcast the change. onDeviceEvent then picks up the current object for
 * the same id and redraws. subscribe must run first, since it registers for events, draws the
 * device and starts the electricity query.
 */
package com.synevia.phnixhome.presenter.waterheater;

import com.synevia.baselib.util.RxSchedulers;
import com.synevia.phnixhome.App;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.event.DeviceHolder;
import com.synevia.phnixhome.event.EventBusUtil;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.bean.DeviceAnalysisItemObjectResult;
import com.synevia.phnixhome.model.http.service.DeviceService;
import com.synevia.phnixhome.view.device.waterheater.WaterHeaterView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Water heater screen. The status polled from the app server (CheckDeviceStatusService) reaches
 * this presenter through DeviceManager's events; commands go to device/control.json with the data
 * point codes the poll reads: Power, Mode (0 eco, 1 fast heat), R01 set temperature, R08
 * disinfection.
 */
public class WaterHeaterPresenter implements com.synevia.phnixhome.view.device.waterheater.WaterHeaterPresenter {
    static final String TAG = "WaterHeaterPresenter";
    /**
     * Package-private so DeviceRenameCallback can reach the view and the current device.
     */
    WaterHeaterView view;
    PurifierDeviceInfo device;

    public WaterHeaterPresenter(WaterHeaterView view, PurifierDeviceInfo device) {
        this.view = view;
        // This starting object is replaced by onDeviceEvent with whatever DeviceManager holds for
        // the same id.
        this.device = device;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        EventBusUtil.register(this);
        showDevice();
        loadElecUsage();
    }

    @Override
    public void unsubscribe() {
        EventBusUtil.unregister(this);
    }

    /**
     * DeviceManager posts 1 when the device at getPosition() changed and 0/101/102 when the list was
     * reloaded with new objects, so the device is looked up by its id each time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceEvent(DeviceHolder holder) {
        // Every event id triggers a rescan, including 2 for a removal; if the id is no longer
        // listed, device keeps its last object and nothing redraws.
        for (DeviceInfo info : DeviceManager.getInstance().getDevices()) {
            if (info instanceof PurifierDeviceInfo && info.getDeviceId().equals(device.getDeviceId())) {
                device = (PurifierDeviceInfo) info;
                showDevice();
            }
        }
    }

    private void showDevice() {
        // T02 tank temperature
        view.showTemperature(device.getFilterUsed());
        // R01 set point
        view.showTargetTemp(device.getTempIn());
        // R04 / R05 bound the set point; both read 0 until the first poll, when the widget keeps
        // its own range
        if (device.getTempOut() > device.getFlow()) {
            // For example, a max of 75 and a min of 35 set the range 35 to 75; equal values, such
            // as two zeros, leave the range unchanged.
            view.showMaxSetTemp(device.getTempOut());
            view.showMinSetTemp(device.getFlow());
        }
        // colours the power button and enables the other four
        view.setPowerState(device.isPower());
        view.setEcoState(device.getMode() == 0);
        view.setFastHotState(device.getMode() == 1);
        view.setDisinfectionState(device.isAlarm());
        // A timer counts as set only when its window has one of the two allowed lengths.
        boolean timer1 = isTimerOn(device.getTimer1On(), device.getTimer1Off());
        boolean timer2 = isTimerOn(device.getTimer2On(), device.getTimer2Off());
        view.setReservationState(timer1 || timer2);
        // Each timer shows its heating window, start to end; -1 hides an unset one.
        view.showTimer1(timer1 ? device.getTimer1On() / 60 : -1, device.getTimer1On() % 60,
                device.getTimer1Off() / 60, device.getTimer1Off() % 60);
        // Timers are minutes since midnight: an on value of 1320 and an off value of 120 show as
        // 22, 0 to 2, 0.
        view.showTimer2(timer2 ? device.getTimer2On() / 60 : -1, device.getTimer2On() % 60,
                device.getTimer2Off() / 60, device.getTimer2Off() % 60);
    }

    /**
     * Same rule as TimerPresenter: a set window is 240 minutes long, or -1200 across midnight.
     */
    private static boolean isTimerOn(int start, int end) {
        // With minutes since midnight, 480 to 720 (8:00 to 12:00) gives 240, and 1320 to 120
        // (22:00 to 2:00) gives 120 - 1320 = -1200, the same 240 minutes wrapped past 1440.
        return end - start == 240 || end - start == -1200;
    }

    /**
     * Sums this month's O11 usage into the month line and shows yesterday's in the yesterday line.
     * On the 1st the query starts yesterday, in the previous month.
     */
    private void loadElecUsage() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String endDate = format.format(calendar.getTime());
        int month = calendar.get(Calendar.MONTH);
        calendar.add(Calendar.DATE, -1);
        String yesterday = format.format(calendar.getTime());
        if (calendar.get(Calendar.MONTH) == month) {
            // On the 15th, for example, yesterday is the 14th of the same month, so the start
            // moves to the 1st and the query covers the 1st to the 15th.
            calendar.set(Calendar.DATE, 1);
        }
        // The start date is formatted from the calendar as it stands here; the same calendar
        // object and month also go to ElecStatUsageCallback.
        DeviceService.getInstance().getDeviceAnalysisAsync(device.getDeviceId(),
                format.format(calendar.getTime()), endDate, "O11",
                new ElecStatUsageCallback(this, format, calendar, month) {
                    @Override
                    public void onSuccess(List<DeviceAnalysisItemObjectResult> response) {
                        for (DeviceAnalysisItemObjectResult item : response) {
                            if (yesterday.equals(item.getDate()) && item.getValue() != null) {
                                // Text such as "3.6" rounds to 4; a null value is skipped, and any
                                // date other than yesterday is ignored here.
                                view.showYesterdayPower(Math.round(Float.valueOf(item.getValue())));
                            }
                        }
                        super.onSuccess(response);
                    }
                }, view.bindLifecycle());
    }

    /**
     * Sends one data point. The poll only reports changes of T02 and Mode, so once the server
     * accepts the value it is stored on the device and shown through DeviceManager here.
     */
    private void control(String code, String value, Runnable onSaved) {
        // Offline devices get a message and no request, so no loading dialog appears.
        if (!device.isOnline()) {
            view.showMessage(App.appContext.getString(R.string.tips_device_offline));
            return;
        }
        // The result is bound to the view's lifecycle, and the loading dialog appears when the
        // request is subscribed.
        DeviceService.getInstance().controlDevice(device.getDeviceId(), code, value)
                .compose(RxSchedulers.<BaseAppHttpResult>applySchedulers())
                .compose(view.<BaseAppHttpResult>bindLifecycle())
                .doOnSubscribe(disposable -> view.setLoading(true))
                .subscribe(result -> {
                    view.setLoading(false);
                    // onSaved runs before updateDevice, so the event posted with id 1 already
                    // carries the new value back to onDeviceEvent; updateDevice ignores the device
                    // if it is not in the list.
                    onSaved.run();
                    DeviceManager.getInstance().updateDevice(device);
                }, throwable -> {
                    view.setLoading(false);
                    view.showError(ApiException.fromThrowable(throwable).getDisplayMessage());
                });
    }

    @Override
    public PurifierDeviceInfo getDevice() {
        return device;
    }

    /**
     * The power button.
     */
    @Override
    public void togglePower() {
        // The target state is computed from the current one before the request and applied only on
        // success; for example, power true sends "0" and then sets false.
        boolean power = !device.isPower();
        control("Power", power ? "1" : "0", () -> device.setPower(power));
    }

    @Override
    public void toggleEco() {
        // Eco and fast heat share the Mode point, so choosing one clears the other on the next
        // showDevice.
        control("Mode", "0", () -> device.setMode(0));
    }

    @Override
    public void toggleFastHot() {
        control("Mode", "1", () -> device.setMode(1));
    }

    /**
     * The disinfection button.
     */
    @Override
    public void toggleDisinfection() {
        boolean disinfection = !device.isAlarm();
        // The disinfection state lives in the device's alarm field, and the toggle sends the
        // opposite of it as "1" or "0".
        control("R08", disinfection ? "1" : "0", () -> device.setAlarm(disinfection));
    }

    @Override
    public void setTemperature(float temperature) {
        // The value is sent as Java float text, so 55 goes out as "55.0".
        control("R01", String.valueOf(temperature), () -> device.setTempIn(temperature));
    }

    /**
     * The rename: the device holds the new name at once, and DeviceManager gets it once the
     * server accepts it (DeviceRenameCallback).
     */
    @Override
    public void renameDevice(String name) {
        // Name and remark change on the shared object before the request, so the object that
        // DeviceRenameCallback later passes to updateDevice already holds the name.
        device.setName(name);
        device.setRemark(name);
        DeviceService.getInstance().updateDevice(device.getDeviceId(), name,
                new DeviceRenameCallback(this), view.bindLifecycle());
    }
}
