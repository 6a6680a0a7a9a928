/*
 * Shows news split across five tabbed fragment pages in a layout holding a title, a tab strip and
 * a pager, whose fields NewsListAct$$ViewBinder fills by id. initView builds the fragment list,
 * hands it to a TabFragmAdapter on the pager, then links the tabs to that pager, while initData
 * only sets the title text. Both methods read the bound views, so binding must be done before
 * either runs.
 */
package com.ralmevio.fitness.ui.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.ui.adapter.TabFragmAdapter;
import com.ralmevio.fitness.ui.frgm.NewsAllFrag;
import com.ralmevio.fitness.ui.frgm.NewsDietFrag;
import com.ralmevio.fitness.ui.frgm.NewsHotFrag;
import com.ralmevio.fitness.ui.frgm.NewsOtherFrag;
import com.ralmevio.fitness.ui.frgm.NewsTrainFrag;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.base.BaseFrgm;

import java.util.ArrayList;
import java.util.List;

public class NewsListAct extends BaseAct{

    @Bind(R.id.activity_news_tab) TabLayout mTabLayout;

    @Bind(R.id.activity_news_viewpager) ViewPager mViewpager;

    @Bind(R.id.common_title) TextView mTitle;


    private NewsAllFrag mAllFrag;
    private NewsDietFrag mDietFrag;
    private NewsHotFrag mHotFrag;
    private NewsOtherFrag mOtherFrag;
    private NewsTrainFrag mTrainFrag;


    private List<BaseFrgm> mFragments;


    private TabFragmAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_news_list;
    }

    @Override
    public void initView() {

        mFragments = new ArrayList<>();

        mAllFrag = new NewsAllFrag();
        mDietFrag = new NewsDietFrag();
        mHotFrag  = new NewsHotFrag();
        mOtherFrag = new NewsOtherFrag();
        mTrainFrag = new NewsTrainFrag();

        // Tab and page order follow this add order (All, Hot, Train, Diet, Other), not the order
        // the fragments were created or declared, so index 1 is the hot fragment.
        mFragments.add(mAllFrag);
        mFragments.add(mHotFrag);
        mFragments.add(mTrainFrag);
        mFragments.add(mDietFrag);
        mFragments.add(mOtherFrag);

        mAdapter = new TabFragmAdapter(getSupportFragmentManager(),mFragments);


        mViewpager.setAdapter(mAdapter);
        // The tabs are built from the pages of the adapter the pager already holds, so this call
        // must come after setAdapter.
        mTabLayout.setupWithViewPager(mViewpager);

    }

    @Override
    public void initData() {

        mTitle.setText("健身资讯");
    }

    @Override
    public void onClick(View v) {

    }
}
