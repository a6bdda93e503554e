package com.synevia.phnixhome.view.device.waterheater;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes each click to the electricity fragment's onclick. ButterKnife's debouncing drops a repeat
 * click that comes before clicks are re-enabled.
 */
class FirstElectricityClickListener extends DebouncingOnClickListener
{
    private final WaterHeaterElectricityFragment_ViewBinding binding;
    private final WaterHeaterElectricityFragment fragment;

    FirstElectricityClickListener(WaterHeaterElectricityFragment_ViewBinding binding, WaterHeaterElectricityFragment fragment)
    {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view)
    {
        fragment.onclick(view);
    }

}
