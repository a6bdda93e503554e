/*
 * Single-method callback that reports one boolean state to its listener.
 */
package com.synevia.phnixhome.model.device;

public interface BooleanStateCallback {
    void onState(boolean state);
}
