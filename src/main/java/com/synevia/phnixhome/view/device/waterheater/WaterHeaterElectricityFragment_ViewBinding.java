/*
 * Connects WaterHeaterElectricityFragment to its layout. The constructor finds each required view
 * by id, casts it to the field's type and stores it in the fragment. It also attaches debounced
 * click listeners to the price edit, month and week buttons. Each listener forwards to the
 * fragment's onclick, which picks the action by view id. The three clickable views are kept here
 * so unbind can detach their listeners; unbind then drops every view reference from the fragment
 * and may run only once.
 */
package com.synevia.phnixhome.view.device.waterheater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.synevia.phnixhome.widget.MyAlphaImvTextView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import lecho.lib.hellocharts.view.LineChartView;

public class WaterHeaterElectricityFragment_ViewBinding implements Unbinder {

  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private WaterHeaterElectricityFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View monthBtnView;
  private View editPriceView;
  private View weekBtnView;

  @UiThread
  public WaterHeaterElectricityFragment_ViewBinding(final WaterHeaterElectricityFragment target,
      View source) {
    this.target = target;

    // Reused for the three clickable views, which are found untyped first so the same view gets
    // both a cast field and a listener.
    View view;
    // A missing or wrongly typed view raises an error that names the field given in the
    // description string.
    target.mChartView = Utils
        .findRequiredViewAsType(source, R.id.waterheater_elec_chart, "field 'mChartView'",
            LineChartView.class);
    target.mCostTv = Utils
        .findRequiredViewAsType(source, R.id.waterheater_elec_cost, "field 'mCostTv'",
            TextView.class);
    target.mEnergy = Utils
        .findRequiredViewAsType(source, R.id.waterheater_elec_energry_save, "field 'mEnergy'",
            TextView.class);
    target.mMoneySubTv = Utils
        .findRequiredViewAsType(source, R.id.waterheater_elec_money, "field 'mMoneySubTv'",
            MyAlphaImvTextView.class);
    target.mPriceTv = Utils
        .findRequiredViewAsType(source, R.id.waterheater_elec_price, "field 'mPriceTv'",
            TextView.class);
    view = Utils
        .findRequiredView(source, R.id.waterheater_elec_edit_price, "field 'mEditPriceBtn' and method 'onclick'");
    target.mEditPriceBtn = Utils
        .castView(view, R.id.waterheater_elec_edit_price, "field 'mEditPriceBtn'",
            QMUIAlphaImageButton.class);
    editPriceView = view;
    // The debouncing listener drops a second tap that arrives right after the first.
    view.setOnClickListener(new EditPriceClickListener(this, target));
    target.mCostProgressBar = Utils.findRequiredViewAsType(source,
        R.id.waterheater_elec_cost_progressbar, "field 'mCostProgressBar'", ProgressBar.class);
    target.mEnergyProgressBar = Utils.findRequiredViewAsType(source,
        R.id.waterheater_elec_energry_progressbar, "field 'mEnergyProgressBar'", ProgressBar.class);
    view = Utils
        .findRequiredView(source, R.id.waterheater_elec_month_btn, "field 'mMonthBtn' and method 'onclick'");
    target.mMonthBtn = Utils
        .castView(view, R.id.waterheater_elec_month_btn, "field 'mMonthBtn'",
            QMUIRoundButton.class);
    monthBtnView = view;
    view.setOnClickListener(new MonthClickListener(this, target));
    view = Utils
        .findRequiredView(source, R.id.waterheater_elec_week_btn, "field 'mWeekBtn' and method 'onclick'");
    target.mWeekBtn = Utils
        .castView(view, R.id.waterheater_elec_week_btn, "field 'mWeekBtn'", QMUIRoundButton.class);
    weekBtnView = view;
    view.setOnClickListener(new WeekClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    WaterHeaterElectricityFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be freed while the fragment object
    // lives on.
    target.mChartView = null;
    target.mCostTv = null;
    target.mEnergy = null;
    target.mMoneySubTv = null;
    target.mPriceTv = null;
    target.mEditPriceBtn = null;
    target.mCostProgressBar = null;
    target.mEnergyProgressBar = null;
    target.mMonthBtn = null;
    target.mWeekBtn = null;

    // Detaching the listeners stops them from calling onclick on the fragment after unbinding.
    editPriceView.setOnClickListener(null);
    editPriceView = null;
    monthBtnView.setOnClickListener(null);
    monthBtnView = null;
    weekBtnView.setOnClickListener(null);
    weekBtnView = null;
  }

  /**
   * Each of the three listeners only passes the clicked view to the fragment's onclick; they
   * differ in name alone.
   */
  private static class EditPriceClickListener extends DebouncingOnClickListener
  {
    private final WaterHeaterElectricityFragment_ViewBinding binding;
    private final WaterHeaterElectricityFragment fragment;

    EditPriceClickListener(WaterHeaterElectricityFragment_ViewBinding binding, WaterHeaterElectricityFragment fragment)
    {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view)
    {
      fragment.onclick(view);
    }

  }

  private static class MonthClickListener extends DebouncingOnClickListener
  {
    private final WaterHeaterElectricityFragment_ViewBinding binding;
    private final WaterHeaterElectricityFragment fragment;

    MonthClickListener(WaterHeaterElectricityFragment_ViewBinding binding, WaterHeaterElectricityFragment fragment)
    {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view)
    {
      fragment.onclick(view);
    }

  }

  private static class WeekClickListener extends DebouncingOnClickListener
  {
    private final WaterHeaterElectricityFragment_ViewBinding binding;
    private final WaterHeaterElectricityFragment fragment;

    WeekClickListener(WaterHeaterElectricityFragment_ViewBinding binding, WaterHeaterElectricityFragment fragment)
    {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view)
    {
      fragment.onclick(view);
    }

  }
}
