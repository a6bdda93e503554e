/*
 * Maps a list of plain DeviceInfo entries to typed device objects as an RxJava Function. Each
 * entry of type 1 becomes a PurifierDeviceInfo with its id, name, remark, type and selected flag
 * copied over. Entries of any other type are dropped, so the output can be shorter than the input,
 * or empty.
 */
package com.synevia.phnixhome.model.device;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class DeviceStatusMapper implements Function {
    final DeviceManager store;

    DeviceStatusMapper(DeviceManager deviceManager) {
        this.store = deviceManager;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // The input must be a List of DeviceInfo; any other object fails with a
        // ClassCastException.
        List<DeviceInfo> list = (List<DeviceInfo>)o;
        return convert(list);
    }

    public List<DeviceInfo> convert(List<DeviceInfo> origin) throws Exception {
        List<DeviceInfo> ret = new ArrayList<>();
        for (DeviceInfo temp: origin) {
            DeviceInfo deviceInfo = null;
            // only type 1 has a concrete device class; other types are skipped
            if (temp.getType() == 1) {
                deviceInfo = new PurifierDeviceInfo();
            }
            if (deviceInfo != null) {
                deviceInfo.setDeviceId(temp.getDeviceId());
                deviceInfo.setName(temp.getName());
                deviceInfo.setRemark(temp.getRemark());
                deviceInfo.setType(temp.getType());
                deviceInfo.setSelected(temp.isSelected());
                // The sort index follows the selected flag, 1 when selected and 0 otherwise,
                // replacing the 1 set by the PurifierDeviceInfo constructor.
                deviceInfo.setSortIndex(temp.isSelected() ? 1 : 0);
                ret.add(deviceInfo);
            }
        }
        return ret;
    }

}
