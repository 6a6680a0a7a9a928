/*
 * Shows orders across five tabbed fragment pages in a layout holding a title, a pager and a tab
 * strip, whose fields OrderManageAct$$ViewBinder fills by id. Unlike the news screen, initView
 * only sets the title and initData does the pager setup. initData builds the fragment list, wraps
 * it in a TabFragmAdapter, sets that on the pager and links the tab strip to it. Both methods read
 * the bound views, so binding must be done first.
 */
package com.ralmevio.fitness.ui.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.ui.adapter.TabFragmAdapter;
import com.ralmevio.fitness.ui.frgm.OrderAllFrgm;
import com.ralmevio.fitness.ui.frgm.OrderBackFrgm;
import com.ralmevio.fitness.ui.frgm.OrderCommentFrgm;
import com.ralmevio.fitness.ui.frgm.OrderPayFrgm;
import com.ralmevio.fitness.ui.frgm.OrderServiceFrgm;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.base.BaseFrgm;

import java.util.ArrayList;
import java.util.List;

public class OrderManageAct extends BaseAct {

    @Bind(R.id.common_title)
    TextView mOrderTitle;

    @Bind(R.id.order_viewpager)
    ViewPager mViewpager;

    @Bind(R.id.order_tab_bar)
    TabLayout mTabLayout;

    private OrderAllFrgm mAllFrgm;
    private OrderPayFrgm mPayFrgm;
    private OrderServiceFrgm mServiceFrgm;
    private OrderCommentFrgm mCommentFrgm;
    private OrderBackFrgm mBackFrgm;


    private List<BaseFrgm> mFragments;

    private TabFragmAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manage;
    }


    @Override
    public void initView() {

        mOrderTitle.setText("订单管理");

    }

    @Override
    public void initData() {

        mFragments = new ArrayList<>();

        mAllFrgm = new OrderAllFrgm();
        mPayFrgm = new OrderPayFrgm();
        mServiceFrgm = new OrderServiceFrgm();
        mCommentFrgm = new OrderCommentFrgm();
        mBackFrgm = new OrderBackFrgm();

        // Pages and tabs follow this add order (all, pay, service, comment, back), so index 0 is
        // the all-orders page and index 4 the back page.
        mFragments.add(mAllFrgm);
        mFragments.add(mPayFrgm);
        mFragments.add(mServiceFrgm);
        mFragments.add(mCommentFrgm);
        mFragments.add(mBackFrgm);

        mAdapter = new TabFragmAdapter(getSupportFragmentManager(),mFragments);

        mViewpager.setAdapter(mAdapter);
        // The tabs are taken from the adapter the pager holds, so this call stays after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewpager);

    }

    @Override
    public void onClick(View v) {

    }
}
