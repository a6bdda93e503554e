/*
 * Collects the Wi-Fi network name and password used to set up a device. initViews sizes and
 * colours the next button, reads the description, pre-fills the SSID from WifiInfoHelper and the
 * password saved under "wifi-" plus that SSID. For types 3 and 4 the throttled next button saves
 * the typed password under the typed SSID and opens AddWaterPurifieri8Fragment with the device,
 * SSID and password. wifiConnected records whether an SSID was found.
 */
package com.synevia.phnixhome.view.addDev;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.baselib.util.WifiInfoHelper;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.device.DeviceDescription;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

public class AddDevWifiFragment extends BaseTobBarFragment {

    WifiInfoHelper wifiHelper;

    Unbinder unbinder;

    DeviceDescription device;

    /**
     * Starts true and becomes false only when initViews finds no usable SSID; the next button then
     * needs a typed name.
     */
    boolean wifiConnected = true;


    /**
     * 热点名称输入框的父容器
     */
    @BindView(R.id.add_dev_wifi_ssid_inputWrapper)
    TextInputLayout ssidInputLayout;

    /**
     * 密码输入框的父容器
     */
    @BindView(R.id.add_dev_wifi_passwd_inputWrapper)
    TextInputLayout passwdInputLayout;


    /**
     * 下一步按钮
     */
    @BindView(R.id.btn_next)
    QMUIRoundButton mNextBtn;

    public static AddDevWifiFragment newInstance(DeviceDescription device) {
        Bundle args = new Bundle();
        args.putParcelable("devDes", device);
        AddDevWifiFragment fragment = new AddDevWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化views
     */
    private void initViews() {
        int btnHeight = DensityUtils.dp2px(getContext(), 35);
        // The button spans the screen minus two button heights; at 1080 px wide and 3 px per dp,
        // height is 105 px and width 870 px.
        int btnWidth = QMUIDisplayHelper.getScreenWidth(getContext()) - btnHeight * 2;

        mNextBtn.getLayoutParams().width = btnWidth;
        mNextBtn.getLayoutParams().height = btnHeight;
        // Uses the application context rather than the fragment's context.
        wifiHelper = new WifiInfoHelper(getContext().getApplicationContext());

        ((QMUIRoundButtonDrawable) mNextBtn.getBackground()).setBgData(
            ContextCompat.getColorStateList(getContext(), R.color.btn_main_bg));

        setTopBarTitleRes(R.string.title_wifi_config);

        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getParcelable("devDes");
        }

        /**
         * 设置热点名称参数，获取当前引用的热点名称
         */
        String ssid = wifiHelper.getSsid();
        // "<unknown ssid>" is the value Android reports when the connected network's name is not
        // available, so it counts as not connected.
        if (TextUtils.isEmpty(ssid) || ssid.equals("<unknown ssid>")) {
            showSuccessTip("请先连接WiFi");
            wifiConnected = false;
        } else {
            ssidInputLayout.getEditText().setText(ssid);
        }


        /**
         * 从preference store 中获取保存的密码
         */
        String passwd = PreferenceStoreProvider.getInstance(getContext()).getString("wifi-" + ssid);
        passwdInputLayout.getEditText().setText(passwd);

        // Clicks within 800 ms of an accepted one are dropped, and the subscription ends at the
        // fragment's DESTROY event.
        RxView.clicks(mNextBtn).throttleFirst(800, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(o -> {
                // The network is the SSID field's current text, as read at setup or typed in.
                String typedSsid = ssidInputLayout.getEditText().getText().toString();
                // device must be set through newInstance, since getType() is called on it here.
                switch (device.getType()) {
                    case 3:
                    case 4:
                        // Without Wi-Fi and with no name typed in there is no network to join.
                        if (!wifiConnected && TextUtils.isEmpty(typedSsid)) {
                            showErrorTip("请先连接WiFi");
                            break;
                        }
                        String typedPasswd = passwdInputLayout.getEditText().getText().toString();
                        // Stored under the typed SSID, so the same network's password is filled in
                        // next time at setup.
                        PreferenceStoreProvider.getInstance(getContext())
                            .put("wifi-" + typedSsid, typedPasswd);
                        startFragment(AddWaterPurifieri8Fragment.newInstance(device, typedSsid, typedPasswd));
                        break;
                    // Other types do nothing when next is pressed.
                    default:
                        break;
                }
            });
    }


    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.fragment_add_dev_wifi, null);
        // Binding must come before initViews, which uses all three bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
