/*
 * Looks up the device by id in DeviceManager's list, pairs the matching screen fragment with a new
 * presenter, and shows it; the choice is made only on first creation.
 */
package com.synevia.phnixhome.activity;

import android.os.Bundle;

import com.synevia.baselib.base.BaseFragment;
import com.synevia.baselib.base.BaseFragmentActivity;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;
import com.synevia.phnixhome.presenter.waterheater.WaterHeaterPresenter;
import com.synevia.phnixhome.presenter.waterpurifier.WaterPurifierPresenter;
import com.synevia.phnixhome.view.device.waterheater.WaterHeaterFragment;
import com.synevia.phnixhome.view.device.waterpurifier.WaterPurifieri8Fragment;

/**
 * Hosts the screen of the device whose id comes in extra "id": the water heater for type 1, the
 * purifier i8 for types 3 and 4. An unknown device closes the activity.
 */
public class DeviceActivity extends BaseFragmentActivity {

    @Override
    protected int getContainerId() {
        return R.id.device_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra("id");
            BaseFragment fragment = null;
            for (DeviceInfo device : DeviceManager.getInstance().getDevices()) {
                // Comparison is from the device side, so a missing extra (null id) matches nothing
                // and the activity finishes.
                if (!device.getDeviceId().equals(id)) {
                    continue;
                }
                if (device.getType() == 1) {
                    WaterHeaterFragment heaterFragment = WaterHeaterFragment.newInstance();
                    // The presenter object is not kept here; it gets the fragment through its
                    // constructor.
                    new WaterHeaterPresenter(heaterFragment, (PurifierDeviceInfo) device);
                    fragment = heaterFragment;
                } else if (device.getType() == 3 || device.getType() == 4) {
                    WaterPurifieri8Fragment purifierFragment = WaterPurifieri8Fragment.newInstance();
                    new WaterPurifierPresenter(purifierFragment, device);
                    fragment = purifierFragment;
                }
                // Stops at the first id match even when its type has no screen, e.g. type 2 leaves
                // fragment null.
                break;
            }
            // Ends here instead of showing an empty container: no matching id, or a type other
            // than 1, 3 or 4.
            if (fragment == null) {
                finish();
                return;
            }
            showFirstFragment(fragment);
        }
    }
}
