/*
 * Shows workout and program lists as two pages of a ViewPager, with two radio buttons as tabs that
 * stay in step with the pager both ways. The layout is inflated on the first onCreateView and
 * reused afterwards, so initData runs once per instance. Activity results are passed on to both
 * pages, and page start and end are reported to analytics.
 */
package com.ralmevio.fitness.ui.vpfrgm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.ui.adapter.TabFragmentPagerAdapter;
import com.ralmevio.fitness.ui.frgm.ProgramListFrgm;
import com.ralmevio.fitness.ui.frgm.WorkoutListFrgm;
import com.ralmevio.library.base.BaseFrgm;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RecommendPagerFragment extends BaseFrgm {

    @Bind(R.id.recommend_vp_frgm_page_one_btn)
    RadioButton mPageOneBtn;
    @Bind(R.id.recommend_vp_frgm_page_two_btn)
    RadioButton mPageTwoBtn;
    @Bind(R.id.recommend_vp_frgm_view_pager)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragmentList;
    /**
     * Cached root view that later onCreateView calls return instead of inflating again.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view is detached from any earlier parent before being returned, since a view
        // can have only one parent, and is then bound again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_recommend_vp, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            initData();
        }
        return rootView;
    }

    @Override
    public void initData() {
        // Page 0 is workouts and page 1 is programs, matching the button indexes below.
        fragmentList = new ArrayList<>();
        fragmentList.add(new WorkoutListFrgm());
        fragmentList.add(new ProgramListFrgm());
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        mPageOneBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a newly checked button moves the pager.
                if (isChecked) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });
        mPageTwoBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewPager.setCurrentItem(1);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The start and end calls use the same label string, so any change to it must be made in
        // both.
        MobclickAgent.onPageStart("RecommedPagerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecommedPagerFragment");
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting a page only checks its button; the button's listener then asks for the
            // page already shown, so the pair do not loop.
            if (position == 0) {
                mPageOneBtn.setChecked(true);
            }
            if (position == 1) {
                mPageTwoBtn.setChecked(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 子页面借本 Fragment 启动筛选, 结果转给子页面
        for (Fragment f : fragmentList) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
