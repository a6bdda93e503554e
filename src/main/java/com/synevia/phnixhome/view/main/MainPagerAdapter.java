package com.synevia.phnixhome.view.main;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

/**
 * Pages come straight from host.fragments, so that list must exist before the pager queries the
 * adapter.
 */
class MainPagerAdapter extends FragmentPagerAdapter {
  final MainFragment host;
  private int childCount = 0;

  public MainPagerAdapter(MainFragment host,FragmentManager fm) {
    super(fm);
    this.host = host;
  }

  @Override
  public int getCount() {
    return host.fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return host.fragments.get(position);
  }

  @Override
  public long getItemId(int position) {
    return super.getItemId(position);
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // While childCount is 0, every page reports POSITION_NONE and is rebuilt. After any
    // notifyDataSetChanged it holds the page count, for example 3, and pages keep their positions.
    if (childCount == 0) {
      return PagerAdapter.POSITION_NONE;
    }
    return super.getItemPosition(object);
  }

  @Override
  public void notifyDataSetChanged() {
    childCount = getCount();
    super.notifyDataSetChanged();
  }
}
