/*
 * Sends a debounced click from the water heater tips screen to the fragment's inputDevCodeClick;
 * the ButterKnife base class skips repeat clicks that arrive before its re-enable post runs.
 */
package com.synevia.phnixhome.view.addDev;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WaterHeaterTipsInputClickListener extends DebouncingOnClickListener {
    final AddWaterHeaterTipsFragment_ViewBinding binding;
    final AddWaterHeaterTipsFragment fragment;

    WaterHeaterTipsInputClickListener(AddWaterHeaterTipsFragment_ViewBinding binding, AddWaterHeaterTipsFragment
            fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.inputDevCodeClick();
    }
}
