/*
 * Marker interface with no members.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

public interface BottomListMarker {
}
