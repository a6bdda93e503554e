/*
 * Entry screen that decides between the sign-in flow and the main screen.
 */
package com.synevia.phnixhome.activity;

import android.content.Intent;
import android.os.Bundle;

import com.synevia.baselib.base.BaseFragmentActivity;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.view.login.LoginFragment;

/**
 * Launcher: opens MainActivity when pref loginState is set, otherwise hosts LoginFragment.
 */
public class LoginActivity extends BaseFragmentActivity {

    @Override
    protected int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked on every onCreate, recreation included; finish() keeps this activity out of the
        // back stack behind MainActivity.
        if (PreferenceStoreProvider.getInstance(this).getBoolean("loginState")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // LoginFragment is added only on first creation; after recreation the restored one is
        // kept.
        if (savedInstanceState == null) {
            showFirstFragment(new LoginFragment());
        }
    }
}
