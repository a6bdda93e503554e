// Stand-in for QMUI's QMUICommonListItemView (the registry has only 2.x, on AndroidX): a settings
// row with a title that takes the free width, a detail text, and an accessory at the end.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUICommonListItemView extends LinearLayout {
    /** An arrow showing that the row opens something. */
    public static final int ACCESSORY_TYPE_CHEVRON = 1;
    /** Views given to addAccessoryCustomView. */
    public static final int ACCESSORY_TYPE_CUSTOM = 2;

    private final TextView textView;
    private final TextView detailTextView;
    private final LinearLayout accessoryView;
    private int accessoryType;

    public QMUICommonListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = QMUIDisplayHelper.dpToPx(16);
        setPadding(padding, 0, padding, 0);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFEEEEEE));
        background.addState(new int[0], new ColorDrawable(Color.WHITE));
        setBackground(background);

        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(0xFF333333);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        detailTextView = new TextView(context);
        detailTextView.setTextSize(14);
        detailTextView.setTextColor(0xFF999999);
        detailTextView.setSingleLine(true);
        addView(detailTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        accessoryView = new LinearLayout(context);
        accessoryView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams accessoryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        accessoryParams.leftMargin = QMUIDisplayHelper.dpToPx(8);
        addView(accessoryView, accessoryParams);
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getDetailTextView() {
        return detailTextView;
    }

    public void setDetailText(CharSequence detailText) {
        detailTextView.setText(detailText);
    }

    /** Replaces the current accessory; ACCESSORY_TYPE_CUSTOM starts empty. */
    public void setAccessoryType(int type) {
        // ACCESSORY_TYPE_CUSTOM is 2 in this stub, but QMUI numbers it 3, after a switch type this
        // stub lacks. Only the named constants, not literal numbers, mean the same in both.
        accessoryType = type;
        accessoryView.removeAllViews();
        if (type == ACCESSORY_TYPE_CHEVRON) {
            ImageView chevron = new ImageView(getContext());
            chevron.setImageDrawable(AppCompatResources.getDrawable(getContext(),
                    android.support.v7.appcompat.R.drawable.abc_ic_arrow_drop_right_black_24dp));
            chevron.setColorFilter(0xFFB0B0B0);
            accessoryView.addView(chevron);
        }
    }

    /** Only a row of ACCESSORY_TYPE_CUSTOM shows custom views. */
    public void addAccessoryCustomView(View view) {
        if (accessoryType == ACCESSORY_TYPE_CUSTOM) {
            accessoryView.addView(view);
        }
    }
}
