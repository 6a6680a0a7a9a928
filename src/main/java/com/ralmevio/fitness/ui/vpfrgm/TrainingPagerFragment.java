/*
 * Shows a three-tab pager of statistics, workout list and program list under a toolbar whose
 * right-hand text opens a popup menu that starts the custom workout or program screens.
 * onCreateView inflates the layout once and caches it in rootView; later calls reattach that view
 * and rebind fields instead of building the tabs again. initData builds the tab list and adapter,
 * links the tab strip, and registers a broadcast receiver that jumps back to the first tab. That
 * receiver is unregistered in onDestroy, and analytics page timing is paired across onResume and
 * onPause.
 */
package com.ralmevio.fitness.ui.vpfrgm;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.TabCategory;
import com.ralmevio.fitness.ui.act.NewAddProgramAct;
import com.ralmevio.fitness.ui.act.NewAddWorkoutAct;
import com.ralmevio.fitness.ui.adapter.SmartTabFragmentNoDestroyPagerAdapter;
import com.ralmevio.fitness.ui.frgm.TrainingProgramListFrgm;
import com.ralmevio.fitness.ui.frgm.TrainingStatisticsFrgm;
import com.ralmevio.fitness.ui.frgm.TrainingWorkoutListFrgm;
import com.ralmevio.library.base.BaseFrgm;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 名称 TrainingPagerFragment
 * 备注 我的训练
 */
public class TrainingPagerFragment extends BaseFrgm {

    @Bind(R.id.common_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.common_right_text)
    TextView mRightText;
    @Bind(R.id.frgm_training_smarttab)
    SmartTabLayout mSmartTabLayout;
    @Bind(R.id.training_vp_frgm_view_pager)
    ViewPager mViewPager;

    /**
     * Tab descriptors in pager order, so index 0 is the statistics page that setCurrentItem(0) and
     * the receiver return to.
     */
    private ArrayList<TabCategory> fragmentList;

    /**
     * The cached view outlives view destruction, so the tabs and adapter are built only once per
     * fragment instance.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData is skipped on this path, so the receiver is registered only once per instance.
        if (rootView != null) {
            // 复用已创建的视图，先从旧父容器中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A view can have only one parent, and returning it while it is still attached to
                // the old container would throw when it is added again.
                parent.removeView(rootView);
            }
            // Points the @Bind fields at the cached views again so that code using them sees the
            // current references.
            ButterKnife.bind(TrainingPagerFragment.this, rootView);
        } else {
            // Inflating with a null parent means the container's layout params are not applied to
            // the root.
            rootView = inflater.inflate(R.layout.frgm_training_vp, null);
            //过去setContentView()方法的所有操作，都在这里进行
            initView(rootView);
            // Binding must come before initData, which reads mTitle, mRightText, mViewPager and
            // mSmartTabLayout.
            ButterKnife.bind(TrainingPagerFragment.this, rootView);
            initData();
        }
        return rootView;
    }

    @Override
    public void initData() {
        mTitle.setText("我的训练");
        mRightText.setText("定制");
        fragmentList = new ArrayList<>();
        fragmentList.add(new TabCategory(new TrainingStatisticsFrgm(), "统计"));
        fragmentList.add(new TabCategory(new TrainingWorkoutListFrgm(), "训练组"));
        fragmentList.add(new TabCategory(new TrainingProgramListFrgm(), "训练计划"));
        // The child fragment manager keeps the three pages nested in this fragment rather than in
        // the activity.
        mViewPager.setAdapter(new SmartTabFragmentNoDestroyPagerAdapter(getChildFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);
        // The tab strip is linked after the adapter is set so that it takes its tabs from the
        // three pages.
        mSmartTabLayout.setViewPager(mViewPager);

        mBackReciver = new BackToStatisticReciver();
        // Registered on the activity, so it keeps receiving while the view is gone; the action
        // string must match what senders broadcast.
        getActivity().registerReceiver(mBackReciver, new IntentFilter("USE_PROGRAM_BACK_TO_STATISTICS"));
    }

    @TargetApi(11)
    @OnClick(R.id.common_right_text)
    void getMenu() {

        // The popup is anchored under the right-hand text that was tapped.
        PopupMenu popupMenu = new PopupMenu(getActivity(), mRightText);
        popupMenu.getMenuInflater().inflate(R.menu.training_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle b = new Bundle();
                switch (item.getItemId()) {
                    case R.id.training_workout:
                        //自定义训练组
                        b.putInt("DATA_TYPE", 3);
                        readyGo(NewAddWorkoutAct.class, b);
                        break;
                    case R.id.training_program:
                        //自定义训练计划
                        b.putInt("DATA_TYPE", 3);
                        readyGo(NewAddProgramAct.class, b);
                        break;
                }
                // Returns true for every item, including ids that match neither case, so every
                // click counts as handled.
                return true;
            }
        });
        popupMenu.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same name so that analytics times only the span while
        // the page is visible.
        MobclickAgent.onPageStart("TrainingPagerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TrainingPagerFragment");
    }

    private class BackToStatisticReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the presence of the extra is checked; its value is ignored.
            if (intent.hasExtra("BACK_TO_STATISTICS")) {
                // The guard covers broadcasts that arrive after unbind has cleared the field.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(0);
                }
            }
        }
    }

    private BackToStatisticReciver mBackReciver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBackReciver stays null if initData never ran, and then there is nothing to unregister.
        if (mBackReciver != null)
            getActivity().unregisterReceiver(mBackReciver);
    }
}
