/*
 * Lists the user's bound devices with pull-to-refresh, and lets each row be renamed or unbound
 * from its two right-menu buttons. It is the view side of a presenter. setPresenter must run
 * before createContentView, which calls presenter.subscribe once the views exist. The presenter
 * then drives the UI through setDevices, setLoading, removeDevice, updateDeviceAt and showError.
 * onDestroyView releases the view bindings and then calls presenter.unsubscribe.
 */
package com.synevia.phnixhome.view.me;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.view.me.adapter.DeviceMangerAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUICenterGravityRefreshOffsetCalculator;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceManagerFragment extends BaseTobBarFragment implements DeviceManagerView {
    private static final String TAG = "DeviceManagerFragment";
    @BindView(R.id.dev_manager_rcyv)
    RecyclerView recyclerView;
    @BindView(R.id.dev_manager_refreshlayout)
    QMUIPullRefreshLayout refreshLayout;
    @BindView(R.id.dev_manager_help_layout)
    LinearLayout helpLayout;

    DeviceManagerPresenter presenter;

    private DeviceMangerAdapter adapter;
    private Unbinder unbinder;
    private QMUITipDialog tipDialog;
    /**
     * Becomes true when the first non-empty list arrives, and stays true for as long as this
     * fragment instance lives, so the help banner appears at most once.
     */
    private boolean helpShown = false;


    private void initViews() {

        setTopBarTitleRes(R.string.device_manager);

        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.wating))
                .create();

        refreshLayout.setRefreshOffsetCalculator(new QMUICenterGravityRefreshOffsetCalculator());
        adapter = new DeviceMangerAdapter(R.layout.item_device_manager, new ArrayList<>());
        // A pull gesture calls back into this fragment through DeviceManagerRefreshListener;
        // finishRefresh in setDevices or setRefreshing stops the spinner.
        refreshLayout.setOnPullListener(new DeviceManagerRefreshListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // setEmptyView with a layout id inflates that layout against the bound RecyclerView, so
        // bindToRecyclerView has to run first.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_dev_manager);

        // Tapping the help banner hides it; only setDevices ever shows it again.
        helpLayout.setOnClickListener(v -> {
            if (v.getVisibility() == View.VISIBLE)
                v.setVisibility(View.GONE);
        });

        // The lambda's adapter parameter shadows the field, hence the qualified
        // DeviceManagerFragment.this.adapter below; position indexes the adapter's data list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_dev_manager_right_menu_1: {
                    final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
                    // The device's current remark is shown as placeholder hint text, not as
                    // prefilled text the user edits.
                    builder.setTitle(R.string.change_nick_name)
                            .setPlaceholder(DeviceManagerFragment.this.adapter.getData().get(position).getRemark())
                            .setInputType(InputType.TYPE_CLASS_TEXT)
                            .addAction(R.string.btn_cancel, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.btn_ok, (dialog, index) -> {
                                // An empty entry is ignored and the dialog just closes; otherwise
                                // the presenter is asked to rename the device at this position.
                                if (!TextUtils.isEmpty(builder.getEditText().getText())) {
                                    presenter.renameDevice(position, builder.getEditText().getText().toString());
                                }
                                dialog.dismiss();
                            })
                            .show();
                }
                break;

                case R.id.item_dev_manager_right_menu_2: {

                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setMessage(R.string.tips_unbond_device)
                            .addAction(R.string.btn_cancel, (dialog, index) -> dialog.dismiss())
                            .addAction(0, R.string.btn_ok, QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                                presenter.unbindDevice(position);
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                }
                break;
            }
        });
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Any stream composed with this transformer ends at the fragment's DESTROY_VIEW event, so
        // presenter work stops along with the view, not only when the whole fragment is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }


    @Override
    public void removeDevice(int position) {
        // position is an index into the adapter's current data list.
        adapter.remove(position);
    }

    @Override
    public void setPresenter(DeviceManagerPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Each error gets its own fail dialog, dismissed on the main thread 1500 ms later, or when the
     * view is destroyed first.
     */
    @Override
    public void showError(String errorMessage) {
        final QMUITipDialog tipDialog;
        // A local dialog separate from the loading tipDialog field, so an error can appear while
        // loading is still shown.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(errorMessage)
                .create();
        tipDialog.show();
        Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).doFinally(tipDialog::dismiss).subscribe(aLong -> {
            tipDialog.dismiss();
        });
    }

    @Override
    public void setDevices(List<DeviceInfo> deviceInfoList) {
        // Any list that arrives ends a pull refresh, whether or not one was running.
        refreshLayout.finishRefresh();
        // setNewData replaces the whole list; an empty list brings up the empty_dev_manager
        // layout.
        adapter.setNewData(deviceInfoList);
        // The help hint is shown once, the first time devices are listed
        if (deviceInfoList.size() > 0 && !helpShown) {
            helpShown = true;
            helpLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Toggles the single loading dialog built in initViews.
        if (loading) {
            tipDialog.show();
            return;
        }

        tipDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void updateDeviceAt(int position) {
        // Rebinds only the row at position from the adapter's current data.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.finishRefresh();
    }

    @Override
    protected View createContentView() {
        View root = getLayoutInflater().inflate(R.layout.fragment_device_manager
                , null);
        unbinder = ButterKnife.bind(this, root);
        initViews();
        // subscribe runs after initViews, so the presenter's first callbacks find the adapter and
        // dialogs ready.
        presenter.subscribe();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the subscribe call in createContentView and runs after the bindings are
        // cleared.
        presenter.unsubscribe();
    }
}
