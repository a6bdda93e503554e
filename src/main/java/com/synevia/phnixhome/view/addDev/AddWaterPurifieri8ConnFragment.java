/*
 * Runs the Wi-Fi onboarding page for the i8 water purifier. It starts Gizwits onboarding with the
 * SSID and password from its arguments, spins an outline image and counts seconds up to 90, then
 * offers a retry. Results come through a listener set on DeviceManager: a success stores a
 * DeviceInfo built from the found device, and either outcome is posted as a message to
 * resultHandler. The retry button restarts both the timer and the onboarding. onDestroyView
 * detaches the listener, drops pending messages and stops onboarding.
 */
package com.synevia.phnixhome.view.addDev;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.DeviceProductHelper;
import com.synevia.phnixhome.model.device.DeviceDescription;
import com.synevia.phnixhome.model.device.DeviceErrorCallback;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * i8连接WIFI页面 配置设备联网并显示等待进度
 */
public class AddWaterPurifieri8ConnFragment extends BaseTobBarFragment {
    private final static String TAG = "AddWaterPurifieri8ConnFragment";


    Unbinder unbinder;


    /**
     * WiFi 搜索进度
     */
    @BindView(R.id.dev_wifi_conn_progres)
    TextView mConnProgresTv;


    /**
     * WiFi 搜索外环
     */
    @BindView(R.id.dev_wifi_conn_outline)
    ImageView mConnOutlineImv;
    /**
     * 提示文本
     */
    @BindView(R.id.tv_dev_wifi_conn_tips)
    TextView mTipsTv;
    /**
     * 重试按钮
     */
    @BindView(R.id.btn_rery)
    QMUIRoundButton mRetryBtn;


    /**
     * One endless rotation shared by every search; startSearch attaches and starts it, and the
     * timeout cancels it.
     */
    Animation rotateAnimation;
    DeviceDescription deviceDescription;
    /**
     * SSID from the arguments, passed straight to the onboarding call; null if no arguments were
     * given.
     */
    String ssid;
    String wifiPassword;
    /**
     * Gets message 598 on onboarding failure and 995 on success.
     */
    WaterPurifierConnHandler resultHandler;
    /**
     * Current one-second timer; it disposes itself at the timeout and is disposed again in
     * onDestroyView.
     */
    Disposable timerDisposable;
    /**
     * Seconds counted by the current timer, reset to 0 by each startSearch.
     */
    int elapsedSeconds;


    public static AddWaterPurifieri8ConnFragment newInstance(final DeviceDescription deviceDescription, final String ssid, final String pwd) {
        Bundle args = new Bundle();
        args.putParcelable("devDes", deviceDescription);
        args.putString("ssid", ssid);
        args.putString("wifiPwd", pwd);
        AddWaterPurifieri8ConnFragment fragment = new AddWaterPurifieri8ConnFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.fragment_add_dev_wifi_conn, null);
        unbinder = ButterKnife.bind(this, rootView);
        setTopBarTitleRes(R.string.tips_searching);


        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceDescription = bundle.getParcelable("devDes");
            ssid = bundle.getString("ssid");
            wifiPassword = bundle.getString("wifiPwd");
        }
        // Built before startDeviceOnboarding runs below, so the listener has a handler to post to.
        resultHandler = new WaterPurifierConnHandler(this);

        // The outline ring and the progress text share one square of 200 dp in pixels.
        int width = DensityUtils.dp2px(getContext(), 200.0f);
        mConnOutlineImv.getLayoutParams().width = width;
        mConnOutlineImv.getLayoutParams().height = width;
        mConnProgresTv.getLayoutParams().width = width;
        mConnProgresTv.getLayoutParams().height = width;

        int height = DensityUtils.dp2px(getContext(), 35);
        // Width is the screen width minus twice the 35 dp height, the same rule the water-heater
        // tips page uses.
        int btnWidth = QMUIDisplayHelper.getScreenWidth(getContext()) - height * 2;
        mRetryBtn.getLayoutParams().width = btnWidth;
        mRetryBtn.getLayoutParams().height = height;

        QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) mRetryBtn.getBackground();
        background.setBgData(ContextCompat.getColorStateList(getContext(), R.color.btn_main_bg));

        // Rotates 0 to 360 degrees about the view's centre, once every 1.5 s, linearly and without
        // end.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);

        rotateAnimation.setDuration(1500L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // The first attempt starts as soon as the view is built, without a tap.
        startSearch();
        startDeviceOnboarding();

        // throttleFirst passes one tap and ignores further taps for 800 ms, so a quick double tap
        // starts only one search.
        RxView.clicks(mRetryBtn)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startSearch();
                        startDeviceOnboarding();
                    }
                });

        return rootView;
    }

    private void startSearch() {
        mConnOutlineImv.setAnimation(rotateAnimation);
        rotateAnimation.start();
        // Reset before the new interval subscribes, so a retry counts from zero.
        elapsedSeconds = 0;
        mRetryBtn.setVisibility(View.INVISIBLE);
        mTipsTv.setText(R.string.tips_searching);


        // 连接等待计时，90秒后提示失败
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // interval fires at once and then every second. The first tick makes the
                        // count 1, so 1 is shown first, and the 90th tick, about 89 s after start,
                        // shows the failure state and disposes this timer.
                        elapsedSeconds++;
                        if (elapsedSeconds >= 90) {
                            mRetryBtn.setVisibility(View.VISIBLE);
                            mTipsTv.setText(R.string.search_fail);
                            rotateAnimation.cancel();
                            timerDisposable.dispose();
                        } else {
                            // Below 90 the count is formatted with R.string.percent and shown
                            // inside the ring.
                            mConnProgresTv.setText(getString(R.string.percent, elapsedSeconds));
                        }
                    }
                });
    }


    private void startDeviceOnboarding() {
        // Only the HF module type is listed, and AirLink mode is used with the SSID and password
        // from the arguments.
        List<GizWifiGAgentType> types = new ArrayList<GizWifiGAgentType>();
        types.add(GizWifiGAgentType.GizGAgentHF);
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(ssid, wifiPassword, GizWifiConfigureMode.GizWifiAirLink,
                null, 60, types, true);
        DeviceManager.getInstance().setOnboardingListener(new DeviceErrorCallback() {
            @Override
            public void onResult(GizWifiErrorCode errorCode, GizWifiDevice device) {
                // Every non-success code becomes the same message 598, with no details passed on.
                if (errorCode != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    resultHandler.sendEmptyMessage(598);
                } else {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    Logger.log(TAG, "search gizdevice: " + device);
                    deviceInfo.setDeviceId(device.getDid());
                    // The remark falls back to the product name when the device has no alias.
                    deviceInfo.setRemark(TextUtils.isEmpty(device.getAlias()) ? device.getProductName() : device.getAlias());
                    deviceInfo.setName(device.getProductName());
                    deviceInfo.setSortIndex(device.getNetStatus().ordinal());// 排序以设备的网络状态优先
                    // Online devices are marked selected.
                    deviceInfo.setSelected(device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline);
                    deviceInfo.setType(DeviceProductHelper.getProductType(device));

                    // The device is stored in DeviceManager before message 995 is posted.
                    DeviceManager.getInstance().addOrUpdateDevice(deviceInfo);
                    resultHandler.sendEmptyMessage(995);
                }
            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before the queue is emptied, so this listener posts nothing after that.
        DeviceManager.getInstance().setOnboardingListener(null);
        // A result already posted is dropped too, as the views it would touch are going.
        resultHandler.removeCallbacksAndMessages(null);
        // Stops onboarding in the SDK as well, so leaving the page also ends the attempt.
        GizWifiSDK.sharedInstance().stopDeviceOnboarding();
        unbinder.unbind();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }


}
