/*
 * Shows the user's liked exercises in a pull-to-refresh list that is loaded from the local like
 * table, with a search bar header and a category header whose selected tags filter the list.
 * mActions is the list the adapter draws, and mTempAction keeps the full loaded set, so every
 * filter starts from the whole list. Tapping a row opens a video page or an HTML detail page. A
 * long press toggles the like locally and, on unlike, also on the server. The row's download
 * button fetches the exercise zip, checks that each entry stays inside the cache folder, unzips it
 * and saves the downloaded flag.
 */
package com.ralmevio.fitness.ui.frgm;

import android.annotation.TargetApi;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.DialogUtils;
import com.ralmevio.fitness.ui.act.ActionDetailAct;
import com.ralmevio.fitness.ui.act.ActionVideoAct;
import com.ralmevio.fitness.ui.act.ClassifyAct;
import com.ralmevio.fitness.ui.act.SearchAct;
import com.ralmevio.fitness.ui.adapter.ActionListAda;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.tagview.OnTagDeleteListener;
import com.ralmevio.library.tagview.Tag;
import com.ralmevio.library.tagview.TagView;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.ZipUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh, item click, long-click and check-change listener for its own list, and as
 * the click listener that the adapter hands to each row's download button.
 */
public class LikeActionListFrgm extends BaseFrgm implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        CompoundButton.OnCheckedChangeListener {

    private View rootView;
    @Bind(R.id.frgm_workoutlist_view)
    PullToRefreshListView mListView;
    private ActionListAda mAdapter;
    private List<Action> mActions;
    /**
     * Holds every liked action from the last load; filterAction reads from it, so clearing a
     * filter needs no new query.
     */
    private List<Action> mTempAction;//用于搜索
    private View headView;
    private View headSearchView;
    private TextView headText;
    private TagView headTag;
    /**
     * Selected category target IDs, each followed by a comma, such as "3,7,"; an empty string
     * means no filter.
     */
    private String targetIDs = "";

    private EditText searchContent;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The lists are created here, before onCreateView, so getActionList and the adapter always
        // have non-null lists to fill.
        mActions = new ArrayList<>();
        mTempAction = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is kept across view recreation, so it is detached from its old parent,
        // because a view can have only one parent, and rebound without running initData again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_workoutlist, null);
            initView(rootView);
            // Binding must come before initData, because initData uses mListView, which only the
            // binder sets.
            ButterKnife.bind(this, rootView);
            initData();
        }

        return rootView;
    }

    @Override
    public void initData() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.classify_head_view, null);
        headText = (TextView) headView.findViewById(R.id.classify_head_text);
        headTag = (TagView) headView.findViewById(R.id.classify_head_tag);

        headSearchView = LayoutInflater.from(getActivity()).inflate(R.layout.search_head_view, null);
        RelativeLayout headerSearch = (RelativeLayout) headSearchView.findViewById(R.id.header_search);
        searchContent = (EditText) headSearchView.findViewById(R.id.search_content);
        // The field is disabled and only serves as a label for the result counts; a tap on the
        // surrounding header opens the search screen.
        searchContent.setEnabled(false);
        searchContent.setGravity(Gravity.CENTER);
        headerSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("status", 2001);
                readyGo(SearchAct.class, bundle);
            }
        });

        // The adapter gets mActions itself, so later changes to that list show after
        // notifyDataSetChanged.
        mAdapter = new ActionListAda(getActivity(), mActions);
        mAdapter.setOnCheckedChangeListener(this);
        mAdapter.setOnClickListener(this);

        // Only pulling down from the top triggers onRefresh, which reloads from the database.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(this);
        mListView.setShowIndicator(false);

        // The search header is added first, so it sits above the category header.
        mListView.getRefreshableView().addHeaderView(headSearchView);
        mListView.getRefreshableView().addHeaderView(headView);
        mListView.getRefreshableView().setAdapter(mAdapter);

        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**头文件分类点击事件*/
                Intent intentJump = new Intent(getActivity(), ClassifyAct.class);
                Bundle bundleAction = new Bundle();
                bundleAction.putInt("key", 5);
                intentJump.putExtras(bundleAction);
                // The request is started from the parent fragment with code 5, the same code
                // onActivityResult checks before it reads the chosen targets.
                getParentFragment().startActivityForResult(intentJump, 5);
            }
        });

        headTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**头文件分类点击事件*/
                Intent intentJump = new Intent(getActivity(), ClassifyAct.class);
                Bundle bundleAction = new Bundle();
                bundleAction.putInt("key", 5);
                intentJump.putExtras(bundleAction);
                getParentFragment().startActivityForResult(intentJump, 5);
            }
        });
        getActionList();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d("resumelike", "getactionlist");

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        L.d("onrefresh", "refreshlike");
        getActionList();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void getActionList() {
        // Both lists are cleared before the query, so repeated refreshes do not add duplicate
        // rows.
        if (mActions != null) {
            mActions.clear();
        }
        if (mTempAction != null) {
            mTempAction.clear();
        }
        List<Action> actions = LikeActionDao.queryAllLikeAction();
        if (mListView != null) {
            // Ends the pull-to-refresh spinner through the view's message queue, so it runs after
            // the current call returns rather than in the middle of it.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            });
        }
        mActions.addAll(actions);
        // The full result is copied into mTempAction before filtering, so the total shown below
        // counts every liked action.
        mTempAction.addAll(mActions);
        searchContent.setText("共搜索到" + actions.size() + "组动作，"
                + "共" + mTempAction.size() + "组动作");
        mAdapter.notifyDataSetChanged();
        // Narrows mActions to the current tag selection; with no targets selected, the list stays
        // as loaded.
        filterAction(mTempAction);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {

        // The first three list positions are headers, so position 3 maps to mActions index 0.
        if (position < 3) {
            return;
        }
        Action action = mActions.get(position - 3);

        // The video path is taken from the exercise table and not the like record; with no stored
        // path it becomes an empty string, which sends the user to the detail page instead of the
        // video page.
        Action dbAction = ActionDao.queryActionForID(action.getExerciseID());

        if (dbAction != null && dbAction.getVideo() != null) {
            action.setVideo(dbAction.getVideo());
        } else {
            action.setVideo("");
        }
        if (action.getVideo() != null && action.getVideo().length() != 0) {
            if (position > 0) {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("action", action);
                bundle1.putString("videopath", action.getVideo());
                readyGo(ActionVideoAct.class, bundle1);
            }
        } else {
            if (position > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("class_key", mActions.get(position - 3));
                // The page path is built from the zip name without its last four characters, so
                // "abc.zip" yields the cache path, then "/abc/H5/", then the action's gif name.
                bundle.putString("file", Constants.ZIP_ACTION_CACHE_PATH + "/" +
                        mActions.get(position - 3).getDescriptionZip().
                                substring(0, mActions.get(position - 3).getDescriptionZip().length() - 4) + "/H5/" + mActions.get(position - 3).getGif());
                readyGo(ActionDetailAct.class, bundle);
            }
        }


    }

    /**
     * position is an index into mActions, not a list row, because the download button's tag holds
     * the adapter index.
     */
    public void startProgress(final ProgressBar mProgressbar, final int position) {

        HttpUtils.download("http://img.trainer-host.example/ido/Download/Exercise/"
                        + mActions.get(position).getDescriptionZip(),
                new FileAsyncHttpResponseHandler(getActivity()) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable throwable,
                                          File file) {

                        ActionListAda.ViewHolder vh = getViewHolder(position);
                        // On a failed download both flags go back to 0 and are saved, so the row
                        // shows the download button again.
                        mActions.get(position).setIsProgress(0);
                        mActions.get(position).setIsDowned(0);
                        LikeActionDao.update(mActions.get(position));
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, File file) {

                        final ActionListAda.ViewHolder vh = getViewHolder(position);
                        try {
                            // The row is marked as downloaded before the unzip; if the check or
                            // the unzip throws, the catch block below resets the flag.
                            mActions.get(position).setIsDowned(1);
                            mActions.get(position).setIsProgress(0);
                            mAdapter.notifyDataSetChanged();
                            // Every entry is checked before anything is extracted. If one resolves
                            // outside the cache folder, this throws, so nothing is unzipped and
                            // the row is reset to not downloaded.
                            checkZipEntries(file, Constants.ZIP_ACTION_CACHE_PATH);
                            ZipUtils.unzipFiles(file,
                                    Constants.ZIP_ACTION_CACHE_PATH);
                            // Both tables are updated, so the exercise list and the like list
                            // agree on the downloaded state.
                            ActionDao.update(mActions.get(position));
                            LikeActionDao.update(mActions.get(position));
                        } catch (IOException e) {
                            e.printStackTrace();
                            mActions.get(position).setIsDowned(0);
                            LikeActionDao.update(mActions.get(position));
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        // Progress is drawn only while the row is on screen; off-screen rows get
                        // no progress-bar update.
                        ActionListAda.ViewHolder vh = getViewHolder(position);
                        if (vh != null) {
                            // The byte counts are cast to int for the progress bar.
                            vh.mProgressbar.setMax((int) totalSize);
                            vh.mProgressbar.setProgress((int) bytesWritten);
                        }
                    }
                });
    }

    /**
     * Resolves each entry name against the target folder with canonical paths and throws if any
     * entry would land outside it.
     */
    private static void checkZipEntries(File zip, String destDir) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        // The trailing separator stops a sibling folder that shares the prefix from passing: with
        // base "/cache", the path "/cache2/x" does not start with "/cache/".
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String path = new File(destDir, name).getCanonicalPath();
                // An entry such as "../x" resolves above the base and fails both tests, so the
                // whole archive is rejected.
                if (!path.equals(base) && !path.startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside target directory: " + name);
                }
            }
        } finally {
            // The zip is closed in finally, so it is closed whether a bad entry throws or not.
            zipFile.close();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {

        // Returning false for header rows leaves the long press unhandled.
        if (position < 3) {
            return false;
        }
        DialogUtils.showCollectionDialog(getActivity(),
                mActions.get(position - 3), new DialogUtils.DialogCallBack() {

                    @Override
                    public void callBackClick(Action exercisesEntity) {
                        // A count above zero means the action is already liked, so this tap
                        // removes it; otherwise it adds it.
                        if (LikeActionDao.queryLikeAction(exercisesEntity) > 0) {
                            // 如果原先收藏过，现在点击是要取消收藏
                            LikeActionDao.deleteLikeAction(exercisesEntity);
                            deleteUserLikeAction(exercisesEntity);
                        } else {
                            // 如果原先没收藏过，现在点击是要收藏
                            LikeActionDao.insertLikeAction(exercisesEntity);
                        }
                        // Reloads from the table after either change, so the removed action leaves
                        // the list or the added one appears.
                        getActionList();
                    }
                });

        return true;
    }

    private void deleteUserLikeAction(final Action action) {
        /**取消在线收藏的动作*/
        HashMap<String, Object> map = new HashMap<>();
        // The request sends the stored user's ID and the exercise ID; the server reply's Code
        // field equal to 0 counts as success.
        map.put("UserID", TokenDao.query().getUserID());
        map.put("ExerciseID", action.getExerciseID());
        HttpUtils.post("http://img.trainer-host.example:3116/FTServer/service/exercise/delete_user_2_exercise", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                try {
                    if (new JSONObject(res).optInt("Code") == 0) {
                        App.showToast("删除成功!");
                    } else {
                        App.showToast("删除失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure the like that was deleted locally is inserted again and the
                // list reloaded, so the screen matches the server.
                LikeActionDao.insertLikeAction(action);
                App.showToast("删除失败!");
                getActionList();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_action_down:
                ImageView mImageView = (ImageView) v;
                // The button's tag holds the mActions index of its row.
                int position = (Integer) mImageView.getTag();

                // The row is marked as downloading and saved before the request starts, so the
                // adapter shows the progress state right away.
                mActions.get(position).setIsProgress(1);
                mActions.get(position).setIsDowned(0);
                LikeActionDao.update(mActions.get(position));
                ActionListAda.ViewHolder vh = getViewHolder(position);
                startProgress(vh.mProgressbar, position);

                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Maps an mActions index to the on-screen row view by removing the three header rows from the
     * visible range and returns the holder stored in its tag, or null when the row is off screen
     * or has no holder.
     */
    public ActionListAda.ViewHolder getViewHolder(int position) {
        // 列表前有3个头部视图
        int firstVisiblePosition = mListView.getRefreshableView().getFirstVisiblePosition() - 3;
        int lastVisiblePosition = mListView.getRefreshableView().getLastVisiblePosition() - 3;
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = mListView.getRefreshableView().getChildAt(position - firstVisiblePosition);
            if (view == null) {
                return null;
            }
            Object object = view.getTag();
            if (object instanceof ActionListAda.ViewHolder) {
                return (ActionListAda.ViewHolder) view.getTag();
            }
        }
        return null;
    }

    /**
     * Keeps only the actions whose comma-separated target list holds every selected ID, writes
     * them into mActions and updates the count label.
     */
    private void filterAction(List<Action> action) {
        String[] targetID = null;
        String targets = targetIDs.substring(0, targetIDs.length());
        if (targets.contains(",")) {
            // String.split drops trailing empty strings, so "3,7," gives {"3", "7"}.
            targetID = targets.split(",");
        } else {
            targetID = new String[]{targets};
        }
        // With no selection, targets is empty and the method leaves mActions untouched.
        if (targets != null && targets.length() > 0) {
            List<Action> actions = new ArrayList<>();
            for (int j = 0; j < action.size(); j++) {
                // Actions with an empty target string cannot match any selected ID and are
                // skipped.
                if (action.get(j).getExerciseTargetID().length() > 0) {
                    String[] actionTarget = action.get(j).getExerciseTargetID().split(",");
                    ArrayList<String> lists = new ArrayList<>();
                    for (int i = 0; i < actionTarget.length; i++) {
                        lists.add(actionTarget[i]);
                    }
                    // The loop stops at the first selected ID the action lacks and adds the action
                    // only when the last ID matches; for selection {"3", "7"}, "1,3,7" is kept and
                    // "3,5" is dropped.
                    for (int i = 0; i < targetID.length; i++) {
                        boolean hasID = true;
                        if (lists.contains(targetID[i])) {
                            if (i == targetID.length - 1) {
                                if (hasID) {
                                    actions.add(action.get(j));
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            }

            L.d("filteractions", actions.size() + "---");

            mActions.clear();
            mActions.addAll(actions);
            mAdapter.notifyDataSetChanged();
            // The label shows the filtered count first and the full liked count second.
            searchContent.setText("共搜索到" + actions.size() + "组动作，"
                    + "共" + mTempAction.size() + "组动作");

        }
    }

    @Override
    public void onDestroyView() {
        L.d("resumelikedesview", "getactionlist");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        L.d("resumelikedes", "getactionlist");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 5 that come with data are read; any other result is
        // ignored.
        if (requestCode == 5 && data != null) {
            if (data.hasExtra("action")) {

                final List<Classify.ExerciseTarget> training = data.getParcelableArrayListExtra("action");
                // An empty selection changes nothing, so the old tags and filter stay.
                if (training.size() != 0) {
                    // The string is rebuilt from scratch while the header's text label is hidden
                    // and its tags are replaced by the new selection.
                    targetIDs = "";
                    headText.setVisibility(View.INVISIBLE);
                    headTag.removeAllTags();
                    for (int i = 0; i < training.size(); i++) {
                        Tag tag = new Tag(training.get(i).getName());
                        tag.isDeletable = true;
                        tag.tagTextColor = Color.parseColor("#000000");
                        tag.background = getResources().getDrawable(R.drawable.recommend_button_selected);
                        headTag.addTag(tag);
                        // Each ID is followed by a comma, in the format filterAction splits.
                        targetIDs += training.get(i).getExerciseTargetID() + ",";
                    }
                    // a new selection filters the whole list again, not what the last one left
                    filterAction(mTempAction);

                    // The listener keeps the training list from this result and removes the
                    // deleted tag's entry from it, so the remaining IDs can be rebuilt.
                    headTag.setOnTagDeleteListener(new OnTagDeleteListener() {
                        @Override
                        public void onTagDeleted(Tag tag, int i) {
                            // When the last tag is removed, the text label shows again and a full
                            // reload is done with no filter.
                            if (headTag.getChildCount() == 0) {
                                headText.setVisibility(View.VISIBLE);
                                targetIDs = "";
                                getActionList();
                            } else {
                                targetIDs = "";
                                // Index i from the tag view is assumed to match the training list
                                // order, since both were filled in the same order.
                                training.remove(i);
                                for (int j = 0; j < training.size(); j++) {
                                    targetIDs += training.get(j).getExerciseTargetID() + ",";
                                }
                                filterAction(mTempAction);
                            }

                        }
                    });

                }
            }
        }
    }
}
