/*
 * Click handler that lowers the owner view's targetTemp by 0.5, unless it is already at or below
 * minSetTemp, then marks a pending change and shows the new value. It first clears skipLeftClick,
 * which RepeatAdjustHandler sets during a hold.
 */
package com.synevia.phnixhome.widget;

import android.view.View;

class DecrementClickListener implements View.OnClickListener {
    final EcommerceTmpView owner;

    DecrementClickListener(EcommerceTmpView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.skipLeftClick = false;
        if (owner.targetTemp <= owner.minSetTemp) {
            return;
        }
        owner.pendingChange = true;
        owner.targetTemp = (float) (owner.targetTemp - 0.5);
        owner.showTemperature(owner.targetTemp);
    }
}
