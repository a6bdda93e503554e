/*
 * Year-wheel callback that cascades a change downward. It records the year index, rebuilds the
 * month list for that year and loads it into the month wheel, then rebuilds the day list for the
 * resulting month and loads the day wheel. The listener hears about the year, month and day in
 * that order, since both lower selections may have moved.
 */
package com.synevia.phnixhome.widget;

import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.widget.WheelView;

class YearWheelListener implements WheelView.OnItemSelectListener {
    final DateWheelDialogBuilder owner;
    final WheelView monthWheel;
    final WheelView dayWheel;

    YearWheelListener(DateWheelDialogBuilder builder, WheelView monthWheel, WheelView dayWheel) {
        this.owner = builder;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onSelected(int index) {
        owner.yearIndex = index;

        String year = owner.years.get(owner.yearIndex);

        if (owner.listener != null) {
            owner.listener.onYearSelected(owner.yearIndex, year);
        }

        int selectedYear = DateUtils.trimZero(year);
        owner.refreshMonths(selectedYear);
        monthWheel.setItems(owner.months, owner.monthIndex);
        if (owner.listener != null) {
            owner.listener.onMonthSelected(owner.monthIndex, owner.months.get(owner.monthIndex));
        }

        // Uses the month as refreshed above, which may differ from the one shown before the year
        // changed.
        owner.refreshDays(selectedYear, DateUtils.trimZero(owner.months.get(owner.monthIndex)));
        dayWheel.setItems(owner.days, owner.dayIndex);
        if (owner.listener != null) {
            owner.listener.onDaySelected(owner.dayIndex, owner.days.get(owner.dayIndex));
        }
    }
}
