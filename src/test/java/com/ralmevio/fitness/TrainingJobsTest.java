/*
 * Exercises the training dashboard (TrainingStatisticsFrgm) through whole user flows under
 * Robolectric. These cover using a system program, moving its start date, checking in and
 * finishing a day, and the finish dialog, cached result, server statistics, detail list, calendar
 * and body data. Static helpers chain together: usePrograms puts a program in use through the
 * program page and UseDayAct, and startedDaysAgo rewrites its local start date. dashboard re-runs
 * the statistics fragment's onResume so it reloads, and next pops the intent the last click
 * recorded. A click only records an intent, so each step pairs it with AppRunner.launch(next())
 * and an idle for loading.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmevio.fitness.bean.ResProgramList;
import com.ralmevio.fitness.bean.base.Program;
import com.google.gson.Gson;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.CustomDate;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.TrainCalendarAct;
import com.ralmevio.fitness.ui.act.VipPubAct;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.ui.act.NewProgramPageAct;
import com.ralmevio.fitness.ui.frgm.TrainingStatisticsFrgm;
import com.ralmevio.library.utils.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.json.JSONObject;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The training dashboard, training a program day, its summary, history and body data. */
@RunWith(RobolectricTestRunner.class)
public class TrainingJobsTest {

    /** Each test is a new app process: the DB helper singleton from the last test must not carry over. */
    @Before
    public void freshDbHelper() throws Exception {
        AppRunner.freshDbHelper();
    }

    /** Today's program day trained from the dashboard; result cached, uploaded, shown. */
    @Test
    public void trainTodaysDayFromTheDashboard() throws Exception {
        // A brand-new account, so no program already in use or earlier training of this user
        // affects the counts asserted below.
        String phone = AppRunner.newUser();
        MainAct main = (MainAct) AppRunner.login(phone, "123456");
        // Program 1 goes into use starting today, so the first dashboard click opens day 1.
        usePrograms(main, 1);
        // day 1 (today): its one workout item shows once, with 新手全身训练's own sets (the plank's 1, not 有氧燃脂's too)
        dashboard(main).getView().findViewById(R.id.frgm_tarin_statistics_spc_layout).performClick();
        // The click recorded the day screen's intent; launch starts it, and its expandable list
        // has one group per workout.
        ExpandableListAdapter first = ((ExpandableListView) AppRunner.launch(next()).findViewById(R.id.activity_start_today_list)).getExpandableListAdapter();
        assertEquals(1, first.getGroupCount());
        View row = first.getGroupView(0, false, null, null); // the workout row shows its action and group counts
        assertEquals("动作*3  组*5", ((TextView) row.findViewById(R.id.workout_plan_list_item_action)).getText().toString());
        for (Action action : ((Workout) first.getGroup(0)).getExercises()) {
            // The action's name is the failure message. The plank must have exactly one set and
            // every other action two.
            assertEquals(action.getName(), "平板支撑".equals(action.getName()) ? 1 : 2, action.getWorkoutItem().size());
        }
        startedDaysAgo(1); // started yesterday: today is day 2 (two exercises)
        // dashboard calls onResume again, so the fragment re-reads the start date just moved back.
        TrainingStatisticsFrgm dash = dashboard(main);
        // 0/3 means no day is trained yet out of the program's three.
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains("已经进行0/3天"));
        dash.getView().findViewById(R.id.frgm_tarin_statistics_spc_layout).performClick();
        Activity day = AppRunner.launch(next());
        AppRunner.idle(300);
        assertTrue(AppRunner.visibleTexts(day).contains("打卡训练第2天"));
        day.findViewById(R.id.activity_start_today_start).performClick(); // check in
        AppRunner.idle(800);
        assertTrue(AppRunner.visibleTexts(day).contains("结束训练"));
        day.findViewById(R.id.activity_start_today_start).performClick(); // finish
        AppRunner.idle(800);
        // The finish click shows a dialog, and the latest one is taken as the support AlertDialog
        // to read its labels.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("继续努力", text(dialog, R.id.train_finish_title)); // seconds against a planned few minutes
        assertEquals("620KG", text(dialog, R.id.train_finish_lift)); // 10x12 + 10x10 + 40x10
        // The result is cached under today's short date. Its lift equals the dialog's 620, and at
        // least one body part received a load.
        JSONObject cached = App.aCache.getAsJSONObject(DateUtil.getShortDate());
        assertEquals(620.0, cached.getDouble("trainingLift"), 0.01);
        assertTrue(cached.getJSONObject("partTraining").length() > 0);
        // The finish also reached the server: today's statistics carry WeightTotal as the string
        // "620" in the raw JSON.
        assertTrue(AppRunner.post("history/get_training_statistics", "UserID", phone, "Date", DateUtil.getShortDate()).toString()
                .contains("\"WeightTotal\":\"620\""));

        dialog.findViewById(R.id.train_finish_detail).performClick();
        Activity summary = AppRunner.launch(next());
        AppRunner.idle(800);
        List<String> texts = AppRunner.visibleTexts(summary);
        // The summary prints the total as a double, 620.0KG, unlike the dialog's 620KG.
        assertTrue(texts.toString(), texts.contains("620.0KG") && texts.contains("最高记录"));
        // 大腿 gets the 40 kg × 10 squats, which is 400. 大臂 gets the curls, 10 × 12 + 10 × 10 = 220.
        assertTrue(texts.toString(), texts.contains("大腿400kg") && texts.contains("大臂220kg")); // squats, curls
        summary.findViewById(R.id.common_right_share).performClick();
        Intent share = next();
        assertEquals(VipPubAct.class.getName(), share.getComponent().getClassName());
        // The share intent goes to VipPubAct with a screenshot path that must exist on disk, plus
        // result text naming the program.
        assertTrue(new File(share.getStringExtra("SCREEN_SHOT")).exists());
        assertTrue(share.getStringExtra("TRAIN_FINISHED").contains("三天入门计划"));

        AppRunner.idle(100); // ButterKnife's click debounce re-arms on the looper
        dash = dashboard(main); // This month's totals and today's load per part
        // The dashboard's sync button reloads the month's figures. Afterwards it must show 620 kg,
        // one session, and 1 of 3 days done.
        dash.getView().findViewById(R.id.frgm_tarin_statistics_sync).performClick();
        AppRunner.idle(800);
        texts = AppRunner.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("620 千克") && texts.contains("1 次") && texts.contains("已经进行1/3天"));
        assertTrue(texts.toString(), texts.contains("大腿400kg") && texts.contains("大臂220kg"));
    }

    /** A plank day counts its aerobic time; the finish dialog's share button hands the result text to VipPubAct. */
    @Test
    public void finishDialogSharesTheResult() throws Exception {
        // Program 2 trained as day 2, per trainToday, so the cached aerobic time comes from the
        // plank.
        Activity day = trainToday((MainAct) AppRunner.login(AppRunner.newUser(), "123456"), 2);
        assertEquals("120", App.aCache.getAsJSONObject(DateUtil.getShortDate()).getString("traingingOx")); // 2 x 60 s
        // Here the finish dialog's confirm button starts VipPubAct with the result text and
        // finishes the day screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.train_finish_confirm).performClick();
        Activity pub = AppRunner.launch(next());
        assertTrue(((EditText) pub.findViewById(R.id.act_vip_pub_text)).getText().toString().contains("两周减脂计划"));
        assertTrue(day.isFinishing());
    }

    /** A program whose period has passed is offered again; accepting restarts it today. */
    @Test
    public void expiredProgramIsRestartedToday() throws Exception {
        String phone = AppRunner.newUser();
        MainAct main = (MainAct) AppRunner.login(phone, "123456");
        // Program 2 has two days, per the 0/2 asserted below. A start five days back therefore
        // lies past its period.
        usePrograms(main, 2);
        startedDaysAgo(5);
        // Reloading the dashboard raises the restart offer; accepting it with the positive button
        // restarts the program.
        dashboard(main);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(800);
        // Only the first ten characters of getStringDate are compared, so the time of day cannot
        // make the check fail.
        assertEquals(DateUtil.getStringDate().substring(0, 10), LocalProgramDao.queryOneProgram("2").getStartDate().substring(0, 10));
        assertTrue(AppRunner.visibleTexts(main).contains("已经进行0/2天"));
        dashboard(main).getView().findViewById(R.id.frgm_tarin_statistics_spc_layout).performClick();
        List<String> day = AppRunner.visibleTexts(AppRunner.launch(next())); // day 1: the workout 有氧燃脂, not a rest day
        assertTrue(day.toString(), day.contains("有氧燃脂") && !day.contains("今日无训练项目，注意休息"));
        // The server's using-program record restarts too: its StartDate begins with today's short
        // date.
        assertTrue(AppRunner.post("history/get_using_program", "UserID", phone).getJSONArray("Data").getJSONObject(0)
                .getString("StartDate").startsWith(DateUtil.getShortDate()));
    }

    /** The trained day appears in the month's detail list and on the calendar; both open it read-only. */
    @Test
    public void trainedDayInStatisticsDetailAndCalendar() throws Exception {
        MainAct main = (MainAct) AppRunner.login(AppRunner.newUser(), "123456");
        // Program 1 trained on day 2, which has two exercises. The read-only day opened below
        // therefore lists two groups.
        trainToday(main, 1);
        View dash = dashboard(main).getView();
        dash.findViewById(R.id.frgm_tarin_statistics_view2).performClick();
        Activity detail = AppRunner.launch(next());
        AppRunner.idle(1000);
        ListView list = (ListView) detail.findViewById(R.id.list_view);
        // Only today's session exists, so the month's detail list has one row.
        assertEquals(1, list.getAdapter().getCount());
        // the chart's first date stands under the first column
        lecho.lib.hellocharts.model.AxisValue date = ((lecho.lib.hellocharts.view.ColumnChartView) detail.findViewById(R.id.act_statistics_stack1))
                .getColumnChartData().getAxisXBottom().getValues().get(0);
        // The first X-axis value is 0, and its label is today's day of month.
        assertEquals(0f, date.getValue(), 0f);
        assertEquals("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), new String(date.getLabelAsChars()));
        // performItemClick with a null view still runs the list's item listener, for position 0
        // here.
        list.performItemClick(null, 0, 0);
        Activity readOnly = AppRunner.launch(next());
        AppRunner.idle(300);
        // Opened from history, the day screen hides its start button.
        assertEquals(View.GONE, readOnly.findViewById(R.id.activity_start_today_start).getVisibility());
        assertTrue(((ExpandableListView) readOnly.findViewById(R.id.activity_start_today_list)).getExpandableListAdapter().getGroupCount() == 2);

        dash.findViewById(R.id.frgm_tarin_statistics_calendar).performClick();
        TrainCalendarAct calendar = (TrainCalendarAct) AppRunner.launch(next());
        Calendar today = Calendar.getInstance();
        // CustomDate is given a 1-based month, hence Calendar.MONTH + 1.
        calendar.clickDate(new CustomDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        AppRunner.idle(1000);
        ListView days = (ListView) calendar.findViewById(R.id.activity_calendar_programm);
        assertTrue(AppRunner.visibleTexts(calendar).contains("三天入门计划"));
        days.performItemClick(null, 0, 0);
        // A tapped calendar row starts a day screen with DAY_HISTORY set to "true". The intent is
        // only inspected, not launched.
        assertTrue(next().getExtras().getString("DAY_HISTORY").equals("true"));
        calendar.clickDate(new CustomDate(2015, 11, 3)); // a day without training empties the list
        AppRunner.idle(800);
        assertEquals(0, days.getAdapter().getCount());
    }

    /** Body figures saved from the dashboard's body card (server + cache), girths through SetBodyInfoAct. */
    @Test
    public void bodyDataSavedAndShownOnTheDashboard() throws Exception {
        String phone = AppRunner.newUser();
        MainAct main = (MainAct) AppRunner.login(phone, "123456");
        dashboard(main).getView().findViewById(R.id.frgm_tarin_statistics_body).performClick();
        Activity body = AppRunner.launch(next());
        AppRunner.idle(500);
        ((EditText) body.findViewById(R.id.item_body_normal_weight)).setText("70");
        ((EditText) body.findViewById(R.id.item_body_normal_height)).setText("175");
        // The right title button saves the figures and closes the screen once the save completes,
        // hence the idle before isFinishing.
        body.findViewById(R.id.common_right_text).performClick();
        AppRunner.idle(1000);
        assertTrue(body.isFinishing());
        // The saved user is cached as JSON under the key USER_INFO.
        User cached = new Gson().fromJson(App.aCache.getAsString("USER_INFO"), User.class);
        assertEquals("70", cached.getWeight());
        // 70 / 3.0625 = 22.86, and the expected "22" is the integer part of that.
        assertEquals("22", cached.getBMI()); // 70 / 1.75²
        assertEquals("70", AppRunner.post("user/get_userinfo", "UserID", phone).getJSONObject("Data").getString("Weight"));
        dashboard(main);
        // The dashboard shows the cached BMI followed by " (正常)".
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains(cached.getBMI() + " (正常)"));

        dashboard(main).getView().findViewById(R.id.frgm_tarin_statistics_body).performClick();
        body = AppRunner.launch(next());
        // The chest figure on the body screen opens the girth screen, where 96 is entered and
        // saved.
        body.findViewById(R.id.man_chest_size).performClick();
        Activity girths = AppRunner.launch(next());
        ((EditText) girths.findViewById(R.id.set_body_chest)).setText("96");
        girths.findViewById(R.id.common_right_text).performClick();
        AppRunner.idle(800);
        assertTrue(girths.isFinishing());
        assertEquals("96", new Gson().fromJson(App.aCache.getAsString("USER_INFO"), User.class).getChest());
        assertEquals("96", AppRunner.post("user/get_userinfo", "UserID", phone).getJSONObject("Data").getString("Chest"));
        dashboard(main).getView().findViewById(R.id.frgm_tarin_statistics_body).performClick();
        body = AppRunner.launch(next()); // reopened: it shows each figure's latest history entry
        AppRunner.idle(500);
        // The reopened body screen shows 96 on the chest figure's own view.
        assertEquals("96", ((TextView) body.findViewById(R.id.man_chest_size)).getText().toString());
    }

    /** The program-use flow: the program page's "开始训练", then UseDayAct's "使用". */
    static void usePrograms(MainAct main, int programId) throws Exception {
        // Fetches up to 20 system programs and keeps the one whose ID matches; if several match,
        // the last wins. With no match, program stays null and the page receives null under
        // class_key.
        ResProgramList list = GsonUtils.fromJson(AppRunner.post("training/get_program_list", "Type", "System", "Start", "0", "Count", "20").toString(), ResProgramList.class);
        Program program = null;
        for (Program p : list.getData()) {
            if (p.getProgramID().equals(String.valueOf(programId))) {
                program = p;
            }
        }
        Bundle b = new Bundle();
        b.putSerializable("class_key", program);
        b.putInt("DATA_TYPE", 1);
        Activity page = AppRunner.launch(new Intent(main, NewProgramPageAct.class).putExtras(b));
        AppRunner.idle(800);
        // 开始训练 leads to UseDayAct, and its 使用 button puts the program in use. The idles let each
        // screen's requests settle.
        page.findViewById(R.id.activity_new_program_start).performClick();
        AppRunner.idle(1500);
        Activity useDay = AppRunner.launch(next());
        useDay.findViewById(R.id.act_useday_use_btn).performClick();
        AppRunner.idle(1500);
    }

    /** Uses a program as if started yesterday (today: day 2; program 1: two exercises, 2: a plank), checks in and finishes; returns the day screen. */
    static Activity trainToday(MainAct main, int programId) throws Exception {
        // The program starts as if yesterday, so today is day 2.
        usePrograms(main, programId);
        startedDaysAgo(1);
        dashboard(main).getView().findViewById(R.id.frgm_tarin_statistics_spc_layout).performClick();
        Activity day = AppRunner.launch(next());
        // The same start button is clicked twice: first to check in, then to finish. The finish
        // dialog is left as the latest dialog for the caller.
        day.findViewById(R.id.activity_start_today_start).performClick();
        AppRunner.idle(500);
        day.findViewById(R.id.activity_start_today_start).performClick();
        AppRunner.idle(800);
        return day;
    }

    /** Moves the program in use back as if "使用" had been tapped days ago. */
    static void startedDaysAgo(int days) {
        // Every program flagged IsUsing "true" is moved, not just the first. For days = 5 the
        // start becomes the short date of now minus 5 × 86400000 ms, five days ago.
        for (Program p : LocalProgramDao.queryAll()) {
            if ("true".equals(p.getIsUsing())) {
                p.setStartDate(DateUtil.getShortDate(new Date(System.currentTimeMillis() - 86400000L * days)));
                LocalProgramDao.updateProgram(p);
            }
        }
    }

    /**
     * Reads a label inside a dialog by its view ID. The view must be a TextView.
     */
    static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static TrainingStatisticsFrgm dashboard(MainAct main) {
        // The training tab's fragment holds child fragments, and the statistics page is found
        // among them by type. Calling onResume directly makes it reload as if the tab were shown
        // again. With no such child the test fails with AssertionError.
        Fragment pager = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_training));
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof TrainingStatisticsFrgm) {
                f.onResume();
                return (TrainingStatisticsFrgm) f;
            }
        }
        throw new AssertionError("no statistics page");
    }

    static Intent next() {
        // Pops the next intent recorded on the shadow application, so each call consumes one.
        // Calls must therefore match the screens started, and the result is null once none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
