/*
 * Adds up the usage values that fall in one Calendar month and shows the total in the
 * WaterHeaterPresenter's view. On error it logs the message and shows 0. The date format, calendar
 * and month come from the caller. The calendar is overwritten with each parsed date, so the
 * caller's instance does not keep its earlier time.
 */
package com.synevia.phnixhome.presenter.waterheater;

import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.DeviceAnalysisItemObjectResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class ElecStatUsageCallback implements HttpCallback<List<DeviceAnalysisItemObjectResult>> {
    final WaterHeaterPresenter presenter;
    final SimpleDateFormat format;
    final Calendar calendar;
    /**
     * A 0-based Calendar month, compared with each parsed date's month.
     */
    final int month;

    ElecStatUsageCallback(WaterHeaterPresenter presenter, SimpleDateFormat format, Calendar calendar, int month) {
        this.presenter = presenter;
        this.format = format;
        this.calendar = calendar;
        this.month = month;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ApiException apiException) {
        Logger.error(WaterHeaterPresenter.TAG, apiException.getDisplayMessage());
        presenter.view.showMonthPower(0);
    }

    @Override
    public void onSuccess(List<DeviceAnalysisItemObjectResult> response) {

        float total = 0;

        for (DeviceAnalysisItemObjectResult item : response) {
            try {
                Date date = format.parse(item.getDate());
                calendar.setTime(date);
                // Items with a null value or from another month are skipped rather than counted.
                if (calendar.get(Calendar.MONTH) == month && item.getValue() != null) {
                    total += Float.valueOf(item.getValue());
                }

            } catch (ParseException e) {
                // A date that cannot be parsed skips only that item, and the sum goes on.
                e.printStackTrace();
            }
        }
        presenter.view.showMonthPower(total);
    }
}
