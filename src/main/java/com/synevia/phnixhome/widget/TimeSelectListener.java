/*
 * Receives the index picked on TimePicker's hour or minute wheel, which equals the hour or minute
 * itself.
 */
package com.synevia.phnixhome.widget;

public interface TimeSelectListener {
    void onHourSelected(int index);

    void onMinuteSelected(int index);
}
