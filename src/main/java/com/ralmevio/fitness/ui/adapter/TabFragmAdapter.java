package com.ralmevio.fitness.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralmevio.library.base.BaseFrgm;

import java.util.List;

/**
 * TabLayout 的页面: 每页一个 BaseFrgm, 标签文字取自 getFragmentTitle().
 */
public class TabFragmAdapter extends FragmentPagerAdapter {

    private List<BaseFrgm> mFragments;

    public TabFragmAdapter(FragmentManager fm, List<BaseFrgm> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getFragmentTitle();
    }
}
