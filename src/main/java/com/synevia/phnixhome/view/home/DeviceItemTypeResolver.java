package com.synevia.phnixhome.view.home;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.synevia.phnixhome.model.device.DeviceInfo;

class DeviceItemTypeResolver extends MultiTypeDelegate<DeviceInfo> {

    final HomdDeviceAdapter adapter;

    DeviceItemTypeResolver(HomdDeviceAdapter adapter) {
        this.adapter = adapter;
    }

    // 221: a single device shown in one column, 282: devices in a two-column grid
    @Override
    protected int getItemType(DeviceInfo item) {
        // The type depends on the list size, not on the item, so a second device turns every item
        // into 282.
        return adapter.getData().size() == 1 ? 221 : 282;
    }
}
