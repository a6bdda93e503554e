/*
 * Looks up AddWaterPurifieri8ConnFragment's progress text, outline image, tips text and retry
 * button, and stores them in its fields; unbind sets them back to null. No click listeners are set
 * here, because the fragment observes retry taps itself through RxView.
 */
package com.synevia.phnixhome.view.addDev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddWaterPurifieri8ConnFragment_ViewBinding implements Unbinder {
    private AddWaterPurifieri8ConnFragment target;

    @UiThread
    public AddWaterPurifieri8ConnFragment_ViewBinding(AddWaterPurifieri8ConnFragment target, View source) {
        this.target = target;

        target.mConnProgresTv = Utils.findRequiredViewAsType(source, R.id.dev_wifi_conn_progres, "field 'mConnProgresTv'", TextView.class);
        target.mConnOutlineImv = Utils.findRequiredViewAsType(source, R.id.dev_wifi_conn_outline, "field 'mConnOutlineImv'", ImageView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_wifi_conn_tips, "field 'mTipsTv'", TextView.class);
        target.mRetryBtn = Utils.findRequiredViewAsType(source, R.id.btn_rery, "field 'mRetryBtn'", QMUIRoundButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddWaterPurifieri8ConnFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConnProgresTv = null;
        target.mConnOutlineImv = null;
        target.mTipsTv = null;
        target.mRetryBtn = null;
    }
}
