package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.phnixhome.widget.TimeSelectListener;

/**
 * Copies picker 1 selections into the fields Save reads. The picker is not read at save time.
 */
class FirstReservationPickerListener implements TimeSelectListener
{
    private final WaterHeaterReservationFragment fragment;

    FirstReservationPickerListener(WaterHeaterReservationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHourSelected(int hour)
    {
        fragment.reservation1Hour = hour;
    }

    @Override
    public void onMinuteSelected(int minute)
    {
        fragment.reservation1Minute = minute;
    }
}
