/*
 * Shows a month calendar in a ViewPager backed by three reusable cards and loads the training
 * programs of a tapped day into a list. Paging comes from the title-bar buttons or from swipes.
 * onPageSelected first records the slide direction against mCurrentIndex, then tells the card now
 * on screen to move a month that way. clickDate turns the tapped CustomDate into a short date
 * string for getChoosedDayData, whose response refills mPrograms, the list shared with
 * mProgramAdapter. Tapping a program opens StartTodayTrainAct with it.
 */
package com.ralmevio.fitness.ui.act;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.CustomDate;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDayItem;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.CalendarViewAdapter;
import com.ralmevio.fitness.ui.adapter.ProgramHistoryAdapter;
import com.ralmevio.fitness.ui.adapter.RecommendListAda;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.ParseUtil;
import com.ralmevio.fitness.widget.CalendarCard;
import com.ralmevio.fitness.widget.FullListView;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clickDate when a day cell is tapped and changeDate when a card reports a new month.
 */
public class TrainCalendarAct extends BaseAct implements CalendarCard.OnCellClickListener {
    /**
     * RIGHT means the newly selected page index is higher than the last one, LEFT means it is
     * lower, and NO_SILDE is the resting value between page changes.
     */
    enum SildeDirection {RIGHT, LEFT, NO_SILDE;}

    /**
     * 初始化头部标题
     */
    @Bind(R.id.common_title)
    TextView mTitle;
    /**
     * titleBar 的法则 Pre上一个月按钮
     */
    @Bind(R.id.btnPreMonth)
    ImageButton btnNextMonth;
    /**
     * titleBar 的 Next 下一个月按钮
     */
    @Bind(R.id.btnNextMonth)
    ImageButton preImgBtn;
    /**
     * titleBar 的时间显示
     */
    @Bind(R.id.tvCurrentMonth)
    TextView monthText;
    /**
     * titleBar 的关闭界面按钮
     */
    @Bind(R.id.btnClose)
    ImageButton closeImgBtn;
    /**
     * 日历的 ViewPager
     */
    @Bind(R.id.vp_calendar)
    ViewPager mViewPager;
    /***************trian history ********************/
    @Bind(R.id.activity_calendar_programm)
    FullListView mTrainHistory;
    @Bind(R.id.activity_calendar_workout)
    FullListView mWorkOut;
    private RecommendListAda mWorkoutAdapter;
    private ProgramHistoryAdapter mProgramAdapter;
    private List<Program> mPrograms;
    private List<ProgramDayItem> mProgramDayItem;


    @OnClick(R.id.btnPreMonth)
    void preMonth() {
        // Only the page index changes here; the onPageSelected listener is what moves the shown
        // card to the previous month.
        int recordIndex = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(recordIndex - 1);
    }

    @OnClick(R.id.btnNextMonth)
    void nextMonth() {
        int currentIndex = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(currentIndex + 1);
    }

    @OnClick(R.id.btnClose)
    void close() {
        finish();
    }

    /**
     * 当前月份
     */
    private int currentMonth = 0;
    /**
     * 起始索引，ViewPager 当前显示的页
     */
    private int mCurrentIndex = 498;
    /**
     * ViewPager 适配器
     */
    private CalendarViewAdapter<CalendarCard> adapter;
    /**
     * 日历卡
     */
    private CalendarCard[] views;

    /**
     * Set by measureDirection, then read and reset to NO_SILDE by updateCalendarView, so it only
     * carries the direction of the page change being handled.
     */
    private SildeDirection mDirection = SildeDirection.NO_SILDE;
    private CalendarCard[] mShowViews;

    private ArrayList<Object> programDayItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_calendar;
    }

    @Override
    public void initView() {
        mPrograms = new ArrayList<>();
        mProgramDayItem = new ArrayList<>();
        mTitle.setText("历史");
        currentMonth = DateUtil.getMonth();
        // Three cards serve every page; updateCalendarView picks one by the page index modulo the
        // array length.
        views = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            views[i] = new CalendarCard(this, this);
        }
        adapter = new CalendarViewAdapter<>(views);
        setViewPager();

        /*************train list *****************/
        mWorkoutAdapter = new RecommendListAda(this);
        List<Workout> lists = new ArrayList<>();
        Workout workout = new Workout();
        workout.setName("三角肌");
        workout.setTrainingTime("300");
        workout.setCopyTimes("20");
        workout.setGroupTotal("5");
        mWorkoutAdapter.addAll(lists);
        mWorkOut.setAdapter(mWorkoutAdapter);
        // The adapter is given the mPrograms list itself, so clearing and refilling that list and
        // then calling notifyDataSetChanged is what refreshes the history rows.
        mProgramAdapter = new ProgramHistoryAdapter(mPrograms, this);
        mTrainHistory.setAdapter(mProgramAdapter);
        mTrainHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped program goes under class_key and its training day under TRAINING_DAY,
                // together with DAY_HISTORY "true" and a CURRENT_TRAINING_DAY of -1.
                bundle.putSerializable("class_key", mPrograms.get(position));
                bundle.putString("DAY_HISTORY", "true");
                bundle.putSerializable("TRAINING_DAY", mPrograms.get(position).getTrainingDayObject());
                bundle.putSerializable("TRAINING_DAY_ITEMS", programDayItem);
                bundle.putInt("CURRENT_TRAINING_DAY", -1);
                readyGo(StartTodayTrainAct.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * 初始化日历 ViewPager
     */
    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        // Starts at page 498, the same value mCurrentIndex begins with, so the first swipe is
        // compared against the right index; 498 % 3 is 0.
        mViewPager.setCurrentItem(498);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The direction must be measured first, because updateCalendarView reads
                // mDirection and then resets it.
                measureDirection(position);
                updateCalendarView(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    /**
     * For example, going from 498 to 499 gives RIGHT and going from 498 to 497 gives LEFT. An
     * equal index leaves the direction unchanged, and the new index is always stored for the next
     * comparison.
     */
    private void measureDirection(int arg0) {
        if (arg0 > mCurrentIndex) {
            mDirection = SildeDirection.RIGHT;
        } else if (arg0 < mCurrentIndex) {
            mDirection = SildeDirection.LEFT;
        }
        mCurrentIndex = arg0;
    }

    /**
     * 根据滑动方向更新日历卡
     *
     * @param arg0 当前页索引
     */
    private void updateCalendarView(int arg0) {
        // After a swipe to page 499 with RIGHT, card 499 % 3 = 1 gets rightSlide. After a swipe to
        // 497 with LEFT, card 497 % 3 = 2 gets leftSlide. With NO_SILDE no card is touched.
        mShowViews = adapter.getAllItems();
        if (mDirection == SildeDirection.RIGHT) {
            mShowViews[arg0 % mShowViews.length].rightSlide();
        } else if (mDirection == SildeDirection.LEFT) {
            mShowViews[arg0 % mShowViews.length].leftSlide();
        }
        mDirection = SildeDirection.NO_SILDE;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 最上面的日历传过来的时间数据
     */
    @Override
    public void clickDate(CustomDate date) {
        // The tapped date is stored as the pager's tag before the three cards are refreshed.
        mViewPager.setTag(date);
        for (int i = 0; i < views.length; i++) {
            views[i].update();
        }
        // This Date constructor takes years since 1900 and a zero-based month, hence the two
        // subtractions; a CustomDate month of 3 becomes month index 2.
        Date dates = new Date(date.year - 1900, date.month - 1, date.day);
        getChoosedDayData(DateUtil.getShortDate(dates));
    }

    @Override
    public void changeDate(CustomDate date) {
        // Only the month number followed by 月 is shown; the year is not.
        monthText.setText(date.month + "月");
    }

    /**
     * Posts the user id, the chosen day and GetExerciseInfo "false" to the training-day endpoint
     * while a wait dialog is up. The response changes the list only when its Code field is the
     * string "0".
     */
    public void getChoosedDayData(String clickedDate) {
        showWaitDialog("获取训练历史中,请稍候");
        final Map<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Date", clickedDate);
        params.put("GetExerciseInfo", "false");
        HttpUtils.post(URLs.GET_TRAINING_DAY, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    if (json.optString("Code").equals("0")) {
                        // Clearing before adding leaves the list holding only the programs of the
                        // most recently chosen day.
                        mPrograms.clear();
                        List<Program> programs = ParseUtil.parseProgramDayItems(json);
                        mPrograms.addAll(programs);
                        mProgramAdapter.notifyDataSetChanged();
                    } else {
                        Snackbar.make(mViewPager, "获取数据失败 请重试", Snackbar.LENGTH_SHORT).setAction("知道了", null).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgramAdapter.notifyDataSetChanged();
                }
                hideWaitDialog();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null) {
                    Logger.json(new String(responseBody));
                }
                hideWaitDialog();
            }

            // The dialog is hidden in onSuccess, in onFailure and here again, so it closes
            // whichever way the request ends.
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();

            }
        });
    }

}
