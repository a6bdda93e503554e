/*
 * Opens DeviceActivity for a tapped device, passing the device id under the extra "id". The id is
 * read from the fragment's devices list at the tapped position, so that list must match the
 * adapter's order.
 */
package com.synevia.phnixhome.view.home;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synevia.phnixhome.activity.DeviceActivity;

class HomeDeviceClickListener implements BaseQuickAdapter.OnItemClickListener {

    final HomeFragment fragment;

    HomeDeviceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), DeviceActivity.class);
        intent.putExtra("id", fragment.devices.get(position).getDeviceId());
        fragment.startActivity(intent);
    }
}
