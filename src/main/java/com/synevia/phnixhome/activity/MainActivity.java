/*
 * Home container activity.
 */
package com.synevia.phnixhome.activity;

import android.content.Intent;
import android.os.Bundle;

import com.synevia.baselib.base.BaseFragmentActivity;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.service.CheckDeviceStatusService;
import com.synevia.phnixhome.view.main.MainFragment;

/**
 * Hosts MainFragment (home, mall and me tabs) and starts the device status service.
 */
public class MainActivity extends BaseFragmentActivity {

    @Override
    protected int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called on each creation; if the service already runs, Android delivers another start
        // request to it instead of making a second instance.
        startService(new Intent(this, CheckDeviceStatusService.class));
        // Skipped on recreation, where MainFragment is restored.
        if (savedInstanceState == null) {
            showFirstFragment(new MainFragment());
        }
    }
}
