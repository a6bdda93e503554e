/*
 * Binds AddWaterHeaterTipsFragment's image view and both round buttons from the layout, and
 * attaches click listeners to the scan and manual-input buttons. unbind clears those fields and
 * detaches the listeners.
 */
package com.synevia.phnixhome.view.addDev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddWaterHeaterTipsFragment_ViewBinding implements Unbinder {
    private AddWaterHeaterTipsFragment target;

    private View scanBtnView;
    private View inputBtnView;

    @UiThread
    public AddWaterHeaterTipsFragment_ViewBinding(final AddWaterHeaterTipsFragment target, View source) {
        this.target = target;

        View view;
        // The image view is only looked up and cast; it gets no listener.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
        // Each button is looked up once, stored in the fragment and kept here so unbind can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.btn_scan_qrcode, "field 'mScanQrcodeBtn' and method 'scanBtnClick'");
        target.mScanQrcodeBtn = Utils.castView(view, R.id.btn_scan_qrcode, "field 'mScanQrcodeBtn'", QMUIRoundButton.class);
        scanBtnView = view;
        view.setOnClickListener(new WaterHeaterTipsScanClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_input_devcode, "field 'mInputDevcodeBtn' and method 'inputDevCodeClick'");
        target.mInputDevcodeBtn = Utils.castView(view, R.id.btn_input_devcode, "field 'mInputDevcodeBtn'", QMUIRoundButton.class);
        inputBtnView = view;
        view.setOnClickListener(new WaterHeaterTipsInputClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        AddWaterHeaterTipsFragment target = this.target;
        // Throws on a second unbind, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mScanQrcodeBtn = null;
        target.mInputDevcodeBtn = null;

        scanBtnView.setOnClickListener(null);
        scanBtnView = null;
        inputBtnView.setOnClickListener(null);
        inputBtnView = null;
    }
}
