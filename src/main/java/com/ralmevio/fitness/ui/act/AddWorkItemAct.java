package com.ralmevio.fitness.ui.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.ui.adapter.AddWorkoutItemAdapter;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddWorkItemAct extends BaseAct  implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener {
    String actionId;
    private ArrayList<WorkoutItem> mWorkOutList;
    @Bind(R.id.activity_add_work_items)
    ListView mListview;//the list of training
    private AddWorkoutItemAdapter mAdapter;
    @Bind(R.id.activity_add_work_time)
    EditText mTrainTimes;//single train times
    @Bind(R.id.activity_add_work_weight)
    EditText mWeight;//single train weight
    @Bind(R.id.activity_add_work_traintime)
    EditText mTrainTime;//single train time
    @Bind(R.id.activity_add_work_resttime)
    EditText mResttime;// resttime
    @Bind(R.id.activity_add_work_add)
    Button mAddItem;//add item
    @Bind(R.id.activity_add_work_change)
    Button mChange;// Modify properties of the project when trained singly
    @Bind(R.id.common_title)
    TextView mTitle;//title
    @Bind(R.id.activity_add_work_unit)
    CheckBox mCheck;//weight unit switch
    private Action action;
    private String name;
    /**
     * -1 means no row has been chosen yet. onClick treats that as row 0.
     */
    int curretnPosition = -1;//the now change trainwork
    int actionPosition;
    int code = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_work_item;
    }

    /**
     * set the title and listen to the weight unit switch
     */
    @Override
    public void initView() {
        mWorkOutList = new ArrayList<>();
        mTitle.setText("编辑");
        mChange.setEnabled(true);
        mCheck.setOnCheckedChangeListener(this);
    }

    /**
     * get intent data and initialize trainwork adapter
     */
    @Override
    public void initData() {
        // The intent must carry a Serializable "action" extra. Its workout items become the list
        // shown and edited here.
        actionId = getIntent().getStringExtra("actionid");
        // -1 when the extra is absent, and then no "position" is put into the result.
        actionPosition = getIntent().getIntExtra("position", -1);
        action =(Action) getIntent().getSerializableExtra("action");
        L.d("addworkoutitem",action.toString()+"");
        mWorkOutList = action.getWorkoutItem();
        name = getIntent().getStringExtra("name");
        // Edits and deletions are written through LocalWorkoutDao only when code is 0. Otherwise
        // changes live only in the returned list.
        code = getIntent().getIntExtra("code", 0);
        mAdapter = new AddWorkoutItemAdapter(mWorkOutList,this);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);
        mListview.setOnItemLongClickListener(this);
        mAddItem.setOnClickListener(this);
        mChange.setOnClickListener(this);
        List<Action> actions = ActionDao.queryForName(name);
        // When the first action matching name has a CalculateWeight containing "WeightBody", the
        // weight is fixed at 0 and both the weight field and the unit switch are locked.
        if (actions != null && actions.size() > 0 && actions.get(0).getCalculateWeight().contains("WeightBody")) {
            mWeight.setText("" + 0);
            mWeight.setEnabled(false);
            mCheck.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // With no row chosen yet, the change button edits the first item.
        if (curretnPosition == -1) {
            curretnPosition = 0;
        }
        switch (v.getId()) {
            case R.id.activity_add_work_change:
                // Each field is applied only when it is non-empty, so blank fields keep the item's
                // current values.
                if (!"".toString().equals(mTrainTimes.getText().toString())&&mTrainTimes.getText().toString()!=null&&mTrainTimes.getText().toString().length()>0) {
                    // Group time is reps times the action's unit time, e.g. 12 × 3 = 36. The time
                    // field is refreshed to match.
                    int totalTimes = Integer.valueOf(mTrainTimes.getText().toString());
                    mWorkOutList.get(curretnPosition).setTimesTotal(totalTimes);
                    mWorkOutList.get(curretnPosition).setGroupTime(action.getUnitTime() * totalTimes);
                    mTrainTime.setText("" + action.getUnitTime() * totalTimes);
                }
                if (!"".equals(mWeight.getText().toString().toString())&&mWeight.getText().toString()!=null&&mWeight.getText().toString().length()>0) {
                    mWorkOutList.get(curretnPosition).setWeight(typedKg());
                }
                if (!"".equals(mResttime.getText().toString())&&mResttime.getText().toString()!=null&&mResttime.getText().toString().length()>0) {
                    mWorkOutList.get(curretnPosition).setRestTime(Integer.valueOf(mResttime.getText().toString()));
                }
                if (code == 0) {
                    LocalWorkoutDao.updateWorkoutItem(mWorkOutList.get(curretnPosition));
                }
                break;
            case R.id.activity_add_work_add:
                WorkoutItem workoutItem = new WorkoutItem();
                if (mWorkOutList == null) {
                    mWorkOutList = new ArrayList<>();
                }
                //use default values for empty fields
                if (!"".equals(mTrainTimes.getText().toString())&&mTrainTimes.getText().toString()!=null&&mTrainTimes.getText().toString().length()>0) {
                    int totalTimes = Integer.valueOf(mTrainTimes.getText().toString());
                    workoutItem.setTimesTotal(totalTimes);
                } else {
                    workoutItem.setTimesTotal(10);
                }
                if (!"".equals(mWeight.getText().toString())&&mWeight.getText().toString()!=null&&mWeight.getText().toString().length()>0) {
                    workoutItem.setWeight(typedKg());
                } else {
                    workoutItem.setWeight(10);
                }
                if (!"".equals(mResttime.getText().toString())&&mResttime.getText().toString()!=null&&mResttime.getText().toString().length()>0) {
                    workoutItem.setRestTime(Integer.valueOf(mResttime.getText().toString()));
                } else {
                    workoutItem.setRestTime(30);
                }

                // Group time uses the reps actually stored, including the default, e.g. 10 × unit
                // time 3 = 30.
                workoutItem.setGroupTime(workoutItem.getTimesTotal()*action.getUnitTime());
                workoutItem.setExerciseID(action.getExerciseID()+"");
                workoutItem.setWorkoutID(action.getWorkoutID()+"");
                // Sequence is one past the last item's (0 in an empty list), so the number of a
                // deleted item is not given out again.
                workoutItem.setSequence(mWorkOutList.isEmpty() ? 0 : mWorkOutList.get(mWorkOutList.size() - 1).getSequence() + 1);
                mWorkOutList.add(workoutItem);
                // The fields are refilled from the stored item so any defaults become visible; the
                // stored kg weight is shown in the unit the switch shows.
                mTrainTime.setText(workoutItem.getGroupTime()+"");
                showWeight(workoutItem.getWeight());
                mTrainTimes.setText(workoutItem.getTimesTotal()+"");
                mResttime.setText(workoutItem.getRestTime()+"");
                break;
            default:
                break;
        }
        // This runs for every click, including clicks that match no case.
        mAdapter.notifyDataSetChanged();
    }

    /**
     *the listview click event
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembers the row the change button will edit and copies its values into the fields,
        // the weight in the unit the switch shows.
        curretnPosition = position;
        mAdapter.setChoosenPosition(position);
        mTrainTimes.setText(""+mWorkOutList.get(position).getTimesTotal());
        showWeight(mWorkOutList.get(position).getWeight());
        mTrainTime.setText(""+mWorkOutList.get(position).getGroupTime());
        mResttime.setText(""+mWorkOutList.get(position).getRestTime());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * when activity finish ,return the workoutItem which is already edited
     */
    @Override
    public void onBackPressed() {
        // Result code 3 carries the edited list under "items". "position" is echoed back only when
        // one was received.
        Intent intent = new Intent();
        if (actionPosition != -1) {
            intent.putExtra("position", actionPosition);
        }
        intent.putExtra("items", mWorkOutList);
        setResult(3, intent);
        super.onBackPressed();
    }

    /**
     * ask for confirmation and delete the long-clicked item
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final int positions =position;
        App.showToast(position + "");
        DialogHelp.getConfirmDialog(this, "确认删除吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positions != -1) {
                    // The sequence is read before removal, because the item is gone afterwards.
                    String sequence=String.valueOf(mWorkOutList.get(positions).getSequence());
                    mWorkOutList.remove(positions);
                    mAdapter.notifyDataSetChanged();
                    if (curretnPosition >= positions) {
                        curretnPosition--;
                    }
                    if (code == 0) {
                        LocalWorkoutDao.deleteWorkoutItem(actionId, sequence);
                    }
                    // Removing the last item ends the activity with the same result code 3 as
                    // back. In that case the result holds no "items" extra.
                    if (mWorkOutList.size() == 0) {
                        Intent intent = new Intent();
                        if (actionPosition != -1) {
                            intent.putExtra("position", actionPosition);
                        }
                        setResult(3, intent);
                        finish();
                    }
                }
            }
        }).show();

        return false;
    }

    /**
     * The typed weight as whole kg: with lb shown it is divided by 2.2 first.
     */
    private int typedKg() {
        return (int) Math.round(Double.valueOf(mWeight.getText().toString()) / (mCheck.isChecked() ? 2.2 : 1));
    }

    /**
     * Fills the weight field with a stored kg weight, in lb (× 2.2) when the switch shows lb.
     */
    private void showWeight(int kg) {
        mWeight.setText(mCheck.isChecked() ? "" + kg * 2.2 : "" + kg);
    }

    /**
     * switch kg and lb
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The weight is rescaled by 2.2 each time the switch changes. Checking shows lb (10 kg →
        // 22.0) and unchecking shows kg again (22 → 10.0). The label flips between "lb/kg" and
        // "kg/lb".
        if (isChecked) {
            if(mWeight.getText().toString()!=null&&mWeight.getText().toString().length()>0) {
                double weight=Double.parseDouble(StringUtils.trimFirstZero(mWeight.getText().toString()));
                mWeight.setText("" + (double) (weight*2.2));
            }
            mCheck.setText("lb/kg");
        } else {
            if(mWeight.getText().toString()!=null&&mWeight.getText().toString().length()>0) {
                double weight=Double.parseDouble(StringUtils.trimFirstZero(mWeight.getText().toString()));
                mWeight.setText("" + (double) (weight/2.2));
            }
            mCheck.setText("kg/lb");
        }
    }
}
