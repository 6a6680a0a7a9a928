/*
 * Runs the program screens under Robolectric on a 1200dp-high screen: browsing and filtering
 * system programs, viewing and sharing one, using it, creating your own, customising a system
 * program and deleting it. Tests log in, switch MainAct tabs on the FragmentTabHost and reach
 * nested list fragments by class through child(). Rows are clicked by adapter position, where
 * position 1 is the filter header and programs start at 2. Results are checked in local storage
 * (LocalProgramDao, App.aCache) and on the server via AppRunner.post.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.NewProgramPageAct;
import com.ralmevio.fitness.ui.act.UseDayAct;
import com.ralmevio.fitness.ui.act.NewAddProgramAct;
import com.ralmevio.fitness.ui.frgm.TrainingProgramListFrgm;
import com.ralmevio.fitness.ui.vpfrgm.TrainingPagerFragment;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.library.utils.GsonUtils;
import android.support.v4.view.ViewPager;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.utils.DateUtil;
import com.squareup.timessquare.CalendarPickerView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.ralmevio.fitness.ui.frgm.ProgramListFrgm;
import com.ralmevio.fitness.ui.vpfrgm.RecommendPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Programs: browse, view, use, create, customise, list and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ProgramJobsTest {

    // ---- helpers ----

    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        // Looks only at direct child fragments. Throwing AssertionError makes a missing fragment
        // fail the test with its class name.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static Fragment tab(MainAct main, int index) {
        android.support.v4.app.FragmentTabHost host = (android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Index 0 is the training tab and 1 the recommend tab; the fragment is looked up by the
        // host's current tag after the switch settles.
        host.setCurrentTab(index);
        AppRunner.idle(300);
        return main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
    }

    private static View findText(View v, String text) {
        // contentEquals compares the whole CharSequence, so only an exact text match counts, found
        // depth-first.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static List<String> rowNames(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Adapter items that are not Program, such as the header row, are skipped, so the
            // names come out in list order with no headers.
            if (o instanceof Program) {
                out.add(((Program) o).getName());
            }
        }
        return out;
    }

    // ----

    @Test
    public void browseFilterAndViewSystemProgram() {
        MainAct main = (MainAct) AppRunner.login("13900000001", "123456");
        RecommendPagerFragment rec = (RecommendPagerFragment) tab(main, 1);
        ProgramListFrgm programs = child(rec, ProgramListFrgm.class);
        AppRunner.idle(1500);
        ListView list = ((PullToRefreshListView) programs.getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        // The unfiltered list holds two programs in this order; later tests rely on position 2
        // being the first and 3 the second.
        assertEquals(java.util.Arrays.asList("三天入门计划", "两周减脂计划"), rowNames(list));

        // filter: 有氧训练
        programs.getView().findViewById(R.id.classify_head_text).performClick();
        // The filter screen is started for result with key 3. The app-wide queue is cleared so
        // later checks see only new starts.
        Intent forFilter = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(3, forFilter.getIntExtra("key", 0));
        Activity classify = AppRunner.launch(forFilter);
        AppRunner.idle(300);
        findText(classify.getWindow().getDecorView(), "有氧训练").performClick();
        classify.findViewById(R.id.common_right_text).performClick();
        // The result goes back through MainAct because that activity started the filter screen for
        // the fragment.
        shadowOf(main).receiveResult(forFilter, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
        AppRunner.idle(1500);
        assertEquals(java.util.Arrays.asList("两周减脂计划"), rowNames(list));
        // a tap on the filter header row (beside its text and tags) opens nothing
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Position 1 is the filter header row, so the first program after filtering sits at
        // position 2.
        list.performItemClick(null, 1, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Open it, day 2 holds the core exercise
        list.performItemClick(null, 2, 0);
        // follow waits for the activity MainAct starts next and returns it.
        Activity page = AppRunner.follow(main, 1500);
        assertEquals(NewProgramPageAct.class, page.getClass());
        AppRunner.idle(1000);
        assertEquals("评论", ((TextView) page.findViewById(R.id.workout_list_header_info)).getText().toString());
        List<String> texts = AppRunner.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("两周减脂计划") && texts.contains("跑步机慢跑"));
        page.findViewById(1).performClick(); // "Day 2"
        AppRunner.idle(1000);
        texts = AppRunner.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("平板支撑") && !texts.contains("跑步机慢跑"));

        // share: the board shows the program's share link, a platform answers the post listener
        page.findViewById(R.id.common_right_share).performClick();
        // The share board is the most recent AlertDialog. Its text is the program name, a newline,
        // then the share URL ending in id 2.
        android.app.AlertDialog board = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("share board",
                findText(board.getWindow().getDecorView(), "两周减脂计划\n" + URLs.SHARE_PROGRAM_URL + "2") != null);
        findText(board.getWindow().getDecorView(), "微信").performClick();
        assertEquals("分享成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // ----

    @Test
    public void useSystemProgramFillsDailyPlan() throws Exception {
        String phone = AppRunner.newUser();
        MainAct main = (MainAct) AppRunner.login(phone, "123456");
        TrainingPagerFragment training = (TrainingPagerFragment) tab(main, 0);
        ViewPager pager = (ViewPager) training.getView().findViewById(R.id.training_vp_frgm_view_pager);
        // The training pager is moved to page 2 first, so the later check that it is back on 0
        // proves that using a program reset it.
        pager.setCurrentItem(2);
        ProgramListFrgm programs = child((RecommendPagerFragment) tab(main, 1), ProgramListFrgm.class);
        AppRunner.idle(1500);
        ((PullToRefreshListView) programs.getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView().performItemClick(null, 2, 0);
        Activity page = AppRunner.follow(main, 1500);
        page.findViewById(R.id.activity_new_program_start).performClick();
        Activity useDay = AppRunner.follow(page, 2000);
        assertEquals(UseDayAct.class, useDay.getClass());
        useDay.findViewById(R.id.act_useday_use_btn).performClick();
        AppRunner.idle(2000);

        // Using a program closes both the day picker and the program page.
        assertTrue(useDay.isFinishing() && page.isFinishing());
        assertEquals(0, pager.getCurrentItem());
        Program local = LocalProgramDao.queryOneProgram("1");
        assertEquals("true", local.getIsUsing());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < 3; i++) {
            // The cache key is the date in yyyy-MM-dd, today plus i days at 86,400,000 ms each.
            // For example, i = 1 is tomorrow, whose plan must have position 1.
            String key = day.format(new Date(System.currentTimeMillis() + 86400000L * i));
            TrainingData plan = GsonUtils.fromJson(App.aCache.getAsString(key), TrainingData.class);
            assertEquals(key, "1", plan.getProgramID());
            assertEquals(i, plan.getPosition());
            assertTrue(key, plan.getProgramDayItemHistory().size() > 0); // day 2's exercises, the stored workouts' on days 1 and 3
        }
        String using = AppRunner.post("history/get_using_program", "UserID", phone).toString();
        assertTrue(using, using.contains("三天入门计划"));
        // The download URL is set after use, so the check shows updateProgram keeps it.
        local.setDownloadURL("program1.zip"); // kept through the update that using a program makes
        LocalProgramDao.updateProgram(local);
        assertEquals("program1.zip", LocalProgramDao.queryOneProgram("1").getDownloadURL());

        // today's day already trained: the calendar starts tomorrow
        ProgramDay first = LocalProgramDao.queryProgramDay("1").get(0);
        // The first day is marked as started today, so UseDayAct (dataType 1) must select tomorrow
        // rather than today.
        first.setStartDate(DateUtil.getStringDate());
        LocalProgramDao.updateProgramDay(first);
        Intent again = new Intent(main, UseDayAct.class).putExtra("program", local).putExtra("dataType", 1);
        CalendarPickerView calendar = (CalendarPickerView) AppRunner.launch(again).findViewById(R.id.act_useday_calendar_view);
        assertEquals(day.format(new Date(System.currentTimeMillis() + 86400000L)), day.format(calendar.getSelectedDate()));
    }

    // ----

    @Test
    public void createListAndDeleteOwnProgram() throws Exception {
        String phone = AppRunner.newUser();
        MainAct main = (MainAct) AppRunner.login(phone, "123456");
        TrainingPagerFragment training = (TrainingPagerFragment) tab(main, 0);
        // The title's right-hand text opens a PopupMenu. Its listener is called directly with the
        // training_program item, as if the user chose it.
        training.getView().findViewById(R.id.common_right_text).performClick(); // 定制
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.training_program));
        Activity add = AppRunner.follow(main, 500);
        assertEquals(NewAddProgramAct.class, add.getClass());
        // Adding the phone gives each run's program its own name, so the list checks match only
        // this one.
        String name = "我的计划" + phone;
        ((TextView) add.findViewById(R.id.new_add_workout_name)).setText(name);
        add.findViewById(R.id.new_add_footer_add).performClick(); // 增加训练天数
        ListView days = (ListView) add.findViewById(R.id.activity_new_add_program_view);
        // Row 1 is the day just added; it opens the day editor for result.
        days.performItemClick(null, 1, 0);
        Intent forDay = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity day = AppRunner.launch(forDay);

        // the day's exercise from the picker, its sets in AddWorkItemAct
        day.findViewById(R.id.new_programday_footer_add).performClick();
        Intent forPick = shadowOf(day).getNextStartedActivityForResult().intent;
        Activity pick = AppRunner.launch(forPick);
        AppRunner.idle(1000);
        // The first CheckBox in the picker selects an exercise before the page's confirm text
        // returns the choice.
        View box = findType(pick.getWindow().getDecorView(), android.widget.CheckBox.class);
        box.performClick();
        pick.findViewById(R.id.action_vp_frgm_page_right_text).performClick();
        shadowOf(day).receiveResult(forPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ((ListView) day.findViewById(R.id.activity_programday_listview)).performItemClick(null, 1, 0);
        Intent forSets = shadowOf(day).getNextStartedActivityForResult().intent;
        Activity sets = AppRunner.launch(forSets);
        // One set is added, then back returns the sets as the editor's result; the day editor is
        // closed the same way.
        sets.findViewById(R.id.activity_add_work_add).performClick();
        sets.onBackPressed();
        shadowOf(day).receiveResult(forSets, shadowOf(sets).getResultCode(), shadowOf(sets).getResultIntent());
        day.onBackPressed();
        shadowOf(add).receiveResult(forDay, shadowOf(day).getResultCode(), shadowOf(day).getResultIntent());
        // Queued starts are cleared so they don't carry into later steps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        add.findViewById(R.id.common_right_text).performClick(); // 保存
        AppRunner.idle(3000);
        assertTrue(add.isFinishing());
        org.json.JSONObject mine = AppRunner.post("training/get_program_list", "Type", "User", "AuthorUserID", phone);
        assertTrue(mine.toString(), mine.toString().contains(name) && mine.toString().contains("\"TimesTotal\""));
        // A new user has only this program, so the first Data entry is the one just saved.
        String id = mine.getJSONArray("Data").getJSONObject(0).getString("ProgramID");
        String picture = AppRunner.post("training/get_program_by_id", "ProgramID", id).getJSONObject("Data").optString("Picture");
        assertTrue(picture, picture.length() > 0); // cover uploaded

        // The "训练计划" page lists it; a long press deletes it here and on the server
        ViewPager pager = (ViewPager) training.getView().findViewById(R.id.training_vp_frgm_view_pager);
        pager.setCurrentItem(2);
        TrainingProgramListFrgm list = child(training, TrainingProgramListFrgm.class);
        PullToRefreshListView ptr = (PullToRefreshListView) list.getView().findViewById(R.id.frgm_workoutlist_view);
        // With false, the pull-to-refresh list refreshes without scrolling to its header, so it
        // reloads the user's programs.
        ptr.setRefreshing(false);
        AppRunner.idle(500);
        assertEquals(java.util.Arrays.asList(name), rowNames(ptr.getRefreshableView()));
        // The long-click listener is called directly on position 1, the first program, which
        // brings up the confirm dialog.
        ptr.getRefreshableView().getOnItemLongClickListener().onItemLongClick(ptr.getRefreshableView(), null, 1, 0);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(1000);
        assertEquals(0, rowNames(ptr.getRefreshableView()).size());
        // After the deletion the DAO returns null rather than an empty list.
        assertEquals(null, LocalProgramDao.queryAll());
        // Code 1 from the server for the deleted id shows it is gone there too.
        assertEquals(1, AppRunner.post("training/get_program_by_id", "ProgramID", id).getInt("Code"));
    }

    // ----

    @Test
    public void customiseSystemProgramAsMine() throws Exception {
        String phone = AppRunner.newUser();
        MainAct main = (MainAct) AppRunner.login(phone, "123456");
        ProgramListFrgm programs = child((RecommendPagerFragment) tab(main, 1), ProgramListFrgm.class);
        AppRunner.idle(1500);
        ((PullToRefreshListView) programs.getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView().performItemClick(null, 3, 0);
        Activity page = AppRunner.follow(main, 1500);
        page.findViewById(R.id.workout_list_header_btn).performClick(); // 定制
        Intent forEdit = shadowOf(page).getNextStartedActivityForResult().intent;
        // DATA_TYPE 1 tells the editor to edit a copy of a system program.
        assertEquals(1, forEdit.getIntExtra("DATA_TYPE", 0));
        Activity edit = AppRunner.launch(forEdit);
        AppRunner.idle(1500);
        edit.findViewById(R.id.new_add_footer_add).performClick(); // 增加训练天数: a day with no exercises
        edit.findViewById(R.id.common_right_text).performClick(); // 保存
        AppRunner.idle(3000);
        assertTrue(edit.isFinishing());
        // Passing the editor's result back closes the program page as well.
        shadowOf(page).receiveResult(forEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(page.isFinishing());

        org.json.JSONObject mine = AppRunner.post("training/get_program_list", "Type", "User", "AuthorUserID", phone);
        // The copy keeps the system program's days plus the empty one added here: 3 in all, on the
        // server and locally.
        assertEquals(mine.toString(), 3, mine.getJSONArray("Data").getJSONObject(0).getJSONArray("ProgramDay").length());
        Program local = LocalProgramDao.queryAll().get(0);
        assertEquals("两周减脂计划", local.getName());
        assertEquals("User", local.getAuthorType());
        assertEquals(3, local.getProgramDay().size());
    }

    private static View findType(View v, Class<?> cls) {
        // Searches depth-first and returns the first view of the class, or null if there is none.
        if (cls.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findType(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
