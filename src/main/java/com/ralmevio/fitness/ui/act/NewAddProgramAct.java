/*
 * Lets the user build, copy or edit a training program as a list of days, with a header for name,
 * description, category and cover image and a footer button that appends days. The intent's
 * DATA_TYPE picks the mode: 1 fetches a system program by ID and saves it as the user's own, 2
 * expands a locally stored program's days for editing, 3 starts with no days and a random bundled
 * cover. Child screens for category, day editing and image picking return through
 * onActivityResult, keyed by request codes 7, 996 and 2, and update mProgram, mProgramDays and
 * mPicUrl. Saving posts the program with its serialized days, stores it locally, uploads the cover
 * once the server accepts it, and returns the program as the activity result.
 */
package com.ralmevio.fitness.ui.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.ResProgram;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.ProgramDayItem;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.NewAddProgramDayAdapter;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.fitness.utils.UploadProgramUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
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
 * Clicks from the header, footer, title bar and adapter buttons all arrive in onClick and are told
 * apart by view ID; taps on day rows arrive in onItemClick.
 */
public class NewAddProgramAct extends BaseAct implements AdapterView.OnItemClickListener {

    /**
     * Shows one row per entry of mProgramDays, framed by the header and footer views added in
     * initView.
     */
    @Bind(R.id.activity_new_add_program_view)
    ListView mProgramListView;

    //头部的控件
    private TextView mHeaderDes, mHeaderType, mHeaderName;
    private ImageView mHeaderBg;
    private Button mHeaderChange, mHeaderTake;
    //尾部的控件
    private Button mFooterAdd;
    //头布局
    private View mHeaderView;
    //尾部局，用于增加天数接口
    private View mFooterView;
    @Bind(R.id.common_right_text)
    TextView mRightText;
    //添加数据的适配器
    private NewAddProgramDayAdapter mAddProgramAdapter;
    /**
     * Held by reference by the adapter, so in-place changes only need notifyDataSetChanged;
     * because of the header row, list position p maps to index p - 1.
     */
    private List<ProgramDay> mProgramDays;
    /**
     * Comma-joined IDs of the categories picked in the classify screen, rebuilt on each result.
     */
    private String targetIDs;
    /**
     * Header text for the picked categories, built alongside targetIDs.
     */
    private String targetName;
    //代表数据状态 1 新建 2 修改 3 新建并补全默认信息
    private int dataType = -1;



    /**
     * The program being edited: it comes from the intent, is replaced by the server copy in mode
     * 1, and is created on demand by save, a category result or adding a day.
     */
    private Program mProgram;
    @Bind(R.id.common_title)
    TextView mTitle;


    /**
     * Cover state read at save time: null or empty makes save download the program's current
     * picture and upload it again, -1 means the bundled drawable at defaultPicPosition, and any
     * other value is the path of a compressed local file.
     */
    private String mPicUrl;
    /**
     * Parsed from cached JSON under BODY_LENGTH and handed to the day serializer on every save.
     */
    private BodyPartLength bodyPartLength;
    /**
     * Index into mPics of the chosen bundled cover, or -1 when none has been chosen.
     */
    private int defaultPicPosition = -1;

    /**
     * Ten bundled covers; a random index is Math.random() times 10 truncated, so a draw of 0.37
     * gives index 3, the fourth image.
     */
    private int[] mPics = {R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4, R.drawable.p5,
            R.drawable.p6, R.drawable.p7, R.drawable.p8, R.drawable.p9, R.drawable.p10};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_add_program;
    }

    @Override
    public void initView() {
        mTitle.setText("定制计划");

        mRightText.setText("保存");
        mRightText.setOnClickListener(this);

        // Created before the adapter so the adapter and the later loaders all share this one list.
        mProgramDays = new ArrayList<>();
        // Inflated with no parent; the ListView takes them in below as header and footer rows.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.new_add_workout_headerview, null);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.new_add_workout_footview, null);
        initHeaderView(mHeaderView);
        initFooterView(mFooterView);
        mAddProgramAdapter = new NewAddProgramDayAdapter(mProgramDays, this);
        // The adapter's buttons, such as the per-day delete button, report to this activity's
        // onClick.
        mAddProgramAdapter.setOnClickListener(this);
        mProgramListView.setAdapter(mAddProgramAdapter);
        // The header takes position 0 and the footer the last position, which onItemClick relies
        // on when it maps rows to days.
        mProgramListView.addHeaderView(mHeaderView);
        mProgramListView.addFooterView(mFooterView);
        mProgramListView.setOnItemClickListener(this);
    }

    //初始化尾部的view
    private void initFooterView(View view) {
        mFooterAdd = (Button) view.findViewById(R.id.new_add_footer_add);
        mFooterAdd.setText("增加训练天数");
        // Appends an empty day through the footer branch of onClick.
        mFooterAdd.setOnClickListener(this);
    }

    //初始化头部的view
    private void initHeaderView(View view) {
        mHeaderBg = (ImageView) view.findViewById(R.id.new_add_workout_headerimg);
        mHeaderChange = (Button) view.findViewById(R.id.new_add_workout_changeimg);
        mHeaderTake = (Button) view.findViewById(R.id.new_add_workout_chooseimg);
        mHeaderDes = (TextView) view.findViewById(R.id.new_add_workout_des);
        mHeaderType = (TextView) view.findViewById(R.id.new_add_workout_type);
        mHeaderName = (TextView) view.findViewById(R.id.new_add_workout_name);
        // Tapping the category text opens the classify screen; the two buttons pick a photo or
        // draw a bundled cover, all handled in onClick.
        mHeaderType.setOnClickListener(this);
        mHeaderTake.setOnClickListener(this);
        mHeaderChange.setOnClickListener(this);
    }

    @Override
    public void initData() {
        bodyPartLength = new Gson().fromJson(App.aCache.getAsString("BODY_LENGTH"), BodyPartLength.class);
        // getPutData sets dataType and mProgram from the intent; the header below is filled from
        // the intent's program, because the mode 1 fetch completes later and asynchronously.
        getPutData();
        if (mProgram != null) {
            // Name and description are copied only when non-empty, so empty values leave the
            // fields as inflated.
            if (mProgram.getName() != null && (mProgram.getName() != null && mProgram.getName().length() > 0))
                mHeaderName.setText("" + mProgram.getName());
            if (mProgram.getDescription() != null && mProgram.getDescription().length() > 0)
                mHeaderDes.setText(mProgram.getDescription());
            // The category text is set up to three times: target alone, then type alone, then both
            // joined, so with target X and type Y it ends as X,Y, and with only one of them it
            // shows that one.
            if (mProgram.getTrainingTarget() != null && mProgram.getTrainingTarget().length() > 0)
                mHeaderType.setText(mProgram.getTrainingTarget());
            if (mProgram.getTrainingType() != null && mProgram.getTrainingType().length() > 0)
                mHeaderType.setText(mProgram.getTrainingType());
            if (mProgram.getTrainingTarget() != null && mProgram.getTrainingTarget().length() > 0 && mProgram.getTrainingType()
                    != null && mProgram.getTrainingType().length() > 0)
                mHeaderType.setText(mProgram.getTrainingTarget() + "," + mProgram.getTrainingType());
            // In mode 1 the picture name is loaded from the server's system image path; other
            // modes prefer an unzipped local copy and fall back to the server's user image path.
            if (mProgram != null && mProgram.getPicture() != null) {
                if (dataType == 1) {
                    Glide.with(this).load("http://img.fitness.example:3116/FTServer/service/training/program_image/System/" + mProgram.getPicture()).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().into(mHeaderBg);
                }else {//非系统的
                    // The local copy is looked up by the program's picture value plus a file name
                    // that BitmapUtil derives from it.
                    if (FileUtil.checkFileExists("/gp2p/upzip/Program" + mProgram.getPicture() + "/Picture/" +
                            BitmapUtil.getPictureFileName(mProgram.getPicture()))) {
                        Glide.with(mContext).load(Constants.ZIP_CACHE_PATH + "/Program" + mProgram.getPicture()
                                + "/Picture/" + BitmapUtil.getPictureFileName(mProgram.getPicture())).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop()
                                .into(mHeaderBg);
                    } else {
                        Glide.with(mContext).load("http://img.fitness.example:3116/FTServer/service/training/program_image/User/" + BitmapUtil.getPictureFileName(mProgram.getPicture()))
                                .fitCenter().centerCrop().placeholder(R.drawable.common_list_divider).into(mHeaderBg);
                    }
                }

            }
        }
        // Mode 3 starts with a random bundled cover, marked by -1 in mPicUrl so that save turns it
        // into a file and uploads it.
        if (dataType == 3) {
            int random = (int) (Math.random() * mPics.length);
            mHeaderBg.setImageResource(mPics[random]);
            mPicUrl = "-1";
            defaultPicPosition = random;
        }
    }

    //判断是否需要修改
    private void getPutData() {
        if (getIntent().hasExtra("DATA_TYPE")) {
            // dataType stays -1 when the extra is absent; Bundle.getInt returns the default 1 only
            // when the key holds a non-int value.
            dataType = getIntent().getExtras().getInt("DATA_TYPE", 1);
        }
        // The extra named programID carries a whole serialized Program, not just an ID.
        if (getIntent().hasExtra("programID")) {
            mProgram = (Program) getIntent().getExtras().getSerializable("programID");
            // Mode 1 fetches the full system program; its days arrive asynchronously in
            // getProgramByID.
            if (dataType==1){
                getProgramByID(mProgram.getProgramID());
            }else if (dataType == 2 && mProgram != null && mProgram.getProgramDay() != null && mProgram.getProgramDay().size() > 0) {
                for (int i = 0; i < mProgram.getProgramDay().size(); i++) {
                    List<ProgramDayItem> programDayItems=new ArrayList<>();
                    ProgramDay programDay = mProgram.getProgramDay().get(i);
                    // The flat exercise list is kept on the day as loaded and is also regrouped
                    // below into one ProgramDayItem per entry.
                    List<Object> objs = UploadProgramUtil.getDayItem(mProgram.getProgramDay().get(i).getLocalUUID());
                    programDay.setExercises(objs);
                    if (objs != null && objs.size() > 0) {
                        for (int j = 0; j < objs.size(); j++) {
                            ProgramDayItem dayItem=new ProgramDayItem();
                            Object obj = objs.get(j);
                            List<Object> dayItems=new ArrayList<>();
                            // A Workout becomes an item carrying its workout ID, and a lone Action
                            // becomes an item with workout ID 0; each item holds only that one
                            // object, so a Workout W and an Action A give two items with IDs W's
                            // ID and 0.
                            if (obj instanceof Workout) {
                                Workout workout = (Workout) obj;
                                dayItem.setWorkoutID(workout.getWorkoutID());
                                dayItems.add(workout);
                            } else if (obj instanceof Action) {
                                Action action = (Action) obj;
                                dayItem.setWorkoutID("0");
                                dayItems.add(action);
                            }
                            dayItem.setExercises(dayItems);
                            programDayItems.add(dayItem);
                        }
                    }
                    programDay.setProgramDayItem(programDayItems);
                    mProgram.getProgramDay().set(i, programDay);
                }
                // mProgramDays and mAddProgramAdapter come from initView, which has to run before
                // this method.
                mProgramDays.addAll(mProgram.getProgramDay());
                mAddProgramAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches a system program with its details; a reply with code 0 replaces mProgram and appends
     * its days to mProgramDays, and a transport failure shows a toast and closes the screen.
     */
    public void getProgramByID(String programID) {
        showWaitDialog("正在为您生成计划...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", "System");
        params.put("ProgramID", programID);
        params.put("GetDetail", "true");
        HttpUtils.post("http://img.fitness.example:3116/FTServer/service/training/get_program_by_id", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject object = new JSONObject(new String(responseBody));
                    // optInt yields 0 when Code is absent, so only a reply with a non-zero Code is
                    // skipped here.
                    if (object.optInt("Code")==0){
                        ResProgram data = GsonUtils.fromJson(new String(responseBody), ResProgram.class);
                        mProgram=data.getData();
                        // Appended rather than reassigned, so the list the adapter already holds
                        // gets the days.
                        mProgramDays.addAll(data.getData().getProgramDay());
                        // 每天的动作(训练组按其动作展开), 保存时按它上传
                        for (ProgramDay day : mProgramDays) {
                            ArrayList<Object> objs = new ArrayList<>();
                            // Exercises are typed as plain objects, so each item's list is written
                            // back to JSON and read again as an ArrayList of Action; a day whose
                            // items hold 3 and 2 exercises gets a flat list of 5 actions.
                            for (int i = 0; day.getProgramDayItem() != null && i < day.getProgramDayItem().size(); i++) {
                                List<Object> items = day.getProgramDayItem().get(i).getExercises();
                                if (items != null) {
                                    objs.addAll((List<Action>) new Gson().fromJson(new Gson().toJson(items),
                                            new com.google.gson.reflect.TypeToken<ArrayList<Action>>() {
                                            }.getType()));
                                }
                            }
                            day.setExercises(objs);
                        }
                        // The adapter redraws from the shared list, now holding the fetched days.
                        mAddProgramAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("获取计划失败了!");
                // Closes the screen, because mode 1 has nothing to show without the fetched
                // program.
                finish();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so the dialog opened at the start of the
                // fetch is closed either way.
                hideWaitDialog();
            }
        });
    }

    //提交数据到网络
    private void commitPrograms(final Program program, BodyPartLength bodyPartLength) {
        // TargetID joins whichever target, type and difficulty IDs are set, in that order: with 7,
        // 2 and 4 it is 7,2,4, and with no difficulty it is 7,2, ending in a comma.
        HashMap<String, Object> params = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        if (program.getTrainingTargetID() != null && program.getTrainingTargetID().length() > 0)
            sb.append(program.getTrainingTargetID()).append(",");
        if (program.getTrainingTypeID() != null && program.getTrainingTypeID().length() > 0)
            sb.append(program.getTrainingTypeID()).append(",");
        if (program.getTrainDifficultyID() != null && program.getTrainDifficultyID().length() > 0)
            sb.append(program.getTrainDifficultyID());
        params.put("AuthorType", program.getAuthorType());
        // The program is sent with Type User, so a copied system program is stored on the server
        // as a user program.
        params.put("Type", "User");
        params.put("TargetID", sb.toString());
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
        params.put("Picture", program.getPicture());

        // If serializing the days throws, the error is only printed and an empty day list is sent.
        List<HashMap> programUploadString = new ArrayList<>();
        try {
            programUploadString = UploadProgramUtil.getProgramUploadString(program, bodyPartLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("ProgramDay", programUploadString);
        // Posts to the add endpoint; the wait dialog was opened by onClick and is closed in
        // onFinish.
        HttpUtils.post(URLs.ADD_PROGRAM, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Code is compared as text here; a reply with code 0 but no ProgramID throws
                    // JSONException, which is printed and leaves the screen open.
                    if (json.optString("Code").equals("0")) {
                        // The new server ID has to be on the program before setProgramImg, which
                        // builds its upload URL from it; program and mProgram are the same object
                        // when save calls this method.
                        program.setProgramID(json.getString("ProgramID"));
                        // Chooses the cover to upload from the state of mPicUrl, as set by the
                        // picker, the random cover button or mode 3.
                        if (mPicUrl != null && mPicUrl.length() > 0) {
                            if (!mPicUrl.equals("-1")) {
                                mProgram.setHeadPicture(mPicUrl);
                                mProgram.setPicture(mPicUrl);
                                setProgramImg(mProgram);
                            } else {
                                // A bundled cover is written to a timestamped JPEG under the
                                // compress path and then compressed, and the compressed file
                                // becomes the upload; at time 1000 the file is default1000.jpg.
                                if (defaultPicPosition != -1) {
                                    Drawable drawable = getResources().getDrawable(mPics[defaultPicPosition]);
                                    Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                                    long currentMils = System.currentTimeMillis();
                                    BitmapUtil.saveBitmap2file(bmp, Constants.COMPRESS_BITMAP_PATH,  "default"+currentMils + ".jpg");
                                    File file = new File(Constants.COMPRESS_BITMAP_PATH, "default"+currentMils + ".jpg");
                                    File compress = BitmapUtil.getCompressedFile(file.getAbsolutePath(), 64, "normal");
                                    mPicUrl = compress.getAbsolutePath();
                                    mProgram.setHeadPicture(mPicUrl);
                                    mProgram.setPicture(mPicUrl);
                                    setProgramImg(mProgram);
                                }
                            }
                        } else {
                            // With no new cover, the program's current picture is downloaded and
                            // then uploaded under the new program ID.
                            downLoadImg();
                        }
                        List<Program> programList = new ArrayList<>();
                        programList.add(program);
                        // The saved program is stored locally and returned to the caller, and the
                        // screen closes while the image upload may still be in flight.
                        LocalProgramDao.addSyncAll(programList);
                        Intent data = new Intent();
                        data.putExtra("program", program);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        App.showToast("添加失败了!" + new String(responseBody));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Adds the server's body to the toast when there is one.
                App.showToast("添加失败了!" + (responseBody != null ? new String(responseBody) : ""));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                // Re-enables the save text along with closing the dialog, whether the request
                // succeeded or not.
                mRightText.setEnabled(true);
            }
        });
    }

    /**
     * Fetches the program's current picture from the system image path using the stored token,
     * copies it into the picture cache under the same name, compresses it and uploads the result
     * through setProgramImg; a failed download is ignored.
     */
    private void downLoadImg() {
        RequestParams requestParams = new RequestParams();
        String token = TokenDao.query().getToken();
        requestParams.add("Token", token);
        HttpUtils.download("http://img.fitness.example:3116/FTServer/service/training/program_image/System/" + mProgram.getPicture(), requestParams, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, File file) {
                try {
                    // The destination keeps the picture value as a relative path under the cache
                    // directory.
                    String str = Constants.PICTURE_CACHE_PATH + File.separator + mProgram.getPicture();
                    File desFile = new File(str);
                    // Nothing is written when the picture name resolves outside the cache
                    // directory, for example through .. segments.
                    if (!isInsideDir(new File(Constants.PICTURE_CACHE_PATH + File.separator), desFile)) {
                        return;
                    }
                    // Parent directories are created first so that createNewFile works for a new
                    // subpath.
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    FileInputStream in = new FileInputStream(file);
                    OutputStream out = new FileOutputStream(desFile);
                    // Copies in 10240-byte chunks; read returns -1 at the end of the file, which
                    // stops the loop.
                    byte[] buffer = new byte[10240];
                    int realLength;
                    while ((realLength = in.read(buffer)) > 0) {
                        out.write(buffer, 0, realLength);
                    }
                    in.close();
                    out.close();
                    File download = new File(Constants.PICTURE_CACHE_PATH + File.separator + mProgram.getPicture());
                    File compress = BitmapUtil.getCompressedFile(download.getAbsolutePath(), 64, "normal");
                    // The compressed copy, not the raw download, becomes mPicUrl and is what gets
                    // uploaded.
                    mPicUrl = compress.getAbsolutePath();
                    setProgramImg(mProgram);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first, and adds a
     * separator to the base so that a sibling such as /cache/pics2/a is not taken as inside
     * /cache/pics.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    //修改数据
    private void modifyPrograms(Program program, BodyPartLength bodyPartLength) {
        // Disables save while the request runs; onFinish enables it again.
        showWaitDialog();
        mRightText.setEnabled(false);
        // TargetID is built the same way as in commitPrograms, from target, type and difficulty
        // IDs.
        StringBuilder sb = new StringBuilder();
        if (program.getTrainingTargetID() != null && program.getTrainingTargetID().length() > 0)
            sb.append(program.getTrainingTargetID()).append(",");
        if (program.getTrainingTypeID() != null && program.getTrainingTypeID().length() > 0)
            sb.append(program.getTrainingTypeID()).append(",");
        if (program.getTrainDifficultyID() != null && program.getTrainDifficultyID().length() > 0)
            sb.append(program.getTrainDifficultyID());

        HashMap<String, Object> params = new HashMap<>();
        params.put("AuthorType", program.getAuthorType());
        params.put("Type", "User");
        params.put("TargetID", sb.toString());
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
        params.put("Picture", program.getPicture());
        // ProgramID tells the server which program to change; the other fields match the add
        // request.
        params.put("ProgramID", program.getProgramID());
        List<HashMap> programUploadString = new ArrayList<>();
        try {
            programUploadString = UploadProgramUtil.getProgramUploadString(program, bodyPartLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("ProgramDay", programUploadString);
        HttpUtils.post(URLs.MODIFY_PROGRAM, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Cover handling on success follows the same three cases as in commitPrograms,
                    // but the program keeps its existing server ID.
                    if (json.optString("Code").equals("0")) {
                        if (mPicUrl != null && mPicUrl.length() > 0) {
                            if (!mPicUrl.equals("-1")) {

                                mProgram.setHeadPicture(mPicUrl);
                                mProgram.setPicture(mPicUrl);
                                setProgramImg(mProgram);
                            } else {
                                if (defaultPicPosition != -1) {
                                    Drawable drawable = getResources().getDrawable(mPics[defaultPicPosition]);
                                    Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                                    long currentMils = System.currentTimeMillis();
                                    BitmapUtil.saveBitmap2file(bmp, Constants.COMPRESS_BITMAP_PATH, "default"+currentMils + ".jpg");
                                    File file = new File(Constants.COMPRESS_BITMAP_PATH, "default"+currentMils + ".jpg");
                                    File compress = BitmapUtil.getCompressedFile(file.getAbsolutePath(), 64, "normal");
                                    mPicUrl = compress.getAbsolutePath();
                                    mProgram.setHeadPicture(mPicUrl);
                                    mProgram.setPicture(mPicUrl);
                                    setProgramImg(mProgram);
                                }
                            }
                        } else {//当未修改图片的地址时
                            downLoadImg();
                        }
                        // Stored data for this program's local UUID is cleared before the current
                        // days are inserted, and then the program row is updated, so the device's
                        // days are rewritten from mProgramDays.
                        LocalProgramDao.deleteProgramData(program.getLocalUUID());
                        LocalProgramDao.insertProgramDay(program, mProgramDays);
                        LocalProgramDao.updateProgram(program);
                        Intent data = new Intent();
                        data.putExtra("program", program);
                        // The caller receives the edited program, and the screen closes right
                        // after.
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        App.showToast("修改失败了!" + new String(responseBody));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("添加失败了!" + (responseBody != null ? new String(responseBody) : ""));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                mRightText.setEnabled(true);
            }
        });

    }

    /**
     * Uploads the file at mPicUrl, not the program's picture field, as multipart field Photo to
     * the user picture endpoint for this program's ID, so the program needs its server ID and
     * mPicUrl has to name a local file; results are only logged.
     */
    public void setProgramImg(final Program program) {
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(URLs.SET_PROGRAM_PICTURE + "/User/" + program.getProgramID());
        requestParams.setMultipart(true);
        File uploadFile = new File(mPicUrl);
        requestParams.addBodyParameter("Photo", uploadFile, null);
        // The upload runs asynchronously through the xUtils client, and none of its callbacks
        // touches the screen.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                L.d("addprogramimg", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.d("uploadpic", "error");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                L.d("uploadpic", "cancell");
            }

            @Override
            public void onFinished() {
                L.d("uploadpic", "finis");
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One intent object is reused by whichever branch starts another screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.common_right_text:
                // Save needs a non-empty name; the description is copied only when non-empty, so
                // clearing the field keeps any earlier description.
                if (mHeaderName.getText() != null && mHeaderName.getText().length() > 0) {
                    if (mProgram == null) {
                        mProgram = new Program();
                    }
                    if (mHeaderDes.getText() != null && mHeaderDes.getText().length() > 0)
                        mProgram.setDescription(mHeaderDes.getText().toString());
                    mProgram.setName(mHeaderName.getText().toString());
                    // The day list is attached before every mode so the serializer sees the
                    // current days.
                    mProgram.setProgramDay(mProgramDays);
                    // This dialog is closed by the request's onFinish.
                    showWaitDialog("提交中...");
                    if (dataType == 1) {//添加到网络
                        mProgram.setProgramDay(mProgramDays);
                        // 存为自己的计划
                        mProgram.setAuthorType("User");
                        // The current user's ID from the token store makes the copy theirs.
                        mProgram.setAuthorUserID(TokenDao.query().getUserID());
                        commitPrograms(mProgram, bodyPartLength);
                    } else if (dataType == 2) {//修改单个计划
                        mProgram.setProgramDay(mProgramDays);
                        // A program passed in without a local UUID takes it from the local
                        // database by program ID, because modifyPrograms rewrites local data by
                        // that UUID.
                        if (mProgram.getLocalUUID() == null || mProgram.getLocalUUID().length() == 0) {
                            Program pp = LocalProgramDao.queryOneProgram(mProgram.getProgramID());
                            if (pp != null) {
                                mProgram.setLocalUUID(pp.getLocalUUID());
                            }
                        }
                        modifyPrograms(mProgram,bodyPartLength);
                    } else if (dataType == 3) {//新建，未选分类时使用默认值
                        if (mProgram == null) {
                            mProgram = new Program();
                        }
                        mProgram.setAuthorUserID(TokenDao.query().getUserID());
                        mProgram.setSaveDate(StringUtils.getCurTimeStr());
                        mProgram.setIsUsing("false");
                        mProgram.setAuthorType("User");
                        mProgram.setTeacherName(TokenDao.query().getUserID());
                        // Missing difficulty, type or target pairs get fixed default IDs and
                        // names, so a program saved with no category picked still carries all
                        // three and its TargetID becomes 7,2,4.
                        if (mProgram.getTrainDifficultyID() == null || mProgram.getTrainDifficulty() == null) {
                            mProgram.setTrainDifficultyID("4");
                            mProgram.setTrainDifficulty("初级难度");
                        }
                        if (mProgram.getTrainingType() == null || mProgram.getTrainingTypeID() == null) {
                            mProgram.setTrainingType("有氧训练");
                            mProgram.setTrainingTypeID("2");
                        }
                        if (mProgram.getTrainingTarget() == null || mProgram.getTrainingTargetID() == null) {
                            mProgram.setTrainingTargetID("7");
                            mProgram.setTrainingTarget("减肥");
                        }
                        mProgram.setProgramDay(mProgramDays);
                        commitPrograms(mProgram, bodyPartLength);
                    }
                } else {
                    App.showToast("请输入训练计划名");
                }
                break;
            case R.id.new_add_workout_type:
                Bundle b = new Bundle();
                intent.setClass(this, ClassifyAct.class);
                // Request code 7 and key 7 open the classify screen; its selection arrives in
                // onActivityResult.
                b.putInt("key", 7);
                intent.putExtras(b);
                startActivityForResult(intent, 7);
                break;
            case R.id.item_add_program_day_delete://删除天数
                // The tag holds the day's index in mProgramDays, read at click time so the
                // confirmation removes the day that was tapped.
                final int position = (int) v.getTag();
                DialogHelp.getConfirmDialog(this, "确定删除该天的训练吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mProgramDays.remove(position);
                        // The list gets a fresh adapter over the same list, again reporting clicks
                        // to this activity.
                        mAddProgramAdapter = new NewAddProgramDayAdapter(mProgramDays, NewAddProgramAct.this);
                        mAddProgramAdapter.setOnClickListener(NewAddProgramAct.this);
                        mProgramListView.setAdapter(mAddProgramAdapter);
                    }
                }).show();
                break;
            case R.id.new_add_footer_add: //增加天数
                // A new day starts with no items and an empty exercise list and is tied to the
                // program's server ID and local UUID when they are known.
                ProgramDay programDay = new ProgramDay();
                programDay.setProgramDayItem(null);
                programDay.setExercises(new ArrayList<Object>());
                if (mProgram == null) {
                    mProgram = new Program();
                }
                if (mProgram.getProgramID() != null)
                    programDay.setProgramID(mProgram.getProgramID());
                if (mProgram.getLocalUUID() != null)
                    programDay.setLocalProgramId(mProgram.getLocalUUID());

                mProgramDays.add(programDay);
                // The footer button creates mProgram if needed so a brand-new program can collect
                // days before it is saved.
                mAddProgramAdapter.notifyDataSetChanged();
                break;
            case R.id.new_add_workout_chooseimg: //选择图片
                // Opens the picker for a single image with the camera option; request code 2
                // handles the result.
                intent.setClass(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, 2);
                break;
            case R.id.new_add_workout_changeimg: //改变图片
                // Same random draw as in initData: -1 in mPicUrl marks the bundled cover at
                // defaultPicPosition and replaces any photo picked earlier.
                int random = (int) (Math.random() * mPics.length);
                mHeaderBg.setImageResource(mPics[random]);
                mPicUrl = "-1";
                defaultPicPosition = random;
                break;
            default:
                break;
        }
    }

    //详情列表修改
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the header and the row after the last day is the footer, so with 3 days rows 1
        // to 3 map to indices 0 to 2 and rows 0 and 4 are ignored.
        if (position < 1 || position > mProgramDays.size()) return;
        Bundle b = new Bundle();
        ProgramDay programDay = mProgramDays.get(position - 1);
        b.putSerializable("programday", programDay);
        b.putInt("position", position-1);

        // The day and its index go to the day editor; request code 996 writes the edited day back
        // at that index.
        readyGoForResult(NewProgramDayModifyAct.class, 996, b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 7 is the classify screen, 996 the day editor, 2 the image picker.
        if (requestCode == 7) {
            if (data != null && data.hasExtra("training")) {
                List<Classify.TrainingTarget> training = data.getParcelableArrayListExtra("training");
                // An empty selection leaves the program and header unchanged.
                if(training.size()==0) return;
                if (mProgram == null) {
                    mProgram = new Program();
                }
                targetIDs = "";
                targetName = "";
                // Each selected entry's classify ID sorts it: 1 sets type, 2 difficulty, 3 target.
                // With a type A of ID 2 followed by a target B of ID 7, targetIDs is 2,7 and the
                // header reads A,B; type and difficulty names add a trailing comma, target names
                // do not.
                for (int i = 0; i < training.size(); i++) {
                    if (i != training.size() - 1) {
                        targetIDs += training.get(i).getTrainingTargetID() + ",";
                    } else {
                        targetIDs += training.get(i).getTrainingTargetID();
                    }
                    if (training.get(i).getTrainingClassifyID() == 1) {
                        mProgram.setTrainingType(training.get(i).getName());
                        mProgram.setTrainingTypeID("" + training.get(i).getTrainingTargetID());
                        targetName += training.get(i).getName() + ",";
                    }
                    if (training.get(i).getTrainingClassifyID() == 2) {
                        targetName += training.get(i).getName() + ",";
                        mProgram.setTrainDifficulty(training.get(i).getName());
                        mProgram.setTrainDifficultyID("" + training.get(i).getTrainingTargetID());
                    }
                    if (training.get(i).getTrainingClassifyID() == 3) {
                        mProgram.setTrainingTarget(training.get(i).getName());
                        mProgram.setTrainingTargetID("" + training.get(i).getTrainingTargetID());
                        targetName += training.get(i).getName();
                    }
                }
                if (mHeaderType != null)
                    mHeaderType.setText(targetName);
            }
        } else if (requestCode == 996) {
            // The edited day replaces the one at the returned index; a position of -1 means no
            // index came back and the list stays as it is.
            ProgramDay mProgramDay = (ProgramDay) data.getSerializableExtra("programday");
            int position = data.getIntExtra("position",-1);
            if (position != -1){
                L.d("programdayposition",position+"-");
                Logger.json(new Gson().toJson(mProgramDay));
                mProgramDays.set(position, mProgramDay);
                mAddProgramAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The picker returns a list of paths; only the first is used, matching the
                // single-selection request.
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path != null && path.size() > 0) {
                    String imgUrl = path.get(0);
                    // GIFs are refused by a suffix in all upper or all lower case.
                    if (imgUrl.endsWith("GIF") || imgUrl.endsWith("gif")) {
                        App.showToast("不支持GIF图片，换一张图片吧~");
                        return;
                    }
                    String[] split = path.get(0).split("/");
                    // The picked file is compressed first, and mPicUrl points at the compressed
                    // copy, which is also what the header shows.
                    File compress = BitmapUtil.getCompressedFile(path.get(0), 64, "normal");
                    mPicUrl = compress.getAbsolutePath();
                    Bitmap bitmap = BitmapFactory.decodeFile(mPicUrl);
                    if (mHeaderBg != null) {
                        mHeaderBg.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    //在返回的时候，设置标识符
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back returns RESULT_OK with the current program, saved or not, and that program may be
        // null.
        intent.putExtra("program", mProgram);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
