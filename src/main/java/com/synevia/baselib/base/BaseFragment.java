/*
 * Abstract base for fragments that live inside a BaseFragmentActivity. onCreateView takes the
 * subclass's content from createContentView and passes it through wrapContentView. It then makes
 * sure the root is a QMUIWindowInsetLayout, so window insets reach the content. rootView holds
 * that root until onDetach clears it, and isViewAttached reads it to decide whether navigation may
 * proceed. Navigation and finishing go to the host activity through getFragmentActivity's cast, so
 * the host must be a BaseFragmentActivity. Tip dialogs close themselves after 1.5 seconds, or
 * sooner if the view is destroyed.
 */
package com.synevia.baselib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.synevia.baselib.R;
import com.synevia.baselib.util.Logger;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends RxFragment {

    private static final String TAG = "BaseFragment";

    protected View rootView;

    /**
     * Static, so every instance shares it: forward navigation slides in from the right and out to
     * the left, and back navigation reverses this. getAnimation returns it unless a subclass
     * overrides getAnimation.
     */
    protected static final FragmentAnim transitionAnim = new FragmentAnim(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

    public BaseFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = createContentView();
        // Subclasses may frame the content first (BaseTobBarFragment puts its top bar above it).
        contentView = wrapContentView(contentView);
        // A content view that is already an inset layout becomes the root itself, with
        // fitsSystemWindows turned off. Any other view is wrapped in a new inset layout that it
        // fills completely.
        if (contentView instanceof QMUIWindowInsetLayout) {
            contentView.setFitsSystemWindows(false);
            rootView = contentView;
        } else {
            rootView = new QMUIWindowInsetLayout(getActivity());
            ((QMUIWindowInsetLayout) rootView).addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Asks the window to dispatch insets again, so the newly created root receives them.
        QMUIViewHelper.requestApplyInsets(getActivity().getWindow());
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once rootView is null, isViewAttached returns false, and startFragment then only logs
        // instead of switching.
        rootView = null;
    }

    protected abstract View createContentView();

    protected View wrapContentView(View contentView) {
        return contentView;
    }


    /**
     * iconType is one of QMUITipDialog.Builder's ICON_TYPE constants, such as the fail and success
     * types passed by showErrorTip and showSuccessTip.
     */
    protected void showTip(String message, int iconType) {
        QMUITipDialog tipDialog = new QMUITipDialog
                .Builder(getContext())
                .setIconType(iconType)
                .setTipWord(message)
                .create();
        tipDialog.show();
        // Dismissed after 1.5 s, or when the view goes first: binding to DESTROY_VIEW ends the
        // timer then, and doFinally dismisses either way.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(tipDialog::dismiss)
                .subscribe(aLong -> tipDialog.dismiss());
    }

    public void showErrorTip(String errorMsg) {
        showTip(errorMsg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    protected void showSuccessTip(String successMsg) {
        showTip(successMsg, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    public boolean isViewAttached() {
        // False while the fragment is being removed, after onDetach, and before the first
        // onCreateView has set rootView.
        return !isRemoving() && rootView != null;
    }


    public void startFragment(BaseFragment fragment) {
        final BaseFragmentActivity activity = getFragmentActivity();
        if (activity != null) {
            // Late calls, for example from a callback that arrives after the fragment left, are
            // only logged and never reach switchFragment.
            if (isViewAttached()) {
                activity.switchFragment(this, fragment);
            } else {
                Logger.error(TAG, "fragment not attached:" + this);
            }
        } else {
            Logger.error(TAG, "startFragment null:" + this);
        }
    }

    /**
     * Unlike startFragment, popBackStack and finishActivity do not check for a host; with no
     * activity, the call on the null result throws NullPointerException.
     */
    public void popBackStack() {
        getFragmentActivity().popBackStackActivity();
    }

    public void finishActivity() {
        getFragmentActivity().finishWithAnimation();
    }

    /**
     * A host of any other activity type makes this cast throw ClassCastException.
     */
    public final BaseFragmentActivity getFragmentActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    protected void toggleKeyboard() {
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown;
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in place.
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the activity's content view, so the call does not depend on
        // which view has focus, and returns the input method manager's result.
        return imm.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
    }


    public FragmentAnim getAnimation() {
        return transitionAnim;
    }

}
