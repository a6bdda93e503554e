/*
 * Empty interface. It declares nothing for implementers to provide.
 */
package com.synevia.phnixhome.view.me;

public interface MeMarker {
}
