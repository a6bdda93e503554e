/*
 * Fills UserFragment's two bound views from its inflated layout and clears them again on unbind.
 * Under ButterKnife this is the Unbinder that ButterKnife.bind in createContentView returns and
 * onDestroyView calls.
 */
package com.synevia.phnixhome.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, findRequiredViewAsType throws, naming the
    // field in the message.
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.user_groupListView, "field 'mGroupListView'", QMUIGroupListView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.user_pullrefresh, "field 'mPullRefreshLayout'", QMUIPullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;
    target.mPullRefreshLayout = null;
  }
}
