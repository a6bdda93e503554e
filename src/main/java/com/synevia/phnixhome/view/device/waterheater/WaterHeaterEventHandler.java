/*
 * Declares no methods, so implementing it requires nothing at all.
 */
package com.synevia.phnixhome.view.device.waterheater;

public interface WaterHeaterEventHandler
{
}
