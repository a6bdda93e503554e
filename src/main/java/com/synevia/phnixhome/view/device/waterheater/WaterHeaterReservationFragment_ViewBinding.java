/*
 * Binds and releases the views of a WaterHeaterReservationFragment. The constructor finds each
 * required view in source by id, casts it to the listed type and stores it in the fragment's
 * field. unbind later nulls every one of those fields and clears the target, and throws if the
 * binding was already cleared.
 */
package com.synevia.phnixhome.view.device.waterheater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.widget.TimePicker;

public class WaterHeaterReservationFragment_ViewBinding implements Unbinder {
    private WaterHeaterReservationFragment target;

    @UiThread
    public WaterHeaterReservationFragment_ViewBinding(WaterHeaterReservationFragment target, View source) {
        this.target = target;

        // Every lookup here is required: a missing id or a view of another class makes
        // construction fail, with the quoted field name in the message.
        target.reservation1Txv = Utils.findRequiredViewAsType(source, R.id.reservation1_txv, "field 'reservation1Txv'", TextView.class);
        target.reservation1Switch = Utils.findRequiredViewAsType(source, R.id.reservation1_switch, "field 'reservation1Switch'", SwitchButton.class);
        target.reservation1Picker = Utils.findRequiredViewAsType(source, R.id.reservation1_picker, "field 'reservation1Picker'", TimePicker.class);
        target.reservation1Cardview = Utils.findRequiredViewAsType(source, R.id.reservation1_cardview, "field 'reservation1Cardview'", CardView.class);
        target.reservation2Txv = Utils.findRequiredViewAsType(source, R.id.reservation2_txv, "field 'reservation2Txv'", TextView.class);
        target.reservation2Switch = Utils.findRequiredViewAsType(source, R.id.reservation2_switch, "field 'reservation2Switch'", SwitchButton.class);
        target.reservation2Picker = Utils.findRequiredViewAsType(source, R.id.reservation2_picker, "field 'reservation2Picker'", TimePicker.class);
        target.reservation2Cardview = Utils.findRequiredViewAsType(source, R.id.reservation2_cardview, "field 'reservation2Cardview'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterHeaterReservationFragment target = this.target;
        // The target is taken into a local and nulled first, so a second unbind throws here
        // instead of clearing the fragment twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reservation1Txv = null;
        target.reservation1Switch = null;
        target.reservation1Picker = null;
        target.reservation1Cardview = null;
        target.reservation2Txv = null;
        target.reservation2Switch = null;
        target.reservation2Picker = null;
        target.reservation2Cardview = null;
    }
}
