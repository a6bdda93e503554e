/*
 * Empty interface that declares no methods and adds no contract.
 */
package com.synevia.phnixhome.view.device.waterheater;

public interface WaterHeaterCallbacks
{
}
