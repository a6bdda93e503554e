/*
 * Main screen: a three-tab QMUITabSegment tied to a ViewPager holding the home, mall and me pages.
 * createContentView binds the views, then initTabs adds the tabs and initPages fills the fragments
 * list and attaches the adapter, which reads that list. showMallPage lets callers switch to the
 * mall tab and load a URL there.
 */
package com.synevia.phnixhome.view.main;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synevia.baselib.base.BaseFragment;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.presenter.home.HomePresenter;
import com.synevia.phnixhome.view.home.HomeFragment;
import com.synevia.phnixhome.view.mall.MallFragment;
import com.synevia.phnixhome.view.me.MeFragment;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment{
    public static final String TAG = "MainFragment";

    @BindView(R.id.main_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.main_tabs)
    QMUITabSegment mTabSegment;
    private MainPagerAdapter pagerAdapter;
    /**
     * MainPagerAdapter reads this list for its page count and pages. Index 0 is home, 1 is mall
     * and 2 is me.
     */
    List<BaseFragment> fragments;

    private void initTabs() {
        int normalColor = QMUIResHelper.getAttrColor(getContext(), R.attr.qmui_config_color_gray_6);
        int selectColor = ContextCompat.getColor(getContext(),R.color.main);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);

        QMUITabSegment.Tab home = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_home),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_home_selected),
                getString(R.string.tab_home),false);

        QMUITabSegment.Tab mall = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_mall),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_mall_selected),
                getString(R.string.tab_mall), false);

        QMUITabSegment.Tab me = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_me),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_tab_me_selected),
                getString(R.string.tab_me), false);

        // This tab order must match the order of the fragments list, since tabs and pages are
        // paired by index.
        mTabSegment.addTab(home).addTab(mall).addTab(me);
    }

    private void initPages() {
        pagerAdapter = new MainPagerAdapter(this,getChildFragmentManager());
        fragments = new ArrayList<BaseFragment>();
        HomeFragment homeFragment = HomeFragment.newInstance();
        // The HomePresenter is not kept in a field; only homeFragment is stored.
        new HomePresenter(homeFragment);
        fragments.add(homeFragment);
        fragments.add(MallFragment.newInstance());
        fragments.add(MeFragment.newInstance());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps every page alive, so switching tabs does not destroy
        // their views.
        mViewPager.setOffscreenPageLimit(2);
        // Passing false keeps the tabs built in initTabs instead of taking titles from the
        // adapter.
        mTabSegment.setupWithViewPager(mViewPager, false);
    }

    public void showMallPage(String url) {
        // Index 1 must be the mall in both the tabs and fragments, because the next line casts
        // fragments.get(1) to MallFragment.
        mTabSegment.selectTab(1);
        ((MallFragment)fragments.get(1)).loadUrl(url);
    }

    @Override
    protected View createContentView() {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main, null);
        // Binding must come first, because initTabs and initPages use mTabSegment and mViewPager.
        ButterKnife.bind(this,content);
        initTabs();
        initPages();
        Logger.log(TAG,"createView");
        return content;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.log(TAG,"onattach");
    }
}
