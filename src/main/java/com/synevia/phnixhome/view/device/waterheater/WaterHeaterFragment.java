/*
 * Presenter callbacks such as showTemperature, showTimer1 and setPowerState write device state
 * into the bound views, and taps on the action buttons and the temperature view go back to the
 * presenter. Each button's click stream is throttled to one event per 500 ms. A popup from the
 * top-bar menu leads to a rename dialog or to the electricity analysis screen, and the reservation
 * button opens the timer screen. The presenter must be set before onResume, where it is subscribed
 * and the title is taken from the device name; onDestroyView unbinds the views and unsubscribes
 * it.
 */
package com.synevia.phnixhome.view.device.waterheater;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.presenter.waterheater.ElecStatPresenter;
import com.synevia.phnixhome.presenter.waterheater.TimerPresenter;
import com.synevia.phnixhome.widget.EcommerceTmpView;
import com.synevia.phnixhome.widget.MyAlphaImvTextView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Control screen for one water heater. It covers temperature, two timers, action buttons and a
 * top-bar menu, all driven by WaterHeaterPresenter.
 */
public class WaterHeaterFragment extends BaseTobBarFragment implements WaterHeaterView {

  @BindView(R.id.dev_ecom_tmp_view)
  EcommerceTmpView mTempView;

  @BindView(R.id.dev_ecom_state_yesterday_power)
  TextView mYesterdayPowerTv;
  @BindView(R.id.dev_ecom_state_month_power)
  TextView mMonthPowerTv;
  @BindView(R.id.dev_ecom_state_timing1)
  TextView mTimer1;
  @BindView(R.id.dev_ecom_state_timing2)
  TextView mTimer2;
  @BindView(R.id.dev_ecom_action_power)
  MyAlphaImvTextView mPowerAImTv;
  @BindView(R.id.dev_ecom_action_eco)
  MyAlphaImvTextView mEcoAImTv;
  @BindView(R.id.dev_ecom_action_fasthot)
  MyAlphaImvTextView mFasthotAImTv;
  @BindView(R.id.dev_ecom_action_reservation)
  MyAlphaImvTextView mReservationAImTv;
  @BindView(R.id.dev_ecom_action_disinfection)
  MyAlphaImvTextView mDisinfectionAImTv;

  /**
   * Set through setPresenter; used from onResume onward and by every click handler.
   */
  WaterHeaterPresenter presenter;

  private Unbinder unbinder;
  /**
   * Created in initListeners, so setLoading works only after the content view exists.
   */
  private QMUITipDialog loadingDialog;
  /**
   * Null until the first tap on the menu button, then kept and reused.
   */
  private QMUIListPopup menuPopup;

  /**
   * Only switches between VISIBLE and GONE: a view that is INVISIBLE stays as it is, and a view
   * already in the requested state is not touched.
   */
  private void setViewVisible(View view, boolean isVisible) {
    if (isVisible && view.getVisibility() == View.GONE) {
      view.setVisibility(View.VISIBLE);
    } else if (!isVisible && view.getVisibility() == View.VISIBLE) {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * The argument bundle is empty; the device comes from the presenter, not from arguments.
   */
  public static WaterHeaterFragment newInstance() {
    Bundle args = new Bundle();

    WaterHeaterFragment fragment = new WaterHeaterFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void initListeners() {
    // Adds the menu button to the top bar each time initListeners runs, which is once per created
    // view.
    QMUIAlphaImageButton imageButton = getTopBar()
        .addRightImageButton(R.drawable.ic_menu, R.id.empty_button);
    // throttleFirst passes the first tap and drops any other within the next 500 ms, so a double
    // tap cannot trigger the action twice.
    RxView.clicks(imageButton)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(o -> {
          if (menuPopup == null) {
            // The order of this list sets the positions used below: 0 is rename, 1 is electricity
            // analysis.
            List<Map<String, Integer>> data = new ArrayList<>();
            Map<String, Integer> renameItem = new HashMap<>();
            renameItem.put("icon", R.drawable.ic_edit);
            renameItem.put("title", R.string.change_nick_name);
            data.add(renameItem);
            Map<String, Integer> analysisItem = new HashMap<>();
            analysisItem.put("icon", R.drawable.ic_analysis);
            analysisItem.put("title", R.string.electricity_anaysis);
            data.add(analysisItem);
            MenuPopupAdapter adapter = new MenuPopupAdapter(data);
            menuPopup = new QMUIListPopup(getContext(), QMUIListPopup.DIRECTION_BOTTOM, adapter);
            menuPopup.create(DensityUtils.dp2px(getContext(), 180),
                DensityUtils.dp2px(getContext(), 200),
                (parent, view, position, id) -> {
                  switch (position) {
                    case 0: {
                      QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(
                          getContext());
                      // The current device name is the placeholder; empty input leaves the name
                      // unchanged.
                      builder.setTitle(R.string.change_nick_name)
                          .setPlaceholder(presenter.getDevice().getName())
                          .setInputType(InputType.TYPE_CLASS_TEXT)
                          .addAction(R.string.btn_cancel, (dialog, index) -> dialog.dismiss())
                          .addAction(R.string.btn_ok, (dialog, index) -> {
                            if (!TextUtils.isEmpty(builder.getEditText().getText())) {
                              presenter.renameDevice(builder.getEditText().getText().toString());
                              // The title is read back from the device after renaming, so it shows
                              // whatever name the presenter stored.
                              setTopBarTitle(presenter.getDevice().getName());
                            }
                            dialog.dismiss();
                          }).show();
                    }
                    break;
                    case 1: {
                      // The ElecStatPresenter is not stored here. The new fragment calls
                      // presenter.subscribe() in createContentView, so it needs a presenter by then.
                      WaterHeaterElectricityFragment fragment = new WaterHeaterElectricityFragment();
                      new ElecStatPresenter(fragment, presenter.getDevice());
                      startFragment(fragment);
                    }
                    break;
                    default:
                      break;
                  }
                  // Runs for every position, including unmatched ones, so the popup closes after
                  // any pick.
                  menuPopup.dismiss();
                });
            // Shifts the popup up by 20 dp when it opens below the button.
            menuPopup.setPositionOffsetYWhenBottom(-DensityUtils.dp2px(getContext(), 20));
            menuPopup.setAnimStyle(QMUIListPopup.ANIM_AUTO);
            menuPopup.setPreferredDirection(QMUIListPopup.DIRECTION_BOTTOM);
          }
          menuPopup.show(imageButton);
        });
    RxView.clicks(mPowerAImTv)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(o -> presenter.togglePower());
    RxView.clicks(mEcoAImTv)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(o -> presenter.toggleEco());
    RxView.clicks(mFasthotAImTv)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(o -> presenter.toggleFastHot());
    RxView.clicks(mReservationAImTv)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(o -> {
          // As with the analysis screen, the new TimerPresenter gets the device and the fragment
          // and is not kept here.
          WaterHeaterReservationFragment fragment = WaterHeaterReservationFragment.newInstance();
          new TimerPresenter(presenter.getDevice(), fragment);
          startFragment(fragment);
        });
    RxView.clicks(mDisinfectionAImTv)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(o -> presenter.toggleDisinfection());

    loadingDialog = new QMUITipDialog.Builder(getContext())
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord(getString(R.string.wating)).create();

    // Temperature view events go to a listener that holds this fragment.
    mTempView.setListener(new WaterHeaterTempListener(this));
  }

  @Override
  public <T> LifecycleTransformer<T> bindLifecycle() {
    return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
  }

  @Override
  public void showTemperature(float temp) {
    mTempView.setTemperature(temp);
  }

  @Override
  public void showYesterdayPower(int yesterdayPower) {
    mYesterdayPowerTv.setText(String.valueOf(yesterdayPower));
  }

  @Override
  public void showTimer1(int startHour, int startMinute, int endHour, int endMinute) {
    // A start hour of -1 means no timer, so the line is hidden; otherwise values such as (6, 30,
    // 8, 0) fill R.string.appointment_timing.
    if (startHour != -1) {
      setViewVisible(mTimer1, true);
      mTimer1.setText(
          getString(R.string.appointment_timing, startHour, startMinute, endHour, endMinute));
    } else {
      setViewVisible(mTimer1, false);
    }
  }

  @Override
  public void setPresenter(WaterHeaterPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showError(String error) {
    showSuccessTip(error);
  }

  @Override
  public void setLoading(boolean isLoading) {
    if (isLoading) {
      loadingDialog.show();
    } else {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void showToast(String msg) {
    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showMessage(String msg) {
    showErrorTip(msg);
  }

  @Override
  public void showTargetTemp(float targetTemp) {
    mTempView.setTargetTemp(targetTemp);
  }

  @Override
  public void showTimer2(int startHour, int startMinute, int endHour, int endMinute) {
    // Same rule as showTimer1, applied to the second timer line.
    if (startHour != -1) {
      setViewVisible(mTimer2, true);
      mTimer2.setText(
          getString(R.string.appointment_timing, startHour, startMinute, endHour, endMinute));
    } else {
      setViewVisible(mTimer2, false);
    }
  }

  @Override
  public void showTimer3(int startHour, int startMinute, int endHour, int endMinute) {
  }

  @Override
  public void showMaxSetTemp(float maxSetTemp) {
    mTempView.setMaxSetTemp(maxSetTemp);
  }

  @Override
  public void showMinSetTemp(float minSetTemp) {
    mTempView.setMinSetTemp(minSetTemp);
  }

  @Override
  public void showMonthPower(float monthPower) {
    mMonthPowerTv.setText(String.valueOf(monthPower));
  }

  @Override
  protected View createContentView() {
    View rootView = LayoutInflater.from(getContext())
        .inflate(R.layout.fragment_dev_ecommerce, null);
    // Binding comes first because initListeners subscribes to the bound buttons.
    unbinder = ButterKnife.bind(this, rootView);
    initListeners();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Stopped once per view here, but started on every resume. Returning from a child fragment
    // therefore calls subscribe again on the same view.
    presenter.unsubscribe();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.subscribe();
    // The title is read from the device on every resume, so a rename made on another screen shows
    // on return.
    setTopBarTitle(presenter.getDevice().getName());
  }

  @Override
  public void setPowerState(boolean isPower) {
    // The power button is tinted with the main colour when on and the text colour when off.
    mPowerAImTv.setColorState(isPower, ContextCompat.getColor(getContext(), R.color.main),
        ContextCompat.getColor(getContext(), R.color.text));
    // With power off the other four actions are disabled; the power button itself stays enabled so
    // the heater can be switched back on.
    mEcoAImTv.setEnabled(isPower);
    mFasthotAImTv.setEnabled(isPower);
    mReservationAImTv.setEnabled(isPower);
    mDisinfectionAImTv.setEnabled(isPower);
  }

  @Override
  public void setEcoState(boolean isEco) {
    // Uses the same two colours as the power button: main while the mode is on, text otherwise.
    mEcoAImTv.setColorState(isEco, ContextCompat.getColor(getContext(), R.color.main),
        ContextCompat.getColor(getContext(), R.color.text));
  }

  @Override
  public void setFastHotState(boolean isFastHot) {
    mFasthotAImTv.setColorState(isFastHot, ContextCompat.getColor(getContext(), R.color.main),
        ContextCompat.getColor(getContext(), R.color.text));
  }

  @Override
  public void setReservationState(boolean isReservation) {
    mReservationAImTv.setColorState(isReservation, ContextCompat.getColor(getContext(), R.color.main),
        ContextCompat.getColor(getContext(), R.color.text));
  }

  @Override
  public void setDisinfectionState(boolean isDisinfection) {
    mDisinfectionAImTv.setColorState(isDisinfection, ContextCompat.getColor(getContext(), R.color.main),
        ContextCompat.getColor(getContext(), R.color.text));
  }
}
