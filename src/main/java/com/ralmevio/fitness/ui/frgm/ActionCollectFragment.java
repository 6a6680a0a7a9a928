/*
 * Shows the user's liked exercise actions in a pull-to-refresh list with checkboxes, so they can
 * be picked for a workout inside AddActionPagerAct. The list is loaded from LikeActionDao once the
 * activity is created. An unfiltered copy is kept so that target filters chosen in ClassifyAct can
 * be applied and cleared. Checkbox changes and actions returned from SearchAct are pushed to the
 * host activity's chosen-action list. mActionList is the list handed to the adapter, so changes
 * are made in place on it and followed by notifyDataSetChanged.
 */
package com.ralmevio.fitness.ui.frgm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.ui.act.ClassifyAct;
import com.ralmevio.fitness.ui.act.SearchAct;
import com.ralmevio.fitness.ui.adapter.ActionListAda;
import com.ralmevio.fitness.ui.vpfrgm.AddActionPagerAct;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.tagview.OnTagDeleteListener;
import com.ralmevio.library.tagview.Tag;
import com.ralmevio.library.tagview.TagView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 动作收藏
 */
public class ActionCollectFragment extends BaseFrgm implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Inflated root kept across onCreateView calls, so the header views and adapter are built only
     * once.
     */
    private View rootView;
    @Bind(R.id.frgm_workoutlist_view)
    PullToRefreshListView mListView;

    private List<Action> mActionList;   //所有动作列表
    private ActionListAda mAdapter;
    /**
     * Unfiltered copy of the last loaded liked actions; both calls to filterAction read from it,
     * so removing a target can widen the result again.
     */
    private List<Action> mTempAction;

    private View headSearchView;
    private View headView;
    private TextView headText;
    private TagView headTag;
    private EditText searchContent;
    /**
     * Comma-terminated IDs of the selected exercise targets, for example "3,7,"; an empty string
     * means no filter.
     */
    private String targetIDs = "";

    private ArrayList<Action> mChooseAction;

    public ActionCollectFragment(List<Action> mAction) {
        mActionList = mAction;
    }


    public ActionCollectFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActionList must exist before onCreateView, because initData builds the adapter on this
        // list object.
        mTempAction = new ArrayList<>();
        mChooseAction = new ArrayList<>();
        mActionList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view may have only one parent, so the cached root is detached from its old container
        // before being returned again. It is then bound again so that mListView is set after an
        // unbind.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            // Order matters: ButterKnife must set mListView before initData attaches the adapter,
            // and initHeaderView adds its headers to that same list.
            rootView = inflater.inflate(R.layout.fragment_action_collect, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            initData();
            initHeaderView();
        }
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is handed mActionList itself; the fragment refreshes the rows by changing
        // that list in place.
        mAdapter = new ActionListAda(getActivity(), mActionList);
        mAdapter.setMode(Constants.ADAPTER_EDIT_MODE);
        mAdapter.setOnCheckedChangeListener(this);
        mListView.setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
    }

    private void initHeaderView() {
        headSearchView = LayoutInflater.from(getActivity()).inflate(R.layout.search_head_view, null);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.classify_head_view, null);
        headText = (TextView) headView.findViewById(R.id.classify_head_text);
        headTag = (TagView) headView.findViewById(R.id.classify_head_tag);
        RelativeLayout headerSearch = (RelativeLayout) headSearchView.findViewById(R.id.header_search);
        searchContent = (EditText) headSearchView.findViewById(R.id.search_content);
        // The search box is display-only: it is disabled and used to show the result count, while
        // taps on the surrounding header open SearchAct.
        searchContent.setEnabled(false);
        searchContent.setGravity(Gravity.CENTER);
        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4 (also sent as "key") routes the chosen exercise targets to the
                // first branch of onActivityResult.
                Intent intent = new Intent(getActivity(), ClassifyAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", 4);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
            }
        });

        headTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifyAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", 4);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
            }
        });

        headerSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity act = getActivity();
                AddActionPagerAct parentAct = null;
                if (act instanceof AddActionPagerAct) {
                    parentAct = (AddActionPagerAct) act;
                }
                // Status 2002, mode 2 and the host's current chosen actions are passed to
                // SearchAct; the reply arrives as request code 6.
                Bundle bundle = new Bundle();
                bundle.putInt("status", 2002);
                bundle.putInt("mode",2);
                bundle.putSerializable("choosed",parentAct.getmChooseAction());
                readyGoForResult(SearchAct.class, 6,bundle);
            }
        });
        // The search header is added first, so it sits above the classify header at the top of the
        // list.
        mListView.getRefreshableView().addHeaderView(headSearchView);
        mListView.getRefreshableView().addHeaderView(headView);
    }


    /**
     * 检查加入到待选动作列表
     *
     * @param action
     * @param isChecked
     */
    public void checkIfExists(Action action, boolean isChecked) {
        // Nothing happens unless the host is AddActionPagerAct. A checked action is saved to the
        // host and an unchecked one deleted; in both cases checkAddListFrag is told the new state.
        Activity act = getActivity();
        AddActionPagerAct parentAct = null;
        if (act instanceof AddActionPagerAct) {
            parentAct = (AddActionPagerAct) act;
        }
        if (parentAct != null && isChecked) {
            parentAct.saveActions(action);
        }
        if (parentAct != null && !isChecked) {
            parentAct.deleteActions(action);
        }

        if (parentAct != null)
            parentAct.checkAddListFrag(action, isChecked);
    }

    /**
     * 动作库同步选择状态
     *
     * @param action
     * @param isChecked
     */
    public void hasAction(Action action, boolean isChecked) {
        // Matches by name, not by exercise ID, and updates only the first row with that name. The
        // adapter is refreshed only when a match is found.
        for (int i = 0; i < mActionList.size(); i++) {
            if (action.getName().equals(mActionList.get(i).getName())) {
                mActionList.get(i).setIsChecked(isChecked);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading here rather than in onCreateView relies on searchContent and mAdapter already
        // having been set up there.
        getActionList();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void getActionList() {
        List<Action> actionList = LikeActionDao.queryAllLikeAction();
        // With no filter active, the found count equals the total, so both numbers come from
        // actionList.size().
        searchContent.setText("共搜索到"+actionList.size()+"组动作，共"+actionList.size()+"组动作");

        // onRefreshComplete is posted to run later on the UI thread, which resets the
        // pull-to-refresh state after the current work finishes.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        });
        // Both the shown list and the unfiltered copy are replaced, so any active target filter is
        // dropped; the tags in headTag are not touched here.
        mActionList.clear();
        mActionList.addAll(actionList);
        mTempAction.clear();
        mTempAction.addAll(actionList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unbinding clears mListView; the retained rootView is bound again in onCreateView.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private AddActionPagerAct getParentActivity() {
        Activity act = getActivity();
        AddActionPagerAct parentAct = null;
        if (act instanceof AddActionPagerAct) {
            parentAct = (AddActionPagerAct) act;
        }
        // Null when the host is not AddActionPagerAct.
        return parentAct;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox's Integer tag is read as an index into mActionList. Without such a tag the
        // position stays -1 and the toggle is ignored.
        int position = -1;
        if (buttonView instanceof CheckBox) {
            CheckBox ck = (CheckBox) buttonView;
            if (ck.getTag() instanceof Integer) {
                position = (Integer) ck.getTag();
            }
        }
        if (position != -1) {
            // The checked state is stored on the Action so it survives the adapter refresh, and
            // checkIfExists passes it on to the host.
            mActionList.get(position).setIsChecked(isChecked);
            checkIfExists(mActionList.get(position), isChecked);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4 is the ClassifyAct reply. A missing intent, a missing "action" extra or an
        // empty target list leaves the current filter as it is.
        if (requestCode == 4) {
            if (data == null) return;

            if (!data.hasExtra("action")) {
                return;
            }
            final List<Classify.ExerciseTarget> training = data.getParcelableArrayListExtra("action");
            if (training.size() == 0) {
                return;
            }

            // IDs are rebuilt from scratch with a trailing comma. For example, targets 3 and 7
            // give "3,7,", which filterAction splits into {"3","7"}.
            targetIDs = "";


            // The placeholder text is hidden while tags are shown, and old tags are cleared so
            // only the latest selection remains.
            headText.setVisibility(View.INVISIBLE);
            headTag.removeAllTags();

            for (int i = 0; i < training.size(); i++) {
                Tag tag = new Tag(training.get(i).getName());
                tag.isDeletable = true;
                tag.tagTextColor = Color.parseColor("#000000");
                tag.background = getResources().getDrawable(R.drawable.recommend_button_selected);
                headTag.addTag(tag);
                targetIDs += training.get(i).getExerciseTargetID() + ",";

            }


            filterAction(mTempAction);

            // When the last tag is removed, the filter is cleared and the full list reloaded.
            // Otherwise the entry at that position is dropped from training, targetIDs is rebuilt
            // from what remains, and the unfiltered copy is filtered again.
            headTag.setOnTagDeleteListener(new OnTagDeleteListener() {
                @Override
                public void onTagDeleted(Tag tag, int position) {
                    if (headTag.getChildCount() == 0) {
                        headText.setVisibility(View.VISIBLE);
                        targetIDs = "";
                        getActionList();
                    } else {
                        targetIDs = "";
                        training.remove(position);
                        for (int i = 0; i < training.size(); i++) {
                            targetIDs += training.get(i).getExerciseTargetID() + ",";
                        }
                        filterAction(mTempAction);
                    }

                }
            });
        }

        // Request 6 is the SearchAct reply, which carries the actions picked there under
        // "CHOOSED_ACTION".
        if (requestCode == 6){
            ArrayList<Action> backChoosed = new ArrayList<>();
            if (data != null && data.hasExtra("CHOOSED_ACTION")){
                backChoosed.addAll((ArrayList<Action>)data.getSerializableExtra("CHOOSED_ACTION"));
                Logger.json(new Gson().toJson(backChoosed));
                ArrayList<Action> actions = getParentActivity().getmChooseAction();
                boolean hasAction = false;
                for (int i = 0;i<backChoosed.size();i++){
                    hasAction = false;
                    // Each returned action gets one default WorkoutItem with a new random local
                    // ID: group time 10, rest 30, sequence 1, weight 10 and total 20.
                    ArrayList<WorkoutItem> items = new ArrayList<>();
                    WorkoutItem item = new WorkoutItem();
                    String workoutLocalUUID = UUID.randomUUID().toString();
                    item.setLocalWorkoutId(workoutLocalUUID);
                    item.setGroupTime(10);
                    item.setRestTime(30);
                    item.setSequence(1);
                    item.setWeight(10);
                    item.setTimesTotal(20);
                    item.setExerciseID(backChoosed.get(i).getExerciseID()+"");
                    items.add(item);
                    backChoosed.get(i).setWorkoutItem(items);
                    // An action is added to the host's chosen list only if no entry with the same
                    // exercise ID is already there, so picks repeated across searches are not
                    // added twice.
                    for (int j = 0;j<actions.size();j++){
                        if (backChoosed.get(i).getExerciseID() == actions.get(j).getExerciseID()){
                            hasAction = true;
                            break;
                        }
                    }
                    if (!hasAction){
                        actions.add(backChoosed.get(i));
                    }
                }

                // Every row in the liked list whose exercise ID matches a returned action is then
                // ticked and reported to the host through checkIfExists.
                for (int i = 0;i<backChoosed.size();i++){
                    for (int j = 0;j<mActionList.size();j++){
                        if (backChoosed.get(i).getExerciseID() == mActionList.get(j).getExerciseID()){
                            mActionList.get(j).setIsChecked(true);
                            checkIfExists(mActionList.get(j),true);
                        }
                    }
                }


                // The merged list is written back to the host before the adapter is refreshed.
                getParentActivity().setmChooseAction(actions);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void filterAction(List<Action> action) {
        // targets is the whole of targetIDs; when it holds no comma, as when it is empty, it is
        // used as a single ID.
        String targets = targetIDs.substring(0, targetIDs.length());
        String[] targetID = null;
        if (targets.contains(",")) {
            targetID = targets.split(",");
        } else {
            targetID = new String[]{targets};
        }
        // An empty targetIDs skips filtering and leaves mActionList and the summary text
        // unchanged.
        if (targets != null && targets.length() > 0) {
            List<Action> actions = new ArrayList<>();
            // Example: with targetIDs "3,7,", an action whose targets are "3,5,7" is kept, while
            // one with "3,5" is dropped at ID 7. IDs are compared as whole strings, so "7" does
            // not match "17".
            for (int j = 0; j < action.size(); j++) {
                // While a filter is active, actions with no target IDs are not kept.
                if (!action.get(j).getExerciseTargetID().isEmpty()) {
                    String[] actionTarget = action.get(j).getExerciseTargetID().split(",");
                    ArrayList<String> lists = new ArrayList<>();
                    for (int i = 0; i < actionTarget.length; i++) {
                        lists.add(actionTarget[i]);
                    }

                    // the action is kept only when it covers every selected target
                    for (int i = 0; i < targetID.length; i++) {
                        if (!lists.contains(targetID[i])) {
                            break;
                        }
                        boolean hasID = true;
                        if (i == targetID.length - 1 && hasID) {
                            actions.add(action.get(j));
                        }
                    }
                }
            }

            // The filtered result replaces the shown list but not mTempAction, and the summary
            // reports the match count against the unfiltered total.
            mActionList.clear();
            mActionList.addAll(actions);
            mAdapter.notifyDataSetChanged();
            searchContent.setText("共搜索到" + actions.size() + "组动作，" + "共" + mTempAction.size() + "组动作");
        }
    }
}
