// Stand-in for QMUI's QMUICenterGravityRefreshOffsetCalculator (the registry has only 2.x, on
// AndroidX): keeps the refresh view centred in the pulled distance.
package com.qmuiteam.qmui.widget.pullRefreshLayout;

public class QMUICenterGravityRefreshOffsetCalculator implements QMUIPullRefreshLayout.RefreshOffsetCalculator {

    @Override
    public int calculateRefreshOffset(int pullDistance, int refreshViewHeight) {
        return (pullDistance - refreshViewHeight) / 2;
    }
}
