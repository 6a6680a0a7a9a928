/*
 * Screen that collects a new workout's name, note, training targets and picture, then creates the
 * workout on the server. The classify screen (request 6) and the image selector (request 3) report
 * back through onActivityResult, which fills targetIDs, the type and difficulty on mWourkout, and
 * mPicUrl. saveWorkout validates the name against locally stored workouts, fills the remaining
 * fields with defaults and calls addWorkoutOnline. On a success code it stores the returned ID,
 * starts the picture upload if one was chosen, saves the workout locally and hands it to
 * AddWorkoutSettingAct.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.fitness.utils.UploadWorkoutUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.tagview.OnTagDeleteListener;
import com.ralmevio.library.tagview.Tag;
import com.ralmevio.library.tagview.TagView;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述:创建训练第一步
 */
public class AddWorkoutAct extends BaseAct {

    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.common_right_text)
    TextView mRightText;

    @Bind(R.id.act_addworkout_name)
    EditText mNameEd;
    @Bind(R.id.act_addworkout_note)
    EditText mtNoteEd;

    @Bind(R.id.classify_head_text)
    TextView headText;
    @Bind(R.id.classify_head_tag)
    TagView headTag;

    @Bind(R.id.act_addworkout_img)
    ImageView mPics;
    /**
     * Comma-separated training-target IDs chosen on the classify screen, sent as TargetID; null
     * until targets are picked.
     */
    private String targetIDs;
    /**
     * Created in initData and filled in two stages: type and difficulty from the classify result,
     * then everything else in saveWorkout before it is posted and stored.
     */
    private Workout mWourkout;
    /**
     * Absolute path of the compressed copy of the chosen image; null when none was picked. It is
     * sent as both Picture and HeadPicture and is the file uploaded by setWorkoutImg.
     */
    private String mPicUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.act_addworkout;
    }

    @Override
    public void initView() {
        mTitle.setText("训练组属性");
        mRightText.setText("保存");

        // One intent is shared by both listeners. Key 6 and request code 6 match the branch in
        // onActivityResult that reads the "training" list.
        final Intent intent = new Intent(mContext, ClassifyAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key", 6);
        intent.putExtras(bundle);

        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(intent, 6);
            }
        });
        headTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(intent, 6);
            }
        });
    }

    @Override
    public void initData() {
        // A fresh workout is needed before any classify result arrives, because onActivityResult
        // writes type and difficulty straight onto it.
        mWourkout = new Workout();
    }

    @OnClick(R.id.common_right_text)
    void saveWorkout() {
        // Only an empty name is rejected; a name of spaces passes.
        if (mNameEd.getText().toString() == null || mNameEd.getText().toString().length() <= 0) {
            App.showToast("请输入训练名称");
            return;
        }
        final String workoutLocalUUID = UUID.randomUUID().toString();
        boolean isAdded = false;
        // Linear scan over every locally stored workout with exact, case-sensitive equality, so
        // "Legs" blocks "Legs" but not "legs".
        List<Workout> lists = LocalWorkoutDao.queryAll();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getName().equals(mNameEd.getText().toString())) {
                    isAdded = true;
                    break;
                }
            }
        }
        if (isAdded) {
            App.showToast("已经有重名的计划了,请重新输入!");
            return;
        }
        // The wait dialog and the disabled save button stay in place until the request's onFinish
        // undoes them.
        showWaitDialog("定制中");
        mRightText.setEnabled(false);

        mWourkout.setLocalUUID(workoutLocalUUID);
        mWourkout.setAuthorType("User");
        // Both the author ID and the teacher name are set to the user ID held by TokenDao.
        mWourkout.setAuthorUserID(TokenDao.query().getUserID());
        mWourkout.setName(mNameEd.getText().toString());
        mWourkout.setSaveDate(StringUtils.getCurTimeStr());
        mWourkout.setDescription(mtNoteEd.getText().toString());
        mWourkout.setPicture(mPicUrl);
        mWourkout.setHeadPicture(mPicUrl);
        mWourkout.setTeacherName(TokenDao.query().getUserID());

        // The type defaults when either its text or its ID is missing, but the difficulty defaults
        // only when both are missing. If the classify screen supplied only a type, the difficulty
        // still gets its default here.
        if (mWourkout.getTrainingType() == null || mWourkout.getTrainingTypeID() == null) {
            mWourkout.setTrainingType("有氧训练");
            mWourkout.setTrainingTypeID("2");
        }
        if (mWourkout.getTrainDifficulty() == null && mWourkout.getTrainDifficultyID() == null) {
            mWourkout.setTrainDifficulty("初级");
            mWourkout.setTrainDifficultyID("4");
        }

        mRightText.setEnabled(false);
        addWorkoutOnline(mWourkout);
    }

    @Override
    public void onClick(View view) {

    }

    public void addWorkoutOnline(Workout workout) {
        // Every parameter comes from the workout returned by UploadWorkoutUtil except TargetID,
        // which is read from targetIDs and is null if no target was ever chosen.
        final Workout w = UploadWorkoutUtil.setWorkoutUploadInfo(workout);
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", "User");
        params.put("Name", w.getName());
        params.put("Picture", w.getPicture());
        params.put("HeadPicture", w.getHeadPicture());
        params.put("TrainDifficultyID", w.getTrainDifficultyID());
        params.put("TrainDifficulty", w.getTrainDifficulty());
        params.put("Description", w.getDescription());
        params.put("DescriptionURL", w.getDescriptionURL());
        params.put("SportID", w.getSportID());
        params.put("TargetID", targetIDs);
        params.put("SaveDate", w.getSaveDate());
        params.put("AuthorType", w.getAuthorType());
        params.put("AuthorUserID", w.getAuthorUserID());
        params.put("OpenSign", w.getOpenSign());
        params.put("CheckSign", w.getCheckSign());
        params.put("TrainingTime", w.getTrainingTime());
        params.put("Timer", w.getTimer());
        params.put("WorkoutItem", w.getWorkoutItem());


        HttpUtils.post("http://img.workouts.example:3116/FTServer/service/training/add_workout", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject json = null;
                try {
                    json = new JSONObject(new String(responseBody));
                    Logger.json(new String(responseBody));
                    // optString yields an empty string for an absent key, so a response without
                    // "Code" takes the failure branch.
                    if (json.optString("Code").equals("0")) {
                        String id = json.optString("WorkoutID");
                        // The server ID must be on mWourkout before setWorkoutImg runs, because
                        // the upload URL ends with it.
                        mWourkout.setWorkoutID(id);
                        if (mPicUrl != null && mPicUrl.length() > 0) {
                            // The upload is started and not awaited; its result is only logged,
                            // and the local save and navigation go ahead regardless.
                            setWorkoutImg();
                        }
                        Bundle b = new Bundle();
                        b.putSerializable("workout", mWourkout);
                        // Stored locally only after the server accepts the workout, so the
                        // duplicate-name scan in saveWorkout sees it on later saves.
                        LocalWorkoutDao.addWorkout(mWourkout);
                        readyGoThenKill(AddWorkoutSettingAct.class, b);
                        hideWaitDialog();
                    } else {
                        Snackbar.make(mTitle, "提交失败请重试", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON ends here with a failure message. onFinish
                    // still re-enables the button.
                    e.printStackTrace();
                    Snackbar.make(mTitle, "提交失败请重试", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The message carries an action with a null listener, so tapping it only dismisses
                // the message; onFinish runs afterwards as well.
                Snackbar.make(mTitle, "网络连接错误，请确保网络连接畅通", Snackbar.LENGTH_SHORT).setAction("知道了", null).show();
                hideWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either outcome, so the save button is usable again for a retry.
                mRightText.setEnabled(true);
                hideWaitDialog();
            }
        });

    }

    public void setWorkoutImg() {
        // With workout ID "42" the URL is SET_WORKOUT_PICTURE + "/User/42". The file goes in the
        // multipart body under "Photo", with null passed as its content type.
        RequestParams params = new RequestParams(URLs.SET_WORKOUT_PICTURE + "/User/" + mWourkout.getWorkoutID());
        params.setMultipart(true);
        File file = new File(mPicUrl);
        params.addBodyParameter("Photo", file, null); //加入文件参数
        // Every callback either does nothing or logs, so an upload failure is never shown to the
        // user.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d("uploadpic", "error");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Logger.d("uploadpic", "cancell");
            }

            @Override
            public void onFinished() {
                Logger.d("uploadpic", "finis");
            }
        });
    }

    @OnClick(R.id.act_addworkout_img)
    void goChoosePic() {
        // Asks the selector for a single image, with the camera offered; the result comes back
        // under request code 3.
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or an empty list returns early and keeps the earlier tags, targetIDs
        // and type/difficulty unchanged.
        if (requestCode == 6) {
            if (data == null || !data.hasExtra("training")) {
                return;
            }
            final List<Classify.TrainingTarget> training = data.getParcelableArrayListExtra("training");
            if (training.size() == 0) {
                return;
            }
            // A non-empty result replaces the whole selection: the IDs and tags are cleared and
            // the prompt text is hidden before the list is rebuilt.
            targetIDs = "";
            headText.setVisibility(View.INVISIBLE);
            headTag.removeAllTags();
            for (int i = 0; i < training.size(); i++) {
                Tag tag = new Tag(training.get(i).getName());
                tag.isDeletable = true;
                tag.tagTextColor = Color.parseColor("#000000");
                tag.background = getResources().getDrawable(R.drawable.recommend_button_selected);
                headTag.addTag(tag);
                // Commas go only between IDs; targets with IDs 5, 8 and 12 give "5,8,12".
                if (i != training.size() - 1) {
                    targetIDs += training.get(i).getTrainingTargetID() + ",";
                } else {
                    targetIDs += training.get(i).getTrainingTargetID();
                }
                // Classify ID 1 marks a training type and 2 a difficulty. A later item of the same
                // classify overwrites an earlier one, and the target ID is stored as a string.
                if (training.get(i).getTrainingClassifyID() == 1) {
                    mWourkout.setTrainingType(training.get(i).getName());
                    mWourkout.setTrainingTypeID("" + training.get(i).getTrainingTargetID());
                }
                if (training.get(i).getTrainingClassifyID() == 2) {
                    mWourkout.setTrainDifficulty(training.get(i).getName());
                    mWourkout.setTrainDifficultyID("" + training.get(i).getTrainingTargetID());
                }
            }

            headTag.setOnTagDeleteListener(new OnTagDeleteListener() {
                @Override
                public void onTagDeleted(Tag tag, int i) {
                    // With no tags left, the prompt reappears and targetIDs is emptied. Otherwise
                    // item i is removed from the captured list and the IDs are rebuilt with a
                    // comma after each, so remaining IDs 5 and 12 give "5,12,". The type and
                    // difficulty set on mWourkout are not changed by a deletion.
                    if (headTag.getChildCount() == 0) {
                        headText.setVisibility(View.VISIBLE);
                        targetIDs = "";
                    } else {
                        targetIDs = "";
                        training.remove(i);
                        for (int j = 0; j < training.size(); j++) {
                            targetIDs += training.get(j).getTrainingTargetID() + ",";
                        }
                    }
                }
            });
        }
        // Only RESULT_OK is handled, and only the first returned path is used.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path != null && path.size() > 0) {
                    String imgUrl = path.get(0);
                    // A path ending in "GIF" or "gif" is rejected, and any previously chosen
                    // picture stays.
                    if (imgUrl.endsWith("GIF") || imgUrl.endsWith("gif")) {
                        App.showToast("不支持GIF图片，换一张图片吧~");
                        return;
                    } else {
                        String[] mPicUrls = path.get(0).split("/");
                        // The compressed copy, not the original, becomes mPicUrl, and the preview
                        // is decoded from that copy.
                        final File compressedFile = BitmapUtil.getCompressedFile(path.get(0), 64, "normal");
                        mPicUrl = compressedFile.getAbsolutePath();
                        Bitmap bitmap = BitmapFactory.decodeFile(mPicUrl);
                        mPics.setImageBitmap(bitmap);
                    }
                }

            }
        }
    }
}
