package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Shows usage statistics: total, peak, average, unit, the data list and the shown range.
 */
public interface WaterHeaterStatsView extends BaseView<WaterHeaterStatsPresenter>
{
    void showStatsTotal(float total);

    void showStatsPeak(float peak);

    void showStatsAverage(float average);

    void showStatsUnit(int statusCode);

    void showStatsList(List<Map<String, Object>> data);

    void showStatsRange(int start, int end);
}
