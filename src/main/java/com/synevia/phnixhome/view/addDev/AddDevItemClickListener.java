/*
 * Routes a tap on the add-device list to the next setup screen, chosen by the tapped device's
 * type: type 1 opens the water heater tips, types 3 and 4 share the WiFi setup screen, and any
 * other type shows the coming-soon notice.
 */
package com.synevia.phnixhome.view.addDev;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synevia.phnixhome.model.device.DeviceDescription;

class AddDevItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AddDevFragment fragment;

    AddDevItemClickListener(AddDevFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes fragment.devices directly, so that list must be in the adapter's order.
        switch (fragment.devices.get(position).getType()) {
            case 1:
                fragment.startFragment(AddWaterHeaterTipsFragment.newInstance(fragment.devices.get(position)));
                break;
            case 4:
            case 3:
                fragment.startFragment(AddDevWifiFragment.newInstance(fragment.devices.get(position)));
                break;
            default:
                fragment.showComingSoon();
                break;
        }
    }
}
