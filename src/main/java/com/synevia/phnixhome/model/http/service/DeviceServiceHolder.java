/*
 * Holds the single DeviceService, which is created when getInstance first loads this class.
 */
package com.synevia.phnixhome.model.http.service;

class DeviceServiceHolder {
    static final DeviceService instance = new DeviceService();
}
