/*
 * Adds page titles to TabFragmentPagerAdapter for tabs built from BaseFrgm pages, taking each
 * label from that page's getFragmentTitle.
 */
package com.ralmevio.fitness.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralmevio.library.base.BaseFrgm;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout 的页面: 每页一个 BaseFrgm, 标签文字取自 getFragmentTitle().
 */
public class TabFragmAdapter extends TabFragmentPagerAdapter {

    private List<BaseFrgm> mTabs;

    public TabFragmAdapter(FragmentManager fm, List<BaseFrgm> fragments) {
        // The pages are copied into a List<Fragment> because Java generics are not covariant;
        // mTabs keeps the typed list for titles.
        super(fm, new ArrayList<Fragment>(fragments));
        this.mTabs = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getFragmentTitle();
    }
}
