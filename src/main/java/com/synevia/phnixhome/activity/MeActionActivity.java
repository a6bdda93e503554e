/*
 * Shows one me-tab screen chosen by an int extra, on first creation only.
 */
package com.synevia.phnixhome.activity;

import android.os.Bundle;

import com.synevia.baselib.base.BaseFragment;
import com.synevia.baselib.base.BaseFragmentActivity;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.presenter.me.DeviceManagerPresenter;
import com.synevia.phnixhome.view.me.AboutFragment;
import com.synevia.phnixhome.view.me.DeviceManagerFragment;
import com.synevia.phnixhome.view.me.UserFragment;

/**
 * Hosts the me tab's rows: extra "action" 0 the profile, 1 the device manager, 2 about.
 */
public class MeActionActivity extends BaseFragmentActivity {

    @Override
    protected int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation nothing is added; the restored fragment stays.
        if (savedInstanceState == null) {
            BaseFragment fragment;
            // A missing extra reads as 0, and any value other than 1 or 2, e.g. 5, also shows the
            // profile.
            switch (getIntent().getIntExtra("action", 0)) {
                case 1:
                    DeviceManagerFragment deviceManagerFragment = new DeviceManagerFragment();
                    // Only the device manager screen gets a presenter, built around its fragment
                    // and not stored here.
                    new DeviceManagerPresenter(deviceManagerFragment);
                    fragment = deviceManagerFragment;
                    break;
                case 2:
                    fragment = new AboutFragment();
                    break;
                default:
                    fragment = new UserFragment();
            }
            showFirstFragment(fragment);
        }
    }
}
