/*
 * Binds MallFragment's WebView container and empty view by id into its fields, and unbind nulls
 * both fields again. unbind throws on a second call, because the first call clears target.
 */
package com.synevia.phnixhome.view.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.mall_webview_layout, "field 'webViewLayout'", ViewGroup.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mall_emptyView, "field 'mEmptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewLayout = null;
    target.mEmptyView = null;
  }
}
