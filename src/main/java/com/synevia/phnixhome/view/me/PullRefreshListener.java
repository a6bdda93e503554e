/*
 * Makes a pull on the fragment's refresh layout reload the profile through fetchUserInfo; the two
 * move callbacks do nothing.
 */
package com.synevia.phnixhome.view.me;

import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

class PullRefreshListener implements QMUIPullRefreshLayout.OnPullListener {
    final UserFragment fragment;

    PullRefreshListener(UserFragment fragment) {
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
        // The spinner is stopped later by GetUserInfoCallback, on success and on error.
        fragment.fetchUserInfo();
    }
}
