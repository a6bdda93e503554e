/*
 * Maps a Gizwits device's product key to the app's device type and to the matching product secret;
 * both methods switch on the same two key constants, so a new product needs a case in each.
 */
package com.synevia.phnixhome.model;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

/**
 * Gizwits products: the app's device type and the product secret of a device's product key.
 */
public class DeviceProductHelper {
    public static final String PRODUCT_KEY_I8 = "YOUR_I8_PRODUCT_KEY";
    public static final String PRODUCT_SECRET_I8 = "YOUR_I8_PRODUCT_SECRET";
    public static final String PRODUCT_KEY_R8 = "YOUR_R8_PRODUCT_KEY";
    public static final String PRODUCT_SECRET_R8 = "YOUR_R8_PRODUCT_SECRET";

    /**
     * 3 for the i8 purifier, 4 for the r8, 0 for an unknown product.
     */
    public static int getProductType(GizWifiDevice device) {
        // A switch on a String compares with equals, and any key other than the two constants
        // falls to default.
        switch (device.getProductKey()) {
            case PRODUCT_KEY_I8:
                return 3;
            case PRODUCT_KEY_R8:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Null for an unknown product.
     */
    public static String getProductSecret(GizWifiDevice device) {
        switch (device.getProductKey()) {
            case PRODUCT_KEY_I8:
                return PRODUCT_SECRET_I8;
            case PRODUCT_KEY_R8:
                return PRODUCT_SECRET_R8;
            default:
                return null;
        }
    }
}
