package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.BasePresenter;

/**
 * Presenter for usage statistics: the month or week list, and the electricity price.
 */
public interface WaterHeaterStatsPresenter extends BasePresenter
{
    void showMonthStats();

    void showWeekStats();

    void changePrice(float price);
}
