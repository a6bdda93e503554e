/*
 * Does the view lookups and teardown for AboutFragment's @BindView fields. The constructor assigns
 * verTv and mAboutGroupListView from the inflated root, and unbind sets both back to null.
 */
package com.synevia.phnixhome.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or names a view of another type; the quoted
    // text names the field in that error.
    target.verTv = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'verTv'", TextView.class);
    target.mAboutGroupListView = Utils.findRequiredViewAsType(source, R.id.about_groupliseview, "field 'mAboutGroupListView'", QMUIGroupListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the exception above.
    this.target = null;

    target.verTv = null;
    target.mAboutGroupListView = null;
  }
}
