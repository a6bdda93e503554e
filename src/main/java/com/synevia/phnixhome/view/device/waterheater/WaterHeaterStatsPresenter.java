package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.LoadingView;

/**
 * Presenter for usage statistics, with load and stop calls.
 */
public interface WaterHeaterStatsPresenter extends LoadingView
{
    void loadStats();

    void stopStats();

    void onValueChanged(float value);
}
