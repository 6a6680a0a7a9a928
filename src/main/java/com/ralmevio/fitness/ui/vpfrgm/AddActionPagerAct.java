/*
 * Lets the user pick exercises from two pages, one with all exercises and one with collected
 * exercises, and returns the picks to the caller. saveActions adds an exercise to mChooseAction,
 * giving it a default workout item, unless one with the same name is already there; deleteActions
 * drops it again. checkAddListFrag and checkActionCollectFrag pass a check state on to the two
 * page fragments. The right-hand text view calls saveItem, which returns the list with result code
 * 2.
 */
package com.ralmevio.fitness.ui.vpfrgm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.ui.adapter.TabFragmentPagerAdapter;
import com.ralmevio.fitness.ui.frgm.ActionCollectFragment;
import com.ralmevio.fitness.ui.frgm.AddActionListFrgm;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class AddActionPagerAct extends BaseAct {

    @Bind(R.id.action_vp_frgm_page_one_btn)
    RadioButton mPageOneBtn;
    @Bind(R.id.action_vp_frgm_page_two_btn)
    RadioButton mPageTwoBtn;
    @Bind(R.id.action_vp_frgm_view_pager)
    ViewPager mViewPager;
    @Bind(R.id.action_vp_frgm_page_right_text)
    TextView mRightBtn;
    private ArrayList<Fragment> fragmentList;
    /**
     * Passed to AddActionListFrgm when it is built.
     */
    private ArrayList<Action> selectList;
    private AddActionListFrgm mAllActionFrag;
    /**
     * Chosen actions in the order they were added; saveActions keeps at most one per name.
     */
    private ArrayList<Action> mChooseAction;
    private ActionCollectFragment mCollectAtionFrag;
    /**
     * 该动作所属训练的id
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.frgm_action_vp;
    }

    @Override
    public void initView() {
        if (getIntent().hasExtra("id_key")) {
            id = getIntent().getStringExtra("id_key");
        }
    }

    @Override
    public void initData() {
        selectList = new ArrayList<>();
        mRightBtn.setText("已选");
        mChooseAction = new ArrayList<>();
        fragmentList = new ArrayList<>();
        mAllActionFrag = new AddActionListFrgm(selectList);
        mCollectAtionFrag = new ActionCollectFragment();
        fragmentList.add(mAllActionFrag);
        fragmentList.add(mCollectAtionFrag);
        // The pages belong to the activity itself, so the activity's own fragment manager holds
        // them.
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        mPageOneBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int position) {
            // Unlike the fragment pagers, selecting a page here only checks its button and reloads
            // nothing.
            if (position == 0) {
                mPageOneBtn.setChecked(true);
            }
            if (position == 1) {
                mPageTwoBtn.setChecked(true);
            }
        }
    }


    /**
     * 保存动作
     */
    public synchronized void saveActions(Action action) {
        boolean isAdded = false;
        for (int i = 0; i < mChooseAction.size(); i++) {
            if (mChooseAction.get(i).getName().equals(action.getName())) {
                isAdded = true;
                break;
            }
        }
        if (!isAdded) {
            // A new pick gets one workout item with a fresh random local workout id and fixed
            // starting values: group time 10, rest 30, sequence 1, weight 10, total 20.
            ArrayList<WorkoutItem> items = new ArrayList<>();
            WorkoutItem item = new WorkoutItem();
            //生成随机数
            String workoutLocalUUID = UUID.randomUUID().toString();

            item.setLocalWorkoutId(workoutLocalUUID);
            item.setGroupTime(10);
            item.setRestTime(30);
            item.setSequence(1);
            item.setWeight(10);
            item.setTimesTotal(20);
            item.setExerciseID("" + action.getExerciseID());
            items.add(item);
            action.setWorkoutItem(items);
            // Without an id, the action keeps its existing local workout id.
            if (id != null) {
                action.setLocalWorkoutId(id);
            }
            // The caller's Action object itself is modified and stored.
            mChooseAction.add(action);
        }

    }


    /**
     * Posts the action's sport and target ids and only logs the reply; failures are ignored.
     */
    private void getAcrions(Action action) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("SportID", action.getSportID());
        params.put("TargetID", action.getExerciseTargetID());


        HttpUtils.post(URLs.GET_ACTION_INFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                L.d("action", new String(bytes));
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }


    public void deleteActions(Action action) {
        // A name match decides whether anything is removed, and the element removed is the first
        // one equal to action under Action's equals. The loop stops after the first match, so the
        // toast shows at most once.
        for (int i = 0; i < mChooseAction.size(); i++) {
            if (mChooseAction.get(i).getName().equals(action.getName())) {
                mChooseAction.remove(action);
                App.showToast("删除成功！");
                break;
            }
        }
    }

    /**
     * Hands the check state to the all-actions page.
     */
    public void checkAddListFrag(Action action, boolean isChecked) {
        mAllActionFrag.hasAction(action, isChecked);
    }

    /**
     * Hands the check state to the collected-actions page.
     */
    public void checkActionCollectFrag(Action action, boolean isChecked) {
        mCollectAtionFrag.hasAction(action, isChecked);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @OnClick(R.id.action_vp_frgm_page_right_text)
    void saveItem() {
        // With nothing chosen, a toast asks the user to add data and the screen stays open.
        if (mChooseAction != null && mChooseAction.size() > 0) {
            Intent i = new Intent();
            Bundle b = new Bundle();
            // The whole list travels as one Serializable extra under class_key, so Action must be
            // Serializable when the bundle is written.
            b.putSerializable("class_key", mChooseAction);
            i.putExtras(b);
            // The result code is 2, not RESULT_OK, so the caller must test for 2.
            setResult(2, i);
            finish();
        } else {
            App.showToast("请添加数据");
        }
    }

    public ArrayList<Action> getmChooseAction() {
        return mChooseAction;
    }

    /**
     * Replaces the list reference; later saves, deletes and saveItem calls use the new list.
     */
    public void setmChooseAction(ArrayList<Action> mChooseAction) {
        this.mChooseAction = mChooseAction;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
