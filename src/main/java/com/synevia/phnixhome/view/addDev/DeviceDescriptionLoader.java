/*
 * Loads the device catalogue from an asset JSON file into the fragment's device list, then fills
 * each entry's icon and display name from app resources. It emits no items: a subscriber learns
 * the outcome only from onComplete, or from onError when the file could not be read.
 */
package com.synevia.phnixhome.view.addDev;

import com.google.gson.Gson;
import com.synevia.baselib.util.AssetFileReader;
import com.synevia.baselib.util.ResourceUtils;
import com.synevia.phnixhome.model.device.DeviceDescription;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DeviceDescriptionLoader implements ObservableOnSubscribe<Object> {
    final AddDevFragment fragment;

    DeviceDescriptionLoader(AddDevFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        Gson gson = new Gson();
        String jsonString = AssetFileReader.readAssetFile(fragment.getContext(), "DeviceDescription.json");
        if (jsonString == null) {
            e.onError(new Throwable("devdescription res null"));
            return;
        }
        fragment.devices = gson.fromJson(jsonString, new DeviceDescriptionListType(this).getType());
        for (DeviceDescription device : fragment.devices) {
            // Resource names are built from resName: a resName of x looks up drawable ic_dev_x and
            // string dev_x.
            String iconName = "ic_dev_" + device.getResName();
            String stringName = "dev_" + device.getResName();
            device.setIconResId(ResourceUtils.getDrawableId(fragment.getContext(), iconName));
            device.setName(fragment.getString(ResourceUtils.getStringId(fragment.getContext(), stringName)));
        }
        e.onComplete();
    }
}
