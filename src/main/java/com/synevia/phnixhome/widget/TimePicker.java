/*
 * Horizontal layout of two equal-width wheels, hours 0 to 23 and minutes 0 to 59, each with a
 * localized unit label. The wheels are made in the constructor and filled by setUp, both starting
 * at index 0. Because the item at index i is the number i, index and value coincide.
 * setSelectedTime passes the hour and minute straight in as indexes, and the listener receives the
 * raw index.
 */
package com.synevia.phnixhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;

import java.util.ArrayList;

public class TimePicker extends LinearLayout {
    private final WheelView hourWheel, minuteWheel;
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();

    private TimeSelectListener listener;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hourWheel = createWheel();
        minuteWheel = createWheel();
        setUp();
    }

    private void setUp(){
        // String.valueOf adds no padding, so the items read 0, 1, 2 and so on up to 23.
        for(int i = 0;i<24;i++){
            hours.add(String.valueOf(i));
        }
        for(int i = 0;i <60;i++){
            minutes.add(String.valueOf(i));
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        hourWheel.setLayoutParams(params);
        hourWheel.setLabel(" "+getContext().getString(R.string.hour));
        hourWheel.setItems(hours,0);
        addView(hourWheel);
        params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        minuteWheel.setLayoutParams(params);
        minuteWheel.setLabel(" "+getContext().getString(R.string.minute));
        minuteWheel.setItems(minutes,0);
        addView(minuteWheel);
        // The listener field is read on each selection, so a listener set later through
        // setOnSelectedListener still gets events. Nothing is sent while it is null.
        hourWheel.setOnItemSelectListener(((index) -> {
            if(listener!=null){
                listener.onHourSelected(index);
            }
        }));
        minuteWheel.setOnItemSelectListener((index -> {
            if(listener!=null){
                listener.onMinuteSelected(index);
            }
        }));
    }

    /**
     * Both wheels get the same colors, divider settings and text size, where the size is 6 sp
     * converted to pixels.
     */
    private WheelView createWheel(){
        WheelView wheelView = new WheelView(getContext());
        wheelView.setTextColor(Color.parseColor("#7D353C46"), Color.parseColor("#CC353C46"));
        int color = Color.parseColor("#7D353C46");
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(color);
        config.setRatio(0);
        config.setAlpha(76);
        wheelView.setDividerConfig(config);
        wheelView.setCycleDisable(true);
        wheelView.setUseWeight(true);
        wheelView.setTextSize(DensityUtils.sp2px(getContext(), 6));
        return wheelView;
    }

    /**
     * hour must lie within 0 to 23 and minute within 0 to 59, because they are used directly as
     * list indexes.
     */
    public void setSelectedTime(int hour, int minute){
        hourWheel.setSelectedIndex(hour);
        minuteWheel.setSelectedIndex(minute);
    }

    public void setEnable(boolean enable){
        hourWheel.setEnabled(enable);
        minuteWheel.setEnabled(enable);
    }

    public void setOnSelectedListener(TimeSelectListener listener){
        this.listener = listener;
    }
}
