// Stand-in for QMUI's QMUIEmptyView (the registry has only 2.x, on AndroidX): a centred column with a
// loading spinner, a title, a detail line and a button, for pages that have nothing to show yet.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUIEmptyView extends LinearLayout {
    private final ProgressBar loadingView;
    private final TextView titleView;
    private final TextView detailView;
    private final Button button;

    /**
     * Only the XML constructor is given here, unlike QMUI, which also has one that takes just a
     * Context.
     */
    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF333333);
        detailView = new TextView(context);
        detailView.setTextColor(0xFF999999);
        button = new Button(context);
        for (View child : new View[]{loadingView, titleView, detailView, button}) {
            child.setVisibility(GONE);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
            addView(child, params);
        }
    }

    /** Showing the spinner also shows this view. */
    public void setLoadingShowing(boolean show) {
        loadingView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * This only hides the view and keeps the spinner, texts and button as they were, unlike QMUI's
     * hide, which also clears them.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /** A null text hides its line; the button shows only with a text. */
    public void show(boolean loading, String titleText, String detailText, String buttonText, OnClickListener onButtonClickListener) {
        setLoadingShowing(loading);
        showText(titleView, titleText);
        showText(detailView, detailText);
        showText(button, buttonText);
        button.setOnClickListener(onButtonClickListener);
        setVisibility(VISIBLE);
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text != null ? VISIBLE : GONE);
    }
}
