/*
 * Lets the user build or edit a workout: a header with picture, name, description and category; a
 * reorderable list of actions; and a footer button to add more. initView builds the list, header
 * and footer, and initData then fills them from the "class_key" workout and the "DATA_TYPE" mode.
 * Pressing save sends the workout to the server, either add (modes 1 and 3) or modify (mode 2). On
 * a success code the picture is uploaded from one of three sources, and the local database is
 * written before the activity finishes. mActions, mWorkout and mPicUrl are shared by the click
 * handlers, the drop listener, the activity results and the network callbacks.
 */
package com.ralmevio.fitness.ui.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.NewAddWorkoutActionAdapter;
import com.ralmevio.fitness.ui.vpfrgm.AddActionPagerAct;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.fitness.utils.UploadWorkoutUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Handles clicks from the save text, the header buttons, the footer button and the adapter's
 * delete buttons through onClick, and handles row taps through onItemClick.
 */
public class NewAddWorkoutAct extends BaseAct implements AdapterView.OnItemClickListener{

    @Bind(R.id.activity_new_add_workout_actions)
    DragSortListView mActionListView;
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.common_right_text)
    TextView mSave;
    private NewAddWorkoutActionAdapter mAddActionAdapter;
    /**
     * Backing list of the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<Action> mActions;
    private View mListHeaderView,mListFooterView;
    private ImageView mHeaderBg;
    private Button mHeaderChange,mHeaderTake;
    private Button mFooterAdd;
    private EditText mHeaderDes;
    private TextView mHeaderName;
    private TextView mHeaderType;
    private String targetName;
    private String targetIDs;//当前选择分类的ID
    /**
     * Null or empty means no new picture was chosen; "-1" means the bundled picture at
     * defaultPicPosition; anything else is the path of a compressed local file.
     */
    private String mPicUrl;//要上传的图片
    private Workout mWorkout;//要添加或者编辑的组合
    /**
     * -1 until a bundled picture is picked, then an index from 0 to 9 into mPics.
     */
    private int defaultPicPosition=-1;
    /**
     * Set from the "DATA_TYPE" extra. In the code, 1 adds a workout with author and default fields
     * and loads its image from the System folder, 2 modifies, and 3 adds with a random bundled
     * picture. It stays 0 when the extra is absent, and save then does nothing.
     */
    private int dataType;
    /**
     * Read only by buildController, so changing these after initView has no effect on the
     * controller already built.
     */
    public int dragStartMode = 0;
    public boolean removeEnabled = false;
    public int removeMode = 1;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;
    /**
     * Bundled default pictures. The random pick (int)(Math.random() * mPics.length) can choose any
     * of the ten.
     */
    private int[] mPics={R.drawable.p1,R.drawable.p2,R.drawable.p3,
            R.drawable.p4,R.drawable.p5,R.drawable.p6,
            R.drawable.p7,R.drawable.p8,R.drawable.p9,
            R.drawable.p10};



    /**
     * Acts as both the float-view manager and the touch listener of the list, so drags begin from
     * the drag handle.
     */
    private DragSortController mController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_add_workout;
    }

    @Override
    public void initView() {
        mSave.setText("保存");
        mSave.setOnClickListener(this);
        mActions=new ArrayList<Action>();
        //获取view
        mListHeaderView= LayoutInflater.from(this).inflate(R.layout.new_add_workout_headerview,null);
        mListFooterView=LayoutInflater.from(this).inflate(R.layout.new_add_workout_footview,null);
        //初始化view
        initHeaderView(mListHeaderView);
        initFooterView(mListFooterView);
        mAddActionAdapter=new NewAddWorkoutActionAdapter(mActions,this);
        mAddActionAdapter.setOnClickListener(this);
        //设置适配器
        mActionListView.setAdapter(mAddActionAdapter);
        // The same controller instance must serve as both float-view manager and touch listener so
        // drag state is shared.
        mController = buildController(mActionListView);
        mActionListView.setFloatViewManager(mController);
        mActionListView.setOnTouchListener(mController);
        mActionListView.setDragEnabled(dragEnabled);
        mActionListView.setDropListener(onDrop);
        mActionListView.setOnItemClickListener(this);
        mActionListView.addHeaderView(mListHeaderView);
        mActionListView.addFooterView(mListFooterView);
    }



    /**
     * 初始化尾部View
     * @param view
     */
    private void initFooterView(View view){
        mFooterAdd=(Button)view.findViewById(R.id.new_add_footer_add);
        mFooterAdd.setOnClickListener(this);
    }


    /**
     * 初始化头部View
     * @param view
     */
    private void initHeaderView(View view){
        mHeaderBg=(ImageView)view.findViewById(R.id.new_add_workout_headerimg);
        mHeaderChange=(Button)view.findViewById(R.id.new_add_workout_changeimg);
        mHeaderTake=(Button)view.findViewById(R.id.new_add_workout_chooseimg);
        mHeaderDes=(EditText)view.findViewById(R.id.new_add_workout_des);
        mHeaderType=(TextView)view.findViewById(R.id.new_add_workout_type);
        mHeaderName=(TextView)view.findViewById(R.id.new_add_workout_name);
        mHeaderType.setOnClickListener(this);
        mHeaderTake.setOnClickListener(this);
        mHeaderChange.setOnClickListener(this);
    }

    /**
     * 获取传递过来的数据
     */
    private void getPutData(){
        if (getIntent().hasExtra("class_key")){
            mWorkout =(Workout)getIntent().getExtras().getSerializable("class_key");
        }
        if (getIntent().hasExtra("DATA_TYPE")){
            dataType=getIntent().getExtras().getInt("DATA_TYPE",1);
        }
    }


    @Override
    public void initData() {
        getPutData();
        if (mWorkout!=null){
            if (mWorkout.getExercises()!=null&&mWorkout.getExercises().size()>0){
                mActions.addAll(mWorkout.getExercises());
                mAddActionAdapter.notifyDataSetChanged();
            }
            if (mWorkout.getName()!=null&&mWorkout.getName().length()>0){
                mHeaderName.setText(""+ mWorkout.getName());
            }
            if (mWorkout.getDescription()!=null&& mWorkout.getDescription().length()>0&&!mWorkout.getDescription().equals("")){
                mHeaderDes.setText(mWorkout.getDescription());
            }else {
                mHeaderDes.setHint("暂时没有说明");
            }
            // Target and type overwrite one another. When both are set, the combined form wins:
            // target "Core" with type "Cardio" shows "Core,Cardio".
            if (mWorkout.getTrainingTarget()!=null&& mWorkout.getTrainingTarget().length()>0){
                mHeaderType.setText(mWorkout.getTrainingTarget());
            }
            if (mWorkout.getTrainingType()!=null&& mWorkout.getTrainingType().length()>0){
                mHeaderType.setText(mWorkout.getTrainingType());
            }
            if (mWorkout.getTrainingTarget()!=null&& mWorkout.getTrainingTarget().length()>0&&
                    mWorkout.getTrainingType()!=null&& mWorkout.getTrainingType().length()>0
                    ){
                mHeaderType.setText(mWorkout.getTrainingTarget()+","+mWorkout.getTrainingType());
            }

            // Mode 1 loads the raw picture name from the System image folder. Other modes load the
            // User folder with the name taken through BitmapUtil.getPictureFileName.
            if (mWorkout.getPicture()!=null){
                if (dataType==1){
                    Glide.with(this)
                            .load("http://img.training-server.example:3116/FTServer/service/training/workout_image/System/"+ mWorkout.getPicture())
                            .fitCenter()
                            .placeholder(R.drawable.common_list_divider)
                            .centerCrop()
                            .into(mHeaderBg);
                }else {
                    Glide.with(this)
                            .load("http://img.training-server.example:3116/FTServer/service/training/workout_image/User/"+ BitmapUtil.getPictureFileName(mWorkout.getPicture()))
                            .fitCenter()
                            .placeholder(R.drawable.common_list_divider)
                            .centerCrop()
                            .into(mHeaderBg);
                }
            }
        }

        // Mode 3 always starts from a random bundled picture and marks mPicUrl "-1", so saving
        // uploads that picture.
        if (dataType==3){
            // Index is 0 to 9, any entry of the ten-entry mPics.
            int totals=(int) (Math.random() * mPics.length);
            mHeaderBg.setImageResource(mPics[totals]);
            mPicUrl="-1";
            defaultPicPosition=totals;//存储默认图片的位置
        }
    }


    /**
     * 上传组合信息
     */
    public void addWorkoutOnline(Workout workout){
        StringBuilder sb=new StringBuilder();
        if (mWorkout.getTrainingTargetID()!=null&& mWorkout.getTrainingTargetID().length()>0){
            sb.append(mWorkout.getTrainingTargetID() + ",");
        }
        if (mWorkout.getTrainingTypeID()!=null&& mWorkout.getTrainingTypeID().length()>0){
            sb.append(mWorkout.getTrainingTypeID() + ",");
        }
        if(mWorkout.getTrainDifficultyID()!=null&& mWorkout.getTrainDifficultyID().length()>0){
            sb.append(mWorkout.getTrainDifficultyID());
        }
        mWorkout= UploadWorkoutUtil.setWorkoutUploadInfo(workout);
        HashMap<String ,Object> params=new HashMap<>();
        params.put("Type","User");
        params.put("Name", mWorkout.getName());
        params.put("Picture", mWorkout.getPicture());
        params.put("HeadPicture", mWorkout.getHeadPicture());
        params.put("TrainDifficultyID",  mWorkout.getTrainDifficultyID());
        params.put("TrainDifficulty", mWorkout.getTrainDifficulty());
        params.put("Description",mWorkout.getDescription());
        params.put("DescriptionURL",  mWorkout.getDescriptionURL());
        params.put("SportID",  mWorkout.getSportID());
        params.put("TargetID",  sb.toString());
        params.put("SaveDate",  mWorkout.getSaveDate());
        params.put("AuthorType",  mWorkout.getAuthorType());
        params.put("AuthorUserID",  mWorkout.getAuthorUserID());
        params.put("OpenSign",  mWorkout.getOpenSign());
        params.put("CheckSign",  mWorkout.getCheckSign());
        params.put("TrainingTime",  mWorkout.getTrainingTime());
        params.put("Timer",  mWorkout.getTimer());
        params.put("WorkoutItem",  mWorkout.getWorkoutItem());
        // A "Code" of "0" in the JSON body counts as success. Any other code only shows a
        // snackbar, and onFinish still hides the dialog and re-enables the save text.
        HttpUtils.post("http://img.training-server.example:3116/FTServer/service/training/add_workout", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json=new JSONObject(new String(responseBody));
                    if (json.optString("Code").equals("0")){
                        // The server-assigned ID must be stored before setWorkoutImg, which puts
                        // it into the upload path.
                        String id= json.optString("WorkoutID");
                        mWorkout.setWorkoutID(id);
                        //现在开始上传图片，准备好上传之后的逻辑
                        if (mPicUrl!=null&& mPicUrl.length()>0){
                            if (!mPicUrl.equals("-1")){
                                mWorkout.setHeadPicture(mPicUrl);
                                mWorkout.setPicture(mPicUrl);
                                setWorkoutImg();
                            }else {
                                // The bundled bitmap is written under a timestamped name so
                                // repeated saves do not collide. It is compressed with a limit of
                                // 64, and the compressed file becomes both picture and head
                                // picture.
                                if (defaultPicPosition!=-1){
                                    Drawable drawable=getResources().getDrawable(mPics[defaultPicPosition]);
                                    Bitmap bmp=((BitmapDrawable)drawable).getBitmap();
                                    long curMils=System.currentTimeMillis();
                                    //保存到特定的位置
                                    BitmapUtil.saveBitmap2file(bmp,Constants.COMPRESS_BITMAP_PATH,"default"+curMils+".jpg");
                                    File file=new File(Constants.COMPRESS_BITMAP_PATH,"default"+curMils+".jpg");
                                    //将原始文件压缩到64k
                                    File file1=BitmapUtil.getCompressedFile(file.getAbsolutePath(), 64,"normal");
                                    mPicUrl=file1.getAbsolutePath();
                                    mWorkout.setHeadPicture(mPicUrl);
                                    mWorkout.setPicture(mPicUrl);
                                    setWorkoutImg();
                                }
                            }
                        }else {
                            //没有选择新图片时下载原有图片
                            downLoadImg();
                        }
                        //上传之后的逻辑
                        List<Workout> mWorkouts=new ArrayList<Workout>();
                        mWorkouts.add(mWorkout);
                        LocalWorkoutDao.addAll(mWorkouts);
                        finish();
                        hideWaitDialog();
                    }else {
                        Snackbar.make(mTitle, "定制失败", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; no message is shown and onFinish ends the
                    // wait.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Snackbar.make(mTitle, "网络连接错误，请确保网络连接通畅", Snackbar.LENGTH_SHORT).setAction("知道了", null).show();
                hideWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the save control is re-enabled
                // on every path.
                mRightText.setEnabled(true);
                hideWaitDialog();
            }
        });
    }


    /**
     * 下载图片
     */
    private void downLoadImg(){
        RequestParams requestParams=new RequestParams();
        requestParams.add("Token", TokenDao.query().getToken());
        HttpUtils.download(dataType==1 ? "http://img.training-server.example:3116/FTServer/service/training/workout_image/System/"+ mWorkout.getPicture()
                        : "http://img.training-server.example:3116/FTServer/service/training/workout_image/User/"+ BitmapUtil.getPictureFileName(mWorkout.getPicture()),
                requestParams,
                new FileAsyncHttpResponseHandler(this) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        //保存到本地并压缩,然后上传图片
                        try {
                            String filePath=Constants.PICTURE_CACHE_PATH + File.separator+ mWorkout.getPicture();
                            File desFile=new File(filePath);
                            // Creates missing parent directories first, because createNewFile
                            // fails when the directory does not exist.
                            if (!desFile.exists()){
                                File fileParentDir=desFile.getParentFile();
                                if (!fileParentDir.exists()){
                                    fileParentDir.mkdirs();
                                }
                                desFile.createNewFile();
                            }
                            FileInputStream is=new FileInputStream(file);
                            OutputStream os=new FileOutputStream(desFile);
                            int realLength;
                            byte[] bytes=new byte[1024*10];
                            // Copies in 10 KB chunks; read returns -1 at end of stream, which
                            // stops the loop.
                            while ((realLength=is.read(bytes))>0){
                                os.write(bytes,0,realLength);
                            }
                            is.close();
                            os.close();
                            // Reopens the cached copy just written, and compresses that copy
                            // rather than the temporary download file.
                            File downFile=new File(Constants.PICTURE_CACHE_PATH + File.separator+  mWorkout.getPicture());
                            File file1=BitmapUtil.getCompressedFile(downFile.getAbsolutePath(),64,"normal");
                            mPicUrl=file1.getAbsolutePath();
                            setWorkoutImg();//上传图片
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                    }
                }
               );
    }


    /**
     * 更新本地数据库的组合
     */
    private void UpdateWorkoutDB(){
        if (mWorkout.getExercises()!=null){
            mWorkout= UploadWorkoutUtil.updateWorkout(mWorkout,mWorkout.getExercises());
            ArrayList<Action>actions=new ArrayList<Action>();
            actions= mWorkout.getExercises();
            if (actions!=null&&actions.size()>0){
                for (int i=0;i<actions.size();i++){
                    LocalWorkoutDao.deleteWorkoutItem(actions.get(i).getLocalActionId());
                }
                LocalWorkoutDao.deleteActionList(actions,actions.get(0).getLocalWorkoutId());
            }
            LocalWorkoutDao.addActionList(actions, mWorkout.getWorkoutID());
            Logger.json(new Gson().toJson(mWorkout));
            //更新本地数据库，再更新Workout
            LocalWorkoutDao.updateWorkout(mWorkout);
        }
    }


    /**
     * 修改组合信息
     * @param workout
     */
    public void modifyWorkout(Workout workout){
        showWaitDialog();
        mRightText.setEnabled(false);
        mWorkout= UploadWorkoutUtil.setWorkoutUploadInfo(workout);
        HashMap<String,Object> params=new HashMap<>();
        params.put("Type","User");
        params.put("Name", mWorkout.getName());
        params.put("WorkoutID", mWorkout.getWorkoutID());
        params.put("Picture", mWorkout.getPicture());
        params.put("HeadPicture", mWorkout.getHeadPicture());
        params.put("TrainDifficultyID",  mWorkout.getTrainDifficultyID());
        params.put("TrainDifficulty", mWorkout.getTrainDifficulty());
        params.put("Description", mWorkout.getDescription());
        params.put("DescriptionURL",  mWorkout.getDescriptionURL());
        params.put("SportID", mWorkout.getSportID());
        params.put("TargetID",  mWorkout.getTargetID());
        params.put("SaveDate",  mWorkout.getSaveDate());
        params.put("AuthorType",  mWorkout.getAuthorType());
        params.put("AuthorUserID",  mWorkout.getAuthorUserID());
        params.put("OpenSign",  mWorkout.getOpenSign());
        params.put("CheckSign",  mWorkout.getCheckSign());
        params.put("TrainingTime",  mWorkout.getTrainingTime());
        params.put("Timer",  mWorkout.getTimer());
        params.put("WorkoutItem",  mWorkout.getWorkoutItem());
        HttpUtils.post("http://img.training-server.example:3116/FTServer/service/training/modify_workout", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Uses the same three picture branches as add. It then rewrites the local
                    // database and returns the workout to the caller with result code 888.
                    if (json.optString("Code").equals("0")){
                        //上传图片的逻辑
                        if (mPicUrl!=null&& mPicUrl.length()>0){
                            if (!mPicUrl.equals("-1")){
                                mWorkout.setHeadPicture(mPicUrl);
                                mWorkout.setPicture(mPicUrl);
                                setWorkoutImg();//修改组合图片
                            }else {
                                if (defaultPicPosition!=-1){
                                    Drawable drawable=getResources().getDrawable(mPics[defaultPicPosition]);
                                    Bitmap bmp=((BitmapDrawable)drawable).getBitmap();
                                    long curMils=System.currentTimeMillis();
                                    //保存到特定的位置
                                    BitmapUtil.saveBitmap2file(bmp,Constants.COMPRESS_BITMAP_PATH,"default"+curMils+".jpg");
                                    File file=new File(Constants.COMPRESS_BITMAP_PATH,"default"+curMils+".jpg");
                                    //将原始文件压缩到64k
                                    File file1=BitmapUtil.getCompressedFile(file.getAbsolutePath(), 64,"normal");
                                    mPicUrl=file1.getAbsolutePath();
                                    mWorkout.setHeadPicture(mPicUrl);
                                    mWorkout.setPicture(mPicUrl);
                                    setWorkoutImg();//修改组合图片
                                }
                            }
                        }else {
                            //没有选择新图片时下载原有图片
                            downLoadImg();//下载图片
                        }
                        //修改本地数据库的数据
                        UpdateWorkoutDB();
                        //返回组合
                        Intent intent=new Intent();
                        intent.putExtra("workout", mWorkout);
                        setResult(888, intent);
                        finish();
                    }else {
                        Snackbar.make(mRightText, "出错了", Snackbar.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(mRightText, "出错了", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure body may be null, so it is logged only when present.
                if (responseBody!=null){
                    Logger.json(new String(responseBody));
                }
                Snackbar.make(mTitle, "网络连接错误，请确保网络连接通畅", Snackbar.LENGTH_SHORT).setAction("知道了", null).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRightText.setEnabled(true);
                hideWaitDialog();
            }
        });
    }



    /**
     * 设置组合图片
     */
    public void setWorkoutImg(){
        org.xutils.http.RequestParams params=new org.xutils.http.RequestParams(URLs.SET_WORKOUT_PICTURE+"/User/"+ mWorkout.getWorkoutID());
        params.setMultipart(true);
        File file=new File(mPicUrl);
        params.addBodyParameter("Photo",file,null);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                L.d("uploadpic",result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.d("uploadpic","error");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                L.d("uploadpic","cancell");
            }

            @Override
            public void onFinished() {
                L.d("uploadpic","finis");
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        switch (v.getId()){
            case R.id.common_right_text:
                // Save path. The name is required, and a missing name breaks out without saving. A
                // "-1" mPicUrl is also copied into the picture fields here; the real file replaces
                // it after the server answers.
                if (mWorkout==null){
                    mWorkout=new Workout();
                }
                if (mHeaderName.getText()!=null&&mHeaderName.getText().length()>0){
                    mWorkout.setName(mHeaderName.getText().toString());
                    if (mPicUrl!=null&&mPicUrl.length()>0){
                        mWorkout.setPicture(mPicUrl);
                        mWorkout.setHeadPicture(mPicUrl);
                    }
                    if (mHeaderDes.getText()!=null&&mHeaderDes.getText().length()>0){
                        mWorkout.setDescription(mHeaderDes.getText().toString());
                    }
                }else {
                    App.showToast("请输入训练组名称");
                    break;
                }
                // Mode 1 fills author and date fields. The type defaults to ID "2" when either
                // type or its ID is missing, and the difficulty defaults to ID "4" only when both
                // are missing. Mode 3 posts without these defaults.
                if (dataType==1){
                    mWorkout.setAuthorType("User");
                    mWorkout.setAuthorUserID(TokenDao.query().getUserID());
                    mWorkout.setSaveDate(StringUtils.getCurTimeStr());
                    mWorkout.setTeacherName(TokenDao.query().getUserID());
                    //如果没有设置类型和难度，则设置默认
                    if (mWorkout.getTrainingType()==null||mWorkout.getTrainingTypeID()==null){
                        mWorkout.setTrainingType("有氧训练");
                        mWorkout.setTrainingTypeID("2");
                    }
                    if (mWorkout.getTrainDifficulty()==null&&mWorkout.getTrainDifficultyID()==null){
                        mWorkout.setTrainDifficulty("初级");
                        mWorkout.setTrainDifficultyID("4");
                    }
                    addWorkoutOnline(mWorkout);
                    return;
                }
                else if (dataType==2){
                    modifyWorkout(mWorkout);
                    return;
                }
                else if (dataType==3){
                    addWorkoutOnline(mWorkout);
                }

                break;
            // The view's tag is read as an index into mActions.
            case R.id.item_new_add_action_delete:
                if (v.getTag()!=null){
                    int id=(Integer)v.getTag();
                    mActions.remove(id);
                    mAddActionAdapter.notifyDataSetChanged();
                }
                break;
            // Request code 3. The local UUID is passed only when the workout has one.
            case R.id.new_add_footer_add:
                intent.setClass(this, AddActionPagerAct.class);
                if (mWorkout!= null&& mWorkout.getLocalUUID()!=null){
                    intent.putExtra("id_key", mWorkout.getLocalUUID());
                }
                startActivityForResult(intent, 3);
                break;
            //切换图片
            case R.id.new_add_workout_changeimg:
                // Picks a new random bundled picture (index 0 to 9) and marks it with "-1" for
                // upload after saving.
                int totals=(int) (Math.random() * mPics.length);
                mHeaderBg.setImageResource(mPics[totals]);
                mPicUrl="-1";
                defaultPicPosition=totals;//存储默认图片的位置
                break;
            // Request code 2, a single picture with the camera offered.
            case R.id.new_add_workout_chooseimg:
                intent.setClass(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera",true);
                // 最大图片选择数量
                intent.putExtra("max_select_count",1);
                // 设置选择模式
                intent.putExtra("select_count_mode",0);
                startActivityForResult(intent, 2);
                break;
            // Request code 6; the classify screen receives key 6.
            case R.id.new_add_workout_type:
                intent.setClass(this, ClassifyAct.class);
                bundle.putInt("key", 6);
                intent.putExtras(bundle);
                startActivityForResult(intent, 6);
                break;
        }
    }

    /**
     * The drop positions are used directly as mActions indices. For example, [A,B,C] with from 0
     * and to 2 becomes [B,C] and then [B,C,A].
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener(){
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                Action item = mActions.get(from);
                mActions.remove(from);
                mActions.add(to, item);

                if (mAddActionAdapter!=null){
                    mAddActionAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * Called from initView to set up the controller settings used to
     * customize the current DSLV behavior.
     */
    public DragSortController buildController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.item_new_add_action_drag);
        controller.setRemoveEnabled(removeEnabled);
        controller.setSortEnabled(sortEnabled);
        controller.setDragInitMode(dragStartMode);
        return controller;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Takes only the first selected path and rejects names ending exactly in "GIF" or
            // "gif". It compresses the picture with a limit of 64 and shows the compressed file,
            // and that path becomes mPicUrl.
            case 2:
                if (resultCode==RESULT_OK){
                    List<String>picsFiles=data.getStringArrayListExtra("select_result");
                    if (picsFiles!=null&&picsFiles.size()>0){//减少闪退
                        String imgUrl=picsFiles.get(0);
                        if (!imgUrl.endsWith("GIF")&&!imgUrl.endsWith("gif")){//不显示GIF
                            String[] paramsImgUrl = picsFiles.get(0).split("/");
                            File file=BitmapUtil.getCompressedFile(picsFiles.get(0), 64,"normal");
                            mPicUrl=file.getAbsolutePath();
                            Bitmap bitmap= BitmapFactory.decodeFile(mPicUrl);
                            if (mHeaderBg!=null){
                                mHeaderBg.setImageBitmap(bitmap);
                            }
                        }else{
                            App.showToast("不支持GIF图片，换一张图片吧~");
                        }
                    }
                }
                break;
            // The result code is not checked; any returned "training" list is used. IDs are
            // comma-joined. A class-1 entry sets the type and appends its name plus a comma, and a
            // class-2 entry sets the difficulty and appends its name. Cardio (class 1, ID 2) then
            // Beginner (class 2, ID 4) gives IDs "2,4" and the label "Cardio,Beginner".
            case 6:
                //选择训练分类
                if (data!=null){
                    if (data.hasExtra("training")){
                        List<Classify.TrainingTarget> listImg=data.getParcelableArrayListExtra("training");
                        if (listImg.size()!=0){
                            if (mWorkout==null){
                                mWorkout=new Workout();
                            }
                            targetIDs="";
                            targetName="";
                            for (int i=0;i<listImg.size();i++){
                                if (i!=listImg.size()-1){
                                    targetIDs=targetIDs+listImg.get(i).getTrainingTargetID()+",";
                                }else {
                                    targetIDs=targetIDs+listImg.get(i).getTrainingTargetID();
                                }
                                if (listImg.get(i).getTrainingClassifyID()==1){
                                    mWorkout.setTrainingType(listImg.get(i).getName());
                                    mWorkout.setTrainingTypeID(listImg.get(i).getTrainingTargetID()+"");
                                    targetName=targetName+listImg.get(i).getName()+",";
                                }
                                if (listImg.get(i).getTrainingClassifyID()==2){
                                    targetName=targetName+listImg.get(i).getName();
                                    mWorkout.setTrainDifficulty(listImg.get(i).getName());
                                    mWorkout.setTrainDifficultyID(listImg.get(i).getTrainingTargetID()+"");
                                }
                            }
                            if (mHeaderType!=null){
                                mHeaderType.setText(targetName);
                            }
                        }
                    }
                }
                break;
            // Returned actions are appended to the current ones, and the list is then set as the
            // workout's exercises.
            case 3:
                if (data!=null){
                    Bundle bundle=data.getExtras();
                    ArrayList<Action>actionss=new ArrayList<Action>();
                    actionss=(ArrayList<Action>)bundle.getSerializable("class_key");
                    mActions.addAll(actionss);//保存到当前的集合
                    //将当前的保存
                    if (mWorkout==null){
                        mWorkout=new Workout();
                    }
                    mWorkout.setExercises(mActions);
                    mAddActionAdapter.notifyDataSetChanged();
                }
                break;
            // With "items", the item list of the action at the returned position is replaced.
            // Without it, the action at that position is removed. The workout is refreshed from
            // the remaining actions only when some are left.
            case 996:
                //跳转过去的时候带动作和具体数据，返回的时候带动作和延伸出来的数据
                if (data!=null){
                    int position=data.getIntExtra("position",-1);
                    ArrayList<WorkoutItem> workoutItems=new ArrayList<WorkoutItem>();
                    ArrayList<Action>deleteActions=new ArrayList<Action>();
                    if (data.hasExtra("items")){
                        workoutItems=(ArrayList<WorkoutItem>)data.getSerializableExtra("items");
                        if (position!=-1){
                            mActions.get(position).setWorkoutItem(workoutItems);
                        }
                    }else {
                        //删除当前的行
                        deleteActions.add(mActions.get(position));
                        mActions.remove(position);
                        mAddActionAdapter.notifyDataSetChanged();
                    }
                    if (mActions!=null&&mActions.size()>0){
                        mWorkout= UploadWorkoutUtil.updateWorkout(mWorkout,mActions);
                    }
                    mAddActionAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position<1||position>mActions.size()){
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("workitem", mActions.get(position - 1).getWorkoutItem());
        intent.putExtra("actionid", mActions.get(position - 1).getLocalActionId());
        intent.putExtra("action", mActions.get(position - 1));
        intent.putExtra("name", mActions.get(position - 1).getName());
        intent.putExtra("code", 0);
        intent.putExtra("position", position - 1);
        intent.setClass(this, AddWorkItemAct.class);
        startActivityForResult(intent, 996);
    }


    @Override
    public void onBackPressed() {
        DialogHelp.getConfirmDialog(this, "确认退出编辑?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent();
                setResult(888, intent);
                finish();
            }
        }).show();
    }
}
