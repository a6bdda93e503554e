/*
 * Marker interface with no methods of its own.
 */
package com.synevia.phnixhome.view.device.waterheater;

public interface WaterHeaterNotifier
{
}
