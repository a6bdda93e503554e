/*
 * Converts between the hour and minute a user picks for two water heater timers and the
 * minute-of-day on/off values on the device. subscribe reads the device's timers back into picks
 * for the view. saveReservation turns picks into values and, when both timers are on, requires
 * their starts to be at least 4 hours apart. It then writes them to the device model and sends
 * four Timer params in one control request. TimerSaveCallback reports the result.
 */
package com.synevia.phnixhome.presenter.waterheater;

import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.App;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;
import com.synevia.phnixhome.model.http.bean.CtrlDeviceRequestBean;
import com.synevia.phnixhome.model.http.service.DeviceService;
import com.synevia.phnixhome.view.device.waterheater.WaterHeaterReservationPresenter;
import com.synevia.phnixhome.view.device.waterheater.WaterHeaterReservationView;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's timer fields hold the start and end of timers 1 and 2, in minutes of the day.
 */
public class TimerPresenter implements WaterHeaterReservationPresenter {
    PurifierDeviceInfo device;
    WaterHeaterReservationView view;

    /*
     * reservationOne:timer1On
     * reservationTwo:timer2On
     * start: stored 3 hours before the set hour
     * end: 1 hour after the set hour
     */


    public TimerPresenter(PurifierDeviceInfo device, WaterHeaterReservationView view) {
        this.device = device;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // A timer saved by saveReservation has on = set hour − 3 and off = set hour + 1. That
        // gives 240, or -1200 when the on time falls on the day before, e.g. set hour 1 gives 120
        // − 1320.
        int reservationOneInterval = device.getTimer1Off() - device.getTimer1On();
        int reservationTwoInterval = device.getTimer2Off() - device.getTimer2On();
        int reservationOneStartHour = device.getTimer1On() / 60;
        int reservationOneStartMinute = device.getTimer1On() % 60;
        int reservationTwoStartHour = device.getTimer2On() / 60;
        int reservationTwoStartMinute = device.getTimer2On() % 60;


        // Adding the 3 hours back recovers the set hour. For example, on = 1320 (22:00) gives 22 +
        // 3 = 25, and 25 mod 24 = 1.
        if (reservationOneInterval == 240 || reservationOneInterval == -1200) {
            reservationOneStartHour += 3;
            reservationOneStartHour %= 24;
            view.showReservation1(reservationOneStartHour, reservationOneStartMinute, true);
        } else {
            // Any other interval shows the timer as off, including 0 when both values are 0xffff.
            view.showReservation1(0, 0, false);
        }


        if (reservationTwoInterval == 240 || reservationTwoInterval == -1200) {
            reservationTwoStartHour += 3;
            reservationTwoStartHour %= 24;
            view.showReservation2(reservationTwoStartHour, reservationTwoStartMinute, true);
        } else {
            view.showReservation2(0, 0, false);
        }
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void saveReservation(int start1h, int start1m, boolean status1,
                                int start2h, int start2m, boolean status2) {

        // An offline device is turned away before any value is changed or sent.
        if (!device.isOnline()) {
            view.showError(App.appContext.getString(R.string.tips_device_offline));
            return;
        }

        // For example, 7:30 gives end 8 × 60 + 30 = 510 and start (7 + 21) % 24 = 4, which is 4:30
        // = 270. Adding 21 rather than taking 3 away keeps the hour from going negative.
        int reservationOneEnd = ((start1h + 1) % 24) * 60 + start1m;
        int reservationOneStart = ((start1h + 21) % 24) * 60 + start1m;

        int reservationTwoStart = ((start2h + 21) % 24) * 60 + start2m;
        int reservationTwoEnd = ((start2h + 1) % 24) * 60 + start2m;

        // 0xffff disables a timer
        if (!status1) {
            reservationOneStart = 0xffff;
            reservationOneEnd = 0xffff;
        }

        if (!status2) {
            reservationTwoStart = 0xffff;
            reservationTwoEnd = 0xffff;
        }

        // The starts are compared round the clock: 23:00 and 0:00 lie 60 minutes apart.
        int startGap = Math.abs(reservationOneStart - reservationTwoStart) % (24 * 60);
        startGap = Math.min(startGap, 24 * 60 - startGap);
        Logger.debug("reservation", (startGap / 60) + "");
        // The starts must be at least 240 minutes apart, since integer division makes 239 / 60 =
        // 3. The check applies only when both timers are enabled.
        if (status1 && status2 && startGap / 60 < 4) {
            view.showMessageDialog(App.appContext.getString(R.string.title_prompt), App.appContext.getString(R.string.tips_timing_interval));
            return;
        }
        // The device model takes the timers only once they pass the check.
        device.setTimer1On(reservationOneStart);
        device.setTimer1Off(reservationOneEnd);
        device.setTimer2On(reservationTwoStart);
        device.setTimer2Off(reservationTwoEnd);

        // All four params go in one request, each with the device id and a Timer protocol code. A
        // disabled timer sends 65535 for both its values.
        List<CtrlDeviceRequestBean.ParamBean> paramBeanList = new ArrayList<>();
        CtrlDeviceRequestBean.ParamBean startParamBean1 = new CtrlDeviceRequestBean.ParamBean();
        startParamBean1.setDevice_code(device.getDeviceId());
        startParamBean1.setProtocol_code("Timer1-on");
        startParamBean1.setValue(String.valueOf(reservationOneStart));
        paramBeanList.add(startParamBean1);

        CtrlDeviceRequestBean.ParamBean endParamBean1 = new CtrlDeviceRequestBean.ParamBean();
        endParamBean1.setDevice_code(device.getDeviceId());
        endParamBean1.setProtocol_code("Timer1-off");
        endParamBean1.setValue(String.valueOf(reservationOneEnd));
        paramBeanList.add(endParamBean1);

        CtrlDeviceRequestBean.ParamBean startParamBean2 = new CtrlDeviceRequestBean.ParamBean();
        startParamBean2.setDevice_code(device.getDeviceId());
        startParamBean2.setProtocol_code("Timer2-on");
        startParamBean2.setValue(String.valueOf(reservationTwoStart));
        paramBeanList.add(startParamBean2);

        CtrlDeviceRequestBean.ParamBean endParamBean2 = new CtrlDeviceRequestBean.ParamBean();
        endParamBean2.setDevice_code(device.getDeviceId());
        endParamBean2.setProtocol_code("Timer2-off");
        endParamBean2.setValue(String.valueOf(reservationTwoEnd));
        paramBeanList.add(endParamBean2);

        // TimerSaveCallback turns loading on and off, shows the result, and on success passes the
        // device to DeviceManager.
        DeviceService.getInstance().controlDevicesAsync(paramBeanList, new TimerSaveCallback(this), this.view.bindLifecycle());
    }
}
