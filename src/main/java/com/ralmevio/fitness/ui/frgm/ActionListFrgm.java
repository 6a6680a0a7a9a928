/*
 * Shows the exercise-action list inside a pull-to-refresh list that has a search header and a
 * target-filter header. The list is filled from the local ActionDao store or, when that store is
 * empty, from a server request whose result is then saved there. Two lists are kept: mTempAction
 * holds every loaded action and mActions holds the rows shown, which filterAction rebuilds from
 * mTempAction whenever targetIDs changes. Target tags come back from ClassifyAct through
 * onActivityResult. Tapping a row opens a video or detail screen, and long-pressing toggles a
 * favourite both locally and on the server. A row's download button fetches and unpacks the
 * action's description archive, with getViewHolder used to track progress.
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
import com.ralmevio.fitness.bean.ResActionList;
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
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.ZipUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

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
 * The onClick below overrides BaseFrgm's and is registered as the adapter's click listener in
 * initData.
 */
public class ActionListFrgm extends BaseFrgm implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        CompoundButton.OnCheckedChangeListener {

    private View headView;
    private TextView headText;
    private TagView headTag;
    /**
     * Package-private so ActionListFrgm$$ViewBinder can assign it and clear it.
     */
    @Bind(R.id.frgm_workoutlist_view)
    PullToRefreshListView mListView;
    private ActionListAda mAdapter;
    /**
     * Rows currently shown; this is the list handed to the adapter, so each change to it is
     * followed by notifyDataSetChanged.
     */
    private List<Action> mActions;
    /**
     * Every loaded action, unfiltered; filterAction is always given this list, so removing a
     * target tag can widen the result again.
     */
    private List<Action> mTempAction;
    private View headSearchView;
    private EditText searchContent;
    /**
     * Cached inflated layout, reused across onCreateView calls so the list, headers and loaded
     * data survive view re-creation.
     */
    private View rootView;
    /**
     * Selected exercise-target IDs, each followed by a comma (e.g. "3,7,"); an empty string means
     * no filter.
     */
    private String targetIDs = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, ahead of onCreateView, because initData hands mActions to the adapter.
        this.mActions = new ArrayList<>();
        this.mTempAction = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view can still be attached to its previous container, and a View may have only
        // one parent, so it is detached before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding again points mListView at the list inside the reused view.
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_workoutlist, null);
            // 初始化视图
            initView(rootView);
            // Binding has to come before initData, which configures mListView.
            ButterKnife.bind(this, rootView);
            // 初始化数据
            initData();
        }
        return rootView;
    }

    @Override
    public void initData() {
        // The two headers built here sit before the action rows; the click handlers and
        // getViewHolder treat list positions 0 to 2 as header rows and subtract 3 to get an
        // mActions index.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.classify_head_view, null);
        headText = (TextView) headView.findViewById(R.id.classify_head_text);
        headTag = (TagView) headView.findViewById(R.id.classify_head_tag);
        headSearchView = LayoutInflater.from(getActivity()).inflate(R.layout.search_head_view, null);
        RelativeLayout headerSearch = (RelativeLayout) headSearchView.findViewById(R.id.header_search);
        searchContent = (EditText) headSearchView.findViewById(R.id.search_content);
        // The search field is display-only: it shows the match counts, and a tap on the
        // surrounding header opens SearchAct instead.
        searchContent.setEnabled(false);
        searchContent.setGravity(Gravity.CENTER);

        headerSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("status", 2002);
                readyGo(SearchAct.class, bundle);
            }
        });
        mAdapter = new ActionListAda(getActivity(), mActions);
        mAdapter.setOnCheckedChangeListener(this);
        mAdapter.setOnClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(this);
        mListView.setShowIndicator(false);
        // The search header is added first, so it sits above the target-filter header.
        mListView.getRefreshableView().addHeaderView(headSearchView);
        mListView.getRefreshableView().addHeaderView(headView);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        // One intent is shared by both header views; request code 4 is checked again in
        // onActivityResult.
        final Intent intent = new Intent(getActivity(), ClassifyAct.class);
        Bundle b1 = new Bundle();
        b1.putInt("key", 4);
        intent.putExtras(b1);
        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the parent fragment, so the result is delivered to that
                // fragment's onActivityResult.
                getParentFragment().startActivityForResult(intent, 4);
            }
        });
        headTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragment().startActivityForResult(intent, 4);
            }
        });
        // First load; onRefresh repeats it on each pull.
        getActionList();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getActionList();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void getActionList() {
        // The local store picks the source: if any action is stored, the list comes from
        // ActionDao; otherwise the server is asked and its answer is stored for later loads.
        if (ActionDao.query().size() > 0) {

            this.mActions.clear();
            this.mTempAction.clear();
            // Wraps the stored actions in a ResActionList with code 0; only its data list is read
            // below.
            ResActionList resActionList = new ResActionList();
            resActionList.setCode(0);
            resActionList.setData(ActionDao.query());
            // Both counts are the full list size here; filterAction rewrites this text when a
            // target filter is active.
            this.searchContent.setText("共搜索到" + resActionList.getData().size() + "组动作，共" + resActionList.getData().size() + "组动作");
            // onRefreshComplete is posted to the list's queue, so it runs after this call returns
            // rather than inside it.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                }
            });
            this.mActions.clear();
            this.mTempAction.clear();
            mActions.addAll(resActionList.getData());
            mTempAction.addAll(mActions);
            mAdapter.notifyDataSetChanged();
            // A target filter chosen earlier is applied again to the reloaded list, so a
            // pull-to-refresh keeps the tags in effect.
            if (targetIDs.length() > 0) {
                filterAction(mTempAction);
            }

        } else {
            HttpUtils.post("http://img.trainer.example:3116/FTServer/service/exercise/get_exercise_info_list", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // A non-200 status or an empty body is ignored without a message; onFinish
                    // still ends the refresh.
                    if (statusCode != 200 || responseBody.length <= 0) {
                        return;
                    }
                    StringBuffer res = new StringBuffer(new String(responseBody));
                    final ResActionList data = GsonUtils.fromJson(res.toString(), ResActionList.class);
                    // A response that fails to parse shows the toast text "null"; a non-zero code
                    // shows the server's message.
                    if (data == null || data.getCode() != 0) {
                        App.showToast(data == null ? "null" : "" + data.getMessage());
                        return;
                    }
                    // Once the actions are saved to ActionDao, later loads take the local branch
                    // above.
                    ActionDao.addAll(data.getData());
                    // The data goes into both the shown list and the full list; this path applies
                    // no target filter.
                    mActions.addAll(data.getData());
                    mTempAction.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                    searchContent.setText("共搜索到" + data.getData().size() + "组动作，共" + data.getData().size() + "组动作");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    App.showToast("异常错误" + statusCode);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 2 are header rows; position 3 maps to mActions index 0.
        if (position > 2) {
            Bundle b = new Bundle();
            final Action clickAction = mActions.get(position - 3);
            // An action with a non-empty video path opens the video screen; otherwise the detail
            // screen gets a file path in the cache folder.
            if (clickAction.getVideo() != null && clickAction.getVideo().length() != 0) {
                b.putString("videopath", clickAction.getVideo());
                b.putSerializable("action", clickAction);
                readyGo(ActionVideoAct.class, b);
            }else{
                b.putSerializable("class_key", mActions.get(position - 3));
                // The path is the cache folder, then the zip name without its last four
                // characters, then H5, then the gif name: "squat.zip" with gif "a.gif" gives
                // <cache>/squat/H5/a.gif.
                b.putString("file", Constants.ZIP_ACTION_CACHE_PATH + "/" + mActions.get(position - 3)
                .getDescriptionZip().substring(0, mActions.get(position - 3)
                .getDescriptionZip().length() - 4) + "/H5/" + mActions.get(position - 3).getGif());
                readyGo(ActionDetailAct.class, b);
            }
        }
    }

    /**
     * 开始下载
     */
    public void startProgress(final ProgressBar mProgressbar, final int position) {
        // position is an mActions index, read from the download button's tag in onClick, not a
        // list position.
        HttpUtils.download("http://img.trainer.example/ido/Download/Exercise/" + mActions.get(position).getDescriptionZip(), new FileAsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
                L.d("downloadAction", "http://img.trainer.example/ido/Download/Exercise/" + mActions.get(position).getDescriptionZip());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // On failure both flags go back to 0 and are stored, so the saved state matches an
                // action that was never downloaded.
                getViewHolder(position);
                mActions.get(position).setIsProgress(0);
                mActions.get(position).setIsDowned(0);
                ActionDao.update(mActions.get(position));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                getViewHolder(position);
                try {
                    // The in-memory flags are set before unpacking; the stored record is updated
                    // only after unpacking succeeds, and the catch below resets isDowned.
                    mActions.get(position).setIsDowned(1);
                    mActions.get(position).setIsProgress(0);
                    mAdapter.notifyDataSetChanged();
                    // Every entry is checked first, so an archive with any entry resolving outside
                    // the cache folder throws before anything is extracted.
                    checkZipEntries(file, Constants.ZIP_ACTION_CACHE_PATH);
                    ZipUtils.unzipFiles(file, Constants.ZIP_ACTION_CACHE_PATH);
                    ActionDao.update(mActions.get(position));
                    LikeActionDao.update(mActions.get(position));
                } catch (IOException e) {
                    e.printStackTrace();
                    mActions.get(position).setIsDowned(0);
                    ActionDao.update(mActions.get(position));
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // The holder is looked up on each progress event because row views are recycled;
                // null means the row is off screen.
                ActionListAda.ViewHolder mHolder = getViewHolder(position);
                // the row may be scrolled out of view while downloading
                if (mHolder != null) {
                    // Both sizes go through the same int cast, so the bar's ratio holds for files
                    // up to about 2 GB.
                    mHolder.mProgressbar.setMax((int) totalSize);
                    mHolder.mProgressbar.setProgress((int) bytesWritten);
                }
            }
        });
    }

    /**
     * Rejects archives whose entries would unpack outside destDir: each entry name is resolved
     * against the canonical base folder, and the resulting path is compared with it.
     */
    private static void checkZipEntries(File zip, String destDir) throws IOException {
        File baseDir = new File(destDir).getCanonicalFile();
        String basePath = baseDir.getPath();
        // The trailing separator stops a sibling folder with a longer name from passing: with base
        // /c/zip, the path /c/zipx/a does not start with /c/zip/.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // getCanonicalPath resolves ".." segments, so an entry "../x" under base /c/zip
                // becomes /c/x and fails the check.
                String path = new File(baseDir, name).getCanonicalPath();
                // An entry that resolves to the base folder itself is allowed.
                if (!path.equals(basePath) && !path.startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside target folder: " + name);
                }
            }
        } finally {
            // Closed in finally, so the ZipFile is released even when an entry is rejected.
            zipFile.close();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Header rows are not handled, and the long press is not consumed there.
        if (position < 3) return false;
        DialogUtils.showCollectionDialog(getActivity(), mActions.get(position - 3), new DialogUtils.DialogCallBack() {
            @Override
            public void callBackClick(Action exercisesEntity) {
                // Works as a toggle: a locally stored favourite is removed and anything else is
                // added, with the local change made before the server call so the failure handlers
                // can undo it.
                if (LikeActionDao.queryLikeAction(exercisesEntity) > 0) {
                    LikeActionDao.deleteLikeAction(exercisesEntity);
                    deleteUserLikeAction(exercisesEntity);
                } else {
                    LikeActionDao.insertLikeAction(exercisesEntity);
                    addUserLikeAction(exercisesEntity);
                }
            }
        });
        // Returning true consumes the long press.
        return true;
    }

    /**
     * 添加用户喜爱动作
     */
    private void addUserLikeAction(final Action action) {
        HashMap<String, Object> params = new HashMap<>();
        // The user ID is read from the stored token record.
        params.put("UserID", TokenDao.query().getUserID());
        // If the ID's string form contains commas, they are stripped and the result is sent as a
        // string, e.g. "1,024" becomes "1024"; otherwise the value is sent as getExerciseID
        // returns it.
        if (String.valueOf(action.getExerciseID()).contains(",")) {
            params.put("ExerciseID", String.valueOf(action.getExerciseID()).replaceAll(",", ""));
        } else {
            params.put("ExerciseID", action.getExerciseID());
        }
        HttpUtils.post("http://img.trainer.example:3116/FTServer/service/exercise/add_user_2_exercise", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // On success the body is only logged.
                L.d("logger", new String(responseBody));
                Logger.json(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Undoes the local insert made in the long-press callback, so local favourites
                // match the server.
                LikeActionDao.deleteLikeAction(action);
                App.showToast("收藏失败!");
                // Logging is skipped when no body came back.
                if (responseBody == null) {
                    return;
                }
                L.d("logger", new String(responseBody));
                Logger.json(new String(responseBody));
            }
        });

    }

    private void deleteUserLikeAction(final Action action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        // Unlike the add path, the ID is sent as returned, with no comma stripping.
        params.put("ExerciseID", action.getExerciseID());
        HttpUtils.post("http://img.trainer.example:3116/FTServer/service/exercise/delete_user_2_exercise", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                Logger.json(res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A non-zero Code only shows a toast and the local record stays deleted; the
                    // favourite is inserted again only in onFailure below.
                    int code = jsonObject.optInt("Code");
                    if (code != 0) {
                        App.showToast("删除失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Puts back the favourite removed in the long-press callback.
                LikeActionDao.insertLikeAction(action);
                App.showToast("删除失败!");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the one the header views use to open ClassifyAct.
        if (requestCode == 4 && data != null) {
            if (data.hasExtra("action")) {
                final List<Classify.ExerciseTarget> training = data.getParcelableArrayListExtra("action");
                // An empty selection returns early and keeps the current tags and filter.
                if (training.size() == 0) return;
                // targetIDs and the tags are rebuilt from scratch, so the new selection replaces
                // the old one.
                this.targetIDs = "";
                headText.setVisibility(View.INVISIBLE);
                headTag.removeAllTags();
                for (int i = 0; i < training.size(); i++) {
                    Tag tag = new Tag(training.get(i).getName());
                    tag.isDeletable = true;
                    tag.tagTextColor = Color.parseColor("#000000");
                    tag.background = getResources().getDrawable(R.drawable.recommend_button_selected);
                    headTag.addTag(tag);
                    // Each ID gets a trailing comma: targets 3 and 7 give "3,7,".
                    targetIDs += training.get(i).getExerciseTargetID() + ",";
                }
                // Filters from the full list, so a new selection can show actions that an earlier
                // one hid.
                filterAction(mTempAction);
                // The tags were added in the same order as training, so the deleted tag's position
                // is used as its index into training.
                headTag.setOnTagDeleteListener(new OnTagDeleteListener() {
                    @Override
                    public void onTagDeleted(Tag tag, int position) {
                        // With no tags left the filter is cleared and getActionList reloads the
                        // full list, which also resets the count text.
                        if (headTag.getChildCount() == 0) {
                            headText.setVisibility(View.VISIBLE);
                            targetIDs = "";
                            getActionList();
                        } else {
                            // Otherwise targetIDs is rebuilt from the remaining targets and the
                            // full list is filtered again.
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
        }
    }

    /**
     * Replaces the shown rows with those actions from the given list whose own target IDs include
     * every ID in targetIDs.
     */
    private void filterAction(List<Action> action) {
        // The substring covers the whole string, so targets equals targetIDs.
        String targets = targetIDs.substring(0, targetIDs.length());
        String[] targetID = null;
        if (targets.contains(",")) {
            // split drops the trailing empty piece, so "3,7," gives ["3", "7"].
            targetID = targets.split(",");
        }else{
            targetID[0] = targets;
        }

        if (targets != null && targets.length() > 0) {
            List<Action> actions = new ArrayList<>();

            for (int j = 0; j < action.size(); j++) {
                // Actions with an empty target string never match.
                if (action.get(j).getExerciseTargetID().length() > 0) {
                    boolean hasID = false;
                    String[] actionTarget = action.get(j).getExerciseTargetID().split(",");
                    ArrayList<String> lists = new ArrayList<>();
                    for (int i = 0; i < actionTarget.length; i++) {
                        lists.add(actionTarget[i]);
                    }
                    // keep the action only if it covers every selected target
                    for (int i = 0; i < targetID.length; i++) {
                        // With 3 and 7 selected, an action with targets "3,5,7" matches both and
                        // is added at the last ID; "3,5" breaks at 7 and is skipped.
                        if (lists.contains(targetID[i])) {
                            hasID = true;
                        } else {
                            hasID = false;
                            break;
                        }
                        // The action is added only after the last selected ID has matched, so a
                        // partial match is never added.
                        if (i == targetID.length - 1 && hasID) {
                            actions.add(action.get(j));
                        }
                    }
                }
            }
            // mTempAction is left as it is, so later filters still start from every loaded action.
            mActions.clear();
            mActions.addAll(actions);
            L.d("actionsize",mActions.size() + "s");
            mAdapter.notifyDataSetChanged();
            // Shows matches against the total loaded, e.g. 4 of 120.
            searchContent.setText("共搜索到" + actions.size() + "组动作，共" + mTempAction.size() + "组动作");
            L.d("actionsizess",actions.size() + "lll----" + mTempAction.size());
        }
    }

    /**
     * Checked-state changes from the adapter are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Download button: its tag holds the mActions index of its row.
            case R.id.item_action_down:
                ImageView textView = (ImageView) v;
                int position = (int) textView.getTag();
                // isProgress 1 with isDowned 0 marks the action as downloading, and this state is
                // stored before the request starts.
                mActions.get(position).setIsProgress(1);
                mActions.get(position).setIsDowned(0);
                ActionDao.update(mActions.get(position));
                // The download handlers look up the row's holder again on each event rather than
                // keeping this one.
                ActionListAda.ViewHolder vh = getViewHolder(position);
                startProgress(vh.mProgressbar, position);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Only logs; rootView stays cached, so the next onCreateView can reuse it.
     */
    @Override
    public void onDestroyView() {
        L.d("resumelistdesview", "getactionlist");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        L.d("resumelistdes", "getactionlist");
        super.onDestroy();
    }

    /**
     * Maps an mActions index to the ViewHolder of its visible row, or returns null when the list
     * is unbound, the row is off screen, or the row view carries no ViewHolder tag.
     */
    public ActionListAda.ViewHolder getViewHolder(int position) {
        int firstVisiblePosition = 0;
        int lastVisiblePosition = 0;
        if (mListView != null) {
            // Visible positions are shifted by 3 into mActions indices: if list rows 5 to 12 are
            // visible, indices 2 to 9 are on screen, and index 4 is child 2.
            firstVisiblePosition = mListView.getRefreshableView().
                    getFirstVisiblePosition() - 3;
            lastVisiblePosition = mListView.getRefreshableView()
                    .getLastVisiblePosition() - 3;
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                View view = mListView.getRefreshableView().getChildAt(position -
                        firstVisiblePosition);
                Object tag = view.getTag();
                if (tag instanceof ActionListAda.ViewHolder) {
                    return (ActionListAda.ViewHolder) view.getTag();
                }
            }
        }
        return null;
    }

}
