/*
 * Supplies ViewPager pages from a list of TabCategory entries, each giving one page's Fragment and
 * title. As a FragmentStatePagerAdapter it removes off-screen fragments and keeps only their saved
 * state, calling getItem again when a page comes back.
 */
package com.ralmevio.fitness.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralmevio.fitness.bean.base.TabCategory;

import java.util.ArrayList;
import java.util.List;

public class SmartTabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<TabCategory> tabList;

    public SmartTabFragmentPagerAdapter(FragmentManager fm, List<TabCategory> tabCategoryList) {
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
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all
        // pages, so changes to the tab list become visible.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).getTitle();
    }
}
