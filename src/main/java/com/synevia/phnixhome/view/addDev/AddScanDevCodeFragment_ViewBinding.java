/*
 * Connects AddScanDevCodeFragment to its layout. It looks up the flash button and the surface view
 * stub, stores them in the fragment's fields and attaches click listeners to the flash and photo
 * buttons; unbind reverses all of it.
 */
package com.synevia.phnixhome.view.addDev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;

public class AddScanDevCodeFragment_ViewBinding implements Unbinder {
    private AddScanDevCodeFragment target;

    private View flashBtnView;
    private View photoBtnView;

    @UiThread
    public AddScanDevCodeFragment_ViewBinding(final AddScanDevCodeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.scan_btn_flash, "field 'mflashBtn' and method 'flashClick'");
        target.mflashBtn = Utils.castView(view, R.id.scan_btn_flash, "field 'mflashBtn'", ImageView.class);
        flashBtnView = view;
        view.setOnClickListener(new ScanCodeFlashClickListener(this, target));
        target.surfaceViewStub = Utils.findRequiredViewAsType(source, R.id.scan_view_stub, "field 'surfaceViewStub'", ViewStub.class);
        // The photo button only gets a listener; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.scan_btn_photo, "method 'photoClick'");
        photoBtnView = view;
        view.setOnClickListener(new ScanCodePhotoClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        AddScanDevCodeFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mflashBtn = null;
        target.surfaceViewStub = null;

        flashBtnView.setOnClickListener(null);
        flashBtnView = null;
        photoBtnView.setOnClickListener(null);
        photoBtnView = null;
    }
}
