/*
 * Shows a pull-to-refresh list of exercise actions that the user can tick, filter by exercise
 * target and extend through a search screen, keeping the host AddActionPagerAct's chosen actions
 * in step. Actions come from the local ActionDao store when it has rows, otherwise from an HTTP
 * post whose parsed result is then stored there. mTempAction keeps the full set while actionList,
 * the list given to the adapter, holds what is shown, so every filter pass starts again from the
 * full set. Checkbox changes and search results reach the host through checkIfExists.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResActionList;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.ui.act.ClassifyAct;
import com.ralmevio.fitness.ui.act.SearchAct;
import com.ralmevio.fitness.ui.adapter.ActionListAda;
import com.ralmevio.fitness.ui.vpfrgm.AddActionPagerAct;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.tagview.OnTagDeleteListener;
import com.ralmevio.library.tagview.Tag;
import com.ralmevio.library.tagview.TagView;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class AddActionListFrgm extends BaseFrgm implements PullToRefreshBase.OnRefreshListener<ListView>, CompoundButton.OnCheckedChangeListener {
    private View rootView;
    @Bind(R.id.frgm_workoutlist_view)
    PullToRefreshListView mListView;
    private ActionListAda mAdapter;
    /**
     * Header row that opens ClassifyAct; it holds the prompt text and, once targets are picked,
     * their tags.
     */
    private View headView;
    private View headSearchView;
    private TagView headTag;
    private TextView headText;
    /**
     * Disabled field that serves as a label for the found and total counts.
     */
    private EditText searchContent;
    /**
     * Full, unfiltered action set, kept so filterAction can rebuild actionList after targets
     * change.
     */
    private List<Action> mTempAction;
    /**
     * Rows currently shown; filterAction and getActionList replace its contents in place.
     */
    private List<Action> actionList;
    /**
     * Selected exercise target IDs joined with a trailing comma, for example "3,7,"; empty means
     * no target filter is applied.
     */
    private String targetIDs = "";

    private ArrayList<Action> mChoosedAction; // 已选定的动作

    /**
     * Starts with an empty list, which getActionList fills later.
     */
    public AddActionListFrgm() {
        this(new ArrayList<Action>());
    }

    /**
     * The list is kept as given, so the caller's list is the one later cleared and refilled.
     */
    public AddActionListFrgm(List<Action> actionList) {
        this.actionList = actionList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both lists are recreated on every attach, so any earlier contents are dropped.
        mTempAction = new ArrayList<>();
        mChoosedAction = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A reused rootView may still belong to its old container, and Android refuses a view that
        // already has a parent, so it is detached before it is returned again.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            // Rebinding restores mListView, which unbind may have set to null.
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_workoutlist, null);
            initView(rootView);
            // Binding must come before initHeaderView, which adds headers through mListView.
            ButterKnife.bind(this, rootView);
            initHeaderView();
        }
        return rootView;
    }

    private void initHeaderView() {
        headSearchView = LayoutInflater.from(getActivity()).inflate(R.layout.search_head_view, null);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.classify_head_view, null);
        headText = (TextView) headView.findViewById(R.id.classify_head_text);
        headTag = (TagView) headView.findViewById(R.id.classify_head_tag);
        RelativeLayout headerSearch = (RelativeLayout) headSearchView.findViewById(R.id.header_search);
        searchContent = (EditText) headSearchView.findViewById(R.id.search_content);
        // The field only displays counts; taps are handled by the surrounding header_search layout
        // instead.
        searchContent.setEnabled(false);
        searchContent.setGravity(Gravity.CENTER);
        // The text and the tag view open the same ClassifyAct screen with request code 5, which
        // onActivityResult handles.
        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifyAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", 5);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            }
        });
        headTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifyAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", 5);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            }
        });

        headerSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("status", 2002);
                bundle.putInt("mode", 2);
                // Hands SearchAct the host's current choices; the reply comes back as request code
                // 7.
                bundle.putSerializable("choosed", getParentActivity().getmChooseAction());
                readyGoForResult(SearchAct.class, 7, bundle);
            }
        });
        // The search header is added before the classify header, so it sits first above the rows.
        this.mListView.getRefreshableView().addHeaderView(this.headSearchView);
        this.mListView.getRefreshableView().addHeaderView(this.headView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initData() {
        // The adapter is built on actionList itself, so in-place changes to that list show up
        // after notifyDataSetChanged.
        mAdapter = new ActionListAda(getActivity(), actionList);
        mAdapter.setOnCheckedChangeListener(this);
        getActionList();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getActionList();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void getActionList() {
        // A non-empty local store wins over the network; the network branch fills the store, so
        // later refreshes take this branch.
        if (ActionDao.query().size() > 0) {
            ResActionList resActionList = new ResActionList();
            resActionList.setCode(0);
            resActionList.setData(ActionDao.query());
            // Both counts show the full size here, since no filter has been applied yet.
            searchContent.setText("共搜索到" + resActionList.getData().size() + "组动作，" + "共" + resActionList.getData().size() + "组动作");
            // Ends the pull-to-refresh state through a posted runnable rather than directly inside
            // this call.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            });
            // Contents are replaced, not appended, so repeated refreshes do not duplicate rows.
            actionList.clear();
            actionList.addAll(resActionList.getData());
            mTempAction.clear();
            mTempAction.addAll(resActionList.getData());
            mAdapter.setMode(Constants.ADAPTER_EDIT_MODE);
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.setOnRefreshListener(this);
            mListView.setShowIndicator(false);
            mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mListView.getRefreshableView().setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // Reapplies any target filter chosen before this reload, so a refresh keeps the
            // current tag selection.
            if (targetIDs.length() > 0) {
                filterAction(mTempAction);
            }
        } else {
            HttpUtils.post("http://img.example:3116/FTServer/service/exercise/get_exercise_info_list", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only a 200 status with a non-empty body is parsed; anything else is ignored
                    // quietly here.
                    if (statusCode == 200 && responseBody.length > 0) {
                        String res = new String(responseBody);
                        ResActionList data = GsonUtils.fromJson(res, ResActionList.class);
                        if (data != null && data.getCode() == 0) {
                            // Stores the downloaded actions so the next call reads them from
                            // ActionDao.
                            ActionDao.addAll(data.getData());
                            // Appends without clearing first, unlike the local branch.
                            actionList.addAll(data.getData());
                            mTempAction.clear();
                            mTempAction.addAll(data.getData());
                            mAdapter.setMode(Constants.ADAPTER_EDIT_MODE);
                            // The view field is null after unbind, so the callback may arrive
                            // after the fragment's view is gone.
                            if (mListView != null) {
                                mListView.getRefreshableView().setAdapter(mAdapter);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Shows "null" when parsing gave nothing, otherwise the server's
                            // message.
                            App.showToast(data == null ? "null" : data.getMessage() + "");
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    App.showToast("异常错误" + (statusCode));

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after both success and failure, so the refresh indicator is always
                    // stopped while the view is still bound.
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                        getParentActivity();
                    }
                }
            });
        }
    }

    /**
     * Returns null when the fragment is hosted by any other activity type.
     */
    private AddActionPagerAct getParentActivity() {
        Activity act = getActivity();
        AddActionPagerAct parentAct = null;
        if (act instanceof AddActionPagerAct) {
            parentAct = (AddActionPagerAct) act;
        }
        return parentAct;
    }

    /**
     * Does nothing before initData has created the adapter.
     */
    public void setEditMode(int mode) {
        if (null != mAdapter) {
            mAdapter.setMode(mode);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards a tick to the host: a check saves the action, an uncheck deletes it, and both cases
     * then go to checkActionCollectFrag; with any other host nothing happens.
     */
    public void checkIfExists(Action action, boolean isChecked) {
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

        if (parentAct != null) {
            parentAct.checkActionCollectFrag(action, isChecked);
        }
    }

    /**
     * Matches by action name and updates only the first match; unlike onCheckedChanged it does not
     * notify the host.
     */
    public void hasAction(Action action, boolean isChecked) {
        for (int i = 0; i < actionList.size(); i++) {
            if (action.getName().equals(actionList.get(i).getName())) {
                actionList.get(i).setIsChecked(isChecked);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The row index comes from the checkbox's Integer tag; a missing or non-Integer tag leaves
        // -1 and the event is ignored.
        int position = -1;
        if (buttonView instanceof CheckBox) {
            CheckBox ck = (CheckBox) buttonView;
            if (ck.getTag() instanceof Integer) {
                position = (Integer) ck.getTag();
            }
            if (position != -1) {
                // The index is into actionList as currently shown, so it points at the filtered
                // row when a filter is active.
                Action action = actionList.get(position);
                // The host is told before the row's own flag is updated.
                checkIfExists(action, isChecked);
                if (isChecked) {
                    action.setIsChecked(true);
                } else {
                    action.setIsChecked(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from ClassifyAct carrying the picked exercise targets.
        if (requestCode == 5) {
            if (data != null && data.hasExtra("action")) {
                final List<Classify.ExerciseTarget> training = data.getParcelableArrayListExtra("action");
                // An empty selection returns early and keeps the current tags and filter.
                if (training.size() == 0) {
                    return;
                }
                // targetIDs is rebuilt from scratch with a trailing comma, for example targets 3
                // and 7 give "3,7,".
                targetIDs = "";
                headText.setVisibility(View.INVISIBLE);
                headTag.removeAllTags();
                for (int i = 0; i < training.size(); i++) {
                    Tag tag = new Tag(training.get(i).getName());
                    tag.isDeletable = true;
                    tag.tagTextColor = Color.parseColor("#000000");
                    tag.background = getResources().getDrawable(R.drawable.recommend_button_selected);
                    headTag.addTag(tag);
                    targetIDs += (training.get(i).getExerciseTargetID() + ",");
                }
                // Filters the full set in mTempAction, not the rows already shown.
                filterAction(mTempAction);
                // training is captured here and trimmed alongside the tags, so a tag's position
                // matches its entry in the list.
                headTag.setOnTagDeleteListener(new OnTagDeleteListener() {
                    @Override
                    public void onTagDeleted(Tag tag, int position) {
                        // With no tags left the filter is dropped and getActionList reloads the
                        // full list.
                        if (headTag.getChildCount() == 0) {
                            headText.setVisibility(View.VISIBLE);
                            targetIDs = "";
                            getActionList();
                        } else {
                            targetIDs = "";
                            training.remove(position);
                            for (int i = 0; i < training.size(); i++) {
                                targetIDs += (training.get(i).getExerciseTargetID() + ",");
                            }
                            filterAction(mTempAction);
                        }
                    }
                });
            } else {
                return;
            }
        }

        // Result from SearchAct carrying the actions ticked there.
        if (requestCode == 7) {
            ArrayList<Action> backChoosed = new ArrayList<Action>();
            if (data != null && data.hasExtra("CHOOSED_ACTION")) {
                backChoosed.addAll((Collection<? extends Action>) data.getSerializableExtra("CHOOSED_ACTION"));
                Logger.json(new Gson().toJson(backChoosed));
                ArrayList<Action> actions = getParentActivity().getmChooseAction();
                boolean hasAction = false;
                for (int i = 0; i < backChoosed.size(); i++) {
                    hasAction = false;
                    // Each returned action gets one new WorkoutItem with a fresh local UUID and
                    // preset group time, rest time, sequence, weight and total times.
                    ArrayList<WorkoutItem> items = new ArrayList<WorkoutItem>();
                    WorkoutItem item = new WorkoutItem();
                    String workoutLocalUUID = UUID.randomUUID().toString();
                    item.setLocalWorkoutId(workoutLocalUUID);
                    item.setGroupTime(10);
                    item.setRestTime(30);
                    item.setSequence(1);
                    item.setWeight(10);
                    item.setTimesTotal(20);
                    item.setExerciseID(backChoosed.get(i).getExerciseID() + "");
                    items.add(item);
                    backChoosed.get(i).setWorkoutItem(items);

                    // An action joins the host's chosen list only if no entry there has the same
                    // exercise ID, so repeated searches do not add duplicates.
                    for (int j = 0; j < actions.size(); j++) {
                        if (backChoosed.get(i).getExerciseID() == actions.get(j).getExerciseID()) {
                            hasAction = true;
                            break;
                        }
                    }
                    if (!hasAction) {
                        actions.add(backChoosed.get(i));
                    }
                }
                //遍历搜索中勾选是模拟点击添加动作按钮去检查勾选
                for (int i = 0; i < backChoosed.size(); i++) {
                    for (int j = 0; j < actionList.size(); j++) {
                        if (backChoosed.get(i).getExerciseID() == actionList.get(j).getExerciseID()) {
                            actionList.get(j).setIsChecked(true);
                            checkIfExists(actionList.get(j), true);
                        }
                    }
                }
                // Writes the merged list back to the host.
                getParentActivity().setmChooseAction(actions);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps only actions whose comma-separated target IDs include every selected ID. For targetIDs
     * "3,7," the split gives ["3","7"] because split drops the trailing empty entry; an action
     * with "1,3,7" is kept, while one with "3" is dropped when "7" is missing.
     */
    private void filterAction(List<Action> action) {
        String targets = targetIDs.substring(0, targetIDs.length());
        String[] targetID = null;
        if (targets.contains(",")) {
            targetID = targets.split(",");
        } else {
            targetID[0] = targets;
        }
        if (targets != null && targets.length() > 0) {
            List<Action> actions = new ArrayList<>();
            for (int j = 0; j < action.size(); j++) {
                // Actions with no target IDs are never kept while a filter is active.
                if (!action.get(j).getExerciseTargetID().isEmpty()) {
                    String[] actionTarget = action.get(j).getExerciseTargetID().split(",");
                    ArrayList<String> lists = new ArrayList<String>();
                    for (int i = 0; i < actionTarget.length; i++) {
                        lists.add(actionTarget[i]);
                    }
                    // An action is added only when the loop reaches the last selected ID without
                    // breaking, that is, when every selected ID was found.
                    for (int i = 0; i < targetID.length; i++) {
                        boolean hasID = true;
                        if (!lists.contains(targetID[i])) {
                            break;
                        }
                        if (i == targetID.length - 1 && hasID) {
                            actions.add(action.get(j));
                        }
                    }
                }
            }
            // Replaces the shown rows in place, so the adapter's list is the filtered one.
            actionList.clear();
            actionList.addAll(actions);
            mAdapter.notifyDataSetChanged();
            // Shows the filtered count against the size of the full set.
            searchContent.setText("共搜索到" + actions.size() + "组动作，" + "共" + mTempAction.size() + "组动作");
        }
    }
}
