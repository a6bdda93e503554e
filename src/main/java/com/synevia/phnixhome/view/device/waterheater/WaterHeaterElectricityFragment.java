/*
 * Shows a water heater's electricity statistics: a cost total, an energy-saving figure, a unit
 * price and a line chart of daily values, switchable between a week and a month view. A
 * WaterHeaterStatsPresenter must be set through setPresenter before the view is created. It is
 * subscribed in createContentView and pushes data back through the show* callbacks, while the
 * fragment sends user choices to it with showWeekStats, showMonthStats and changePrice. The
 * chart's single line and its x axis are built once in initViews and refilled by showStatsList.
 * Presenter streams are bound to DESTROY_VIEW, when onDestroyView also unbinds the views and
 * unsubscribes the presenter.
 */
package com.synevia.phnixhome.view.device.waterheater;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.widget.MyAlphaImvTextView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Every callback writes straight into bound views, so callbacks are only valid between
 * createContentView and onDestroyView.
 */
public class WaterHeaterElectricityFragment extends BaseTobBarFragment implements WaterHeaterStatsView {

  private Unbinder unbinder;
  @BindView(R.id.waterheater_elec_chart)
  LineChartView mChartView;
  @BindView(R.id.waterheater_elec_cost)
  TextView mCostTv;
  @BindView(R.id.waterheater_elec_energry_save)
  TextView mEnergy;
  @BindView(R.id.waterheater_elec_money)
  MyAlphaImvTextView mMoneySubTv;
  @BindView(R.id.waterheater_elec_price)
  TextView mPriceTv;
  @BindView(R.id.waterheater_elec_edit_price)
  QMUIAlphaImageButton mEditPriceBtn;
  @BindView(R.id.waterheater_elec_cost_progressbar)
  ProgressBar mCostProgressBar;
  @BindView(R.id.waterheater_elec_energry_progressbar)
  ProgressBar mEnergyProgressBar;
  @BindView(R.id.waterheater_elec_month_btn)
  QMUIRoundButton mMonthBtn;
  @BindView(R.id.waterheater_elec_week_btn)
  QMUIRoundButton mWeekBtn;

  /**
   * Built in initViews and kept so showStatsList can swap the values of its single line in place.
   */
  private LineChartData chartData;
  /**
   * Kept so showStatsList can replace the day labels; the y axis is not changed after initViews.
   */
  private Axis xAxis;
  private WaterHeaterStatsPresenter presenter;
  /**
   * Loading dialog shown and hidden by setLoading; showError builds a separate dialog of its own.
   */
  private QMUITipDialog tipDialog;
  /**
   * Last price from showPrice, used as the placeholder of the edit dialog; it is 0 until the
   * presenter reports one.
   */
  private float price;

  private void initViews() {
    setTopBarTitleRes(R.string.electricity_anaysis);
    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit);
    if (drawable != null) {
      QMUIDrawableHelper.setDrawableTintColor(drawable,
          ContextCompat.getColor(getContext(), R.color.main));
      mEditPriceBtn.setImageDrawable(drawable);
    }

    // Fixes the chart height at 200 dp, converted to pixels for the screen density.
    mChartView.getLayoutParams().height = DensityUtils.dp2px(getContext(), 200);
    // Automatic viewport fitting is off, so the visible range comes only from updateViewport.
    mChartView.setViewportCalculationEnabled(false);
    mChartView.setZoomEnabled(false);

    xAxis = new Axis();
    xAxis.setName(getString(R.string.day));
    xAxis.setLineColor(ContextCompat.getColor(getContext(), R.color.qmui_config_color_gray_4));
    xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.qmui_config_color_gray_4));

    Axis yAxis = new Axis();
    yAxis.setHasLines(true);
    yAxis.setLineColor(ContextCompat.getColor(getContext(), R.color.qmui_config_color_gray_4));
    yAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.qmui_config_color_gray_4));
    // 纵坐标数据显示位数限制
    yAxis.setMaxLabelChars(5);

    // init chart data
    List<Line> lines = new ArrayList<>();
    // Seven placeholder points at (0, 0) give the chart a line to draw before the first
    // showStatsList replaces them.
    List<PointValue> values = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      values.add(new PointValue(0, 0));
    }

    Line line = new Line(values);
    line.setHasPoints(true);
    line.setHasLines(true);
    line.setCubic(true);
    line.setStrokeWidth(1);
    line.setPointRadius(2);
    line.setColor(Color.argb(0xff, 0x4D, 0xC4, 0x7A));
    line.setPointColor(ContextCompat.getColor(getContext(), R.color.main));
    lines.add(line);

    chartData = new LineChartData(lines);

    chartData.setAxisXBottom(xAxis);
    chartData.setAxisYLeft(yAxis);

    mChartView.setLineChartData(chartData);

    mMonthBtn.setSelected(false);
    mWeekBtn.setSelected(true);
    // Created once here and reused by every setLoading call.
    tipDialog = new QMUITipDialog.Builder(getContext())
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord(getString(R.string.wating)).create();
  }

  @Override
  public <T> LifecycleTransformer<T> bindLifecycle() {
    return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
  }

  @Override
  public void showStatsTotal(float cost) {
    mCostTv.setText(getString(R.string.electricity_rmb, cost));
    // Progress is the value truncated to an int (12.8 shows as 12), measured against the max set
    // in showProgressMax.
    mCostProgressBar.setProgress((int) cost);
  }

  @Override
  public void showMonth(int month) {
    mMoneySubTv.setText(getString(R.string.electricity_money, month));
  }

  @Override
  public void showEnergySaving(float energy) {
    mEnergy.setText(getString(R.string.electricity_rmb, energy));
    // Same truncation as the cost bar: 7.9 gives progress 7, measured against the energy max.
    mEnergyProgressBar.setProgress((int) energy);
  }

  @Override
  public void showPrice(float price) {
    this.price = price;
    mPriceTv.setText(getString(R.string.electricity_price_tips, price));
  }

  @Override
  public void showProgressMax(int costMax, int energyMax) {
    // Maxima for the two bars; a progress value above its max is clamped by ProgressBar.
    mCostProgressBar.setMax(costMax);
    mEnergyProgressBar.setMax(energyMax);
  }

  @Override
  public void setPresenter(WaterHeaterStatsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showError(String msg) {
    // A fail-icon dialog separate from the loading dialog, so an error can show without touching
    // the loading state.
    QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
        .setTipWord(msg).create();
    tipDialog.show();
    // The dialog is dismissed after 1.5 s on the main thread, or when the view goes first.
    Observable.timer(1500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .doFinally(tipDialog::dismiss)
        .subscribe(aLong -> tipDialog.dismiss());
  }

  /**
   * Sets both the maximum and the current viewport to y from 0 to max, truncated to an int, and x
   * from 0 to right, so the chart shows exactly that range. Example: max 13.7 gives a top of 13.
   */
  private void updateViewport(float max, float right) {
    Viewport v = new Viewport(mChartView.getMaximumViewport());
    v.bottom = 0;
    v.top = (int) max;
    v.left = 0;
    v.right = right;
    mChartView.setMaximumViewport(v);
    mChartView.setCurrentViewport(v);
  }

  @Override
  public void showStatsList(List<Map<String, Object>> lists) {
    List<PointValue> values = new ArrayList<>();
    // The x range is the entry count, one more than the last index: seven entries put points at 0
    // to 6 and end the axis at 7.
    float right = lists.size();

    List<AxisValue> axisValues = new ArrayList<>();
    // Labels are month and day without padding, such as 3.7 for the seventh of March.
    SimpleDateFormat dateFormat = new SimpleDateFormat("M.d");
    float max = 0;
    for (int i = 0; i < lists.size(); i++) {
      // Each map must hold a Float under "elc" and a Date under "day"; any other type fails the
      // cast with ClassCastException.
      float value = (float) lists.get(i).get("elc");

      if (value > max) {
        max = value;
      }

      PointValue pointValue = new PointValue();
      pointValue.setTarget(i, value);
      values.add(pointValue);

      // Each label uses the same index as its point's x, so every day sits under its own point.
      axisValues.add(new AxisValue(i).setLabel(dateFormat.format((Date) lists.get(i).get("day"))));
    }

    xAxis.setValues(axisValues);
    // The chart holds one line, the one created in initViews.
    chartData.getLines().get(0).setValues(values);
    // Peaks below 5, including an empty list or all zeros, get a fixed top of 5; higher peaks get
    // one unit of headroom, so a peak of 12.7 gives 13.7, which updateViewport truncates to 13.
    if (max == 0 || max < 5) {
      updateViewport(5, right);
    } else {
      updateViewport(max + 1, right);
    }

    // Animates the points from their old positions to the targets set with setTarget.
    mChartView.startDataAnimation();
  }

  @Override
  public void setLoading(boolean loading) {
    if (loading) {
      tipDialog.show();
    } else {
      tipDialog.dismiss();
    }
  }

  @Override
  public void showToast(String msg) {

  }

  @Override
  protected View createContentView() {
    // Views are bound before initViews uses them, and initViews runs before presenter.subscribe so
    // the chart, axis and loading dialog exist when the first callbacks arrive.
    View rootView = getLayoutInflater().inflate(R.layout.fragment_waterheater_electricityanalysis, null);
    unbinder = ButterKnife.bind(this, rootView);
    initViews();
    presenter.subscribe();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    presenter.unsubscribe();
  }

  @OnClick({R.id.waterheater_elec_edit_price, R.id.waterheater_elec_month_btn,
      R.id.waterheater_elec_week_btn})
  void onclick(View v) {
    // All three bound clicks land here, and the view id picks the action.
    switch (v.getId()) {
      case R.id.waterheater_elec_month_btn:
        mWeekBtn.setSelected(false);
        mMonthBtn.setSelected(true);
        presenter.showMonthStats();
        break;

      case R.id.waterheater_elec_week_btn:
        mWeekBtn.setSelected(true);
        mMonthBtn.setSelected(false);
        presenter.showWeekStats();
        break;

      case R.id.waterheater_elec_edit_price:
        // The typed value goes to presenter.changePrice; the stored price and its label change
        // only when showPrice is called.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());

        QMUIDialog editDialog = builder.setTitle(R.string.change_price)
            .setPlaceholder(String.valueOf(price))
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(R.string.btn_cancel, (dialog, index) -> dialog.dismiss())
            .addAction(R.string.btn_ok, (dialog, index) -> {
              // Empty input, or input that is no number such as a lone ".", leaves the price
              // unchanged; otherwise the parsed value goes to the presenter.
              if (!TextUtils.isEmpty(builder.getEditText().getText())) {
                try {
                  presenter.changePrice(Float.valueOf(
                      builder.getEditText().getText().toString()
                  ));
                } catch (NumberFormatException ignored) {
                }
              }
              dialog.dismiss();
            }).create();
        // Set on the edit text after create(), this numeric decimal type is the last one applied,
        // replacing the text type given to the builder.
        builder.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editDialog.show();
        break;
    }
  }
}
