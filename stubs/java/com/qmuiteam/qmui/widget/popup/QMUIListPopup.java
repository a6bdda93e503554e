// Stand-in for QMUI's QMUIListPopup (the registry has only 2.x, on AndroidX): a PopupWindow holding
// a ListView, shown below (or above) an anchor view and centred on it.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUIListPopup {
    public static final int DIRECTION_BOTTOM = 1;
    /** The platform's popup animation; any other style shows the popup without animation. */
    public static final int ANIM_AUTO = 4;

    private final Context context;
    private final BaseAdapter adapter;
    private int preferredDirection;
    private int animStyle = ANIM_AUTO;
    private int offsetYWhenBottom;
    private PopupWindow popupWindow;
    private int width;
    private int height;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        this.context = context;
        this.preferredDirection = direction;
        this.adapter = adapter;
    }

    /** The popup is width wide and as tall as its rows, up to maxHeight. */
    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        this.width = width;
        this.height = listView.getMeasuredHeight();
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(QMUIDisplayHelper.dpToPx(6));
        // Only a rounded white box holding the list is shown, with no arrow pointing at the
        // anchor, unlike the library's popup, which draws one.
        popupWindow = new PopupWindow(listView, width, height, true);
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setOutsideTouchable(true);
    }

    public void setPreferredDirection(int direction) {
        preferredDirection = direction;
    }

    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    /** Added to the top of the popup when it shows below the anchor (negative moves it up). */
    public void setPositionOffsetYWhenBottom(int offsetYWhenBottom) {
        this.offsetYWhenBottom = offsetYWhenBottom;
    }

    /** Shows on the preferred side of anchor when it fits there, else on the other side. */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = Math.max(0, Math.min(location[0] + (anchor.getWidth() - width) / 2,
                QMUIDisplayHelper.getScreenWidth(context) - width));
        int belowY = location[1] + anchor.getHeight() + offsetYWhenBottom;
        boolean fitsBelow = belowY + height <= QMUIDisplayHelper.getScreenHeight(context);
        boolean fitsAbove = location[1] - height >= 0;
        boolean showBelow = preferredDirection == DIRECTION_BOTTOM ? fitsBelow || !fitsAbove : !fitsAbove;
        popupWindow.setAnimationStyle(animStyle == ANIM_AUTO ? -1 : 0);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, showBelow ? belowY : location[1] - height);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
