/*
 * Keeps the birthday in the fragment's updateRequest in step with the date wheel while it turns.
 * Each callback rebuilds the whole year-month-day string: the part that changed comes from the
 * callback argument, and the other two come from the picker's current selection.
 */
package com.synevia.phnixhome.view.me;

import com.synevia.phnixhome.widget.DateSelectListener;
import com.synevia.phnixhome.widget.DateWheelDialogBuilder;

class UserBirthdayListener implements DateSelectListener {
    final UserFragment fragment;
    final DateWheelDialogBuilder datePicker;

    UserBirthdayListener(UserFragment fragment, DateWheelDialogBuilder datePicker) {
        this.fragment = fragment;
        this.datePicker = datePicker;
    }

    @Override
    public void onYearSelected(int index, String year) {
        String birthday = year + "-" + datePicker.getSelectedMonth()
                + "-" + datePicker.getSelectedDay();
        fragment.updateRequest.getUser().setBirthday(birthday);
    }

    @Override
    public void onMonthSelected(int index, String month) {
        // For example, with the wheel at 1990-5-12, choosing month "7" stores "1990-7-12".
        String birthday = datePicker.getSelectedYear() + "-" + month + "-"
                + datePicker.getSelectedDay();
        fragment.updateRequest.getUser().setBirthday(birthday);
    }

    @Override
    public void onDaySelected(int index, String day) {
        String birthday = datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-"
                + day;
        fragment.updateRequest.getUser().setBirthday(birthday);
    }
}
