package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.phnixhome.widget.TimeSelectListener;

/**
 * Copies picker 2 selections into the fields Save reads. The picker is not read at save time.
 */
class SecondReservationPickerListener implements TimeSelectListener
{
    private final WaterHeaterReservationFragment fragment;

    SecondReservationPickerListener(WaterHeaterReservationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHourSelected(int hour)
    {
        fragment.reservation2Hour = hour;
    }

    @Override
    public void onMinuteSelected(int minute)
    {
        fragment.reservation2Minute = minute;
    }
}
