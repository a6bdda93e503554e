package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.BaseView;

/**
 * Display calls for the water heater screen.
 */
public interface WaterHeaterElectricityView extends BaseView<WaterHeaterElectricityPresenter>
{
    void showMonthPower(float power);

    void showYesterdayPower(float power);

    void setEcoState(boolean isOpen);

    void setFastHotState(boolean isOpen);

    void setPowerState(boolean isOpen);

    void setReservationState(boolean isOpen);

    void setDisinfectionState(boolean isOpen);

    void showTemperature(float temperature);

    void showTimerText(int statusCode);

    void showTodayPower(float power);

    void showTotalPower(float power);

    /**
     * Each timer call takes hour before minute in both pairs, start then end; an hour of -1 marks
     * an unset timer.
     */
    void showTimer1(int hour, int minute, int reservation1Hour, int reservation1Minute);

    void showTimer2(int hour, int minute, int reservation2Hour, int reservation2Minute);

    void showTimer3(int hour, int minute, int disinfectionHour, int disinfectionMinute);

    void showMessage(String error);
}
