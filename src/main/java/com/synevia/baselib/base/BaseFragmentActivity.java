/*
 * Abstract activity that hosts BaseFragments in one FrameLayout whose id comes from
 * getContainerId. onCreate lays the window out under a transparent status bar and installs the
 * container, so it must run before showFirstFragment or switchFragment. Every newly added fragment
 * gets a back stack entry tagged with its simple class name. Going back pops entries until one
 * remains, then finishes the activity using the current fragment's pop animations.
 */
package com.synevia.baselib.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.synevia.baselib.util.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class BaseFragmentActivity extends BaseActivity {

    protected abstract int getContainerId();

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        View decorView = window.getDecorView();
        // Stable fullscreen layout, drawn system bar backgrounds and a transparent color let
        // content draw under the status bar; the fragments' inset layouts then supply the padding.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        container = new FrameLayout(this);
        // The id must be set before any transaction targets getContainerId; otherwise adding a
        // fragment finds no view with that id.
        container.setId(getContainerId());
        setContentView(container);
    }

    /**
     * Adds the activity's first fragment with a back stack entry, so that popBackStackActivity
     * finishes the activity from it.
     */
    protected void showFirstFragment(BaseFragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction().add(getContainerId(), fragment, tag).addToBackStack(tag).commit();
    }

    /**
     * Hides the calling fragment instead of replacing it, so its view and state stay in memory. A
     * fragment that is not yet added gets a new back stack entry, while an already added one is
     * only shown and gets no entry.
     */
    public void switchFragment(BaseFragment hideFragment, BaseFragment showFragment) {
        FragmentAnim animEntry = showFragment.getAnimation();

        String tag = showFragment.getClass().getSimpleName();
        // The shown fragment's animations drive both this transaction and the later pop of its
        // entry.
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction().setCustomAnimations(animEntry.enterAnim, animEntry.exitAnim, animEntry.popEnterAnim, animEntry.popExitAnim);

        if (!showFragment.isAdded()) {
            transaction.hide(hideFragment).add(getContainerId(), showFragment, tag).addToBackStack(tag).commit();
        } else {
            transaction.hide(hideFragment).show(showFragment).commit();
        }
    }

    public BaseFragment getCurrentFragment() {
        // The cast throws ClassCastException if a fragment that is not a BaseFragment sits in the
        // container; it returns null when the container is empty.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(getContainerId());
    }


    public void popBackStackActivity() {
        Logger.info("BaseFragmentActivity", "popBackStack: getSupportFragmentManager().getBackStackEntryCount() = " + getSupportFragmentManager().getBackStackEntryCount());
        // Example: with entries A and B the count is 2, so B is popped at once. With only A the
        // count is 1, so the activity finishes instead of leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            BaseFragment currentFragment = getCurrentFragment();
            if (currentFragment == null) {
                finish();
            } else {
                FragmentAnim animation = currentFragment.getAnimation();
                finish();
                // overridePendingTransition must come right after finish to apply to this exit.
                overridePendingTransition(animation.popEnterAnim, animation.popExitAnim);
            }
        } else {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }


    public void finishWithAnimation() {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            finish();
        } else {
            FragmentAnim animation = currentFragment.getAnimation();
            finish();
            overridePendingTransition(animation.popEnterAnim, animation.popExitAnim);
        }
    }

    @Override
    public void onBackPressed() {
        // When the container is empty, back does nothing, and the activity stays open.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            popBackStackActivity();
        }
    }
}
