// Stand-in for QMUI's QMUIPullRefreshLayout (the registry has only 2.x, on AndroidX): pull-to-refresh
// around one child, done with the support library's SwipeRefreshLayout. Its spinner slides over the
// child, which does not move, so OnPullListener's onMoveTarget and onMoveRefreshView are not called.
package com.qmuiteam.qmui.widget.pullRefreshLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUIPullRefreshLayout extends SwipeRefreshLayout {
    /** How far the finger must pull to start a refresh. */
    private final int pullDistance = QMUIDisplayHelper.dpToPx(72);

    public QMUIPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDistanceToTriggerSync(pullDistance);
    }

    public void setOnPullListener(OnPullListener listener) {
        setOnRefreshListener(listener::onRefresh);
    }

    /** Places the spinner where it stays while refreshing. */
    public void setRefreshOffsetCalculator(RefreshOffsetCalculator calculator) {
        setProgressViewEndTarget(false, calculator.calculateRefreshOffset(pullDistance, getProgressCircleDiameter()));
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public interface OnPullListener {
        void onMoveTarget(int offset);

        void onMoveRefreshView(int offset);

        void onRefresh();
    }

    public interface RefreshOffsetCalculator {
        /** The top of the refresh view, in px from the top of the layout, while refreshing. */
        int calculateRefreshOffset(int pullDistance, int refreshViewHeight);
    }
}
