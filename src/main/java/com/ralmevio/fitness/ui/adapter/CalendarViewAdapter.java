/*
 * Recycles a small fixed array of views across a practically endless run of pages. The positions
 * array records which page each view last stood for, so a late destroy call for an old page does
 * not pull out a view that a newer page already took over.
 */
package com.ralmevio.fitness.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 日历 ViewPager 适配器: 几张日历卡循环使用, 第 N 页显示第 N % length 张卡,
 * 翻页时由页面调用卡片的 leftSlide/rightSlide 切换月份
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

    private V[] views;
    /**
     * 每张卡当前所在的页
     */
    private int[] positions;

    public CalendarViewAdapter(V[] views) {
        this.views = views;
        this.positions = new int[views.length];
    }

    @Override
    public int getCount() {
        // A count of Integer.MAX_VALUE lets the pager scroll without reaching an end in practice;
        // position % length picks the card, e.g. page 7 with 3 cards uses card 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % views.length;
        V view = views[index];
        // 卡片被多页复用, 先从原位置移除再加入
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, 0);
        // This is the value destroyItem compares against to decide whether the view still belongs
        // to the page being destroyed.
        positions[index] = position;
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 向左翻页时新页面先于旧页面的销毁创建, 卡片已被新页面占用时不移除
        if (positions[position % views.length] == position) {
            container.removeView((View) object);
        }
    }

    public V[] getAllItems() {
        return views;
    }
}
