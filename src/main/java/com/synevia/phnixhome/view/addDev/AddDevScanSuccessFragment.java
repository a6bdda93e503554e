/*
 * newInstance stores the description and device id, and createContentView binds the views, sets
 * the title, runs initViews and then creates an AddDevicePresenter with this fragment. A throttled
 * add button requests the two location permissions with code 506. Both permission callbacks either
 * start location updates through the shared locationListener or show a settings dialog with code
 * 40. onDestroyView unbinds and stops location updates.
 */
package com.synevia.phnixhome.view.addDev;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.LocationCallback;
import com.synevia.baselib.util.LocationHelper;
import com.synevia.baselib.util.Logger;
import com.synevia.baselib.util.StringUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.device.DeviceDescription;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;
import com.synevia.phnixhome.presenter.adddevice.AddDevicePresenter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.permission.AndPermission;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Confirms a scanned device: shows its id, lets the user edit its name, and on the add button
 * requests location permission before starting location updates. This fragment is passed to
 * AddDevicePresenter, which drives it through the AddDevView methods.
 */
public class AddDevScanSuccessFragment extends BaseTobBarFragment implements AddDevView {

    static final String TAG = "AddDevScanSuccessFragment";

    /**
     * Set to true by onActivityResult for request codes 40 and 506.
     */
    private boolean resultReceived = false;

    private Unbinder unbinder;

    /**
     * Created with the fragment, and this same instance is passed to every startLocationUpdates
     * call.
     */
    private LocationCallback locationListener = new ScanSuccessLocationListener(this);

    /**
     * Built in initViews: a PurifierDeviceInfo for type 1, a plain DeviceInfo for anything else;
     * name edits later update its remark.
     */
    DeviceInfo deviceModel;

    private String devId;

    private DeviceDescription device;

    private QMUITipDialog loadingDialog;

    AddDevPresenter presenter;

    @BindView(R.id.add_success_dev_icon)
    QMUIRadiusImageView mDevIconImv;

    @BindView(R.id.add_success_dev_id)
    TextView mDevIdTv;

    @BindView(R.id.add_success_dev_btn)
    Button mAddBtn;

    @BindView(R.id.add_success_dev_name)
    EditText mDevNameEdt;


    public static AddDevScanSuccessFragment newInstance(DeviceDescription device, String devId) {

        Bundle args = new Bundle();
        args.putParcelable("devDesc", device);
        args.putString("devId", devId);
        AddDevScanSuccessFragment fragment = new AddDevScanSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks the permissions actually held instead of trusting the callback, so location still
     * starts if they are granted; otherwise it points the user to settings with code 40.
     */
    @com.yanzhenjie.permission.PermissionNo(506)
    private void getPermissionFail(List<String> data) {
        if (AndPermission.hasPermission(getContext(), data)) {
            startLocationScan();
        } else {
            AndPermission.defaultSettingDialog(this, 40)
                    .setMessage(R.string.tips_need_location_permission)
                    .show();
        }
    }

    /**
     * Same check as the denial callback, so the result of either one depends only on what
     * hasPermission reports.
     */
    @com.yanzhenjie.permission.PermissionYes(506)
    private void getPermissionSuccess(List<String> data) {
        if (AndPermission.hasPermission(getContext(), data)) {
            startLocationScan();
        } else {
            AndPermission.defaultSettingDialog(this, 40)
                    .setMessage(R.string.tips_need_location_permission)
                    .show();
        }
    }



    /**
     * 初始化views
     */
    private void initViews() {

        // Fixed sizes in dp: a 300x40 button and a 250x40 name field; at 3 px per dp that is
        // 900x120 px and 750x120 px.
        mAddBtn.getLayoutParams().width = DensityUtils.dp2px(getContext(), 300);
        mAddBtn.getLayoutParams().height = DensityUtils.dp2px(getContext(), 40);
        mDevNameEdt.getLayoutParams().width = DensityUtils.dp2px(getContext(), 250);
        mDevNameEdt.getLayoutParams().height = DensityUtils.dp2px(getContext(), 40);
        // The switch below reads device.getType(), so the fragment must come from newInstance with
        // a non-null description.
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getParcelable("devDesc");
            devId = bundle.getString("devId");
        }
        // Created here, so setLoading works only after initViews has run.
        loadingDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.wating)).create();

        // Type 1 fills in the id, a default name and icon; any other type shows a tip and disables
        // the add button.
        switch (device.getType()) {
            case 1:
                mDevIdTv.setText(getString(R.string.device_id) + ": " + devId);
                mDevNameEdt.setText(R.string.dev_water_heater_760);//设置默认热水器名称
                deviceModel = new PurifierDeviceInfo();
                // The remark starts as the default name without whitespace while the name keeps
                // it; later edits change only the remark.
                deviceModel.setRemark(StringUtils.removeWhitespace(mDevNameEdt.getText().toString()));
                deviceModel.setName(mDevNameEdt.getText().toString());
                mDevIconImv.setImageResource(R.drawable.ic_dev_water_heater_760);
                break;
            default:
                showSuccessTip("不支持类型");
                mAddBtn.setEnabled(false);
                deviceModel = new DeviceInfo();
                break;
        }
        // Runs for both branches, so every model carries the scanned id and the description's
        // type.
        deviceModel.setDeviceId(devId);
        deviceModel.setType(device.getType());

        // throttleFirst keeps the first click and drops any within the next 500 ms, so a double
        // tap starts one permission request.
        RxView.clicks(mAddBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            AndPermission.with(this)
                    .requestCode(506)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .callback(this)
                    .rationale((requestCode, permissions) -> AndPermission.rationaleDialog(getContext(), permissions)
                            .show())
                    .start();
        });

        /**
         * 监听热水器名称编辑框修改
         */
        RxTextView.textChanges(mDevNameEdt).skipInitialValue().observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(sequence -> {
                    // Empty text is ignored, so clearing the field keeps the last non-empty name
                    // as the remark.
                    if (sequence.length() > 0) {
                        deviceModel.setRemark(sequence.toString());
                    }
                }, throwable -> Logger.error(TAG, "whatchName", throwable));
    }

    private void startLocationScan() {
        // With location services off, it shows a toast and opens the location settings with code
        // 85 instead of requesting updates.
        if (LocationHelper.isLocationEnabled(getContext())) {
            // The loading dialog is shown before updates begin.
            setLoading(true);
            LocationHelper.startLocationUpdates(getContext(), 1000, 50, locationListener);
        } else {
            Toast.makeText(getContext(), R.string.tips_need_location_permission, Toast.LENGTH_SHORT).show();
            LocationHelper.openLocationSettings(this, 85);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {

        // Streams bound this way end at DESTROY_VIEW, the same point where the views are unbound.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void setPresenter(AddDevPresenter presenter) {
        // The presenter field is set only through this call.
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
    public void showToast(String text) {
    }

    @Override
    public void refresh() {
        // Closes the hosting activity.
        finishActivity();
    }

    @Override
    protected View createContentView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_dev_success, null);
        unbinder = ButterKnife.bind(this, view);
        setTopBarTitleRes(R.string.title_scan_result);
        initViews();
        // Created after initViews so the views and loadingDialog exist; the new presenter is not
        // stored here.
        new AddDevicePresenter(this);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings dialog's code 40 and the permission code 506 share one branch.
        switch (requestCode) {
            case 40:
            case 506:
                Logger.debug(TAG, "activityresult");
                resultReceived = true;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops the updates that startLocationScan began, so the listener does not keep getting
        // locations after the view is gone.
        LocationHelper.stopLocationUpdates();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
