/*
 * Month-wheel callback. It records and reports the month, then rebuilds the day list for the
 * selected year and that month and loads it into the day wheel. The day is reported after the
 * rebuild because it may shift; for example, day 31 becomes 30 when April is chosen.
 */
package com.synevia.phnixhome.widget;

import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.widget.WheelView;

class MonthWheelListener implements WheelView.OnItemSelectListener {
    final DateWheelDialogBuilder owner;
    final WheelView dayWheel;

    MonthWheelListener(DateWheelDialogBuilder builder, WheelView dayWheel) {
        this.owner = builder;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onSelected(int index) {
        owner.monthIndex = index;
        String month = owner.months.get(owner.monthIndex);
        if (owner.listener != null) {
            owner.listener.onMonthSelected(owner.monthIndex, month);
        }

        int selectedYear = DateUtils.trimZero(owner.getSelectedYear());
        owner.refreshDays(selectedYear, DateUtils.trimZero(month));
        dayWheel.setItems(owner.days, owner.dayIndex);
        if (owner.listener != null) {
            owner.listener.onDaySelected(owner.dayIndex, owner.days.get(owner.dayIndex));
        }
    }
}
