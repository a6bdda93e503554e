/*
 * Shows the tips page before adding a water heater and opens the QR scanner once camera permission
 * is granted. createContentView sizes the image and buttons from density and screen width, reads
 * the device description and hides the manual-input button. The scan button starts an
 * AndPermission request. Its outcome arrives in the two annotated methods, which open
 * AddScanDevCodeFragment or show the settings dialog.
 */
package com.synevia.phnixhome.view.addDev;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.device.DeviceDescription;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class AddWaterHeaterTipsFragment extends BaseTobBarFragment {
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.btn_scan_qrcode)
    QMUIRoundButton mScanQrcodeBtn;
    @BindView(R.id.btn_input_devcode)
    QMUIRoundButton mInputDevcodeBtn;
    Unbinder unbinder;
    /**
     * Read from "devDes" and passed unchanged to the scan page or the manual-input page.
     */
    private DeviceDescription deviceDescription;

    public static AddWaterHeaterTipsFragment newInstance(final DeviceDescription deviceDescription) {
        Bundle args = new Bundle();
        args.putParcelable("devDes", deviceDescription);
        AddWaterHeaterTipsFragment fragment = new AddWaterHeaterTipsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_waterheater_tips, null);
        setTopBarTitleRes(R.string.title_add_waterheater);
        unbinder = ButterKnife.bind(this, rootView);
        // The image is a square, 250 dp on each side, converted to pixels.
        int size = DensityUtils.dp2px(getContext(), 250);
        mImageView.getLayoutParams().height = size;
        mImageView.getLayoutParams().width = size;


        // Button height is 35 dp in pixels, and width is the screen width minus twice that height;
        // a 1080-pixel screen with a 105-pixel height gives 1080 − 210 = 870 pixels.
        int height = DensityUtils.dp2px(getContext(), 35);
        int width = QMUIDisplayHelper.getScreenWidth(getContext()) - height*2;
        mScanQrcodeBtn.getLayoutParams().width = width;
        mScanQrcodeBtn.getLayoutParams().height = height;
        mInputDevcodeBtn.getLayoutParams().width = width;
        mInputDevcodeBtn.getLayoutParams().height = height;

        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceDescription = bundle.getParcelable("devDes");
        }
        // Both casts require QMUIRoundButtonDrawable backgrounds; the same color state list then
        // replaces both fills.
        QMUIRoundButtonDrawable scanBtnBg = (QMUIRoundButtonDrawable) mScanQrcodeBtn.getBackground();
        QMUIRoundButtonDrawable inputBtnBg = (QMUIRoundButtonDrawable) mInputDevcodeBtn.getBackground();
        scanBtnBg.setBgData(ContextCompat.getColorStateList(getContext(), R.color.btn_main_bg));
        inputBtnBg.setBgData(ContextCompat.getColorStateList(getContext(), R.color.btn_main_bg));

        mInputDevcodeBtn.setVisibility(View.GONE);// 隐藏手动输入按钮


        return rootView;
    }

    /**
     * callback(this) sends the outcome to the methods annotated PermissionYes and PermissionNo,
     * and the rationale lambda shows the library's rationale dialog when one is needed.
     */
    @OnClick(R.id.btn_scan_qrcode)
    void scanBtnClick() {
        // Request code 506 must match the values on getPermissionSuccess and getPermissionFail.
        AndPermission.with(this)
                .requestCode(506)
                .permission(new String[]{Manifest.permission.CAMERA})
                .callback(this)
                .rationale((requestCode, rationale) -> AndPermission.rationaleDialog(getContext(), rationale).show())
                .start();


    }

    @OnClick(R.id.btn_input_devcode)
    void inputDevCodeClick() {
        startFragment(AddDevManualInputFragment.newInstance(deviceDescription));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.log("tips", "ondestroyview");
    }

    /**
     * The granted list is checked again. The scanner opens only if the permission is held;
     * otherwise the settings dialog with request code 40 is shown.
     */
    @com.yanzhenjie.permission.PermissionYes(506)
    private void getPermissionSuccess(List<String> grantPermissions) {
        if (AndPermission.hasPermission(getContext(), grantPermissions)) {
            startFragment(AddScanDevCodeFragment.newInstance(deviceDescription));
        } else {
            AndPermission.defaultSettingDialog(getActivity(), 40).show();
        }
    }

    /**
     * The denied list goes through the same check, so a permission already held still opens the
     * scanner; otherwise the settings dialog appears.
     */
    @com.yanzhenjie.permission.PermissionNo(506)
    private void getPermissionFail(List<String> deniedPermissions) {
        if (AndPermission.hasPermission(getContext(), deniedPermissions)) {
            startFragment(AddScanDevCodeFragment.newInstance(deviceDescription));
        } else {
            AndPermission.defaultSettingDialog(getActivity(), 40).show();
        }
    }
}
