// Stand-in for QMUI's QMUITopBar (the registry has only 2.x, on AndroidX): a bar with a centred
// title, buttons added from the left edge and from the right edge, and a background that may have
// a divider line along its bottom.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

public class QMUITopBar extends RelativeLayout {
    private static final int BAR_COLOR = Color.WHITE;
    private static final int DIVIDER_COLOR = 0xFFDDDDDD;
    private static final int TITLE_COLOR = 0xFF333333;

    private final int barHeight = QMUIDisplayHelper.dpToPx(56);
    private final LinearLayout leftViews;
    private final LinearLayout rightViews;
    private final TextView titleView;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Bar height, colours and title size here are fixed constants, and attrs and defStyleAttr give
     * them no say beyond what the RelativeLayout superclass does with them; the library's
     * QMUITopBar reads them from its qmui_topbar theme attributes.
     */
    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftViews = new LinearLayout(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftViews, leftParams);

        rightViews = new LinearLayout(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightViews, rightParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(TITLE_COLOR);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The side margins leave room for about one button at each edge.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = titleParams.rightMargin = barHeight + QMUIDisplayHelper.dpToPx(8);
        addView(titleView, titleParams);

        setBackgroundDividerEnabled(true);
    }

    /** With the divider, the background is the bar colour over a 1px line at the bottom. */
    public void setBackgroundDividerEnabled(boolean backgroundDividerEnabled) {
        if (backgroundDividerEnabled) {
            LayerDrawable background = new LayerDrawable(new Drawable[]{
                    new ColorDrawable(DIVIDER_COLOR), new ColorDrawable(BAR_COLOR)});
            background.setLayerInset(1, 0, 0, 0, 1);
            QMUIViewHelper.setBackgroundKeepingPadding(this, background);
        } else {
            QMUIViewHelper.setBackgroundColorKeepPadding(this, BAR_COLOR);
        }
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    public TextView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        QMUIAlphaImageButton button = createImageButton(AppCompatResources.getDrawable(getContext(),
                android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material), View.NO_ID);
        leftViews.addView(button);
        return button;
    }

    public Button addLeftTextButton(int stringResId, int viewId) {
        Button button = createTextButton(stringResId, viewId);
        leftViews.addView(button);
        return button;
    }

    /** The first right view stays at the right edge; later ones go to its left. */
    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = createImageButton(ContextCompat.getDrawable(getContext(), drawableResId), viewId);
        rightViews.addView(button, 0);
        return button;
    }

    public Button addRightTextButton(int stringResId, int viewId) {
        Button button = createTextButton(stringResId, viewId);
        rightViews.addView(button, 0);
        return button;
    }

    public void removeAllLeftViews() {
        leftViews.removeAllViews();
    }

    private QMUIAlphaImageButton createImageButton(Drawable image, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setId(viewId);
        button.setBackground(null);
        button.setImageDrawable(image);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = QMUIDisplayHelper.dpToPx(14);
        button.setPadding(padding, padding, padding, padding);
        button.setLayoutParams(new LinearLayout.LayoutParams(barHeight, barHeight));
        return button;
    }

    private Button createTextButton(int stringResId, int viewId) {
        Button button = new QMUIAlphaButton(getContext());
        button.setId(viewId);
        button.setBackground(null);
        button.setText(stringResId);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(QMUIResHelper.getAttrColor(getContext(), android.support.v7.appcompat.R.attr.colorAccent));
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        int padding = QMUIDisplayHelper.dpToPx(12);
        button.setPadding(padding, 0, padding, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight));
        return button;
    }
}
