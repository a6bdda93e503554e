/*
 * Temperature value listener that hands each new value straight to the fragment's
 * presenter.setTemperature, reading the presenter field at each call.
 */
package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.phnixhome.widget.ValueChangeListener;

class WaterHeaterTempListener implements ValueChangeListener
{
    private final WaterHeaterFragment fragment;

    WaterHeaterTempListener(WaterHeaterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(float newValue)
    {
        fragment.presenter.setTemperature(newValue);
    }
}
