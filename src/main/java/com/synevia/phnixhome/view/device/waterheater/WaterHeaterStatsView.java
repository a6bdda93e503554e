package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Shows usage statistics: total cost, energy saving, price, month, the data list and the
 * progress bars' maxima.
 */
public interface WaterHeaterStatsView extends BaseView<WaterHeaterStatsPresenter>
{
    void showStatsTotal(float total);

    void showEnergySaving(float saving);

    void showPrice(float price);

    void showMonth(int month);

    void showStatsList(List<Map<String, Object>> data);

    void showProgressMax(int costMax, int savingMax);
}
