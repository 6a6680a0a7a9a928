/*
 * Lets the user tick workouts from all locally stored ones and hands the ticked ones back to the
 * caller. initView creates the empty workout and checked lists and the adapter in mode 2, with
 * this activity as click and check listener. initData then fills the workout list from
 * LocalWorkoutDao and redraws, so it relies on what initView created. Each checkbox change marks
 * its workout and adds it to or removes it from the checked list. The confirm text returns that
 * list with RESULT_OK and closes the screen.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.ui.adapter.AddProWorkoutAdapter;
import com.ralmevio.library.base.BaseAct;

import java.util.ArrayList;
import java.util.List;

/**
 * @summary:train of programme
 */
public class AddProgramWorkout extends BaseAct  implements CompoundButton.OnCheckedChangeListener{


    @Bind(R.id.add_program_workout) ListView mCurrentWorkout;//the list of choice training
    @Bind(R.id.common_right_text) TextView mRightText;//confirm button
    @Bind(R.id.common_title) TextView mTitle;//title
    private AddProWorkoutAdapter mAdapter;//adapter of everyitem
    private List<Workout> mWorkoutList;//the list of all workouts
    /**
     * Holds the same Workout objects as mWorkoutList, so remove finds them again when a box is
     * unticked.
     */
    private ArrayList<Workout> mCheckedList;//the list of choiced datasources

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_program_workout;
    }

    /**
     *
     * initization view .encapsulation mCurrentWorkout ,mTitle,menu
     */
    @Override
    public void initView() {
        mWorkoutList =new ArrayList<>();
        mCheckedList=new ArrayList<>();
        mRightText.setText("确认");
        mTitle.setText("训练组");
        mAdapter= new AddProWorkoutAdapter(this,mWorkoutList);
        mAdapter.setOnClickListener(this);
        mAdapter.setOnCheckedChangeListener(this);
        mAdapter.setMode(2);
        mCurrentWorkout. setAdapter(mAdapter);

    }

    /**
     *query all local workouts
     */
    @Override
    public void initData() {
        List<Workout> workouts= new ArrayList<>();
        workouts= LocalWorkoutDao.queryAll();
        // A null result from the query leaves the list empty, and the list is still redrawn.
        if(workouts!=null) {
            mWorkoutList.addAll(workouts);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }



    /**
     *  do when the confirm be clicked
     */
    @OnClick(R.id.common_right_text)void confirmItem(){
        Intent i = new Intent();
        // The caller reads the picks from the result intent under the key "choosed", as a
        // Serializable ArrayList.
        i.putExtra("choosed",mCheckedList);
        setResult(RESULT_OK,i);
        finish();
    }


    /**
     * a CompoundButton isCheck.if true, save the workout ,if false,delete the workout
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The row index travels in the checkbox tag. A tag that is not an Integer leaves -1 here.
        int position=-1;
        if(buttonView.getTag() instanceof Integer) {
          position = (Integer) buttonView.getTag();
        }
        if(position !=-1){
            // The check state is stored on the workout itself before the list is redrawn.
            mWorkoutList.get(position).setIsChecked(isChecked);
            mAdapter.notifyDataSetChanged();
        }

        // Ticking one box twice would add the workout twice. Unticking removes one matching entry.
        if(isChecked){
            mCheckedList.add(mWorkoutList.get(position));
        }else{
            mCheckedList.remove(mWorkoutList.get(position));
        }
    }
}
