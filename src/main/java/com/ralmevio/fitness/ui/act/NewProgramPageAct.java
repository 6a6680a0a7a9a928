/*
 * Screen showing one training program: a zooming header with the cover image and summary, plus a
 * list of days and exercises. The program and a source mode (1 for server programs, 2 for local
 * ones) arrive as intent extras. initView wires the views and header, then initData loads the
 * first day's exercises from the server or from local storage. Day clicks reload the list for that
 * day, and the start button fetches the full program, stores it locally once and opens the day-use
 * screen. A Handler disables the start button and shows a wait dialog while that copy runs.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.ResProgram;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.ui.adapter.NewProgramPageAdapter;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.fitness.utils.ShareContentUtil;
import com.ralmevio.fitness.utils.UploadProgramUtil;
import com.ralmevio.fitness.widget.PullToZoomListViewEx;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProgramPageAct extends BaseAct {

    private View mHeaderView;
    private View mZoomView;
    private NewProgramPageAdapter mAdapter;
    @Bind(R.id.activity_new_program_page)
    PullToZoomListViewEx mZoomListView;
    ImageView mWorkoutImg;
    Button mInfo;
    TextView mProgramName;
    TextView mTrainType;
    TextView mTrainDiff;
    TextView mTrainTime;
    TextView mTrainActions;
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.common_right_share)
    TextView mRightShare;
    @Bind(R.id.activity_new_program_start)
    TextView mStartTrain;
    RadioGroup mRadioGroup;
    private Program mProgram;
    private ProgramDay mProgramDay;
    /**
     * Source mode from the DATA_TYPE extra. 1 loads day items over HTTP, 2 loads them locally, and
     * the default 0 loads no exercises at all.
     */
    private int dataType =0;
    /**
     * Index of the last clicked day, handed to every new adapter. -1 means no day has been clicked
     * yet.
     */
    int clickPosition = -1;
    /**
     * Share controller reused by every share click. Its listeners are cleared before each share
     * and again in onDestroy.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_program_page;
    }

    /**
     * Runs on the main thread, so copy-progress messages can touch views. START_COPY locks the
     * start button behind a wait dialog and END_COPY releases it. The null checks guard against
     * messages arriving after the views are unbound.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constants.START_COPY) {
                if(mStartTrain !=null)
                {
                    mStartTrain.setEnabled(false);
                    showWaitDialog("正在生成计划");

                }

            }
            if (msg.what == Constants.END_COPY) {
                if(mStartTrain !=null){
                    mStartTrain.setEnabled(true);
                    hideWaitDialog();
                }
            }

        }
    };


    /**
     * Order matters: getPutData must fill mProgram and mProgramDay before the header data, the
     * in-use check and the adapter read them. isProgramUsing dereferences mProgram without a null
     * check.
     */
    @Override
    public void initView() {
        mTitle.setText("训练计划");
        mRightShare.setVisibility(View.VISIBLE);
        mRightShare.setBackgroundResource(R.mipmap.share_icon);
        mRightShare.setOnClickListener(this);
        mStartTrain.setOnClickListener(this);
        mHeaderView = LayoutInflater.from(this).inflate(
                R.layout.new_workout_list_header, null);
        mZoomView = LayoutInflater.from(this).inflate(R.layout.pull_zoom_headerview, null);
        initHeaderView(mHeaderView);
        setHeaderHeight();
        getPutData();
        initHeaderData(mProgram);
        initEvent();
        isProgramUsing();
        mAdapter = new NewProgramPageAdapter(mProgram, mProgramDay, this);
        mAdapter.setOnClickListener(this);

        mZoomListView.setHeaderView(mHeaderView);
        mZoomListView.setZoomView(mZoomView);
        mZoomListView.setAdapter(mAdapter);

    }

    /**
     * "class_key" takes precedence over "local_program_page". In both cases the first day becomes
     * mProgramDay, and mProgramDay stays null when the program has no days.
     */
    private void getPutData() {
        if (getIntent().hasExtra("class_key")) {
            mProgram = (Program) getIntent().getExtras().getSerializable(
                    "class_key");
            if (mProgram != null && mProgram.getProgramDay() != null && mProgram.getProgramDay().size() > 0)
                mProgramDay = mProgram.getProgramDay().get(0);

        }
        else if(getIntent().hasExtra("local_program_page"))
        {
            mProgram =  (Program) getIntent().getExtras().getSerializable("local_program_page");
            if (mProgram != null && mProgram.getProgramDay() != null && mProgram.getProgramDay().size() > 0)
                mProgramDay = mProgram.getProgramDay().get(0);
        }
        if(getIntent().hasExtra("DATA_TYPE")){
            dataType = getIntent().getExtras().getInt("DATA_TYPE");
        }
    }

    /**
     * Finds the header's child views once so initHeaderData can fill them. The info button routes
     * to onClick, which opens comments.
     */
    private void initHeaderView(View view) {
        mWorkoutImg = (ImageView) view.findViewById(R.id.workout_list_img);
        mInfo = (Button) view.findViewById(R.id.workout_list_header_info);
        mProgramName = (TextView) view
                .findViewById(R.id.workout_list_header_name);
        mTrainType = (TextView) view.findViewById(R.id.workout_list_header_type);
        mTrainDiff = (TextView) view.findViewById(R.id.workout_list_header_diff);
        mTrainTime = (TextView) view.findViewById(R.id.workout_list_header_time);
        mTrainActions = (TextView) view
                .findViewById(R.id.workout_list_header_numbers);
        mInfo.setOnClickListener(this);

    }

    /**
     * The cover goes into the zoom view, not the header. Mode 1 loads the system image URL. Any
     * other mode first checks for an unzipped local picture file and loads from the zip cache path
     * if found, otherwise from the user image URL.
     */
    private void initHeaderData(Program program) {
        ImageView img = (ImageView) mZoomView;
        if (program != null && program.getPicture() != null) {
            if(dataType==1){
                L.d("programssssssss",dataType+"---http://img.training-host.example:3116/FTServer/service/training/program_image/System/"+mProgram.getPicture());
                Glide.with(this).load("http://img.training-host.example:3116/FTServer/service/training/program_image/System/"+mProgram.getPicture()).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().into(img);
            }else {
                L.d("programssssssss",dataType+"---http://img.training-host.example:3116/FTServer/service/training/program_image/User/"+BitmapUtil.getPictureFileName(mProgram.getPicture()));
                if (FileUtil.checkFileExists("/gp2p/upzip/Program"+mProgram.getPicture()+"/Picture/"+BitmapUtil.getPictureFileName(mProgram.getPicture()))) {
                    Glide.with(mContext).load(Constants.ZIP_CACHE_PATH + "/Program" + mProgram.getPicture() + "/Picture/" + BitmapUtil.getPictureFileName(mProgram.getPicture())).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().into(img);
                } else {
                    Glide.with(mContext).load("http://img.training-host.example:3116/FTServer/service/training/program_image/User/" + BitmapUtil.getPictureFileName(mProgram.getPicture())).fitCenter().centerCrop().placeholder(R.drawable.common_list_divider).into(img);
                }
            }



        }
        if (program != null && program.getName() != null) {
            mProgramName.setText(program.getName() + "");
        }
        if (program != null && program.getTrainingType() != null) {
            mTrainType.setText(program.getTrainingType() + "");
        }
        if (program != null && program.getTrainDifficulty() != null) {
            mTrainDiff.setText(program.getTrainDifficulty() + "");
        }
        if (program != null && program.getProgramDay() != null
                && program.getProgramDay().size() > 0) {
            // Shows the number of days with a day suffix. For example, a program with 3 ProgramDay
            // entries shows "3天".
            mTrainTime.setText(program.getProgramDay().size() + "天");
        }
        if (program != null && program.getTrainingTarget() != null) {
            mTrainActions.setText(program.getTrainingTarget());
        }
    }

    /**
     * Sizes the header to a 16:9 box across the full screen width. For example, a width of 1080
     * gives 9 × 67.5 = 607.5, truncated to 607 pixels high.
     */
    private void setHeaderHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
        int mScreenWidth = dm.widthPixels;
        AbsListView.LayoutParams localObject = new AbsListView.LayoutParams(
                mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        this.mZoomListView.setHeaderLayoutParams(localObject);

    }

    /**
     * Posts the day id and parses Data as an array of groups whose "Exercises" arrays are
     * flattened into one list. Results are written to mProgramDay, not to the programDay argument.
     * A fresh adapter is then built in mode 1 with the current clickPosition.
     */
    private void getListData(ProgramDay programDay) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", "System");
        params.put("ProgramDayID", programDay.getProgramDayID() + "");
        HttpUtils.post("http://img.training-host.example:3116/FTServer/service/training/get_program_day_item_list/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                // A non-200 status or an empty body leaves the list unchanged. Malformed JSON is
                // only printed.
                if (statusCode == 200 && responseBody.length > 0) {
                    String res = new String(responseBody);
                    try {
                        JSONObject json = new JSONObject(res);
                        if (json.optInt("Code") == 0) {
                            JSONArray array = json.getJSONArray("Data");
                            Gson gson = new Gson();
                            List<Action> allAction = new ArrayList<Action>();
                            // Each group's exercises are appended in order. For example, groups of
                            // 2 and 3 exercises give a 5-item list.
                            for (int i = 0; i < array.length(); i++) {
                                List<Action> rs = new ArrayList<Action>();
                                Type type = new TypeToken<ArrayList<Action>>() {
                                }.getType();
                                rs = gson.fromJson(array.getJSONObject(i).getJSONArray("Exercises").toString(), type);
                                allAction.addAll(rs);
                            }
                            List<Object> objs = new ArrayList<>();
                            objs.addAll(allAction);
                            mProgramDay.setExercises(objs);
                            mAdapter = new NewProgramPageAdapter(mProgram, mProgramDay, NewProgramPageAct.this);
                            mAdapter.setClickPosition(clickPosition);
                            mAdapter.setDatatType(1);
                            mAdapter.setOnClickListener(NewProgramPageAct.this);
                            if (mZoomListView != null) {
                                mZoomListView.setAdapter(mAdapter);
                            }
                        }else{
                            mProgramDay.setExercises(null);
                            mAdapter = new NewProgramPageAdapter(mProgram, mProgramDay, NewProgramPageAct.this);
                            mAdapter.setClickPosition(clickPosition);
                            mAdapter.setDatatType(1);
                            mAdapter.setOnClickListener(NewProgramPageAct.this);
                            // The callback can run after the views are unbound, hence the null
                            // check.
                            if (mZoomListView != null) {
                                mZoomListView.setAdapter(mAdapter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("异常错误"+statusCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    /**
     * Looks up the first locally stored program with the same ProgramID. If its isUsing flag,
     * trimmed, equals "true", the start button shows an in-use label and is disabled, so the copy
     * flow cannot start.
     */
    public void isProgramUsing(){
        List<Program> programs = LocalProgramDao.queryAll();
        if(programs!=null&&programs.size()>0){
            int position = -1;
            for (int i=0;i<programs.size();i++){
                com.ralmevio.library.app.L.d("programuu",programs.get(i).toString()+"----");
                if (programs.get(i).getProgramID().equals(mProgram.getProgramID())) {
                   position = i;
                    break;
                }
            }
            if (position != -1) {
                if (programs.get(position).getIsUsing().trim().equals("true")) {
                    mStartTrain.setText("正在使用");
                    mStartTrain.setEnabled(false);
                }
            }
        }
    }
    /**
     * The list puts two rows before the exercises, so position 2 maps to exercise 0, and position
     * 3 to exercise 1. Only Action items open the video screen. Other item types, and positions 0
     * and 1, do nothing.
     */
    public void initEvent() {
        mZoomListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Bundle b = new Bundle();
                        if (mProgramDay.getExercises() != null) {
                                        if(position>1){
                                            if(mProgramDay.getExercises().get(position-2) instanceof Action){
                                                Action action = (Action) mProgramDay.getExercises().get(position-2);
                                                b.putString("videopath",action.getVideo());
                                                b.putSerializable("action",action);
                                                readyGo(ActionVideoAct.class,b);
                                            }
                                        }

                        }else{
                            App.showToast("出错了!");
                        }
                    }
                });
    }

    /**
     * Works only for rows currently on screen. The child index is the adapter position minus the
     * first visible position, plus one. For example, position 4 with first visible 2 reads child
     * 3. Returns null when that row's tag is not a horizontal holder.
     */
    public NewProgramPageAdapter.HorizontalViewHolder getViewHolder(int position) {

        /**
         * 用到了ListView的getFirstVisiblePosition () getChildAt ()等方法 仅当Item可见时 可对其进行操作
         */
        View rootView = mZoomListView.getPullRootView();
        ListView rootLisView = (ListView)rootView;
        int firstVisiblePosition = rootLisView.getFirstVisiblePosition();
        int lastVisiblePosition = rootLisView.getLastVisiblePosition();

        View view = rootLisView.getChildAt(position - firstVisiblePosition + 1);

        View currentView = rootLisView.getChildAt(1);
        Object zView = currentView.getTag();

        if (view.getTag() instanceof NewProgramPageAdapter.HorizontalViewHolder) {
            NewProgramPageAdapter.HorizontalViewHolder holder = (NewProgramPageAdapter.HorizontalViewHolder) view.getTag();
            return holder;

        } else {
            return null;
        }
    }

    /**
     * Loads the first day's items according to dataType. Modes other than 1 and 2, or a program
     * without days, leave the initial adapter as built in initView.
     */
    @Override
    public void initData() {
        if (mProgramDay != null && dataType ==1) {
            getListData(mProgramDay);
        }else if(mProgramDay !=null&&dataType ==2) {
            List<Action> allAction = new ArrayList<>();
            // Local mode reads the day's items by its local UUID and rebuilds the adapter
            // synchronously in mode 2.
            ArrayList<Object> objs = UploadProgramUtil.getDayItem(mProgramDay.getLocalUUID());
            mProgramDay.setExercises(objs);
            mAdapter = new NewProgramPageAdapter(mProgram, mProgramDay, NewProgramPageAct.this);
            mAdapter.setClickPosition(clickPosition);
            mAdapter.setDatatType(2);
            mAdapter.setOnClickListener(NewProgramPageAct.this);
            if (mZoomListView != null) {
                mZoomListView.setAdapter(mAdapter);

            }
        }
    }


    /**
     * Every click first passes through the day loop. A view whose id equals a day index i selects
     * that day, then the switch below dispatches on fixed resource ids.
     */
    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        if (mProgram != null && mProgram.getProgramDay() != null) {
            for (int i = 0; i < mProgram.getProgramDay().size(); i++) {
                if (i == v.getId()) {
                    clickPosition = i;
                    if(dataType ==1){
                        getListData(mProgram.getProgramDay().get(i));
                        break;
                    }else if(dataType ==2){
                        // In local mode the chosen day's items are stored on mProgramDay and the
                        // adapter is rebuilt with the new clickPosition.
                        List<Action> actions = new ArrayList<>();

                        ArrayList<Object> dayItems = UploadProgramUtil.getDayItem(mProgram.getProgramDay().get(i).getLocalUUID());
                        mProgramDay.setExercises(dayItems);

                        mAdapter = new NewProgramPageAdapter(mProgram, mProgramDay, NewProgramPageAct.this);
                        mAdapter.setDatatType(dataType);
                        mAdapter.setClickPosition(clickPosition);
                        mAdapter.setOnClickListener(NewProgramPageAct.this);
                        if (mZoomListView != null) {
                            mZoomListView.setAdapter(mAdapter);
                        }
                        break;
                    }


                }
            }
        }

        switch (v.getId()) {
            case R.id.common_right_share:
                // Clearing listeners first keeps callbacks from earlier shares from stacking on
                // the shared controller.
                mController.getConfig().cleanListeners();
                ShareContentUtil.shareProgram(mController,mProgram,this,dataType);
                mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN);

                mController.getConfig().setSsoHandler(new SinaSsoHandler());
                mController.openShare(this, false);
                break;
            case R.id.workout_list_header_btn:
                b.putSerializable("programID", mProgram);
                b.putInt("DATA_TYPE",dataType);
                if(dataType ==1){

                }else if(dataType == 2){//本地训练计划

                }
                // Request code 88 is matched in onActivityResult, which closes this screen when
                // the edit screen returns.
                readyGoForResult(NewAddProgramAct.class, 88, b);
                break;
            case R.id.workout_list_header_info://评论
                b.putString("id", mProgram.getProgramID());
                b.putInt("type", 1);
                readyGo(CommentAct.class, b);
                break;
            case R.id.activity_new_program_start:
                //给服务器发送拷贝请求
                Message msg = mHandler.obtainMessage();
                msg.what = Constants.START_COPY;
                mHandler.sendMessage(msg);
                if (mProgram !=null) {
                    copyProgram(mProgram);
                }


                break;
        }
    }

    /**
     * Fetches full program detail by id. On Code 0 it stores the program locally unless one with
     * the same ProgramID exists, then opens UseDayAct in mode 1. UseDayAct receives this screen's
     * mProgram, not the fetched one, and is opened even when the fetched program is null.
     */
    public void copyProgram(final Program program) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("Type","System");
        params.put("ProgramID",program.getProgramID());
        params.put("GetDetail","true");
        HttpUtils.post("http://img.training-host.example:3116/FTServer/service/training/get_program_by_id", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                String res =new String(responseBody);
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    if (json.optInt("Code") == 0) {
                        ResProgram data = GsonUtils.fromJson(res, ResProgram.class);
                        // The response is parsed twice: once as raw JSON for Code, then into
                        // ResProgram. Both codes must be 0 before anything is stored or opened.
                        if (data.getCode() == 0) {
                            Program program =data.getData();
                            if (program != null) {
                                List<Program> localPrograms = LocalProgramDao.queryAll();
                                boolean hasProgram=false;
                                if(localPrograms != null && localPrograms.size() > 0) {
                                    for(int i=0;i<localPrograms.size();i++) {
                                        if(localPrograms.get(i).getProgramID().equals(program.getProgramID())) {
                                            //如果已存在此计划则不再存储
                                            hasProgram = true;
                                            break;
                                        }
                                    }
                                }
                                // The program is saved only when no local copy exists, so repeated
                                // starts do not create duplicates.
                                if(!hasProgram){
                                    List<Program> programs=new ArrayList<Program>();
                                    programs.add(program);
                                    LocalProgramDao.addSyncAll(programs);
                                }

                            }


                            Bundle b = new Bundle();
                            b.putSerializable("program", mProgram);
                            b.putInt("dataType", 1);
                            readyGo(UseDayAct.class, b);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("异常错误"+statusCode);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);

            }

            // onFinish runs after both success and failure, so the start button is always
            // re-enabled and the dialog hidden once the request ends.
            @Override
            public void onFinish() {
                super.onFinish();
                if(mHandler!=null){
                    Message msg = mHandler.obtainMessage();
                    msg.what = Constants.END_COPY;
                    mHandler.sendMessage(msg);
                }

            }
        });


    }

    /**
     * Cancels pending HTTP requests so their callbacks do not rebuild adapters on a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelAll(App.context());
        if(mController!=null){
            mController.getConfig().cleanListeners();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      // Any result for request 88 finishes this screen, whatever its resultCode.
      switch (requestCode){
          case 88:
              finish();
              break;
      }
    }
}
