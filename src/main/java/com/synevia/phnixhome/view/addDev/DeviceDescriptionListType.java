/*
 * Subclasses Gson's TypeToken so getType returns the full List of DeviceDescription type, letting
 * fromJson build typed elements.
 */
package com.synevia.phnixhome.view.addDev;

import com.google.gson.reflect.TypeToken;
import com.synevia.phnixhome.model.device.DeviceDescription;

import java.util.List;

class DeviceDescriptionListType extends TypeToken<List<DeviceDescription>> {
    final DeviceDescriptionLoader loader;

    DeviceDescriptionListType(DeviceDescriptionLoader loader) {
        this.loader = loader;
    }
}
