/*
 * Screen for two water-heater reservation timers, each with a label, an on/off switch and an
 * hour-minute picker. The presenter fills the screen through showReservation1 and
 * showReservation2, the pickers and switches edit it, and four int fields cache the chosen hours
 * and minutes. The top-bar save button sends those cached times plus the live switch states to
 * presenter.saveReservation. setPresenter must run before createContentView, which binds views,
 * sets them up and then subscribes the presenter; onDestroyView unbinds and unsubscribes.
 */
package com.synevia.phnixhome.view.device.waterheater;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.widget.TimePicker;
import com.synevia.phnixhome.widget.TimeSelectListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class WaterHeaterReservationFragment extends BaseTobBarFragment implements WaterHeaterReservationView
{
    @BindView(R.id.reservation1_txv)
    TextView reservation1Txv;
    @BindView(R.id.reservation1_switch)
    SwitchButton reservation1Switch;
    @BindView(R.id.reservation1_picker)
    TimePicker reservation1Picker;
    @BindView(R.id.reservation1_cardview)
    CardView reservation1Cardview;
    @BindView(R.id.reservation2_txv)
    TextView reservation2Txv;
    @BindView(R.id.reservation2_switch)
    SwitchButton reservation2Switch;
    @BindView(R.id.reservation2_picker)
    TimePicker reservation2Picker;
    @BindView(R.id.reservation2_cardview)
    CardView reservation2Cardview;
    Unbinder unbinder;

    private WaterHeaterReservationPresenter presenter;
    private QMUITipDialog tipDialog;

    /**
     * Last time each picker reported or the presenter showed, all starting at 0; save reads these
     * fields rather than the pickers, so a time reaches saveReservation only through a picker
     * callback or a showReservation call.
     */
    int reservation1Hour, reservation1Minute, reservation2Hour, reservation2Minute;

    public static WaterHeaterReservationFragment newInstance()
    {
        Bundle args = new Bundle();
        WaterHeaterReservationFragment fragment = new WaterHeaterReservationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the bound views, so it runs only after ButterKnife.bind in createContentView;
     * tipDialog is also created here, which setLoading depends on.
     */
    private void initViews()
    {
        setTopBarTitleRes(R.string.reservation_timer);

        int cardHeight = DensityUtils.dp2px(getContext(), 230);
        reservation1Cardview.getLayoutParams().height = cardHeight;
        reservation2Cardview.getLayoutParams().height = cardHeight;

        tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(getString(R.string.wating)).create();

        // The click reads the switch states at click time but takes the times from the cached
        // fields; R.id.empty_button is just the id given to the new button.
        getTopBar().addRightTextButton(R.string.btn_save, R.id.empty_button).setOnClickListener(v ->
        {
            presenter.saveReservation(
                reservation1Hour,
                reservation1Minute,
                reservation1Switch.isChecked(),
                reservation2Hour,
                reservation2Minute,
                reservation2Switch.isChecked()
            );
        });

        // Labels become the reservation timer string followed by 1 or 2.
        reservation1Txv.setText(getString(R.string.reservation_timer) + "1");
        reservation2Txv.setText(getString(R.string.reservation_timer) + "2");

        reservation1Picker.setOnSelectedListener(new Reservation1PickerListener(this));
        reservation2Picker.setOnSelectedListener(new Reservation2PickerListener(this));
        // Turning a switch off only disables its picker; the cached time is kept and still sent on
        // save, paired with enabled false.
        reservation1Switch.setOnCheckedChangeListener((button, checked) -> reservation1Picker.setEnable(checked));
        reservation2Switch.setOnCheckedChangeListener((button, checked) -> reservation2Picker.setEnable(checked));
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle()
    {
        // Streams composed with this transformer stop when the view is destroyed, matching the
        // unbind done in onDestroyView.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void showReservation1(int hour, int minute, boolean enabled)
    {
        // Picker, cache and switch are all updated; if setChecked changes the switch, its listener
        // sets the picker's enabled state again to the same value.
        reservation1Picker.setSelectedTime(hour, minute);
        reservation1Picker.setEnable(enabled);

        reservation1Hour = hour;
        reservation1Minute = minute;

        reservation1Switch.setChecked(enabled);
    }

    @Override
    public void setPresenter(WaterHeaterReservationPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg)
    {
    }

    @Override
    public void showError(String error)
    {
        // Each call builds a new fail dialog with the error text; the timer below dismisses it.
        QMUITipDialog dialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(error).create();
        dialog.show();

        // Closes the error dialog after 1.5 s, or when the view is gone first.
        Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).doFinally(dialog::dismiss).subscribe(tick ->
        {
            dialog.dismiss();
        });
    }

    @Override
    public void showMessageDialog(String title, String message)
    {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(title).setMessage(message).addAction(R.string.btn_ok, (dialog, index) ->
        {
            dialog.dismiss();
        }).show();
    }

    @Override
    public void setLoading(boolean isLoading)
    {
        // Shows or hides the one loading dialog built in initViews, so this needs
        // createContentView to have run first.
        if (isLoading)
        {
            tipDialog.show();
        } else
        {
            tipDialog.dismiss();
        }
    }

    @Override
    public void showSaveSuccess()
    {
        Toast.makeText(getContext(), R.string.tips_save_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showReservation2(int hour, int minute, boolean enabled)
    {
        reservation2Picker.setSelectedTime(hour, minute);
        reservation2Picker.setEnable(enabled);

        reservation2Hour = hour;
        reservation2Minute = minute;

        reservation2Switch.setChecked(enabled);
    }

    @Override
    protected View createContentView()
    {
        // Binding must come before initViews, which writes to the bound views, and
        // presenter.subscribe comes last so any view call it makes finds everything bound and set
        // up.
        View content = getLayoutInflater().inflate(R.layout.fragment_water_heater_reservation, null);

        unbinder = ButterKnife.bind(this, content);

        initViews();

        presenter.subscribe();

        return content;
    }

    @Override
    public void onDestroyView()
    {
        // After unbind the bound fields are null, and unsubscribe follows so the presenter can
        // stop driving a view that no longer has its widgets.
        super.onDestroyView();

        unbinder.unbind();

        presenter.unsubscribe();
    }

    /**
     * Static nested listener holding an explicit fragment reference; each picker callback
     * overwrites one cached field of reservation 1 and nothing else.
     */
    private static class Reservation1PickerListener implements TimeSelectListener
    {
        private final WaterHeaterReservationFragment fragment;

        Reservation1PickerListener(WaterHeaterReservationFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onHourSelected(int hour)
        {
            fragment.reservation1Hour = hour;
        }

        @Override
        public void onMinuteSelected(int minute)
        {
            fragment.reservation1Minute = minute;
        }
    }

    /**
     * Same as the first listener but writes reservation 2's cached hour and minute.
     */
    private static class Reservation2PickerListener implements TimeSelectListener
    {
        private final WaterHeaterReservationFragment fragment;

        Reservation2PickerListener(WaterHeaterReservationFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onHourSelected(int hour)
        {
            fragment.reservation2Hour = hour;
        }

        @Override
        public void onMinuteSelected(int minute)
        {
            fragment.reservation2Minute = minute;
        }
    }
}
