/*
 * Lets the user reorder a program day's items by tapping one in a list and moving it up or down
 * with two toolbar buttons, then hands the reordered list back to the caller when leaving. Items
 * arrive through intent extras into mObjects, which is the same list the adapter displays, so
 * swaps made here show up after notifyDataSetChanged. A tap stores the index in clickPosition and
 * sets the isClicked flag used for highlighting, and the up and down handlers move the item at
 * that index. initView must run before initData, because initData uses the list view that initView
 * looks up.
 */
package com.ralmevio.fitness.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.ActionOrWorkout;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.ui.adapter.ProgramdaySortListViewAdapter;
import com.ralmevio.library.base.BaseAct;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 课程排序界面
 */
public class ProgramDaySortAct extends BaseAct {

    //排序控件
    private Toolbar         mSortBar;
    private TextView        mUp;
    private TextView        mDown;
    private ListView        mSortListView;
    private ProgramdaySortListViewAdapter mEditAdapter;

    //点击事件的index值
    private int clickPosition = -1;

    //待添加的原始数据
    private ArrayList<Object>          mObjects;
    private ArrayList<ActionOrWorkout> mActionWorkouts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_program_day_sort;
    }

    @Override
    public void initView() {
        mSortBar = (Toolbar) findViewById(R.id.sort_toolbar);
        mUp = (TextView) findViewById(R.id.sort_up);
        mDown = (TextView) findViewById(R.id.sort_down);
        mUp.setOnClickListener(this);
        mDown.setOnClickListener(this);
        mSortListView = (ListView) findViewById(R.id.activity_programday_sort);
        // The action bar is set up only when the layout has the toolbar, and setTitle(null) clears
        // the default title text.
        if (mSortBar != null) {
            setSupportActionBar(mSortBar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);
        }
    }

    @Override
    public void initData() {
        mObjects = new ArrayList<>();
        mActionWorkouts = new ArrayList<>();
        // The adapter is given mObjects itself, so every later addAll or set on that list is what
        // the adapter shows.
        mEditAdapter = new ProgramdaySortListViewAdapter(mObjects, this);
        mEditAdapter.setOnClickListener(this);
        mSortListView.setAdapter(mEditAdapter);
        getPutData();
        initEvent();
    }

    public void initEvent() {
        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // clickPosition stays -1 until the first tap, and onClick reads -1 as no
                // selection.
                clickPosition = position;
                Object o = mObjects.get(position);
                if (o instanceof Action) {
                    Action action = (Action) o;
                    action.setIsClicked(1);
                } else if (o instanceof Workout) {
                    Workout workout = (Workout) o;
                    workout.setIsClicked(1);
                }

                //根据点击情况重新切换背景状态
                switchBackgroundState(position);

                //刷新适配器
                mEditAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 切换数据源中的点击状态
     *
     * @param position 点击的index
     */
    private void switchBackgroundState(int position){
        // Every Action or Workout other than the tapped one is reset to 0, so only the tapped item
        // stays marked.
        for (int i=0;i<mObjects.size();i++){
            if (i != position){
                Object obj = mObjects.get(i);
                if (obj instanceof Workout) {
                    Workout workout = (Workout) obj;
                    workout.setIsClicked(0);
                } else if (obj instanceof Action) {
                    Action action = (Action) obj;
                    action.setIsClicked(0);
                }
            }
        }
    }

    /**
     * 向上排序
     */
    private void switchActionUp(int position) {
        // Index 0 cannot move up, so only a toast is shown and clickPosition stays the same.
        if (position == 0) {
            App.showToast("动作处于顶部了");
        } else {
            // Swaps the item with its neighbour above. For example, [A,B,C] with B selected at
            // index 1 becomes [B,A,C] and clickPosition becomes 0. The selection follows B, and
            // its isClicked flag moves with the object.
            Object obj = mObjects.get(position);//对象
            mObjects.set(position, mObjects.get(position - 1));
            mObjects.set(position - 1, obj);

            //更改点击动作的指定index
            clickPosition--;
            //更新数据
            mEditAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 向下排序
     */
    private void switchActionDown(int position) {
        // The last index cannot move down. A selection always exists here, so the list is never
        // empty at this point.
        if (position == mObjects.size() - 1) {
            App.showToast("动作处于底部了");
        } else {
            Object obj = mObjects.get(position);//对象
            mObjects.set(position, mObjects.get(position + 1));
            mObjects.set(position + 1, obj);

            //更改点击动作的指定index
            clickPosition++;
            //更新数据
            mEditAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_down:
                // Without a prior tap, both buttons only show a toast.
                if (clickPosition != -1)
                    switchActionDown(clickPosition);
                else App.showToast("请先选择一个项目进行排序");
                break;
            case R.id.sort_up:
                if (clickPosition != -1)
                    switchActionUp(clickPosition);
                else App.showToast("请先选择一个项目进行排序");
                break;
        }
    }

    private void getPutData() {
        ArrayList<Object> objs;
        // When both PROGRAM_DAY_ITEMS and PROGRAM_DAY_DATA are present, the items come first and
        // the data is appended after them. The extras are cast to a raw Collection, so the element
        // types are not checked.
        if (getIntent().hasExtra("PROGRAM_DAY_ITEMS")){
            objs = new ArrayList<>();
            objs.addAll((Collection) getIntent().getSerializableExtra("PROGRAM_DAY_ITEMS"));
            mObjects.addAll(objs);
        }
        if (getIntent().hasExtra("PROGRAM_DAY_UUID")) {
            String uuid = getIntent().getStringExtra("PROGRAM_DAY_UUID");
            ArrayList<ActionOrWorkout> actionOrWorkouts = new ArrayList<>();
            // Loads the day's items from the local database by the uuid extra into
            // mActionWorkouts, which is kept apart from the displayed list.
            actionOrWorkouts.addAll(LocalProgramDao.queryAllDayItems(uuid, 2));
            mActionWorkouts.addAll(actionOrWorkouts);
        }
        if (getIntent().hasExtra("PROGRAM_DAY_DATA")) {
            mObjects.addAll((Collection) getIntent().getSerializableExtra("PROGRAM_DAY_DATA"));
        }

        //刷新数据
        mEditAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // setResult has to run before super.onBackPressed finishes the activity, otherwise the
        // caller would not get the reordered list.
        intent.putExtra("AFTER_SORTED_ACTION_LISTS", mObjects);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
