package com.synevia.phnixhome.widget;

/**
 * Each callback gets the wheel index and the list text, as built by DateUtils.fillZero for months
 * and days.
 */
public interface DateSelectListener {

    /**
     * 选中年份的监听
     *
     * @param index 位置
     * @param year  年份
     */
    void onYearSelected(int index, String year);

    /**
     * 选中月份的监听
     *
     * @param index 位置
     * @param month 月份
     */
    void onMonthSelected(int index, String month);

    /**
     * 选中天的监听
     *
     * @param index 位置
     * @param day   天
     */
    void onDaySelected(int index, String day);
}
