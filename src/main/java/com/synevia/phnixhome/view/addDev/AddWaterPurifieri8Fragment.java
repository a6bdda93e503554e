/*
 * Shows a tips screen with a large icon and a Next button, then hands the device description,
 * network name and password it was created with to the connection screen. newInstance packs the
 * three values into arguments; createContentView binds the views, sizes them and reads the
 * arguments back; onDestroyView releases the bindings made there.
 */
package com.synevia.phnixhome.view.addDev;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.device.DeviceDescription;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class AddWaterPurifieri8Fragment extends BaseTobBarFragment {
    Unbinder unbinder;
    @BindView(R.id.add_water_purifier_i8_icon)
    ImageView addWaterPurifierI8Icon;
    @BindView(R.id.btn_next)
    QMUIRoundButton mNextBtn;

    DeviceDescription deviceDescription;
    String ssid = null;
    String wifiPwd = null;

    /**
     * These keys must match the ones read back in createContentView; a null ssid or password is
     * stored as null and read back as null.
     */
    public static AddWaterPurifieri8Fragment newInstance(DeviceDescription deviceDescription, String ssid, String password) {
        Bundle args = new Bundle();
        args.putParcelable("devDes", deviceDescription);
        args.putString("ssid", ssid);
        args.putString("wifiPwd", password);
        AddWaterPurifieri8Fragment fragment = new AddWaterPurifieri8Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView() {
        View v = getLayoutInflater().inflate(R.layout.fragment_add_water_purifier_i8_tips, null);
        unbinder = ButterKnife.bind(this, v);
        //设置图标大小
        addWaterPurifierI8Icon.getLayoutParams().height = DensityUtils.dp2px(getContext(), 320.0F);
        //设置按钮大小
        int height = DensityUtils.dp2px(getContext(), 35.0F);
        // Leaves one button height of margin on each side: on a 1080 px wide screen at density 3,
        // height is 105 px and width is 1080 - 210 = 870 px.
        int width = QMUIDisplayHelper.getScreenWidth(getContext()) - 2 * height;
        mNextBtn.getLayoutParams().width = width;
        mNextBtn.getLayoutParams().height = height;
        ((QMUIRoundButtonDrawable) mNextBtn.getBackground()).setBgData(ContextCompat.getColorStateList
                (getContext(), R.color.btn_main_bg));
        // Without arguments the three fields keep their null defaults and the title is not set.
        Bundle b = getArguments();
        if (b != null) {
            deviceDescription = b.getParcelable("devDes");
            setTopBarTitle(getString(R.string.title_add) + deviceDescription.getName());
            ssid = b.getString("ssid");
            wifiPwd = b.getString("wifiPwd");
        }
        // throttleFirst passes only the first click in each 800 ms window, so a double tap opens
        // the connection screen once.
        RxView.clicks(mNextBtn).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(o -> startFragment(AddWaterPurifieri8ConnFragment.newInstance(deviceDescription,
                        ssid, wifiPwd)));
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
