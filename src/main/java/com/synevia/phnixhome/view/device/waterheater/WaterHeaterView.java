/*
 * The presenter drives the water heater screen through these calls. Temperatures and the allowed
 * setting range arrive as floats, and each mode switch arrives as an on/off flag. Energy use comes
 * as yesterday's and this month's figures, and the three timer slots come as start and end times.
 * showMessage carries text to show the user, such as an error.
 */
package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.BaseView;

/**
 * Display calls for the water heater screen.
 */
public interface WaterHeaterView extends BaseView<WaterHeaterPresenter>
{
    void showTargetTemp(float temperature);

    void showMaxSetTemp(float temperature);

    void setPowerState(boolean isOpen);

    void setEcoState(boolean isOpen);

    void setFastHotState(boolean isOpen);

    void setReservationState(boolean isOpen);

    void setDisinfectionState(boolean isOpen);

    void showTemperature(float temperature);

    void showYesterdayPower(int power);

    void showMinSetTemp(float temperature);

    void showMonthPower(float power);

    /**
     * Each timer call takes hour before minute in both pairs, start then end; an hour of -1 marks
     * an unset timer.
     */
    void showTimer1(int startHour, int startMinute, int endHour, int endMinute);

    void showTimer2(int startHour, int startMinute, int endHour, int endMinute);

    void showTimer3(int startHour, int startMinute, int endHour, int endMinute);

    void showMessage(String error);
}
