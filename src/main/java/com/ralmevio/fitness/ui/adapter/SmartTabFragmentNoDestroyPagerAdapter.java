/*
 * Supplies ViewPager pages from a list of TabCategory entries, each giving one page's Fragment and
 * title. As a FragmentPagerAdapter it keeps every created fragment in the FragmentManager and only
 * detaches pages that go off screen, so their instances survive paging.
 */
package com.ralmevio.fitness.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralmevio.fitness.bean.base.TabCategory;

import java.util.ArrayList;
import java.util.List;

public class SmartTabFragmentNoDestroyPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<TabCategory> tabList;

    public SmartTabFragmentNoDestroyPagerAdapter(FragmentManager fm, List<TabCategory> tabCategoryList) {
        super(fm);
        // The list passed in must really be an ArrayList, or this cast throws ClassCastException.
        this.tabList = (ArrayList<TabCategory>) tabCategoryList;
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabList.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).getTitle();
    }
}
