/*
 * Pages through views built in advance. Each page adds its view to the pager's container when
 * created and removes it when the pager destroys that page; the view object itself serves as the
 * page key.
 */
package com.ralmevio.fitness.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一页一个现成 View 的 ViewPager 适配器 (帖子图片).
 */
public class ComonPagerAdapter extends PagerAdapter {

    private List<? extends View> mViews;

    public ComonPagerAdapter(List<? extends View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // The list is never changed here; the container holds a view only while its page is alive.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
