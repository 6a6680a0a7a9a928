/*
 * Edits one day of a training program. It receives a ProgramDay and its index, flattens items
 * whose workout id is "0" into Action entries in a drag-sortable list, and sets every other item
 * aside unchanged. The user can reorder, delete, add entries through AddActionPagerAct and edit an
 * entry's workout items through AddWorkItemAct. On back it rebuilds the day's items, one per entry
 * in list order followed by the set-aside items, and returns the day and index. mObjects is the
 * list the adapter shows, so every change to it is followed by notifyDataSetChanged.
 */
package com.ralmevio.fitness.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.ProgramDayItem;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.ui.adapter.NewProgramDayModifyAdapter;
import com.ralmevio.fitness.ui.vpfrgm.AddActionPagerAct;
import com.ralmevio.library.base.BaseAct;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class NewProgramDayModifyAct extends BaseAct implements AdapterView.OnItemClickListener {


    @Bind(R.id.activity_programday_listview)
    DragSortListView mDragListView;
    /**
     * Adapter data; list positions are one higher because of the header row.
     */
    private List<Object> mObjects;
    private DragSortController mController;
    private TextView mFooterAdd;
    private TextView mHeaderInfo;
    private ProgramDay mProgramDay;
    /**
     * Items whose workout id is not "0"; they are returned unchanged, after all exercise items.
     */
    private List<ProgramDayItem> mOtherItems = new ArrayList<>();
    /**
     * Index of the day from the caller, shown as "Day" plus one and returned on back.
     */
    private int position;
    @Bind(R.id.common_title)
    TextView mTitle;
    private TextView mHeaderNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_program_day_modify;
    }

    @Override
    public void initView() {
        mTitle.setText("编辑每日计划");
        mObjects = new ArrayList<>();
        mAdapter = new NewProgramDayModifyAdapter(mObjects, mContext);
        // Clicks on views inside rows, such as the delete button, arrive in onClick.
        mAdapter.setOnClickListener(this);
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_new_programday_header, null);
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_new_programday_footer, null);
        initHeaderView(mHeaderView);
        initFooterView(mFooterView);
        // Dragging starts only from the view with id item_new_add_action_drag.
        mController = buildController(mDragListView);
        mDragListView.setFloatViewManager(mController);
        mDragListView.setOnTouchListener(mController);
        mDragListView.setDragEnabled(dragEnabled);
        mDragListView.setDropListener(onDrop);
        mDragListView.setOnItemClickListener(this);
        // Header and footer are added before setAdapter; the header shifts every list position by
        // one, which onItemClick undoes.
        mDragListView.addHeaderView(mHeaderView);
        mDragListView.addFooterView(mFooterView);
        mDragListView.setAdapter(mAdapter);

    }

    private void initFooterView(View view) {
        mFooterAdd = (TextView) view.findViewById(R.id.new_programday_footer_add);
        mFooterAdd.setOnClickListener(this);
    }

    private void initHeaderView(View view) {
        mHeaderNumber = (TextView) view.findViewById(R.id.new_programday_header_daynumber);
        mHeaderInfo = (TextView) view.findViewById(R.id.new_programday_header_info);
    }

    @Override
    public void initData() {
        getPutData();
    }

    private void getPutData() {
        Gson gson = new Gson();
        mProgramDay = (ProgramDay) getIntent().getExtras().getSerializable("programday");
        position = getIntent().getExtras().getInt("position");
        mHeaderNumber.setText("Day" + (position + 1));
        if (mProgramDay != null && mProgramDay.getDescription() != null) {
            mHeaderInfo.setText("" + mProgramDay.getDescription());
        }
        if (mProgramDay.getProgramDayItem() != null && mProgramDay.getProgramDayItem().size() > 0) {
            for (int i = 0; i < mProgramDay.getProgramDayItem().size(); i++) {
                ProgramDayItem programDayItem = mProgramDay.getProgramDayItem().get(i);
                // Each exercise is serialized and re-parsed by Gson, so whatever type the list
                // holds becomes an Action by matching field names.
                if (programDayItem != null && programDayItem.getWorkoutID() != null && programDayItem.getWorkoutID().equals("0")) {
                    List<Object> objects = programDayItem.getExercises();
                    if (objects != null) {
                        for (Object exercise : objects) {
                            String json = gson.toJson(exercise);
                            Action action = gson.fromJson(json, Action.class);
                            mObjects.add(action);
                        }
                    }
                } else if (programDayItem != null) {
                    mOtherItems.add(programDayItem);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Read only in initView and buildController, so changing these later does not affect the
     * controller already built.
     */
    public int dragStartMode = 0;
    public boolean removeEnabled = false;
    public int removeMode = 1;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;

    private NewProgramDayModifyAdapter mAdapter;
    private View mFooterView;
    private View mHeaderView;

    public DragSortController buildController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.item_new_add_action_drag);
        controller.setRemoveEnabled(removeEnabled);
        controller.setSortEnabled(sortEnabled);
        controller.setDragInitMode(dragStartMode);
        return controller;
    }

    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        Object item = mObjects.get(from);
                        mObjects.remove(from);
                        mObjects.add(to, item);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.item_new_add_action_delete:
                // The tag is read as an index into mObjects.
                if (v.getTag() != null) {
                    int position = (int) v.getTag();
                    mObjects.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.new_programday_footer_add:
                intent.setClass(this, AddActionPagerAct.class);
                // Request code 6 is matched in onActivityResult to append the chosen actions.
                startActivityForResult(intent, 6);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the header and footer rows have no entry in mObjects
        if (position < 1 || position > mObjects.size()) {
            return;
        }
        // Converts the list position to an index, e.g. the first exercise row is list position 1
        // and mObjects index 0.
        Object object = mObjects.get(position - 1);
        if (object instanceof Action) {
            Action action = (Action) object;
            Intent intent = new Intent();
            intent.setClass(this, AddWorkItemAct.class);
            intent.putExtra("actionid", action.getExerciseID());
            intent.putExtra("position", position - 1);
            intent.putExtra("action", action);
            intent.putExtra("name", action.getName());
            // Request code 8; the index is passed along so the result can update the same entry.
            startActivityForResult(intent, 8);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a request 6 with no data only refreshes the list.
        switch (requestCode) {
            case 6:
                List<Action> mAddActions = new ArrayList<>();
                if (data != null) {
                    mAddActions = (ArrayList<Action>) data.getExtras().getSerializable("class_key");
                    for (int i = 0; i < mAddActions.size(); i++) {
                        Action action = mAddActions.get(i);
                        // Each new action gets its index at insertion as sequence: with 3 entries,
                        // two added actions get 3 and 4.
                        action.setSequence(mObjects.size());
                        mObjects.add(action);
                    }
                    mProgramDay.setExercises(mObjects);
                }
                mAdapter.notifyDataSetChanged();


                break;
            case 8:
                ArrayList<WorkoutItem> workItems = new ArrayList<>();
                int position = -1;
                // Without a returned position, it stays -1 and no entry is changed.
                if (data.hasExtra("items")) {
                    workItems = (ArrayList<WorkoutItem>) data.getSerializableExtra("items");
                }
                if (data.hasExtra("position")) {
                    position = data.getIntExtra("position", -1);
                }
                L.d("itemposition", position + "----");
                if (position != -1) {
                    Action action = (Action) mObjects.get(position);
                    action.setWorkoutItem(workItems);
                    L.d("actionitemsize", workItems.size() + "--");
                    mAdapter.notifyDataSetChanged();

                }
                Logger.json(new Gson().toJson(workItems));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        List<ProgramDayItem> programDayItems = new ArrayList<>();
        // Each entry becomes its own item with workout id "0", so an item that held three
        // exercises comes back as three items.
        for (int i = 0; i < mObjects.size(); i++) {
            List<Object> objects = new ArrayList<>();
            objects.add(mObjects.get(i));
            ProgramDayItem item = new ProgramDayItem();
            item.setExercises(objects);
            item.setWorkoutID("0");
            programDayItems.add(item);
        }
        programDayItems.addAll(mOtherItems);
        mProgramDay.setProgramDayItem(programDayItems);
        intent.putExtra("position",position);
        intent.putExtra("programday", mProgramDay);
        L.d("daymodify",position+"---");
        Logger.json(new Gson().toJson(mProgramDay));
        // The result is set before super.onBackPressed finishes the activity, since a result set
        // after finishing would not reach the caller.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();

    }
}
