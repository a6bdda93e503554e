/*
 * Day-wheel callback. It stores the new index in the owning builder, so getSelectedDay reflects
 * it, then passes the index and day string to the builder's listener if one is set.
 */
package com.synevia.phnixhome.widget;

import cn.qqtheme.framework.widget.WheelView;

class DayWheelListener implements WheelView.OnItemSelectListener {
    final DateWheelDialogBuilder owner;

    DayWheelListener(DateWheelDialogBuilder builder) {
        this.owner = builder;
    }

    @Override
    public void onSelected(int index) {
        owner.dayIndex = index;
        if (owner.listener != null) {
            owner.listener.onDaySelected(owner.dayIndex, owner.days.get(owner.dayIndex));
        }
    }
}
