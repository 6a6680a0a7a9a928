/*
 * Shows a filter screen built from a classification list in the app's assets and returns the
 * user's choices to the caller. initData reads the int "key" extra. For 2, 3, 6 or 7 it loads the
 * training classification and removes some groups depending on the key; for 4 or 5 it loads the
 * exercise classification. Tapping 完成 gathers every selected cell from the adapter's gridStates.
 * The activity then finishes with the key as its result code, carrying a "training" or "action"
 * parcelable list.
 */
package com.ralmevio.fitness.ui.act;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResClassifyList;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.ui.adapter.ClassifyListAda2;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.AssetsUtils;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选
 */
public class ClassifyAct extends BaseAct{

    @Bind(R.id.common_title)
    TextView mTitle;//标题
    @Bind(R.id.common_right_text)
    TextView mRightText;//右边按钮
    @Bind(R.id.act_classify_list_view)
    ListView mListView;

    /**
     * Set once in initData and reused as the result code, so the caller gets back the value it
     * sent. Any value outside 2 to 7 leaves the list without an adapter and the right text without
     * a listener.
     */
    private int index;//判断是课程还是动作
    private ClassifyListAda2 mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_classify;
    }

    @Override
    public void initView() {
        mTitle.setText("筛选");
        mRightText.setText("完成");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void initData() {
        // A missing "key" reads as 0 from getInt, which matches no branch, so tapping 完成 does
        // nothing.
        index = getIntent().getExtras().getInt("key");

        if(index == 2 || index == 3 || index == 6 || index == 7){
            //课程分类
            String json = AssetsUtils.getFromAssets(mContext, "get_training_classify_list");
            ResClassifyList resClassifyList = GsonUtils.fromJson(json, ResClassifyList.class);
            final List<Classify> data = resClassifyList.getData();
            //去除“目标”或“性别”一栏
            if (index == 2 || index == 6 || index == 7){
                for (int i = 0; i < data.size(); i++){
                    if (data.get(i).getName().equals("目标") && index != 7){
                        // i-- cancels the loop's coming i++, so the element that shifts into slot
                        // i is checked next. continue is required because i may now be -1, and the
                        // 性别 test would then read an invalid index.
                        data.remove(i--);
                        continue;
                    }
                    if (data.get(i).getName().equals("性别") && (index == 6 || index ==7)){
                        data.remove(i--);
                    }
                }
            }

            // The adapter gets the same filtered list that getResultParm later indexes, so group
            // positions in gridStates line up with positions in data.
            mAdapter = new ClassifyListAda2(mContext,data);
            mListView.setAdapter(mAdapter);
            mRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取ClassifyListAda2的结果集并返回
                    getResultParm(data);
                }
            });
        }
        if(index == 4 || index == 5){
            //动作分类
            String json = AssetsUtils.getFromAssets(mContext, "get_exercise_classify_list");
            ResClassifyList resClassifyList = GsonUtils.fromJson(json, ResClassifyList.class);
            final List<Classify> data = resClassifyList.getData();
            mAdapter = new ClassifyListAda2(mContext,data);
            mListView.setAdapter(mAdapter);
            mRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取ClassifyListAda2的结果集并返回
                    getResultParm(data);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取ClassifyListAda2结果集，并使用setResult()传递参数
     */
    private void getResultParm(List<Classify> data){
        // For each group i, gridStates.get(i) maps a cell position, stored as a decimal string, to
        // whether that cell is selected. For example, gridStates.get(1) = {"0":true,"2":false}
        // adds data.get(1).getTrainingTarget().get(0). Within a group, the order follows HashMap
        // iteration, not cell order.
        Intent intent = new Intent();
        //筛选
        if(index == 2 || index == 3 || index == 6 ||index == 7){
            List<Classify.TrainingTarget> resTrainingTarget = new ArrayList<Classify.TrainingTarget>();
            for(int i = 0; i < mAdapter.gridStates.size(); i ++){
                HashMap<String, Boolean> gridState = mAdapter.gridStates.get(i);
                //遍历Map集合,把所有的true条目的值取出来
                for(Map.Entry<String, Boolean> enrty : gridState.entrySet()){
                    if(enrty.getValue()){//成立用户选择了该条目数据
                        //添加到ResTrainingTarget集合
                        resTrainingTarget.add(data.get(i).getTrainingTarget().get(Integer.parseInt(enrty.getKey())));
                    }
                }

            }
            intent.putParcelableArrayListExtra("training",(ArrayList<Classify.TrainingTarget>) resTrainingTarget);
        }
        //动作
        if(index == 4 ||index == 5){
            List<Classify.ExerciseTarget> resExerciseTarget = new ArrayList<Classify.ExerciseTarget>();
            for(int i = 0; i < mAdapter.gridStates.size(); i ++){
                HashMap<String, Boolean> gridState = mAdapter.gridStates.get(i);
                //遍历Map集合,把所有的true条目的值取出来
                for(Map.Entry<String, Boolean> enrty : gridState.entrySet()){
                    if(enrty.getValue()){//成立用户选择了该条目数据
                        //添加到ResExerciseTarget集合
                        resExerciseTarget.add(data.get(i).getExerciseTarget().get(Integer.parseInt(enrty.getKey())));
                    }
                }
            }
            // The two branches cover different keys, so exactly one of the "training" or "action"
            // extras is set for keys 2 to 7.
            intent.putParcelableArrayListExtra("action",(ArrayList<Classify.ExerciseTarget>) resExerciseTarget);
        }
        TLog.e(TAG_LOG,index+"");
        // The result code is the key itself rather than RESULT_OK, so the caller must match it
        // against the value it passed in.
        setResult(index,intent);
        finish();
    }

}
