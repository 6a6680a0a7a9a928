/*
 * Screen for creating or editing a training program's name, note, classification tags and picture.
 * Without the "CURRENT_MODIFY_PROGRAM" extra it builds a new Program, fills in default
 * classifications, posts it with its day data to the add-program service, and on server code "0"
 * uploads the picture, saves the program locally and opens AddProgramSettingAct. With that extra
 * and a "type" of 2 it edits the passed program and returns it to the caller with result code 666,
 * with no network call. The fields program, picUrl, bodyPartLength and mProgramID carry state
 * between the picker results, the save handler and the asynchronous callbacks.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.fitness.utils.UploadProgramUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.tagview.OnTagDeleteListener;
import com.ralmevio.library.tagview.Tag;
import com.ralmevio.library.tagview.TagView;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddProgramAct extends BaseAct {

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


    @Bind(R.id.act_addworkout_img)
    ImageView img;

    @Bind(R.id.classify_head_tag)
    TagView headTag;


    //程序类
    private Program program;

    /**
     * Read from the "type" extra only when an edited program is passed. Bundle.getInt returns 0
     * when the key is absent, so an edited program without "type" is saved through the add path.
     */
    private int type = 0;// 0：添加，2：编辑

    /**
     * Parsed from the "BODY_LENGTH" cache entry in initView and passed to UploadProgramUtil when
     * the program days are serialised. Gson returns null for a null string, so a missing cache
     * entry leaves this null.
     */
    private BodyPartLength bodyPartLength;


    @Override
    protected int getLayoutId() {
        return R.layout.act_addworkout;
    }

    @Override
    public void initView() {
        mTitle.setText("训练计划属性");
        mRightText.setText("保存");

        // One intent is shared by both listeners below. Request code 7 routes the returned
        // classification list to the requestCode==7 branch of onActivityResult.
        final Intent intent = new Intent(mContext,ClassifyAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key",7);
        intent.putExtras(bundle);

        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intent,7);
            }
        });
        headTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intent,7);

            }
        });

        // 部位长度对象
        bodyPartLength = new Gson().fromJson(App.aCache.getAsString("BODY_LENGTH"), BodyPartLength.class);

    }

    @Override
    public void initData() {

        // A fresh Program is created first so saveProgram and onActivityResult always have an
        // object to write into. getPutData replaces it only in edit mode.
        program = new Program();
        getPutData();
    }

    private void getPutData() {

        // The picture value is copied into picUrl so that a save without picking a new image keeps
        // the program's existing picture.
        if (getIntent().hasExtra("CURRENT_MODIFY_PROGRAM")) {    // 当前正在编辑的program，直接赋值这个

            program = (Program) getIntent().getExtras().getSerializable("CURRENT_MODIFY_PROGRAM");
            picUrl = program.getPicture();
            type = getIntent().getExtras().getInt("type");
            mNameEd.setText(""+program.getName());
            mtNoteEd.setText(""+program.getDescription());

            // Shows the picture from the unpacked local program folder when it exists there,
            // otherwise loads it by file name from the remote image service.
            if (FileUtil.checkFileExists("/gp2p/upzip/Program"+program.getProgramID()+"/Picture/" + BitmapUtil.getPictureFileName(program.getPicture()))) {
                Glide.with(mContext).load(Constants.ZIP_CACHE_PATH + "/Program"+program.getProgramID()+"/Picture/" + BitmapUtil.getPictureFileName(program.getPicture()))
                        .fitCenter().placeholder(R.drawable.common_list_divider)
                        .centerCrop().into(img);

            } else {
                Glide.with(mContext).load("http://img.trainer.example:3116/FTServer/service/training/program_image/User/" + BitmapUtil.getPictureFileName(program.getPicture()))
                        .fitCenter().centerCrop()
                        .placeholder(R.drawable.common_list_divider)
                        .into(img);
            }

        }


    }




    @OnClick(R.id.act_addworkout_img)
    void getImage() {
        // Opens the multi-image picker with the camera shown and at most one selectable image.
        // Request code 1 routes the result to the image branch of onActivityResult.
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);

        // whether show camera
        intent.putExtra("show_camera", true);

        // max select image amount
        intent.putExtra("max_select_count", 1);

        // select mode
        intent.putExtra("select_count_mode", 0);

        startActivityForResult(intent, 1);
    }

    /**
     * Null until edit mode copies the program's picture or the picker stores the compressed file's
     * absolute path. It feeds both the "Picture" field and the multipart upload.
     */
    private String picUrl;

    @OnClick(R.id.common_right_text)
    void saveProgram() {


        program.setName(mNameEd.getText().toString());
        program.setDescription(""+mtNoteEd.getText().toString());
        if(picUrl!=null){
                program.setPicture(picUrl);
        }

        // Any type other than 2 is treated as a new program here. Only type 0 triggers the upload,
        // and only type 2 returns a result.
        if (type == 0) {// 添加

            // The local UUID is also the key passed to LocalProgramDao.addAll after the server
            // accepts the program.
            String programUUID = UUID.randomUUID().toString();
            program.setLocalUUID(programUUID);
            program.setAuthorUserID(TokenDao.query().getUserID());
            program.setSaveDate(StringUtils.getCurTimeStr());
            program.setIsUsing("false");
            program.setAuthorType("User");
            program.setTeacherName(TokenDao.query().getUserID());

            // Each ID/name pair is replaced as a whole when either half is missing, so a pair set
            // in onActivityResult is kept only if both values are present.
            if (program.getTrainDifficultyID() == null || program.getTrainDifficulty() == null) {
                program.setTrainDifficultyID("4");
                program.setTrainDifficulty("初级难度");
            }
            if (program.getTrainingType() == null || program.getTrainingTypeID() == null) {
                program.setTrainingType("有氧训练");
                program.setTrainingTypeID("2");
            }
            if (program.getTrainingTarget() == null || program.getTrainingTargetID() == null) {
                program.setTrainingTargetID("7");
                program.setTrainingTarget("减肥");
            }
            if(picUrl!=null&&picUrl.length()>0){
            }

            // The save button stays disabled until onFinish of the request, so repeated taps
            // cannot post the same program twice.
            showWaitDialog("定制中，请稍候!");
            mRightText.setEnabled(false);

            commitPrograms(program,bodyPartLength);

        }else if(type==2){
            // Edit mode only hands the modified object back; the caller receives it under
            // "CURRENT_MODIFYED_PROGRAM" with result code 666.
            Intent intent = new Intent();
            intent.putExtra("CURRENT_MODIFYED_PROGRAM",program);
            setResult( 666,intent);
            finish();
        }

    }



    @Override
    public void onClick(View v) {
    }


    /**
     * Comma-joined IDs of the currently selected classification tags, each followed by a comma.
     * For IDs 2 and 7 the value is "2,7,".
     */
    private String trainingTargetIDs;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode,resultCode,data);



        if(requestCode==7){

            // A cancelled picker, a missing "training" extra or an empty list returns early, so
            // the tags already shown stay unchanged.
            if (data == null) return;
            if (!data.hasExtra("training")) return;
            final List<Classify.TrainingTarget> training = data.getParcelableArrayListExtra("training");

            if (training.size() == 0) return;
            trainingTargetIDs = "";

            headText.setVisibility(View.INVISIBLE);
            // Existing tags are cleared first so each new selection replaces the previous one
            // instead of appending to it.
            headTag.removeAllTags();

            for (int i = 0; i < training.size(); i++) {

                Tag tag = new Tag(training.get(i).getName());
                tag.isDeletable = true;
                tag.tagTextColor = Color.parseColor("#000000");
                tag.background = getResources().getDrawable(R.drawable.recommend_button_selected);
                headTag.addTag(tag);
                trainingTargetIDs = trainingTargetIDs + training.get(i).getTrainingTargetID() + ",";

                // The classify ID picks which program field the item fills: 1 sets training type,
                // 2 sets difficulty and 3 sets target. When two items share a classify ID, the
                // later one in the list wins.
                if (training.get(i).getTrainingClassifyID() == 1) {// 训练类型
                    program.setTrainingType(training.get(i).getName());
                    program.setTrainingTypeID(training.get(i).getTrainingTargetID() + "");
                }
                if (training.get(i).getTrainingClassifyID() == 2) {// 难度
                    program.setTrainDifficulty(training.get(i).getName());
                    program.setTrainDifficultyID(training.get(i).getTrainingTargetID() + "");
                }

                if (training.get(i).getTrainingClassifyID() == 3) {// 目标
                    program.setTrainingTarget(training.get(i).getName());
                    program.setTrainingTargetID(training.get(i).getTrainingTargetID() + "");
                }

            }

            // The listener is replaced on each selection and captures this selection's list. On
            // delete only trainingTargetIDs is rebuilt. The program's type, difficulty and target
            // fields keep the values set when the list arrived.
            headTag.setOnTagDeleteListener(new OnTagDeleteListener() {

                @Override
                public void onTagDeleted(Tag tag, int position) {
                    // When the last tag is gone, the placeholder text is shown again in place of
                    // the tag view.
                    if (headTag.getChildCount() == 0) {
                        headText.setVisibility(View.VISIBLE);
                        trainingTargetIDs = "";
                    } else {
                        trainingTargetIDs = "";

                        // The list entry at the deleted tag's position is removed so the rebuilt
                        // ID string matches the remaining tags. This assumes tag positions follow
                        // list order.
                        training.remove(position);
                        for (int i = 0; i < training.size(); i++) {
                            trainingTargetIDs = trainingTargetIDs + training.get(i).getTrainingTargetID() + ",";

                        }
                    }

                }
            });

        }

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                if(path!=null){
                    if(path.size()>0){
                        String imgUrl = path.get(0);
                        // Only the lower-case and upper-case "gif" suffixes are checked. Other
                        // images are compressed and shown as a preview.
                        if(imgUrl.endsWith("GIF")||imgUrl.endsWith("gif")){
                            App.showToast("不支持GIF图片，换一张图片吧~");
                        }else{
                            String p = path.get(0);
                            String f[] = p.split("/");

                            File compressedFile = BitmapUtil.getCompressedFile(path.get(0),64,"normal");
                            // From here on picUrl points to the compressed local file, which
                            // saveProgram stores in the program and setProgramImg uploads.
                            picUrl = compressedFile.getAbsolutePath();
                            Bitmap bitmap = BitmapFactory.decodeFile(picUrl);
                            img.setImageBitmap(bitmap);
                        }

                    }
                }
            }
        }



    }


    // 提交新建的训练计划
    private void commitPrograms(final Program program, BodyPartLength bodyPartLength) {

        HashMap<String, Object> params = new HashMap<>();

        // TargetID joins the target, type and difficulty IDs in that order. With the defaults from
        // saveProgram, "7", "2" and "4" give "7,2,4". A missing difficulty leaves a trailing
        // comma, and a missing target or type is skipped.
        StringBuilder sb = new StringBuilder();
        if(program.getTrainingTargetID()!=null&&program.getTrainingTargetID().length()>0)
            sb.append(program.getTrainingTargetID()).append(",");
        if(program.getTrainingTypeID()!=null&&program.getTrainingTypeID().length()>0)
            sb.append(program.getTrainingTypeID()).append(",");
        if(program.getTrainDifficultyID()!=null&&program.getTrainDifficultyID().length()>0)sb.append(program.getTrainDifficultyID());


        params.put("AuthorType", program.getAuthorType());
        params.put("Type","User");
        params.put("TargetID",sb.toString());
        params.put("AuthorUserID", program.getAuthorUserID());
        params.put("Description", program.getDescription());
        params.put("TrainingTarget", program.getTrainingTarget());
        params.put("TrainingTargetID", program.getTrainingTargetID());
        params.put("TrainingType", program.getTrainingType());
        params.put("TrainingTypeID", program.getTrainingTypeID());
        params.put("TrainDifficulty", program.getTrainDifficulty());
        params.put("TrainDifficultyID", program.getTrainDifficultyID());
        params.put("HeadPicture", program.getHeadPicture());
        params.put("Name", program.getName());
        params.put("Picture",program.getPicture());


        List<HashMap> programUploadString = new ArrayList<>();
        // If serialising the program days throws, the request is still sent with an empty
        // "ProgramDay" list.
        try {
            programUploadString = UploadProgramUtil.getProgramUploadString(program, bodyPartLength);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("ProgramDay", programUploadString);

        // The request runs asynchronously. All outcomes reach onFinish, which hides the wait
        // dialog and re-enables the save button.
        HttpUtils.post(URLs.ADD_PROGRAM, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Logger.json(new String(responseBody));
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Only a "Code" of "0" counts as success. Any other code shows the raw
                    // response body in a toast and keeps the screen open.
                    if(json.optString("Code").equals("0")){  //  成功

                        program.setProgramID(json.getString("ProgramID"));

                        // setProgramImg builds its upload URL from this field, so it must be set
                        // before that call.
                        mProgramID = json.getString("ProgramID");

                        if (picUrl!=null&&picUrl.length()>0){
                            // The picture upload is started without waiting for it. The local
                            // save, the navigation and finish() continue right away.
                            setProgramImg(program);
                        }


                        List<Program> mlist = new ArrayList<>();
                        mlist.add(program);
                        // Stores the program, now carrying its server ProgramID, under the local
                        // UUID set in saveProgram.
                        LocalProgramDao.addAll(mlist, program.getLocalUUID());
                        Intent intent = new Intent();
                        intent.putExtra("open_add_program_act",program);
                        intent.setClass(AddProgramAct.this,AddProgramSettingAct.class);
                        startActivity(intent);
                        finish();
                    }else{
                        App.showToast("添加失败了!"+new String(responseBody));
                    }
                } catch (JSONException e) {
                    // A malformed response body is only printed. The screen stays open, and
                    // onFinish still restores the button.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // The response body can be null on a network failure, so it is appended only when
                // present.
                App.showToast("添加失败了!"+(responseBody == null ? "" : new String(responseBody)));

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                mRightText.setEnabled(true);
            }
        });
    }

    private String mProgramID;

    public void setProgramImg(Program program){
        // The picture is sent as a multipart "Photo" part to the picture service under the "User"
        // path and the ID from the add response. Results are only logged, and a failed upload is
        // not retried or reported to the user.
        RequestParams params = new RequestParams(URLs.SET_PROGRAM_PICTURE+"/User/"+mProgramID );
        params.setMultipart(true);
        File file = new File(picUrl);
        params.addBodyParameter("Photo", file, null);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d("uploadpic","error");
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Logger.d("uploadpic","cancell");            }
            @Override
            public void onFinished() {
                Logger.d("uploadpic","finis");            }
        });

    }
    @Override
    public void onBackPressed() {
        // The current program is returned with result code 666 on back as well, including in add
        // mode and with any unsaved field values the handlers have already written into it.
        Intent intent = new Intent();
        intent.putExtra("CURRENT_MODIFYED_PROGRAM",program);
        setResult( 666,intent);
      super.onBackPressed();
    }


}
