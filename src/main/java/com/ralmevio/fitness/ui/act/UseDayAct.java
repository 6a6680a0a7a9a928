/*
 * Screen where the user picks the start date for a training program and then makes it the program
 * in use. initView reads the program and its type from the intent and limits the calendar to the
 * next year. It moves the earliest date to tomorrow when one of the program's stored days already
 * started today. The use button starts two server posts in turn: one cancels the user's current
 * program, and its onFinish posts use of this program with the selected todayTime. On success the
 * local database flags switch to the new program, and one TrainingData entry per program day is
 * cached under its calendar date.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.UploadUseProgramDayutil;
import com.ralmevio.library.app.AppManager;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.timessquare.CalendarPickerView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UseDayAct extends BaseAct {
    @Bind(R.id.act_useday_calendar_view)
    CalendarPickerView mCalendarView;
    @Bind(R.id.act_useday_list_view)
    ListView mListView;
    @Bind(R.id.act_useday_use_btn)
    Button mUseBtn;
    @Bind(R.id.common_title)
    TextView commonTitle;
    @Bind(R.id.common_right_img)
    ImageView commonRightImg;
    @Bind(R.id.common_right_text)
    TextView commonRightText;
    @Bind(R.id.common_toolbar)
    Toolbar commonToolbar;
    private Program program;
    private BodyPartLength mBodyPartLength;
    /**
     * Start date chosen for the program: set in initView to today or tomorrow and replaced on each
     * calendar selection; unselecting a date leaves it unchanged.
     */
    private Date todayTime;
    /**
     * Intent value where 1 marks a system program and any other value a user program, as
     * sendUseProgramPost sends it.
     */
    private int dataType;

    @Override
    protected int getLayoutId() {
        return R.layout.act_useday;
    }

    @Override
    public void initView() {
        program = (Program) getIntent().getExtras().getSerializable("program");
        dataType = getIntent().getExtras().getInt("dataType");
        mTitle.setText("选择日期");
        // BODY_LENGTH is read as JSON from the app cache; the parsed value is only passed on to
        // generateProgramDayHistory.
        mBodyPartLength = new Gson().fromJson(App.aCache.getAsString("BODY_LENGTH"),BodyPartLength.class);


        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Date today = new Date();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(today);

        List<String> dateList = new ArrayList<>();
        List<ProgramDay> programDayList = LocalProgramDao.queryProgramDay(program.getProgramID());

        if (programDayList != null && programDayList.size() > 0) {
            for (int i = 0; i < programDayList.size(); i++) {
                if (programDayList.get(i).getStartDate() != null) {
                    // A program day counts as trained today when its StartDate string begins with
                    // today's yyyy-MM-dd text, so any time part after the date is ignored.
                    if (programDayList.get(i).getStartDate().startsWith(date)) {
                        isTrained = true;
                        break;
                    }
                }
            }
        }
        if (isTrained) {

            // 86400000 ms is one day, so the earliest selectable and selected date becomes the
            // same clock time tomorrow.
            Date tomorrow = new Date(today.getTime() + 86400000L);
            today = tomorrow;

            // The calendar spans from the first usable day to the same moment one year ahead.
            mCalendarView.init(tomorrow, nextYear.getTime())
                    .withSelectedDate(today);
            Snackbar.make(commonRightText, "今天完成训练计划，使用计划顺延到明日", Snackbar.LENGTH_SHORT).show();
        } else {
            mCalendarView.init(today, nextYear.getTime())
                    .withSelectedDate(today);
        }
        todayTime =today;
        mCalendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                todayTime = date;
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Stays true for the lifetime of this activity once initView finds a program day started
     * today.
     */
    boolean isTrained = false;

    @OnClick(R.id.act_useday_use_btn)
    void saveProgram() {

        // 先取消当前计划, 应答后再上传使用 (见 cancellNowUseProgram 的 onFinish)
        cancellNowUseProgram(program);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Clears the in-use flag on every local program whose flag is the string true; programs with a
     * null flag are skipped.
     */
    public void cancellLocalUseProgram(){
        //取消本地的其余program
        List<Program> programs = LocalProgramDao.queryAll();
        if (programs != null) {
            for (Program itemProgram : programs) {

                if (itemProgram.getIsUsing() != null)
                    if (itemProgram.getIsUsing().equals("true")) {
                        itemProgram.setIsUsing("false");
                        LocalProgramDao.updateProgram(itemProgram);
                    }
            }
        }
    }

    /**
     * Posts only the current user's ID, so the server cancels whatever program that user is using;
     * a reply whose Code reads as 0, as string or number, also clears the local flags.
     */
    public void cancellNowUseProgram(Program program) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID",TokenDao.query().getUserID());
        HttpUtils.post(URLs.CANCELL_USING_PROGRAM, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    if (json.optString("Code").equals("0")) {
                        cancellLocalUseProgram();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String body = responseBody != null ? new String(responseBody) : "";
                Snackbar.make(commonRightText, "网络连接异常,请重试"+body, Snackbar.LENGTH_SHORT).setAction("知道了", null).show();
            }

            // AsyncHttpResponseHandler calls onFinish after either onSuccess or onFailure, so the
            // use request is sent even when cancelling failed; the date is formatted from
            // todayTime at this moment.
            @Override
            public void onFinish() {
                sendUseProgramPost(program, DateUtil.getShortDate(todayTime), dataType);
            }
        });
    }
//上传使用训练计划
    public void sendUseProgramPost(final Program program, final String startDate, final int dataType) {
        // The StartDate sent to the server comes from todayTime through StringUtils.getDateString,
        // while the startDate argument only feeds generateProgramDayHistory.
        final String d = StringUtils.getDateString(todayTime);
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("ProgramID", program.getProgramID());
        params.put("StartDate", d);
        params.put("ProgramName", program.getName());
        if (dataType == 1)
            params.put("Type", "System");
        else
            params.put("Type", "User");
        HttpUtils.post(URLs.USE_PROGRAM, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));

                    if (json.optString("Code").equals("0")) {
                        App.showToast("添加计划成功");
                        List<Program> programs = LocalProgramDao.queryAll();
                        // For programs still flagged in use, each of their program days is marked
                        // unused; every program, flagged or not, is then marked unused before the
                        // chosen one is set.
                        for(int i=0;i<programs.size();i++){
                            if("true".equals(programs.get(i).getIsUsing())){
                               List<ProgramDay> programDays =LocalProgramDao.queryProgramDay(programs.get(i).getProgramID());
                               for(int j =0;j<programDays.size();j++){
                                   LocalProgramDao.setProgramdayUnuse(programDays.get(j));

                               }
                            }
                            LocalProgramDao.setProgramUnUse(programs.get(i));
                        }

                        // The chosen program is reloaded by ID and gets the start date sent to the
                        // server and the in-use flag.
                        Program newProgram = LocalProgramDao.queryOneProgram(program.getProgramID());
                        newProgram.setStartDate(d);

                        newProgram.setIsUsing("true");
                        LocalProgramDao.updateProgram(newProgram);

                        generateProgramDayHistory(program, mBodyPartLength, startDate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Whatever the reply code, a broadcast tells listeners to return to statistics,
                // and both this screen and NewProgramPageAct are closed.
                Intent intent = new Intent("USE_PROGRAM_BACK_TO_STATISTICS");


                intent.putExtra("BACK_TO_STATISTICS", "true");
                sendBroadcast(intent);

                UseDayAct.this.finish();

                AppManager.getAppManager().finishActivity(NewProgramPageAct.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("添加计划失败");

                UseDayAct.this.finish();

                AppManager.getAppManager().finishActivity(NewProgramPageAct.class);
            }
        });
    }


    public void uploadUseProgramHistory(Program program) throws Exception {

        List<List> datas = new ArrayList<>();
        List<ProgramDay> programDays = program.getProgramDay();

        if (programDays != null && programDays.size() > 0) {
            for (int i = 0; i < programDays.size(); i++) {
                List programDayData = UploadUseProgramDayutil.getProgramDayHistoryString(programDays.get(i));
                datas.add(programDayData);
            }
        }
    }
//此方法为根据日期生成历史文件备份，准备上传

    public void generateProgramDayHistory(Program program, BodyPartLength bodyPartLength,String startDate) throws Exception {
        // 本地拷贝的训练日, 带每日的动作/训练组
        List<ProgramDay> programDays = LocalProgramDao.queryProgramDay(program.getProgramID());
        // startDate must begin with a yyyy-MM-dd date; otherwise parse throws and the exception
        // reaches the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        if (programDays != null && programDays.size() > 0) {
            for (int i = 0; i < programDays.size(); i++) {




                TrainingData trainingData = new TrainingData();
                // Day i is placed i days after startDate: index 0 falls on the start date and
                // index 3 three days later, using 86400000 ms per day.
                Date dates = new Date(sdf.parse(startDate).getTime() +(86400000L*i));
                trainingData.setProgramDayID(programDays.get(i).getProgramDayID());
                trainingData.setProgramID(program.getProgramID());
                trainingData.setProgramName(program.getName());
                // Every counter starts at 0, and the day is neither trained nor uploaded.
                trainingData.setTraingingOx("0");

                trainingData.setIsTrained("false");
                trainingData.setTrainingCal("0");
                trainingData.setTrainingLift("0");
                trainingData.setTrainingTime("0");

                trainingData.setIsUploaded("false");
                trainingData.setPosition(i);
                trainingData.setStartDate(DateUtil.getShortDate(dates));
                // Exercises are loaded by the day's local UUID before the history list is built
                // from the same day object.
                programDays.get(i).setExercises(UploadUseProgramDayutil.getDayItem(programDays.get(i).getLocalUUID(), 2));
                List programDayData = UploadUseProgramDayutil.getProgramDayHistoryString(programDays.get(i));
                trainingData.setProgramDayItemHistory(programDayData);
                trainingData.setPartTraining(new HashMap<String, String>());
                String data = GsonUtils.toJson(trainingData);
                // Entries are keyed by the short date string, so each day of the program gets its
                // own cache entry.
                App.aCache.put(DateUtil.getShortDate(dates), data);

            }
        }


    }
}
