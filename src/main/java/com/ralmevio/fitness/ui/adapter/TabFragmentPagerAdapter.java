/*
 * Serves a fixed list of fragments to a ViewPager. As a FragmentPagerAdapter it keeps fragments it
 * has created in the FragmentManager and only detaches their views when they go off screen.
 */
package com.ralmevio.fitness.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定页签的 ViewPager 适配器: 每页一个 Fragment, 页面切换由各页面自己的 RadioButton 控制
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
