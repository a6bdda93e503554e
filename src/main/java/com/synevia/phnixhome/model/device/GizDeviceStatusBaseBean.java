/*
 * Empty parent type whose public no-argument constructor creates stateless instances.
 */
package com.synevia.phnixhome.model.device;

/**
 * Base of the Gizwits device status beans, which Gson fills from a device's data points.
 */
public class GizDeviceStatusBaseBean {
    public GizDeviceStatusBaseBean() {
    }
}
