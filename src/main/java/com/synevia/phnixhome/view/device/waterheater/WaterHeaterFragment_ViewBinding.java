/*
 * Binds and releases the views of a WaterHeaterFragment. The constructor looks up each view in
 * source by its id and writes it straight into the fragment's fields, so those fields must be
 * reachable from this package and of the listed types. unbind clears the same fields and drops the
 * fragment reference. Only one unbind is allowed per binding, since a second call finds no target
 * and throws.
 */
package com.synevia.phnixhome.view.device.waterheater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevia.phnixhome.R;
import com.synevia.phnixhome.widget.EcommerceTmpView;
import com.synevia.phnixhome.widget.MyAlphaImvTextView;

public class WaterHeaterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterward marks the binding as cleared.
     */
    private WaterHeaterFragment target;

    @UiThread
    public WaterHeaterFragment_ViewBinding(WaterHeaterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or its view is not of the
        // given class, and the quoted field name goes into that failure's message.
        target.mTempView = Utils.findRequiredViewAsType(source, R.id.dev_ecom_tmp_view, "field 'mTempView'", EcommerceTmpView.class);
        target.mTimer1 = Utils.findRequiredViewAsType(source, R.id.dev_ecom_state_timing1, "field 'mTimer1'", TextView.class);
        target.mTimer2 = Utils.findRequiredViewAsType(source, R.id.dev_ecom_state_timing2, "field 'mTimer2'", TextView.class);
        target.mMonthPowerTv = Utils.findRequiredViewAsType(source, R.id.dev_ecom_state_month_power, "field 'mMonthPowerTv'", TextView.class);
        target.mYesterdayPowerTv = Utils.findRequiredViewAsType(source, R.id.dev_ecom_state_yesterday_power, "field 'mYesterdayPowerTv'", TextView.class);
        target.mEcoAImTv = Utils.findRequiredViewAsType(source, R.id.dev_ecom_action_eco, "field 'mEcoAImTv'", MyAlphaImvTextView.class);
        target.mFasthotAImTv = Utils.findRequiredViewAsType(source, R.id.dev_ecom_action_fasthot, "field 'mFasthotAImTv'", MyAlphaImvTextView.class);
        target.mPowerAImTv = Utils.findRequiredViewAsType(source, R.id.dev_ecom_action_power, "field 'mPowerAImTv'", MyAlphaImvTextView.class);
        target.mReservationAImTv = Utils.findRequiredViewAsType(source, R.id.dev_ecom_action_reservation, "field 'mReservationAImTv'", MyAlphaImvTextView.class);
        target.mDisinfectionAImTv = Utils.findRequiredViewAsType(source, R.id.dev_ecom_action_disinfection, "field 'mDisinfectionAImTv'", MyAlphaImvTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterHeaterFragment target = this.target;
        // Reading the field into a local and nulling it before clearing the views makes any repeat
        // call stop at this check instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here so the fragment keeps no views once its
        // hierarchy is gone; a field added above but left out here would keep its view alive.
        target.mTempView = null;
        target.mTimer1 = null;
        target.mTimer2 = null;
        target.mMonthPowerTv = null;
        target.mYesterdayPowerTv = null;
        target.mEcoAImTv = null;
        target.mFasthotAImTv = null;
        target.mPowerAImTv = null;
        target.mReservationAImTv = null;
        target.mDisinfectionAImTv = null;
    }
}
