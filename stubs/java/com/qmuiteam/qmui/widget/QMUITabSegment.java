// Stand-in for QMUI's QMUITabSegment (the registry has only 2.x, on AndroidX): a row of tabs (icon
// over text) that follows a ViewPager and switches it when a tab is tapped.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int selectedIndex = -1;
    private ViewPager viewPager;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
    }

    public QMUITabSegment addTab(Tab tab) {
        final int index = tabs.size();
        tabs.add(tab);
        TextView tabView = new TextView(getContext());
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(12);
        tabView.setText(tab.text);
        tabView.setOnClickListener(v -> selectTab(index));
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        showSelected(selectedIndex);
        return this;
    }

    /**
     * useAdapterTitle is ignored here, unlike QMUI, which rebuilds the tabs from the pager
     * adapter's page titles when it is true.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        showSelected(pager.getCurrentItem());
    }

    public void selectTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        showSelected(index);
    }

    private void showSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == index;
            int color = selected ? selectedColor : normalColor;
            Drawable icon = selected && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon;
            if (icon != null && tab.dynamicChangeIconColor) {
                icon = icon.mutate();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            TextView tabView = (TextView) getChildAt(i);
            tabView.setTextColor(color);
            tabView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
    }

    public static class Tab {
        final Drawable normalIcon;
        final Drawable selectedIcon;
        final CharSequence text;
        final boolean dynamicChangeIconColor;

        /** With dynamicChangeIconColor the icon is tinted with the tab's text colour. */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            this.dynamicChangeIconColor = dynamicChangeIconColor;
        }
    }
}
