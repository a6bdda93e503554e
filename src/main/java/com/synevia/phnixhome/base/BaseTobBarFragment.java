/*
 * Fragment base that stacks a top bar above each subclass's content view and wires the bar's back
 * button to popBackStack.
 */
package com.synevia.phnixhome.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.synevia.baselib.base.BaseFragment;

/**
 * A BaseFragment with a QMUITopBar above its content. The bar, with a back button that pops the
 * back stack, exists before createContentView runs, so subclasses can set it up there.
 */
public abstract class BaseTobBarFragment extends BaseFragment {

    private QMUITopBar topBar;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new bar on every onCreateView, assigned before super so the base class's content and
        // wrap steps see it.
        topBar = new QMUITopBar(getContext());
        topBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View wrapContentView(View contentView) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Bar at its natural height on top.
        layout.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the content all space left below the bar.
        layout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    public QMUITopBar getTopBar() {
        return topBar;
    }

    /**
     * Both title setters need the view created first; before onCreateView topBar is null and they
     * throw NullPointerException.
     */
    public void setTopBarTitle(String title) {
        topBar.setTitle(title);
    }

    public void setTopBarTitleRes(int resId) {
        topBar.setTitle(resId);
    }
}
