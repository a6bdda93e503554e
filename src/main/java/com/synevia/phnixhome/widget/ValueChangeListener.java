/*
 * Single-method callback that takes a float value.
 */
package com.synevia.phnixhome.widget;

public interface ValueChangeListener {
    void onValueChanged(float value);
}
