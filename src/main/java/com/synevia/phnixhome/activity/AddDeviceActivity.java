/*
 * Container activity for the add-device flow, whose later steps are added to the same container.
 */
package com.synevia.phnixhome.activity;

import android.os.Bundle;

import com.synevia.baselib.base.BaseFragmentActivity;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.view.addDev.AddDevFragment;

/**
 * Hosts the add-device steps, starting with the device type list.
 */
public class AddDeviceActivity extends BaseFragmentActivity {

    @Override
    protected int getContainerId() {
        return R.id.add_device_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the shown fragment, so adding the first one
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            showFirstFragment(new AddDevFragment());
        }
    }
}
