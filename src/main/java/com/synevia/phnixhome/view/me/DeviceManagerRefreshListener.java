/*
 * Links the device manager's pull-to-refresh gesture to its presenter. Only onRefresh acts: it
 * asks fragment.presenter to reload the devices. Both move callbacks are ignored.
 */
package com.synevia.phnixhome.view.me;

import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

class DeviceManagerRefreshListener implements QMUIPullRefreshLayout.OnPullListener {
    final DeviceManagerFragment fragment;

    DeviceManagerRefreshListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoveTarget(int offset) {

    }

    @Override
    public void onMoveRefreshView(int offset) {

    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadDevices();
    }
}
