package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.LoadingView;

/**
 * Presenter for usage statistics: the month or week list, and the electricity price.
 */
public interface WaterHeaterStatsPresenter extends LoadingView
{
    void showMonthStats();

    void showWeekStats();

    void changePrice(float price);
}
