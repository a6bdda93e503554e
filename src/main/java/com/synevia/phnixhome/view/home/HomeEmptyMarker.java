/*
 * An interface with no methods or constants to implement.
 */
package com.synevia.phnixhome.view.home;

public interface HomeEmptyMarker {
}
