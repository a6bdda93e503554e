/*
 * Single-method callback that delivers one boolean outcome to its caller.
 */
package com.synevia.phnixhome.model.device;

public interface BooleanResultCallback {
    void onResult(boolean state);
}
