/*
 * Connects the fragment's annotated view fields to the inflated view, then clears them again. The
 * constructor looks up each id in the source view and fails if a required view is missing or has
 * the wrong type. unbind nulls the target link and every field, and calling it a second time
 * throws. The fragment creates this binding in createContentView and unbinds it in onDestroyView.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.synevia.phnixhome.widget.MQMUITopBar;
import com.synevia.phnixhome.widget.WaveView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class WaterPurifieri8Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private WaterPurifieri8Fragment target;

  @UiThread
  public WaterPurifieri8Fragment_ViewBinding(WaterPurifieri8Fragment target, View source) {
    this.target = target;

    // The field description in quotes appears in the IllegalStateException thrown when the id is
    // missing or the view is not of the given class.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.base_topbar, "field 'topBar'", MQMUITopBar.class);
    // Fields typed as plain View are looked up without a type check.
    target.statusbarLayout = Utils.findRequiredView(source, R.id.base_statusbar, "field 'statusbarLayout'");
    target.mQualityImv = Utils.findRequiredViewAsType(source, R.id.waterpurifier_quality_imv, "field 'mQualityImv'", ImageView.class);
    target.mBottomRLayout = Utils.findRequiredViewAsType(source, R.id.waterpurifier_bottom_layout, "field 'mBottomRLayout'", LinearLayout.class);
    target.mPowerBtn = Utils.findRequiredViewAsType(source, R.id.waterpurifier_action_power, "field 'mPowerBtn'", QMUIAlphaImageButton.class);
    target.mWashBtn = Utils.findRequiredViewAsType(source, R.id.waterpurifier_action_wash, "field 'mWashBtn'", QMUIAlphaImageButton.class);
    target.mBottomRecv = Utils.findRequiredViewAsType(source, R.id.waterpurifier_bottom_list, "field 'mBottomRecv'", RecyclerView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.waterpurifier_state_tv, "field 'mStateTv'", TextView.class);
    target.mQualityTv = Utils.findRequiredViewAsType(source, R.id.waterpurifier_quality_tv, "field 'mQualityTv'", TextView.class);
    target.mUpArrowImv = Utils.findRequiredViewAsType(source, R.id.waterpurifier_bottom_header_arrow, "field 'mUpArrowImv'", ImageView.class);
    target.mWorkTimeLayout = Utils.findRequiredViewAsType(source, R.id.waterpurifier_bottom_header_tvlayout, "field 'mWorkTimeLayout'", RelativeLayout.class);
    target.mWorkTimeTv = Utils.findRequiredViewAsType(source, R.id.waterpurifier_work_time, "field 'mWorkTimeTv'", TextView.class);
    target.mOffLayout = Utils.findRequiredView(source, R.id.waterpurifier_off_layout, "field 'mOffLayout'");
    target.mStateLayout = Utils.findRequiredView(source, R.id.waterpurifier_state_tv_layout, "field 'mStateLayout'");
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waterpurifier_waveview, "field 'mWaveView'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterPurifieri8Fragment target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target link is cleared before the fields, so this binding is marked used even while the
    // fields are still being nulled.
    this.target = null;

    // Clearing every field lets the destroyed view hierarchy be garbage collected while the
    // fragment lives on.
    target.topBar = null;
    target.statusbarLayout = null;
    target.mQualityImv = null;
    target.mBottomRLayout = null;
    target.mPowerBtn = null;
    target.mWashBtn = null;
    target.mBottomRecv = null;
    target.mStateTv = null;
    target.mQualityTv = null;
    target.mUpArrowImv = null;
    target.mWorkTimeLayout = null;
    target.mWorkTimeTv = null;
    target.mOffLayout = null;
    target.mStateLayout = null;
    target.mWaveView = null;
  }
}
