/*
 * Connects the tips fragment's view fields to views in its layout and clears them again. The
 * constructor looks up both views by id and throws if either is missing or of the wrong type;
 * unbind nulls both fields and the target, so the fragment keeps no stale views.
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

public class AddWaterPurifieri8Fragment_ViewBinding implements Unbinder {
    private AddWaterPurifieri8Fragment target;

    @UiThread
    public AddWaterPurifieri8Fragment_ViewBinding(AddWaterPurifieri8Fragment target, View source) {
        this.target = target;

        target.addWaterPurifierI8Icon = Utils.findRequiredViewAsType(source, R.id.add_water_purifier_i8_icon,
                "field 'addWaterPurifierI8Icon'", ImageView.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", QMUIRoundButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddWaterPurifieri8Fragment target = this.target;
        // A second unbind call throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addWaterPurifierI8Icon = null;
        target.mNextBtn = null;
    }
}
