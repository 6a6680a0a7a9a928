/*
 * Shows one workout: a zooming 16:9 header, its description and its exercises with their sets,
 * plus buttons to customize or edit, start training, comment and share. initData reads the workout
 * from the extras and sets dataType. A local workout's exercises come from the database; a system
 * workout is shown from the passed summary and then replaced by the server's full copy.
 * showWorkout redraws the header and rebuilds the adapter from mWorkout whenever the workout
 * changes, including after NewAddWorkoutAct returns an edited copy. dataType decides where
 * exercises come from, which image URL is used and which page is shared.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.ResWorkout;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.ui.adapter.NewWorkoutListAdapter;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.utils.ShareContentUtil;
import com.ralmevio.fitness.widget.PullToZoomListViewEx;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 训练组详情: 头部(封面、名称、类型、难度、时长、目标), 说明, 动作及每组.
 * dataType 1 为推荐(系统)训练组, 动作从服务器取; 2 为我的训练组, 动作从本地数据库取.
 * "定制"把系统训练组存为自己的, "编辑"修改自己的; 另有开始训练、分享、评论.
 */
public class NewWorkoutListAct extends BaseAct {

    /**
     * Request code for NewAddWorkoutAct; onActivityResult needs both this request code and a
     * result code of 888.
     */
    private static final int REQUEST_EDIT = 888;

    private PullToZoomListViewEx mZoomListView;
    private View mHeaderView;
    private ImageView mZoomView;
    private ImageView mWorkoutImg;
    private Button mInfo;
    private TextView mWorkoutName;
    private TextView mTrainType;
    private TextView mTrainDiff;
    private TextView mTrainTime;
    private TextView mTrainTarget;
    private TextView mRightShare;
    private TextView mStartTrain;

    private NewWorkoutListAdapter mAdapter;
    /**
     * mWorkout stays null until getPutData finds an extra, and onClick and showWorkout ignore
     * calls while it is null.
     */
    protected Workout mWorkout;
    /**
     * 1 系统训练组, 2 本地训练组
     */
    protected int dataType = 1;
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_workout_list;
    }

    @Override
    public void initView() {
        mTitle.setText("训练组");
        mZoomListView = (PullToZoomListViewEx) findViewById(R.id.activity_new_workout_list);
        mRightShare = (TextView) findViewById(R.id.common_right_share);
        mStartTrain = (TextView) findViewById(R.id.activity_new_workout_start);
        mRightShare.setOnClickListener(this);
        mStartTrain.setOnClickListener(this);

        // The header and the zoom image are inflated without a parent and handed to the zoom list
        // below.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.new_workout_list_header, null);
        mZoomView = (ImageView) LayoutInflater.from(this).inflate(R.layout.pull_zoom_headerview, null);
        mWorkoutImg = (ImageView) mHeaderView.findViewById(R.id.workout_list_img);
        mInfo = (Button) mHeaderView.findViewById(R.id.workout_list_header_info);
        mWorkoutName = (TextView) mHeaderView.findViewById(R.id.workout_list_header_name);
        mTrainType = (TextView) mHeaderView.findViewById(R.id.workout_list_header_type);
        mTrainDiff = (TextView) mHeaderView.findViewById(R.id.workout_list_header_diff);
        mTrainTime = (TextView) mHeaderView.findViewById(R.id.workout_list_header_time);
        mTrainTarget = (TextView) mHeaderView.findViewById(R.id.workout_list_header_numbers);
        mInfo.setOnClickListener(this);

        // 头部按屏幕宽度 16:9
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height is the screen width times 9/16, truncated: a 1080-pixel width gives 607.5, stored
        // as 607.
        mZoomListView.setHeaderLayoutParams(new AbsListView.LayoutParams(dm.widthPixels, (int) (9.0F * (dm.widthPixels / 16.0F))));
        mZoomListView.setHeaderView(mHeaderView);
        mZoomListView.setZoomView(mZoomView);
        mZoomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表第 0 行为头部, 1 说明, 2 动作标题, 之后为动作
                int index = position - mZoomListView.getHeaderViewsCount() - 2;
                // For example, with one list header view, position 4 gives index 4 - 1 - 2 = 1,
                // the second exercise. The range check drops clicks on the fixed rows and clicks
                // made before the exercises are loaded.
                if (mWorkout != null && mWorkout.getExercises() != null
                        && index >= 0 && index < mWorkout.getExercises().size()) {
                    Action action = mWorkout.getExercises().get(index);
                    Bundle b = new Bundle();
                    b.putString("videopath", action.getVideo());
                    b.putSerializable("action", action);
                    readyGo(ActionVideoAct.class, b);
                }
            }
        });
    }

    @Override
    public void initData() {
        getPutData();
        // Without extras, or with neither key, nothing is shown and no request is made.
        if (mWorkout == null) {
            return;
        }
        if (dataType == 2) {
            // Local exercises are loaded before showWorkout so that the total time includes them.
            loadLocalExercises();
        }
        showWorkout();
        // A system workout is drawn first from the passed summary, and getWorkoutDetail redraws it
        // when the full copy arrives.
        if (dataType == 1) {
            getWorkoutDetail();
        }
    }

    /**
     * 推荐列表传 "class_key"(系统), 我的训练组传 "local_workout"(本地)
     */
    protected void getPutData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // If both keys are present the local workout wins; with neither, dataType keeps its
        // default of 1.
        if (extras.containsKey("local_workout")) {
            mWorkout = (Workout) extras.getSerializable("local_workout");
            dataType = 2;
        } else if (extras.containsKey("class_key")) {
            mWorkout = (Workout) extras.getSerializable("class_key");
            dataType = 1;
        }
    }

    /**
     * 系统训练组: 取含动作和每组数据的完整训练组
     */
    private void getWorkoutDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", "System");
        params.put("WorkoutID", mWorkout.getWorkoutID());
        params.put("GetDetail", "true");
        HttpUtils.post(URLs.GET_WORKOUT_BY_ID, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResWorkout res = GsonUtils.fromJson(new String(responseBody), ResWorkout.class);
                if (res != null && res.getCode() == 0 && res.getData() != null) {
                    // The server copy replaces mWorkout entirely, while dataType stays 1.
                    mWorkout = res.getData();
                    showWorkout();
                } else {
                    App.showToast(res != null && res.getMessage() != null ? res.getMessage() : "获取训练组失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("网络连接错误，请确保网络连接通畅");
            }
        });
    }

    /**
     * 本地训练组: 动作按 WorkoutID 查, 每组按动作的 localUUID 和 ExerciseID 查;
     * 本地表不存视频, 从动作库按名称补上
     */
    private void loadLocalExercises() {
        ArrayList<Action> actions = null;
        try {
            // A failing query is logged and leaves actions null, so the workout ends up with no
            // exercise list.
            actions = LocalWorkoutDao.queryLoaclAction(mWorkout.getWorkoutID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (actions != null) {
            for (Action action : actions) {
                // Each action's sets are looked up by its localUUID together with its ExerciseID
                // as a string.
                action.setWorkoutItem(LocalWorkoutDao.quertLocalWorkoutItem(action.getLocalUUID(), String.valueOf(action.getExerciseID())));
                if (action.getVideo() == null) {
                    Action libAction = CalculateUtil.queryAction(action);
                    if (libAction != null) {
                        action.setVideo(libAction.getVideo());
                    }
                }
            }
        }
        L.d(TAG_LOG, "local workout " + mWorkout.getWorkoutID() + " actions: " + (actions == null ? 0 : actions.size()));
        mWorkout.setExercises(actions);
    }

    private void showWorkout() {
        if (mWorkout == null) {
            return;
        }
        mWorkoutName.setText(mWorkout.getName() != null ? mWorkout.getName() : "");
        mTrainType.setText(mWorkout.getTrainingType() != null ? mWorkout.getTrainingType() : "");
        mTrainDiff.setText(mWorkout.getTrainDifficulty() != null ? mWorkout.getTrainDifficulty() : "");
        mTrainTarget.setText(mWorkout.getTrainingTarget() != null ? mWorkout.getTrainingTarget() : "");
        // Total time is the sum of CalculateUtil.getActionTime over the exercises, shown in
        // minutes and seconds; for example, 125 seconds becomes 2分5秒.
        int seconds = 0;
        if (mWorkout.getExercises() != null) {
            for (Action action : mWorkout.getExercises()) {
                seconds += CalculateUtil.getActionTime(action);
            }
        }
        mTrainTime.setText(seconds / 60 + "分" + seconds % 60 + "秒");
        mInfo.setText(mWorkout.getCommentCount() != null ? "评论 " + mWorkout.getCommentCount() : "评论");

        if (mWorkout.getPicture() != null) {
            // System pictures are appended to the system image URL as stored, while local ones are
            // first passed through BitmapUtil.getPictureFileName.
            String url = dataType == 1
                    ? URLs.SYSTEM_WORKOUT_LIST_IMAGE_POST_URL + mWorkout.getPicture()
                    : URLs.WORKOUT_LIST_IMAGE_POST_URL + BitmapUtil.getPictureFileName(mWorkout.getPicture());
            // The same image fills both the zooming background and the header picture.
            Glide.with(this).load(url).placeholder(R.drawable.common_list_divider).centerCrop().into(mZoomView);
            Glide.with(this).load(url).placeholder(R.drawable.common_list_divider).centerCrop().into(mWorkoutImg);
        }

        // A new adapter is built on every call so the rows reflect the current mWorkout. This
        // activity is its click listener, which is how workout_list_header_btn, not wired in
        // initView, reaches onClick.
        mAdapter = new NewWorkoutListAdapter(this, mWorkout);
        mAdapter.setDataType(dataType);
        mAdapter.setOnClickListener(this);
        mZoomListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (mWorkout == null) {
            return;
        }
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.workout_list_header_btn:
                // 1 定制: 存为自己的训练组; 2 编辑自己的训练组
                if (mWorkout.getExercises() == null) {
                    App.showToast("动作加载中,请稍候");
                    return;
                }
                b.putSerializable("class_key", mWorkout);
                b.putInt("DATA_TYPE", dataType);
                readyGoForResult(NewAddWorkoutAct.class, REQUEST_EDIT, b);
                break;
            case R.id.activity_new_workout_start:
                // Training needs at least one exercise, so both a null list and an empty list are
                // refused.
                if (mWorkout.getExercises() == null || mWorkout.getExercises().size() == 0) {
                    App.showToast("该训练组还没有动作");
                    return;
                }
                b.putSerializable("actions", mWorkout);
                readyGo(WorkoutTrainAct.class, b);
                break;
            case R.id.workout_list_header_info:
                b.putString("id", mWorkout.getWorkoutID());
                b.putInt("type", 0);
                readyGo(CommentAct.class, b);
                break;
            case R.id.common_right_share:
                // The share content is set first, then the platform list and the Sina SSO handler,
                // and the board opens last.
                shareWorkout();
                mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN);
                mController.getConfig().setSsoHandler(new SinaSsoHandler());
                mController.openShare(this, false);
                break;
        }
    }

    /**
     * 系统训练组分享 System 页面, 自己的训练组按服务器 ID 分享 User 页面
     */
    private void shareWorkout() {
        // The title falls back to 分享 when the name is null or empty, and the text falls back to
        // the title.
        String title = mWorkout.getName() != null && mWorkout.getName().length() > 0 ? mWorkout.getName() : "分享";
        String text = mWorkout.getDescription() != null && mWorkout.getDescription().length() > 0
                ? mWorkout.getDescription() : title;
        String pictureUrl;
        String targetUrl;
        if (dataType == 1) {
            pictureUrl = URLs.SYSTEM_WORKOUT_LIST_IMAGE_POST_URL + mWorkout.getPicture();
            targetUrl = URLs.SHARE_WORKOUT_URL + mWorkout.getWorkoutID();
        } else {
            pictureUrl = URLs.WORKOUT_LIST_IMAGE_POST_URL + BitmapUtil.getPictureFileName(mWorkout.getPicture());
            // For a local workout the server-side ID is preferred, and the local WorkoutID is used
            // when none is stored.
            String id = mWorkout.getServerWorkoutID() != null && mWorkout.getServerWorkoutID().length() > 0
                    ? mWorkout.getServerWorkoutID() : mWorkout.getWorkoutID();
            targetUrl = URLs.SHARE_MINE_WORKOUT_URL + id;
        }
        // With no picture, the launcher icon is shared instead of the image URL.
        UMImage image = mWorkout.getPicture() != null && mWorkout.getPicture().length() > 0
                ? new UMImage(this, pictureUrl) : new UMImage(this, R.mipmap.ic_launcher);
        // Listeners left from an earlier share are cleared before the new content is set.
        mController.getConfig().cleanListeners();
        ShareContentUtil.shareLink(mController, this, title, text, image, targetUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑保存后返回 888 并带回修改后的训练组
        if (requestCode == REQUEST_EDIT && resultCode == 888 && data != null && data.hasExtra("workout")) {
            // The edited workout replaces the current one. For a local workout its exercises are
            // re-read from the database, so the list shows the saved rows rather than the
            // exercises carried in the extra.
            mWorkout = (Workout) data.getSerializableExtra("workout");
            if (dataType == 2) {
                loadLocalExercises();
            }
            showWorkout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HttpUtils.cancelAll is invoked for App.context(), and the share listeners are cleared as
        // the screen is destroyed.
        HttpUtils.cancelAll(App.context());
        mController.getConfig().cleanListeners();
    }
}
