/*
 * Shows the current month's training statistics in two column charts, weight above and aerobic
 * time below, with a list of daily training entries under them; tapping an entry opens that day's
 * detail. initData sets up the list adapter, starts the requests for the current month and at once
 * draws the charts from the still-empty items list. When the monthly history arrives, its entries
 * are appended to the shared items list and generateDefaultData rebuilds both charts from the
 * whole list. The day-history response fills the adapter instead of the charts. Each chart shows
 * at least seven columns, padded with zero values.
 */
package com.ralmevio.fitness.ui.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResActionList;
import com.ralmevio.fitness.bean.ResStatisicsHis;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.StatisicsHis;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.HisListAda;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.ParseUtil;
import com.ralmevio.fitness.widget.FullListView;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计 详细
 */
public class StatisticsDetailAct extends BaseAct implements AdapterView.OnItemClickListener {

    @Bind(R.id.common_title) TextView mTitle;

    @Bind(R.id.list_view) FullListView mListView;

    @Bind(R.id.act_statistics_stack1) ColumnChartView mUpperChart;
    @Bind(R.id.act_statistics_stack2) ColumnChartView mLowerChart;

    private HisListAda mAdapter;

    /**
     * Collects entries from every successful monthly history response; nothing clears it, so each
     * redraw uses everything received so far.
     */
    private List<StatisicsHis> items;
    /**
     * With hasLabels false and hasLabelForSelected true, a column shows its value label only while
     * it is selected.
     */
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = true;

    /**
     * Replaced by new objects on every generateDefaultData call.
     */
    private ColumnChartData upperData,lowerData;

    @Override
    protected int getLayoutId() {
        return R.layout.act_statistics_detail;
    }

    @Override
    public void initView() {
    }

    /**
     * 展示数据
     */
    @Override
    public void initData() {
        mTitle.setText("详细数据");

        // The adapter must exist before the requests start, because the day-history callback
        // appends to it.
        mAdapter = new HisListAda(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Created before the requests so that the monthly callback has a list to append to.
        items = new ArrayList<>();//历史统计
        getCurrentMonthTrainingData();
        getData();
        getTrainingDayHistory();

        // The requests are asynchronous, so this draw sees an empty list and shows seven zero
        // columns labelled 1 to 7; the monthly callback draws again with real data.
        initChartData(items);
    }

    /**
     * Runs on every redraw, so each call gives both charts a new touch listener before rebuilding
     * their data.
     */
    private void initChartData(List<StatisicsHis> items) {
        mUpperChart.setOnValueTouchListener(new ValueTouchListener());
        mLowerChart.setOnValueTouchListener(new ValueTouchListener());

        mUpperChart.setValueSelectionEnabled(hasLabelForSelected);
        mLowerChart.setValueSelectionEnabled(hasLabelForSelected);

        generateDefaultData(items);
    }

    /**
     * 获取历史统计数据
     * 根据 UserID 和 月份 起始时间 查询当月的训练统计信息
     * ?StartDate=当月第一天时间&EndDate=当前时间
     */
    private void getCurrentMonthTrainingData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("StartDate", DateUtil.getFirstDayOfCurrentMonth());
        params.put("EndDate", DateUtil.getStringDate());

        HttpUtils.post("http://img.service.example:3116/FTServer/service/history/get_training_history", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Logger.json(GsonUtils.toJson(params));
                Logger.json(new String(bytes));

                // Items are appended only when the body parses and carries a data list; the status
                // code is not checked here.
                ResStatisicsHis data = GsonUtils.fromJson(new String(bytes), ResStatisicsHis.class);
                if (data != null && data.getData() != null) {
                    items.addAll(data.getData());
                }

                // Redraws even when nothing was added, which leaves the charts showing the same
                // items as before.
                initChartData(items);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /* 生成上下两个统计图的数据，上图为重量，下图为有氧时长，不足7列时用0填充 */
    private void generateDefaultData(List<StatisicsHis> items) {
        //每列的子列数
        int numSubcolumns = 1;
        // Each history entry becomes one column at x equal to its index in both charts.
        int numColumns = items.size();

        // 上图
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        //下图
        List<Column> oxColumns = new ArrayList<Column>();
        List<SubcolumnValue> oxSubColumnValue;

        Axis axisXUpper = new Axis();
        Axis axisXLower = new Axis();
        ArrayList<AxisValue> upperValue = new ArrayList<AxisValue>();
        ArrayList<AxisValue> lowerValue = new ArrayList<AxisValue>();

        //每条数据一列
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            oxSubColumnValue = new ArrayList<SubcolumnValue>();

            // numSubcolumns is 1, so this runs once per column; the axis label is added inside
            // this loop, so a larger value would add several labels per column.
            for (int j = 0; j < numSubcolumns; ++j) {
                //列1 重量
                values.add(new SubcolumnValue(Float.valueOf(items.get(i).getWeightTotal()), Color.parseColor("#33B5E5")));

                //列2 有氧
                oxSubColumnValue.add(new SubcolumnValue(Float.valueOf(items.get(i).getAerobicDuration())/60, Color.parseColor("#33B5E5")));
                // The chart puts column i at x = i, so the label stands there too, the day as its text.
                AxisValue value = new AxisValue(i).setLabel("" + Integer.valueOf(items.get(i).getDate().substring(8, 10)));
                // The same AxisValue object goes into both label lists, so both x axes carry
                // identical labels.
                upperValue.add(value);
                lowerValue.add(value);
            }

            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);

            Column oxColumn = new Column(oxSubColumnValue);
            oxColumn.setHasLabels(hasLabels);
            oxColumn.setHasLabelsOnlyForSelected(hasLabelForSelected);
            oxColumns.add(oxColumn);
        }

        //如果数据小于7条，后面的数据进行填充
        if (numColumns < 7) {
            // Adds 7 − numColumns zero columns, for example 4 columns when there are 3 entries,
            // placed at x = 3, 4, 5 and 6.
            for (int i = 1; i <= 7 - numColumns; i++) { //填充7-numColumns个
                List<SubcolumnValue> valueTemp = new ArrayList<SubcolumnValue>();
                List<SubcolumnValue> oxSubColumnValueTemp = new ArrayList<SubcolumnValue>();

                //列1 重量
                valueTemp.add(new SubcolumnValue(0, Color.parseColor("#33B5E5")));
                //列2 有氧
                oxSubColumnValueTemp.add(new SubcolumnValue(0, Color.parseColor("#33B5E5")));
                AxisValue value;
                // After real entries, padding labels count on from the last entry's day: if that
                // day is 12, the four pads read 13, 14, 15 and 16.
                if (items != null && items.size() > 0) {
                    value = new AxisValue(numColumns + i - 1).setLabel("" + (Integer.valueOf(items.get(items.size() - 1).getDate().substring(8, 10)) + i));
                } else {
                    // With no entries, the seven pads sit at x = 0 to 6 and are labelled 1 to 7.
                    value = new AxisValue(i - 1).setLabel("" + i);
                }
                upperValue.add(value);
                lowerValue.add(value);

                Column column = new Column(valueTemp);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                columns.add(column);

                Column oxColumn = new Column(oxSubColumnValueTemp);
                oxColumn.setHasLabels(hasLabels);
                oxColumn.setHasLabelsOnlyForSelected(hasLabelForSelected);
                oxColumns.add(oxColumn);
            }
        }

        //上图
        upperData = new ColumnChartData(columns);
        //下图
        lowerData = new ColumnChartData(oxColumns);

        /* 坐标轴 */
        //上图坐标轴
        Axis axisY = new Axis().setHasLines(true);
        axisXUpper.setValues(upperValue);//日期
        axisXUpper.setName("日期");
        axisY.setName("重量");
        // Turning off auto-generation makes both x axes show only the date labels built above, one
        // per column.
        axisXUpper.setAutoGenerated(false);
        axisXLower.setAutoGenerated(false);
        upperData.setAxisXBottom(axisXUpper);
        upperData.setAxisYLeft(axisY);

        //下图坐标轴
        Axis axisYlower = new Axis().setHasLines(true);
        axisXLower.setValues(lowerValue);//日期
        axisXLower.setName("日期");
        axisYlower.setName("有氧时长");//有氧时长
        lowerData.setAxisXBottom(axisXLower);
        lowerData.setAxisYLeft(axisYlower);

        //chart用data填充view
        mUpperChart.setColumnChartData(upperData);
        // Setting new data on the views replaces whatever the previous call drew.
        mLowerChart.setColumnChartData(lowerData);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 根据 UserID 和 月份 起始时间 查询当月的每次训练 统计信息
     */
    private void getData() {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("Token", TokenDao.query().getToken());
        parmas.put("UserID", TokenDao.query().getUserID());
        parmas.put("StartDate", DateUtil.getFirstDayOfCurrentMonth());
        parmas.put("EndDate", DateUtil.getStringDate());

        HttpUtils.post("http://img.service.example:3116/FTServer/service/history/get_training_history", parmas, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Logger.json(new String(bytes));
                // Accepts only status 200 with a non-empty body before parsing.
                if (200 == i && bytes != null && bytes.length > 0) {
                    String res = new String(bytes);
                    ResStatisicsHis data = GsonUtils.fromJson(res, ResStatisicsHis.class);
                    if (data != null && data.getCode() == 0) {
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 根据 UserID 和 月份 起始时间 查询当月的每天训练 的总的统计信息
     */
    private void getTrainingDayHistory() {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("Token", TokenDao.query().getToken());
        parmas.put("UserID", TokenDao.query().getUserID());
        parmas.put("StartDate", DateUtil.getFirstDayOfCurrentMonth());
        parmas.put("EndDate", DateUtil.getStringDate());

        HttpUtils.post("http://img.service.example:3116/FTServer/service/history/get_training_day_history", parmas, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Only status 200 with a non-empty body is parsed; anything else leaves the list
                // unchanged.
                if (200 == statusCode && bytes != null && bytes.length > 0) {
                    String res = new String(bytes);
                    try {
                        JSONObject json = new JSONObject(res);
                        // ParseUtil turns the JSON into Program entries; these fill the list, not
                        // the charts.
                        List<Program> programs = ParseUtil.parseProgramDayItems(json);

                        Logger.json(new String(res));

                        // Appends to what the adapter already holds, then refreshes the list view.
                        mAdapter.addAll(programs);
                        mAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        // A malformed body is only logged, and the list stays as it was.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 根据 UserID 和 月份 起始时间 查询当月的每个动作的训练的统计信息
     */
    private void getWorkoutHistory() {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("Token", TokenDao.query().getToken());
        parmas.put("UserID", TokenDao.query().getUserID());
        parmas.put("StartDate", "2015-11-01 00:00:00");
        parmas.put("EndDate", "2015-11-30 23:59:59");

        HttpUtils.post("http://img.service.example:3116/FTServer/service/history/get_workout_history", parmas, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (200 == i && bytes != null && bytes.length > 0) {
                    String res = new String(bytes);
                    ResActionList data = GsonUtils.fromJson(res, ResActionList.class);
                    // The mListView null check avoids touching the list once the views have been
                    // cleared by unbind.
                    if (data != null && data.getCode() == 0 && mListView != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 跳转 点击进入历史训练记录 每天的详细信息
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // The flag is passed as the string "true", not as a boolean, so the receiving screen has
        // to read it as a string.
        b.putString("DAY_HISTORY", "true");
        // The tapped adapter item is passed whole as a Serializable under "class_key".
        b.putSerializable("class_key", mAdapter.getItem(position));
        readyGo(StartTodayTrainAct.class, b);
    }

    /**
     * 柱状图 点击选中 显示方法
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // Shows the selected SubcolumnValue as text; the column and subcolumn indexes are not
            // used.
            Toast.makeText(StatisticsDetailAct.this, "Selected: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {

        }
    }
}
