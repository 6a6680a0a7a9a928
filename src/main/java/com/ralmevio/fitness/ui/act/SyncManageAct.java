/*
 * Shows a two-page sync management screen in which a view pager holds SyncManageFrag and
 * SyncContentFrag. Two radio buttons stay in step with the pager in both directions: a check moves
 * the pager, and a page selection checks the matching radio. The activity also hands out lists of
 * locally stored plans and workouts, refilled from the DAOs on each request.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.ui.adapter.TabFragmentPagerAdapter;
import com.ralmevio.fitness.ui.frgm.SyncContentFrag;
import com.ralmevio.fitness.ui.frgm.SyncManageFrag;
import com.ralmevio.library.base.BaseAct;

import java.util.ArrayList;
import java.util.List;

public class SyncManageAct extends BaseAct {
    @Bind(R.id.back)Button mBtn;
    /**
     * Both lists are created in initData and reused; the getters refill them in place.
     */
    private List<Program> mLocalPrograms;
    private List<Workout> mLocalWorkouts;
    @Bind(R.id.activity_sync_manage_page_one_btn)RadioButton mPageOneBtn;
    @Bind(R.id.activity_sync_manage_page_two_btn)RadioButton mPageTwoBtn;
    @Bind(R.id.activity_sync_manage_view_pager)ViewPager mViewPager;
    private ArrayList<Fragment> fragmentList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sync_manage;
    }

    @Override
    public void initView() {
        fragmentList=new ArrayList<Fragment>();
        fragmentList.add(new SyncManageFrag());
        fragmentList.add(new SyncContentFrag());
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Ignoring isChecked false keeps an uncheck event from moving the pager.
        mPageOneBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mViewPager.setCurrentItem(0);
            }
        });
        mPageTwoBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mViewPager.setCurrentItem(1);
            }
        });
    }
    @Override
    public void initData() {
        mLocalPrograms=new ArrayList<Program>();
        mLocalWorkouts=new ArrayList<Workout>();
    }
    /**
     * Clears and refills the same list from LocalWorkoutDao on each call, so any list a caller
     * kept changes too; initData must have run first, since a null list would fail at addAll.
     */
    public List<Workout> getmLocalWorkouts() {
        if (mLocalWorkouts!=null){
            mLocalWorkouts.clear();
        }
        ArrayList<Workout> mLocalUserWorkouts = LocalWorkoutDao.queryAll();
        if (mLocalUserWorkouts!=null){
            mLocalWorkouts.addAll(mLocalUserWorkouts);
        }
        return mLocalWorkouts;
    }
    /**
     * Same in-place refill for plans from LocalProgramDao, with the same need for initData to have
     * run.
     */
    public List<Program> getmLocalPrograms() {
        if (mLocalPrograms!=null){
            mLocalPrograms.clear();
        }
        List<Program> mLocalUserPrograms = LocalProgramDao.queryAll();
        if (mLocalUserPrograms!=null){
            mLocalPrograms.addAll(mLocalUserPrograms);
        }
        return mLocalPrograms;
    }
    @Override
    public void onClick(View v) {

    }
    @OnClick(R.id.back)void back(){
        finish();
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            // setChecked on an already checked button fires no change event, so radio and pager do
            // not keep calling back into each other.
            if (position == 0)
                mPageOneBtn.setChecked(true);
            if (position == 1)
                 mPageTwoBtn.setChecked(true);
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
