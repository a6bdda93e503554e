/*
 * Declares an empty interface with no methods for the add-device screens.
 */
package com.synevia.phnixhome.view.addDev;

public interface AddDevListener {
}
