/*
 * Builds a QMUI dialog that shows a row of year, month and day wheels, each followed by an
 * optional unit label. The three string lists and their indexes hold the shared selection state.
 * The constructor fills them, setSelectedDate moves them, and the package-private wheel listeners
 * write the indexes and rebuild the lower lists when a higher wheel moves. Months depend on the
 * selected year, and days depend on both year and month, so the lists are rebuilt in that order.
 */
package com.synevia.phnixhome.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.synevia.baselib.util.DensityUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class DateWheelDialogBuilder extends QMUIDialogBuilder<DateWheelDialogBuilder> {
    ArrayList<String> years = new ArrayList<>();
    ArrayList<String> months = new ArrayList<>();
    ArrayList<String> days = new ArrayList<>();
    /**
     * These are positions in the three lists. They are package-private so the wheel listeners can
     * write them, and the getters pull an index back to the last entry when its list has shrunk.
     */
    int yearIndex = 0;
    int monthIndex = 0;
    int dayIndex = 0;

    private String yearUnit = "年";
    private String monthUnit = "月";
    private String dayUnit = "日";
    /**
     * 年、月、日三个单位的文字大小，单位：SP
     */
    private int unitTextSize = 16;
    /**
     * 行间距
     */
    private float lineSpaceMultiplier = 2.5F;
    /**
     * 内容文字的内边距，单位：像素
     */
    private int wheelPadding = -1;
    /**
     * 内容文字的大小，单位：SP
     */
    private int wheelTextSize = 16;
    private Typeface wheelTypeface = Typeface.DEFAULT;
    /**
     * 正常内容文字颜色
     */
    private int normalTextColor = 0xFFBBBBBB;
    /**
     * 选中内容的文字颜色
     */
    private int selectedTextColor = 0xFF0288CE;
    /**
     * 偏移量
     */
    private int wheelOffset = 3;
    /**
     * 是否禁用循环滚动
     */
    private boolean cycleDisabled = true;
    /**
     * 分割线属性配置
     */
    private WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    /**
     * These bound the selectable range. Months are trimmed only in startYear and endYear, and days
     * only in the start and end month of those years. With 1700 and 2220, the year wheel has 521
     * entries.
     */
    private int startYear = 1700;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2220;
    private int endMonth = 12;
    private int endDay = 31;

    DateSelectListener listener;

    /**
     * The lists are filled in dependency order, because months are built for the year just
     * selected and days for that year and month.
     */
    public DateWheelDialogBuilder(Context context) {
        super(context);
        if (years.size() == 0) {
            refreshYears();
        }
        if (months.size() == 0) {
            refreshMonths(DateUtils.trimZero(getSelectedYear()));
        }
        if (days.size() == 0) {
            refreshDays(
                    DateUtils.trimZero(getSelectedYear()),
                    DateUtils.trimZero(getSelectedMonth()));
        }
    }

    /**
     * This is a binary search that compares numbers rather than text, so the entry "05" matches 5.
     * Collections.binarySearch needs the list sorted ascending under that comparison, and a value
     * that is not found throws IllegalArgumentException.
     */
    private int indexOfValue(ArrayList<String> list, int value) {
        int ret = Collections.binarySearch(list, value, new NumericStringComparator(this));

        if (ret < 0) {
            throw new IllegalArgumentException("Item[" + value + "] out of range");
        }
        return ret;
    }

    private WheelView createWheel(Context context) {
        WheelView wheelView = new WheelView(context);
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setPadding(wheelPadding);
        wheelView.setTextSize(wheelTextSize);
        wheelView.setTypeface(wheelTypeface);
        wheelView.setTextColor(normalTextColor, selectedTextColor);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(wheelOffset);
        wheelView.setCycleDisable(cycleDisabled);
        wheelView.setUseWeight(true);
        return wheelView;
    }

    /**
     * Rebuilds the months for selectedYear and keeps the month shown before if it is still in
     * range. Example: startYear is 2000 with startMonth 3 and February is shown; switching to 2000
     * gives March to December. February is gone, so monthIndex falls to 0, which is March.
     */
    void refreshMonths(int selectedYear) {
        String trimStr;
        // The current month is captured before clearing. On the first call the list is empty, so
        // the current calendar month is used instead.
        if (months.size() > monthIndex) {
            trimStr = months.get(monthIndex);
        } else {
            Calendar calendar = Calendar.getInstance();
            trimStr = DateUtils.fillZero(calendar.get(Calendar.MONTH) + 1);
        }
        months.clear();
        if (startMonth < 1 || endMonth < 1 || startMonth > 12 || endMonth > 12) {
            throw new IllegalArgumentException("Month out of range [1-12]");
        }
        if (startYear == endYear) {
            //开始与结束年份相同
            if (startMonth > endMonth) {
                for (int i = endMonth; i >= startMonth; i--) {
                    months.add(DateUtils.fillZero(i));
                }
            } else {
                for (int i = startMonth; i <= endMonth; i++) {
                    months.add(DateUtils.fillZero(i));
                }
            }
        } else if (selectedYear == startYear) {
            //选中的是开始年份
            for (int i = startMonth; i <= 12; i++) {
                months.add(DateUtils.fillZero(i));
            }
        } else if (selectedYear == endYear) {
            //选中的是结束年份
            for (int i = 1; i <= endMonth; i++) {
                months.add(DateUtils.fillZero(i));
            }
        } else {
            //选中的年份在开始与结束中间
            for (int i = 1; i <= 12; i++) {
                months.add(DateUtils.fillZero(i));
            }
        }
        // The captured month is reselected by its string. If it is outside the new range, the
        // first entry is chosen.
        int index = months.indexOf(trimStr);
        monthIndex = (index == -1) ? 0 : index;
    }

    /**
     * Rebuilds the days, cutting the range's first month at startDay and its last at endDay, and
     * keeps the previous day if it still exists. dayIndex is first clamped below the month length.
     * Example: day 31 at index 30, then a switch to a 28-day February, so index 27 is read and its
     * 28 is kept.
     */
    void refreshDays(int curYear, int curMonth) {
        int maxDays = DateUtils.calculateDaysInMonth(curYear, curMonth);
        if (dayIndex >= maxDays) {
            dayIndex = maxDays - 1;
        }
        String trimStr;
        if (days.size() > dayIndex) {
            trimStr = days.get(dayIndex);
        } else {
            Calendar calendar = Calendar.getInstance();
            trimStr = DateUtils.fillZero(calendar.get(Calendar.DAY_OF_MONTH));
        }
        days.clear();
        if (curYear == startYear && curMonth == startMonth && curYear == endYear && curMonth == endMonth) {
            //不可选日期在开头与结尾
            for (int i = startDay; i <= endDay; i++) {
                days.add(DateUtils.fillZero(i));
            }
        } else if (curYear == startYear && curMonth == startMonth) {
            //不可选日期仅在开头
            for (int i = startDay; i <= maxDays; i++) {
                // Example: startDay 15 in a 30-day month gives days 15 to 30.
                days.add(DateUtils.fillZero(i));
            }
        } else if (curYear == endYear && curMonth == endMonth) {
            //不可选日期仅在结尾
            for (int i = 1; i <= endDay; i++) {
                days.add(DateUtils.fillZero(i));
            }
        } else {
            for (int i = 1; i <= maxDays; i++) {
                days.add(DateUtils.fillZero(i));
            }
        }
        // If the captured day is missing from the new list, such as a day before startDay, the
        // first entry is selected.
        int index = days.indexOf(trimStr);
        dayIndex = (index == -1) ? 0 : index;
    }

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setTextColor(selectedTextColor);
        return label;
    }

    /**
     * Lists every year from startYear to endYear, descending when startYear is larger. It then
     * looks up the current calendar year as formatted by DateUtils.fillZero, and falls back to
     * index 0 when that year is not listed.
     */
    private void refreshYears() {
        years.clear();
        if (startYear == endYear) {
            years.add(String.valueOf(startYear));
        } else if (startYear < endYear) {
            for (int i = startYear; i <= endYear; i++) {
                years.add(String.valueOf(i));
            }
        } else {
            for (int i = startYear; i >= endYear; i--) {
                years.add(String.valueOf(i));
            }
        }
        Calendar calendar = Calendar.getInstance();
        int index = years.indexOf(DateUtils.fillZero(calendar.get(Calendar.YEAR)));
        if (index == -1) {
            index = 0;
        } else if (yearIndex > 0) {
            index = yearIndex;
        }
        yearIndex = index;
    }

    /**
     * Months and days are rebuilt first because indexOfValue searches the lists as they stand. Any
     * value missing from its list throws IllegalArgumentException. Call this before the dialog is
     * created, since onCreateContent reads the indexes only when it builds the wheels.
     */
    public DateWheelDialogBuilder setSelectedDate(int year, int month, int day) {
        refreshMonths(year);
        refreshDays(year, month);
        yearIndex = indexOfValue(years, year);
        monthIndex = indexOfValue(months, month);
        dayIndex = indexOfValue(days, day);
        return this;
    }

    public DateWheelDialogBuilder setOnDateSelectedListener(DateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Pulls yearIndex back to the last entry if the list is shorter, then returns that entry. With
     * an empty list the index becomes -1 and get throws.
     */
    public String getSelectedYear() {
        if (years.size() <= yearIndex) {
            yearIndex = years.size() - 1;
        }
        return years.get(yearIndex);
    }

    public String getSelectedMonth() {
        if (months.size() <= monthIndex) {
            monthIndex = months.size() - 1;
        }
        return months.get(monthIndex);
    }

    public String getSelectedDay() {
        if (days.size() <= dayIndex) {
            dayIndex = days.size() - 1;
        }
        return days.get(dayIndex);
    }

    /**
     * Lays out the year wheel, its label, the month wheel, its label, the day wheel and its label
     * in a horizontal row 180 dp high with 16 dp padding. The year listener gets the month and day
     * wheels, and the month listener gets the day wheel, so a change cascades to the wheels below
     * it.
     */
    @Override
    protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
        LinearLayout contentLL = new LinearLayout(parent.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(parent.getContext(), 180));
        int padding = DensityUtils.dp2px(parent.getContext(), 16);
        contentLL.setPadding(padding, padding, padding, padding);
        contentLL.setLayoutParams(params);
        contentLL.setOrientation(LinearLayout.HORIZONTAL);
        contentLL.setGravity(Gravity.CENTER);

        WheelView yearWheel = createWheel(parent.getContext());
        WheelView monthWheel = createWheel(parent.getContext());
        WheelView dayWheel = createWheel(parent.getContext());

        // Width 0 with weight 1 makes the three wheels share equally the width the labels leave.
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        wheelParams.weight = 1;
        yearWheel.setLayoutParams(wheelParams);
        yearWheel.setItems(years, yearIndex);
        yearWheel.setOnItemSelectListener(new YearWheelListener(this, monthWheel, dayWheel));
        contentLL.addView(yearWheel);

        if (!TextUtils.isEmpty(yearUnit)) {
            TextView unitLabel = createLabel(parent.getContext());
            unitLabel.setTextSize(unitTextSize);
            unitLabel.setText(yearUnit);
            contentLL.addView(unitLabel);
        }

        wheelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        wheelParams.weight = 1;
        monthWheel.setLayoutParams(wheelParams);
        monthWheel.setItems(months, monthIndex);
        monthWheel.setOnItemSelectListener(new MonthWheelListener(this, dayWheel));
        contentLL.addView(monthWheel);

        if (!TextUtils.isEmpty(monthUnit)) {
            TextView unitLabel = createLabel(parent.getContext());
            unitLabel.setTextSize(unitTextSize);
            unitLabel.setText(monthUnit);
            contentLL.addView(unitLabel);
        }

        wheelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        wheelParams.weight = 1;
        dayWheel.setLayoutParams(wheelParams);
        dayWheel.setItems(days, dayIndex);
        dayWheel.setOnItemSelectListener(new DayWheelListener(this));
        contentLL.addView(dayWheel);

        if (!TextUtils.isEmpty(dayUnit)) {
            TextView unitLabel = createLabel(parent.getContext());
            unitLabel.setTextSize(unitTextSize);
            unitLabel.setText(dayUnit);
            contentLL.addView(unitLabel);
        }

        parent.addView(contentLL);
    }
}
