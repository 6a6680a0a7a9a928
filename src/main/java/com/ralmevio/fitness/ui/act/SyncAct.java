/*
 * Runs a start-up sync screen: while an image banner turns, three server requests fetch the
 * exercise list, the user's favourite exercises and the plan the user is using, and each result is
 * stored through the local DAOs. Each branch reports its completions to resCountCallBack, from
 * onFinish or from an explicit fallback call. resCountCallBack advances a progress bar with
 * maximum 4 and opens MainAct when the fourth completion arrives. The exercise request chains a
 * version request, and the in-use plan request chains a full plan request, so those branches
 * report only after their second call. The exercise version kept in DefaultConfig.txt is sent as
 * Version with the exercise request.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResActionList;
import com.ralmevio.fitness.bean.ResProgramList;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Config;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.TrainingDayHistory;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.LocalImageHolderView;
import com.ralmevio.fitness.utils.ParseUtil;
import com.ralmevio.fitness.utils.SyncUtil;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.convenientbanner.CBViewHolderCreator;
import com.ralmevio.library.convenientbanner.ConvenientBanner;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncAct extends BaseAct {

    @Bind(R.id.act_sync_convenient)ConvenientBanner mConvenientView;
    @Bind(R.id.act_sync_progressbar)ProgressBar mProgressbar;
    private ArrayList<Integer>localImages=new ArrayList<Integer>();
    /**
     * Completions counted so far; only resCountCallBack changes it, and the screen leaves when it
     * equals 4.
     */
    private int resCount=0;
    /**
     * Body measurements read in initView and passed on when a synced plan's state is changed.
     */
    private BodyPartLength mBodyPart;
    @Override
    protected int getLayoutId() {
        return R.layout.act_sync;
    }
    public void initView(){
        // If nothing is cached under BODY_LENGTH, Gson returns null here, and that null is what
        // changeLocalProgramState passes on.
        mBodyPart=new Gson().fromJson(App.aCache.getAsString("BODY_LENGTH"),BodyPartLength.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner turns only while the screen is visible; onPause stops it again.
        mConvenientView.startTurning(5000);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mConvenientView.stopTurning();
    }
    public void initData(){
        localImages.add(R.drawable.mig_1);
        localImages.add(R.drawable.mig_2);
        localImages.add(R.drawable.mig_3);
        localImages.add(R.drawable.mig_4);
        localImages.add(R.drawable.mig_5);
        localImages.add(R.drawable.mig_6);
        localImages.add(R.drawable.mig_7);
        localImages.add(R.drawable.mig_8);

        // The banner gets one page per drawable id in localImages, eight in all, each built by a
        // new LocalImageHolderView.
        mConvenientView.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        },localImages)
                //设置指示器的方向
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);  //设置翻页的效果，不需要翻页效果可用不设
        // Four matches the completions resCountCallBack waits for: two from the exercise branch,
        // one from favourites and one from the in-use plan branch.
        mProgressbar.setMax(4);
        // A JSONException here comes from parsing the stored config before the exercise request is
        // sent; it is only printed.
        try {
            getActionData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The requests are asynchronous, so their completions can arrive in any order; only the
        // running count decides when the screen moves on.
        getUserLikeAction();
        getUsingProgram();

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Each call counts one completion; the equality check means MainAct is opened once, on exactly
     * the fourth call, and finishing this activity keeps back navigation from returning to it.
     */
    private void resCountCallBack(){
        resCount++;
        // The bar is null once the binder's unbind has run, so a late callback still counts but
        // skips the display.
        if (mProgressbar!=null){
            mProgressbar.setProgress(resCount);
        }
        if (resCount==4){
            readyGo(MainAct.class);
            finish();
        }
    }
    /**
     * 获取最新的动作版本
     */
    private void getNewestActionVersion() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", TokenDao.query().getToken());
        params.put("Type", "User");

        HttpUtils.post("http://sync.example:3116/FTServer/service/exercise/get_exercise_last_version", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String res = new String(responseBody);
                    if (statusCode == 200 && responseBody.length > 0) {
                        JSONObject json = new JSONObject(res);
                        int code = json.optInt("Code");
                        // Code 0 marks success, and a fresh Config carrying LastVersion replaces
                        // the stored file; for example LastVersion 7 makes the next sync send
                        // Version "7".
                        if (code == 0) {
                            Config config = new Config();
                            config.setActionVersion(json.optInt("LastVersion"));
                            SyncUtil.writeConfigFile(SyncAct.this, config);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only shows the status code; the stored version stays as it was, and
                // onFinish still counts the completion.
                App.showToast("异常错误" + statusCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
               resCountCallBack();
            }
        });
    }

    /**
     * 获取动作
     */
    private void getActionData() throws JSONException {
        HashMap<String, Object> params = new HashMap<>();
        Config config = null;
        int newestVersion = 0;
        Gson gson = new Gson();
        File f = new File(getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
        // When the file exists but is empty, no Version parameter is sent at all.
        if (f.exists()) {
            String str = SyncUtil.getConfigFile(this);
            if (str != null && str.length() > 0) {
                // The result is unused; this line makes malformed text throw JSONException before
                // Gson reads it.
                JSONObject jsonObject = new JSONObject(str);
                config = gson.fromJson(str, Config.class);
                newestVersion = config.getActionVersion();
                params.put("Version", "" + newestVersion);
            }
        } else {
            // First run: the file is created and seeded with version 0, so later runs find a
            // readable config.
            FileUtil.createFile(getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
            config = new Config();
            config.setActionVersion(newestVersion);
            SyncUtil.writeConfigFile(SyncAct.this, config);
            params.put("Version", "0");
        }
        HttpUtils.post("http://sync.example:3116/FTServer/service/exercise/get_exercise_info_list", params,new AsyncHttpResponseHandler(){
            // Set in onSuccess and read in onFinish, which runs after it, to decide whether the
            // version may be advanced.
            boolean saved;
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200 && responseBody.length > 0) {
                    StringBuffer res = new StringBuffer(new String(responseBody));
                    Logger.json(res.toString());
                    ResActionList data = GsonUtils.fromJson(res.toString(), ResActionList.class);
                    if (data != null) {
                        int code = data.getCode();
                        if (code == 0) {
                            // saved takes whatever ActionDao.addAll reports; a non-zero code, an
                            // empty body or an unparsable body leaves it false.
                            saved = ActionDao.addAll(data.getData());
                        }
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
            @Override
            public void onFinish() {
                super.onFinish();
                // This call counts the exercise request itself; the branch below supplies its
                // second completion, either from getNewestActionVersion's onFinish or directly.
                resCountCallBack();
                // The stored version moves on only once the list it stands for is stored.
                if (saved) {
                    getNewestActionVersion();
                } else {
                    resCountCallBack();
                }
                L.d("callback","action");
            }
        });

    }

    /**
     * Looks up the user's in-use plan without detail; each path through onSuccess and onFailure
     * yields one completion, either here or in getProgramByID's onFinish, so this onFinish does
     * not count.
     */
    public void getUsingProgram() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("GetDetail", "false");
        // 获取当前用户使用中的计划
        HttpUtils.post("http://sync.example:3116/FTServer/service/history/get_using_program", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                ResProgramList data = GsonUtils.fromJson(res, ResProgramList.class);
                Program program = new Program();

                if (data != null) {
                    if (data.getCode() == 0 && data.getData() != null && data.getData().size() > 0) {
                        // Only the first listed plan is used; its start date and day history are
                        // passed along so they can be attached to the detailed plan fetched by id.
                        program = data.getData().get(0);
                        if (program.getProgramID() != null && program.getProgramID().length() > 0) {
                            getProgramByID("" + program.getProgramID(), program.getStartDate(), program.getDays());
                        } else {
                            resCountCallBack();
                        }
                    } else {
                        resCountCallBack();
                    }
                } else {
                    resCountCallBack();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d("callback","usingfail");
                resCountCallBack();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                L.d("callbcak","usingfinishe");

            }
        });
    }
    /**
     * 获取用户收藏的动作
     */
    private void getUserLikeAction() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Start", 0);
        params.put("Count", 2000);
        HttpUtils.post("http://sync.example:3116/FTServer/service/exercise/get_favorite_exercise", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                Logger.json(res);
                StringBuffer ress = new StringBuffer(new String(responseBody));
                ResActionList data = GsonUtils.fromJson(ress.toString(), ResActionList.class);
                if (data != null) {
                    int code = data.getCode();
                    if (code == 0 && data.getData() != null && data.getData().size() > 0) {
                        for (int i = 0; i < data.getData().size(); i++) {
                            LikeActionDao.insertLikeAction(data.getData().get(i));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // a cut connection has no body
                if (responseBody != null) Logger.json(new String(responseBody));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                L.d("callback","likeaction");
                resCountCallBack();
            }
        });
    }
    /**
     * Fetches the full plan by id, stores it with the start date and history from the in-use
     * listing, then changes its local state; onFinish counts this completion whatever the outcome.
     */
    public void getProgramByID(final String programID, final String startDate, final List<TrainingDayHistory> history) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", "User");
        params.put("ProgramID", programID);
        params.put("GetDetail", "true");
        HttpUtils.post("http://sync.example:3116/FTServer/service/training/get_program_by_id", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    if (json.optInt("Code") == 0) {
                        Program program = ParseUtil.parseSyncProgram(new String(responseBody));
                        program.setStartDate(startDate);
                        program.setDays(history);
                        List<Program> programs = new ArrayList<Program>();
                        programs.add(program);
                        // addSyncAll takes a list, so the single plan is wrapped in a one-element
                        // list.
                        LocalProgramDao.addSyncAll(programs);
                        // Runs only after the plan has been stored.
                        changeLocalProgramState(program);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
            @Override
            public void onFinish() {
                super.onFinish();
                resCountCallBack();
                L.d("callback","localprogram");

            }
        });
    }
    /**
     * Sets the stored plan's state to "1" using the cached body measurements; any exception is
     * printed so it does not escape the response handler.
     */
    private void changeLocalProgramState(final Program program) {
        try {
                LocalProgramDao.changeProgramState(program, "1", mBodyPart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
