/*
 * Presenter contract for saving both reservation timers, each given as a start hour, start minute
 * and enabled flag.
 */
package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.BasePresenter;

public interface WaterHeaterReservationPresenter extends BasePresenter
{
    void saveReservation(int reservation1FromHour, int reservation1FromMinute, boolean reservation1Enabled, int reservation2FromHour, int reservation2FromMinute, boolean reservation2Enabled);
}
