/*
 * Lets the user build or edit a training program as a row of day tabs, each day a
 * ProgramDayListFrgm shown in a ViewPager under a SmartTabLayout strip. initData picks add or
 * update mode from the launching intent's extra and creates fragmentList and programDayList, which
 * the add and remove day buttons keep index-aligned. Choosing actions, workouts, program details
 * or a new order happens in other screens started for a result, and onActivityResult feeds what
 * comes back into the fragment on the current page. savePrograms collects every fragment's day,
 * posts the whole program to the server, and on success rewrites the local database and closes the
 * screen.
 */
package com.ralmevio.fitness.ui.act;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.TabCategory;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.ui.adapter.SmartTabFragmentPagerAdapter;
import com.ralmevio.fitness.ui.frgm.ProgramDayListFrgm;
import com.ralmevio.fitness.ui.vpfrgm.AddActionPagerAct;
import com.ralmevio.fitness.utils.UploadProgramUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProgramSettingAct extends BaseAct {
	@Bind(R.id.common_right_compile) ImageView mRightCompile;//修改右上角按钮
    @Bind(R.id.common_right_sort) ImageView mRightSort;//精确排序右上角按钮
	@Bind(R.id.common_right_add) ImageView mRightAdd;//添加动作/课程右上角按钮
	@Bind(R.id.common_toolbar) Toolbar commonToolbar;//toolbar
	@Bind(R.id.act_addprogram_setiing_add_day) TextView mAddDay;//添加天数
    @Bind(R.id.frgm_training_smarttab) SmartTabLayout mSmartTabLayout;                                                                                                                                //tab
	@Bind(R.id.act_addprogram_setiing_remove_day) TextView mRemoveDay;//删除
	@Bind(R.id.training_vp_frgm_view_pager) ViewPager mViewPager;
    @Bind(R.id.utils_bar_submit) Button mSubmit;//保存
    private SmartTabFragmentPagerAdapter mAdapter;
    private int daySequence = 0;//天数
    /**
     * Holds only the items returned by the latest result; onActivityResult clears it before each
     * one, so it never accumulates across picks.
     */
    private List<Object> mProgramDayData;//每一天所有动作课程集合
    /**
     * 0 means a new program is being added.
     */
    private int mode = 0;//1-->修改
    /**
     * Used in update mode and after sorting: the items here go straight to the current fragment
     * and are not written into programDayList.
     */
    private List<Object> mCurrentItems;//当前动作集合
    private BodyPartLength bodyPartLength;
	private List<ProgramDay> mCurrentDayList;
    /**
     * Index i here always matches index i of programDayList, because addProgramDay and removeDay
     * change both lists at the same position.
     */
    private ArrayList<TabCategory> fragmentList; // Fragments发送集合
    private List<ProgramDay> programDayList;
    private int currentItem = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_addprogram_setting;
    }

    @Override
    public void initView() {
	    mProgramDayData = new ArrayList<>();//每一天的数据集合
		mCurrentItems = new ArrayList<>();//存放添加的数据
	    mCurrentDayList = new ArrayList<>();//存放每一天的数据集合
	    // A limit of 30 keeps that many pages on each side of the current one alive, so the
	    // fragments of nearby days are not torn down while the user switches tabs.
	    mViewPager.setOffscreenPageLimit(30);
        // If nothing is cached under this key, Gson returns null, and that null is what
        // modifyPrograms passes on to the upload builder.
        bodyPartLength = new Gson().fromJson(App.aCache.getAsString("BODY_LENGTH"),BodyPartLength.class);//身体部位长度
    }
	
	private Program program;
	/**
	 * Set only in update mode. In add mode it stays null, so each day created by addProgramDay
	 * carries a null local program id.
	 */
	private String localProgramId;
	@Override
	public void initData() {
        programDayList = new ArrayList<>();
        if(getIntent().hasExtra("open_update_program_act")){
	        mode = 1;
	        program = (Program) getIntent().getSerializableExtra("open_update_program_act");
	        localProgramId = program.getLocalUUID();
	        fragmentList = new ArrayList<>();
	        
	        // The days are read from the local database by program ID rather than taken from the
	        // serialized program, so the tabs reflect what is stored on the device.
	        programDayList = LocalProgramDao.queryProgramDay(program.getProgramID());
	        program.setProgramDay(programDayList);
	        if (program.getProgramDay() != null) {
		        for(int i = 0 ;i < program.getProgramDay().size();i++){
			        ProgramDayListFrgm programDayListFrgm = new ProgramDayListFrgm((ProgramDay) program.getProgramDay().get(i));
			        Bundle dayBundle = new Bundle();
			        dayBundle.putInt("local_day_list_frgm",2);
			        dayBundle.putInt("dayID",1);
			        programDayListFrgm.setArguments(dayBundle);
			        // Each title comes from the loop position: three stored days give the tabs
			        // "Day\n1", "Day\n2" and "Day\n3".
			        fragmentList.add(new TabCategory(programDayListFrgm, "Day\n" + (i + 1)));
		        }
		        // New days created later continue numbering from the count of loaded days, so with
		        // three loaded days the next new day gets sequence 3.
		        daySequence = programDayList.size();
	        }

	        mAdapter = new SmartTabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
	        mViewPager.setAdapter(mAdapter);
	        mViewPager.setCurrentItem(0);
	        mSmartTabLayout.setViewPager(mViewPager);
        }
        if(getIntent().hasExtra("open_add_program_act")){
	        mode = 0;
	        program = (Program) getIntent().getSerializableExtra("open_add_program_act");
	        fragmentList = new ArrayList<>();
	        mAdapter = new SmartTabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
	        mViewPager.setAdapter(mAdapter);
	        mSmartTabLayout.setViewPager(mViewPager);
        }
	}
	
	@Override
	public void onClick(View v) {
	}
	
	//保存
	@OnClick(R.id.utils_bar_submit) void savePrograms() {
        List<Program> programs = new ArrayList<>();
        // Saving needs at least one day. An empty or never-filled programDayList only shows a
        // toast and sends nothing.
        if (programDayList != null && programDayList.size() > 0) {
            programs.add(program);
            //判断当前修改的有没有UUID,如果没有uuid则根据课程编号查询uuid
            if(program.getLocalUUID() == null || program.getLocalUUID().length() == 0){
                Program queryProgram = LocalProgramDao.queryOneProgram(program.getProgramID());
                if (queryProgram != null) program.setLocalUUID(queryProgram.getLocalUUID());
            }
            //构造好本地数据
            programDayList.clear();
            for (int i = 0; i < fragmentList.size(); i++) {
                ProgramDayListFrgm frag = (ProgramDayListFrgm) fragmentList.get(i).getFragment();
                programDayList.add(frag.programDay);
            }
            program.setProgramDay(programDayList);
            //修改到网络
            modifyPrograms(program,bodyPartLength);
        } else {
            App.showToast("不能为空!!!");
        }
	}
	
	/**
	 * 修改课程并上传
	 */
	private void modifyPrograms(final Program program,final BodyPartLength part){
		showWaitDialog();
		// The button stays disabled until onFinish, which blocks a second submit while the request
		// is in flight.
		mSubmit.setEnabled(false);
		// The three ids are joined with commas, and an empty part is skipped. Target "3", type "5"
		// and difficulty "7" give "3,5,7"; with no difficulty the result is "3,5,", keeping the
		// trailing comma.
		StringBuilder sb = new StringBuilder();
		if(program.getTrainingTargetID() != null && program.getTrainingTargetID().length() > 0){
			sb.append(program.getTrainingTargetID()).append(",");
		}
		if(program.getTrainingTypeID() != null && program.getTrainingTypeID().length() > 0){
			sb.append(program.getTrainingTypeID()).append(",");
		}
		if(program.getTrainDifficultyID() != null && program.getTrainDifficultyID().length() > 0){
			sb.append(program.getTrainDifficultyID());
		}
		
		HashMap<String,Object> params = new HashMap<>();
		params.put("AuthorType",program.getAuthorType());//作者类型
		params.put("Type","User");//类型(User)
		params.put("TargetID",sb.toString());//训练目标、类型、难度ID
		params.put("AuthorUserID",program.getAuthorUserID());//作者用户ID
		params.put("Description",program.getDescription());//描述
		params.put("TrainingTarget",program.getTrainingTarget());//训练目标
		params.put("TrainingTargetID",program.getTrainingTargetID());//训练目标ID
		params.put("TrainingType",program.getTrainingType());//训练类型
		params.put("TrainingTypeID",program.getTrainingTypeID());//训练类型ID
		params.put("TrainDifficulty",program.getTrainDifficulty());//训练难度
		params.put("TrainDifficultyID",program.getTrainDifficultyID());//训练难度ID
		params.put("HeadPicture",program.getHeadPicture());//头像
		params.put("Name",program.getName());//名字
		params.put("Picture",program.getPicture());//图片
		params.put("ProgramID",program.getProgramID());//课程ID
		
		List<HashMap> arrayProgram =  new ArrayList<>();
        try {
            // If building the day payload throws, the error is only printed and ProgramDay is sent
            // as an empty list.
            arrayProgram =  UploadProgramUtil.getProgramUploadString(program,part);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("ProgramDay", arrayProgram);
		
		//上传
		HttpUtils.post(URLs.MODIFY_PROGRAM,params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode,Header[] headers,byte[] responseBody){
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					// Success is decided by the Code field of the JSON body equalling the string
					// "0". Any other code shows the raw body in a toast and keeps the screen open.
					if(object.optString("Code").equals("0")){
						App.showToast("修改成功!");
                        // Old local days are deleted and the new ones inserted before the program
                        // row is updated, then the screen closes.
                        //删除本地数据库
                        LocalProgramDao.deleteProgramData(program.getLocalUUID());
                        LocalProgramDao.insertProgramDay(program, programDayList);
						LocalProgramDao.updateProgram(program);
						finish();
					}else {
						App.showToast("添加失败了!"+new String(responseBody));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				App.showToast("添加失败了!"+(responseBody == null ? "" : new String(responseBody)));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				hideWaitDialog();
				mSubmit.setEnabled(true);
			}
		});
	}
	
	/**
	 * 添加天数
	 */
	@OnClick(R.id.act_addprogram_setiing_add_day) void addProgramDay(){
        // Each new day gets a fresh random UUID. daySequence starts at 0 in add mode and after the
        // loaded days in update mode, and is never decremented by removeDay, so sequences can have gaps.
        String programDayLocalUUID = UUID.randomUUID().toString();
        ProgramDay programDay = new ProgramDay();
        programDay.setIsTrained("false");
        programDay.setLocalUUID(programDayLocalUUID);
        programDay.setLocalProgramId(localProgramId);
        programDay.setSequence(daySequence);
        ProgramDayListFrgm programDayListFrgm = new ProgramDayListFrgm(programDay);
        Bundle dayBundle = new Bundle();
        programDayListFrgm.setArguments(dayBundle);
        // The tab title uses the tab's position, not daySequence, so after a removal the next
        // title can repeat an existing one.
        fragmentList.add(new TabCategory(programDayListFrgm, "Day\n" + (fragmentList.size() + 1)));
        if (programDayList == null) programDayList = new ArrayList<>();
        programDayList.add(programDay);
        mAdapter.notifyDataSetChanged();
        // The tab strip is re-attached so it rebuilds its tabs for the changed page count.
        mSmartTabLayout.setViewPager(mViewPager);
        // fragmentList.size() is one past the last index. ViewPager clamps it to the last page,
        // which is the day just added.
        mViewPager.setCurrentItem(fragmentList.size());
        daySequence++;
	}
	
	/**
	 * 点击减法按钮
	 */
	@OnClick(R.id.act_addprogram_setiing_remove_day) void removeDay(){
	    // With no days, the tap does nothing.
	    if (fragmentList.size() >= 1) {
	        //当前在第一页时
            if(mViewPager.getCurrentItem() == 0){
                // getCurrentItem returns an int, so List.remove(int) removes by position. That
                // keeps both lists aligned. The titles stored in the remaining TabCategory entries
                // are not renumbered.
                fragmentList.remove(mViewPager.getCurrentItem());
                programDayList.remove(mViewPager.getCurrentItem());
                mAdapter.notifyDataSetChanged();
                mSmartTabLayout.setViewPager(mViewPager);
                // From the first page, the pager stays on the first remaining day.
                mViewPager.setCurrentItem(0);
            }else {
                fragmentList.remove(mViewPager.getCurrentItem());
                programDayList.remove(mViewPager.getCurrentItem());
                mAdapter.notifyDataSetChanged();
                mSmartTabLayout.setViewPager(mViewPager);
                // This reads the pager's position after the removal and the adapter refresh, then
                // moves one page back from it.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
                mAdapter.notifyDataSetChanged();
            }
        }
	}

	@OnClick(R.id.common_right_add) void addAction(){
		// Adding needs at least one day, because the result handlers write into the current page's
		// day.
		if(fragmentList.size() < 1){
			App.showToast("请增加天数,天数不能为0");
		}else{
            PopupMenu popupMenu = new PopupMenu(this, mRightAdd);
            popupMenu.getMenuInflater().inflate(R.menu.program_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()){
                        case R.id.training_workout:
                            // Request code 2 returns actions and request code 3 returns workouts.
                            // Both are handled in onActivityResult.
                            readyGoForResult(AddActionPagerAct.class,2);
                            break;
                        case R.id.training_program:
                            readyGoForResult(AddProgramWorkout.class,3);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            popupMenu.show();
		}
	}
	
    /**
     * 修改课程本身
     */
    @OnClick(R.id.common_right_compile) void modifySetting(){
        Bundle b = new Bundle();
        b.putSerializable("CURRENT_MODIFY_PROGRAM",program);
        b.putInt("type",2);
        // Request code 4 brings back the edited program, whose non-null fields are copied into
        // program.
        readyGoForResult(AddProgramAct.class,4,b);
    }
    
    /**
     * 进入排序界面
     */
    @OnClick(R.id.common_right_sort) void sortProgramDay(){
	    int currentItem = mViewPager.getCurrentItem();
        // Requires at least one day.
        if(fragmentList.size() < 1){
            App.showToast("请增加天数,天数不能为0");
            return;
        }
        // The guard above ensures the list is not empty before this lookup runs.
        Fragment fragment = fragmentList.get(currentItem).getFragment();
        Bundle b = new Bundle();
	    // If the current page is not a ProgramDayListFrgm, the sort screen starts with an empty
	    // bundle.
	    if(fragment instanceof ProgramDayListFrgm){
	        ProgramDayListFrgm frag = (ProgramDayListFrgm) fragment;
            b.putString("PROGRAM_DAY_UUID",frag.programDay.getLocalUUID());
            b.putSerializable("PROGRAM_DAY_DATA", frag.getmObjects());
        }
        readyGoForResult(ProgramDaySortAct.class,990,b);
    }

    @TargetApi(11)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both buffers are emptied first, so every result starts numbering from zero and carries
        // only that pick's items.
        mProgramDayData.clear();
        mCurrentItems.clear();
        switch (requestCode) {
            case 2:
                //处理带回来的数据
                if(requestCode == 2){
                    ArrayList<Object> mAction = new ArrayList<>();
                    // AddActionPagerAct answers with result code 2; a cancel brings no intent.
                    if (data != null) {
                        // The "class_key" extra is required: if the intent lacks it, the cast
                        // yields null and iterating actions fails.
                        ArrayList<Action> actions = (ArrayList<Action>) data.getExtras()
                                                                            .getSerializable("class_key");
                        for (int i = 0; i < actions.size(); i++) {// 添加所有的动作
                            Action action = actions.get(i);
                            if (mProgramDayData != null) {
                                // The sequence is the item's position within this batch: picking
                                // three actions gives them sequences 0, 1 and 2.
                                action.setSequence(mProgramDayData.size());
                                mProgramDayData.add(action);
                            }
                            mAction.add(action);
                        }
                    }
                    if (mode == 0 && data != null) {
                        // In add mode the current day's exercises are replaced by a copy of just
                        // this batch, so a second pick on the same day does not append to the
                        // first.
                        programDayList.get(mViewPager.getCurrentItem()).setExercises(new ArrayList<>(mProgramDayData));
                    } else if(mode == 1){
                        mCurrentItems.clear();
                        // In update mode the batch is not written into programDayList. Only the
                        // fragment receives it, through updateData.
                        mCurrentItems.addAll(mAction);
                    }
                }
                updateData();
                break;
            case 3://添加课程
                    // Unlike case 2, workouts are applied only when the result is RESULT_OK, but
                    // updateData below runs either way.
                    if(resultCode == RESULT_OK){
                        ArrayList<Object> mWorkout = new ArrayList<>();
                        if(data != null && data.hasExtra("choosed")){
                            ArrayList<Workout> workouts = (ArrayList<Workout>) data.getSerializableExtra("choosed");
                            for (int i = 0; i < workouts.size(); i++){
                                Workout workout = workouts.get(i);
                                workout.setSequence(mProgramDayData.size());
                                mProgramDayData.add(workout);
                                mWorkout.add(workout);
                            }
                        }
                        if(mode == 0){
                            programDayList.get(mViewPager.getCurrentItem()).setExercises(new ArrayList<>(mProgramDayData));
                        }else if(mode == 1){
                            // In update mode mProgramDayData is cleared again, so only
                            // mCurrentItems carries the workouts to the fragment.
                            mProgramDayData.clear();
                            mCurrentItems.clear();
                            mCurrentItems.addAll(mWorkout);
                        }
                    }
                updateData();
                break;
            case 4://修改课程
                // The edited fields are copied into program but no page is refreshed. They reach
                // the server only on the next save.
                if(data != null && data.hasExtra("CURRENT_MODIFYED_PROGRAM")){
                    Program backProgram = (Program) data.getExtras().getSerializable("CURRENT_MODIFYED_PROGRAM");
                    // A field is copied only when the returned program has a non-null value.
                    if(backProgram.getPicture() != null){
                        program.setPicture(backProgram.getPicture());
                    }
                    if(backProgram.getName() != null){
                        program.setName(backProgram.getName());
                    }
                    if(backProgram.getDescription() != null){
                        program.setDescription(backProgram.getDescription());
                    }
                    if(backProgram.getTrainingType() != null){
                        program.setTrainingType(backProgram.getTrainingType());
                    }
                    if(backProgram.getTrainingTypeID() != null){
                        program.setTrainingTypeID(backProgram.getTrainingTypeID());
                    }
                    if(backProgram.getTrainDifficultyID() != null){
                        program.setTrainDifficultyID(backProgram.getTrainDifficultyID());
                    }
                    if(backProgram.getTrainDifficulty() != null){
                        program.setTrainDifficulty(backProgram.getTrainDifficulty());
                    }
                    if(backProgram.getTrainingTarget() != null){
                        program.setTrainingTarget(backProgram.getTrainingTarget());
                    }
                    if(backProgram.getTrainingTargetID() != null){
                        program.setTrainingTargetID(backProgram.getTrainingTargetID());
                    }
                }
                break;
            case 990:
                if(resultCode == RESULT_OK){
                    ArrayList<Object> sortList = new ArrayList<>();
                    // On RESULT_OK the sorted list replaces mCurrentItems. updateSortData runs
                    // even without RESULT_OK, but then mCurrentItems is empty and nothing is
                    // applied.
                    if(data.hasExtra("AFTER_SORTED_ACTION_LISTS")){
                        sortList.addAll((List<Object>) data.getSerializableExtra("AFTER_SORTED_ACTION_LISTS"));

                    }
                    mCurrentItems.clear();
                    mCurrentItems.addAll(sortList);
                }
                updateSortData();

        }
    }

    /**
     * Sends the latest batch to the fragment on the current page: mProgramDayData in add mode,
     * mCurrentItems otherwise, each with flag 1. An empty batch leaves the fragment untouched.
     * This needs at least one day, because fragmentList.get would fail on an empty list.
     */
    private void updateData(){
        if (mode == 0) {
            if (fragmentList.get(mViewPager.getCurrentItem()).getFragment() instanceof ProgramDayListFrgm) {
                if (mProgramDayData != null && mProgramDayData.size() > 0) {
                    ProgramDayListFrgm frag = (ProgramDayListFrgm) fragmentList.get(mViewPager.getCurrentItem()).getFragment();
                    frag.setDataSource(mProgramDayData, 1);
                }
            }
        } else {
            if (fragmentList.get(mViewPager.getCurrentItem()).getFragment() instanceof ProgramDayListFrgm) {
                if (mCurrentItems != null && mCurrentItems.size() > 0) {
                    ProgramDayListFrgm frag = (ProgramDayListFrgm) fragmentList.get(mViewPager.getCurrentItem()).getFragment();
                    frag.setDataSource(mCurrentItems, 1);
                }
            }
        }
    }

    /**
     * Same routing as updateData, except it always uses mCurrentItems and passes flag 3. It
     * applies only when the sort screen returned a non-empty list.
     */
    private void updateSortData(){
        if (fragmentList.get(mViewPager.getCurrentItem()).getFragment() instanceof ProgramDayListFrgm) {
            if (mCurrentItems != null && mCurrentItems.size() > 0) {
                ProgramDayListFrgm frag = (ProgramDayListFrgm) fragmentList.get(mViewPager.getCurrentItem()).getFragment();
                frag.setDataSource(mCurrentItems, 3);
            }
        }
    }
}
