/*
 * Walks the workout features under Robolectric: browsing and filtering recommended workouts,
 * creating one's own, and copying, editing and deleting a system workout. It also covers training
 * a workout with voice cues, the finish dialog and the summary. Screens are driven through real
 * views: find and click locate views by their text, openRow taps a list row and follows the screen
 * it started, and field reads private members by reflection. Results are checked in three places:
 * the views, LocalWorkoutDao, and the server, which post queries directly. createWorkout is shared
 * by two tests and leaves the new workout first in the local DB.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mobeta.android.dslv.DragSortListView;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.ProgramDayItem;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.AddWorkItemAct;
import com.ralmevio.fitness.ui.act.ClassifyAct;
import com.ralmevio.fitness.ui.act.NewAddWorkoutAct;
import com.ralmevio.fitness.ui.act.NewProgramDayModifyAct;
import com.ralmevio.fitness.ui.act.NewWorkoutListAct;
import com.ralmevio.fitness.ui.act.TrainTodayAct;
import com.ralmevio.fitness.ui.act.VipPubAct;
import com.ralmevio.fitness.ui.act.WorkoutTrainAct;
import com.ralmevio.fitness.ui.frgm.AddActionListFrgm;
import com.ralmevio.fitness.ui.vpfrgm.AddActionPagerAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Workouts: browse and filter the recommended ones, create, copy, edit, list, delete and train my own. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutJobsTest {
    /**
     * Every test logs in as this one account. Names built from System.nanoTime() tell each run's
     * workouts apart.
     */
    private static final String PHONE = "13900000001";

    /** Each test is a new app process: the DB helper singleton from the last test must not carry over. */
    @Before
    public void freshDbHelper() throws Exception {
        AppRunner.freshDbHelper();
    }

    /** Recommended workouts, filtered by type, open in the detail page with their exercises. */
    @Test
    public void browseFilterAndOpenRecommendedWorkout() {
        FragmentActivity main = (FragmentActivity) AppRunner.login(PHONE, "123456");
        // Tab 1 holds the recommended workouts. Its pull-to-refresh wrapper is unwrapped to get
        // the plain ListView.
        Fragment recommend = tab(main, 1);
        ListView list = ((PullToRefreshListView) recommend.getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        AppRunner.idle(1500);
        // Header and footer views are subtracted from the adapter count, so all counts only
        // workout rows.
        int all = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertTrue(all > 1);

        click(list, "筛选");
        Intent classify = shadowOf(main).getNextStartedActivityForResult().intent;
        // 筛选 is clicked by its text inside the list, and it starts the filter screen for a result
        // with key 2.
        assertEquals(2, classify.getIntExtra("key", 0));
        Activity filter = AppRunner.launch(classify);
        click(filter.getWindow().getDecorView(), "有氧训练");
        filter.findViewById(R.id.common_right_text).performClick();
        // Results are not delivered on their own under Robolectric. The filter's code and intent
        // are handed back to main by hand, which triggers the reload.
        shadowOf(main).receiveResult(classify, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppRunner.idle(1500);
        int filtered = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        // The filter must narrow the list without emptying it: at least one row, and fewer than
        // before.
        assertTrue(filtered > 0 && filtered < all);
        assertTrue(AppRunner.visibleTexts(main).contains("有氧训练"));
        // a tap on the filter header row (beside its text and tags) opens nothing
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Recorded intents were cleared just before, so a screen started by this tap would appear
        // as the next intent.
        list.performItemClick(null, 1, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The first workout row sits right after the header views.
        Activity detail = openRow(list, list.getHeaderViewsCount());
        assertEquals(NewWorkoutListAct.class, detail.getClass());
        AppRunner.idle(1500);
        assertTrue(AppRunner.visibleTexts(detail).contains("有氧训练"));
        // The private mWorkout is read by reflection, and its exercises must have loaded during
        // the idle.
        assertTrue(((Workout) field(detail, "mWorkout")).getExercises().size() > 0);
    }

    /** A workout of my own with a bundled cover, category, two picked exercises and edited sets. */
    @Test
    public void createOwnWorkoutSavesToServerAndLocalDb() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRunner.login(PHONE, "123456");
        String name = "我的组" + System.nanoTime();
        createWorkout(main, name);

        // The new workout is the first local row. Of its two picked exercises, only the push-up
        // remains, because createWorkout removed the squat.
        ArrayList<Workout> local = LocalWorkoutDao.queryAll();
        assertEquals(name, local.get(0).getName());
        assertEquals("有氧训练", local.get(0).getTrainingType());
        ArrayList<Action> actions = LocalWorkoutDao.queryLoaclAction(local.get(0).getWorkoutID());
        assertEquals(1, actions.size());
        assertEquals("俯卧撑", actions.get(0).getName());
        // Sets are looked up by the action's local UUID and exercise ID "2". GroupTime 2 is the
        // one-rep set of 2 s edited in createWorkout.
        assertEquals(2, LocalWorkoutDao.quertLocalWorkoutItem(actions.get(0).getLocalUUID(), "2").get(0).getGroupTime());

        // From a program day: the push-up's weight is locked there too
        ProgramDayItem item = new ProgramDayItem();
        // A program day is built in memory around the stored push-up and passed as the programday
        // extra.
        item.setWorkoutID("0");
        item.setExercises(new ArrayList<Object>(actions));
        ProgramDay day = new ProgramDay();
        day.setProgramDayItem(java.util.Collections.singletonList(item));
        Activity dayAct = AppRunner.launch(new Intent(main, NewProgramDayModifyAct.class).putExtra("programday", day));
        ((ListView) dayAct.findViewById(R.id.activity_programday_listview)).performItemClick(null, 1, 0);
        // Row 1 of the day list opens the set editor for a result, and its weight field is
        // disabled.
        Activity sets = AppRunner.launch(shadowOf(dayAct).getNextStartedActivityForResult().intent);
        assertFalse(sets.findViewById(R.id.activity_add_work_weight).isEnabled());

        // The server returns the new workout's name right after the save.
        JsonObject server = post("training/get_workout_by_id", "Type=User&WorkoutID=" + local.get(0).getWorkoutID()
                + "&Token=" + TokenDao.query().getToken()).getAsJsonObject("Data");
        assertEquals(name, server.get("Name").getAsString());
        // The cover is checked only after a further idle, and only then must Picture be non-empty.
        AppRunner.idle(1500);
        server = post("training/get_workout_by_id", "Type=User&WorkoutID=" + local.get(0).getWorkoutID()
                + "&Token=" + TokenDao.query().getToken()).getAsJsonObject("Data");
        assertTrue("cover uploaded: " + server, server.get("Picture").getAsString().length() > 0);
    }

    /** A system workout saved as my own, edited from its detail page, then deleted from my list. */
    @Test
    public void copyEditAndDeleteWorkout() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRunner.login(PHONE, "123456");
        Fragment recommend = tab(main, 1);
        ListView list = ((PullToRefreshListView) recommend.getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        AppRunner.idle(1500);
        NewWorkoutListAct detail = (NewWorkoutListAct) openRow(list, list.getHeaderViewsCount());
        AppRunner.idle(1500);
        // 定制 on a system workout's detail page starts the workout editor for a result, with
        // DATA_TYPE 1.
        click(detail.getWindow().getDecorView(), "定制");
        Intent copyIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(1, copyIntent.getIntExtra("DATA_TYPE", 0));
        Activity copy = AppRunner.launch(copyIntent);
        String name = "复制" + System.nanoTime();
        ((TextView) copy.findViewById(R.id.new_add_workout_name)).setText(name);
        copy.findViewById(R.id.common_right_text).performClick();
        AppRunner.idle(2000);
        assertTrue(copy.isFinishing());
        // The saved copy becomes the first local row, and on the server its AuthorType is User.
        Workout saved = LocalWorkoutDao.queryAll().get(0);
        assertEquals(name, saved.getName());
        assertEquals("User", post("training/get_workout_by_id", "Type=User&WorkoutID=" + saved.getWorkoutID())
                .getAsJsonObject("Data").get("AuthorType").getAsString());

        // my list -> detail -> 编辑 -> new name comes back with 888
        Fragment training = tab(main, 0);
        ListView mine = ((PullToRefreshListView) training.getChildFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        training.getChildFragmentManager().getFragments().get(1).onResume();
        NewWorkoutListAct myDetail = (NewWorkoutListAct) openRow(mine, mine.getHeaderViewsCount());
        AppRunner.idle(500);
        click(myDetail.getWindow().getDecorView(), "编辑");
        Intent editIntent = shadowOf(myDetail).getNextStartedActivityForResult().intent;
        // 编辑 starts the same editor with DATA_TYPE 2.
        assertEquals(2, editIntent.getIntExtra("DATA_TYPE", 0));
        Activity edit = AppRunner.launch(editIntent);
        // 修改 on the first set of an exercise stores that set alone
        ((ListView) edit.findViewById(R.id.activity_new_add_workout_actions)).performItemClick(null, 1, 0);
        // Item 1 opens the set editor for that exercise. Set 0 is then selected, its reps set to
        // 7, and the change stored.
        AddWorkItemAct sets = (AddWorkItemAct) AppRunner.launch(shadowOf(edit).getNextStartedActivityForResult().intent);
        ((ListView) sets.findViewById(R.id.activity_add_work_items)).performItemClick(null, 0, 0);
        ((EditText) sets.findViewById(R.id.activity_add_work_time)).setText("7");
        sets.findViewById(R.id.activity_add_work_change).performClick();
        @SuppressWarnings("unchecked")
        WorkoutItem firstSet = ((List<WorkoutItem>) field(sets, "mWorkOutList")).get(0);
        // Stored sets are read back by local action ID and exercise ID: two sets, the first now 7
        // reps and the second still 10.
        List<WorkoutItem> stored = LocalWorkoutDao.quertLocalWorkoutItem(firstSet.getLocalActionId(), firstSet.getExerciseID());
        assertEquals(2, stored.size());
        assertEquals(7, stored.get(0).getTimesTotal());
        assertEquals(10, stored.get(1).getTimesTotal());
        // the first set deleted, one added and that one deleted again: the kept set stays stored
        ListView items = (ListView) sets.findViewById(R.id.activity_add_work_items);
        // The long-press listener is called directly with no view. The positive button of the
        // newest alert confirms each deletion.
        items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
        sets.findViewById(R.id.activity_add_work_add).performClick();
        items.getOnItemLongClickListener().onItemLongClick(items, null, 1, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
        // One set remains: the former second set, with 10 reps.
        stored = LocalWorkoutDao.quertLocalWorkoutItem(firstSet.getLocalActionId(), firstSet.getExerciseID());
        assertEquals(1, stored.size());
        assertEquals(10, stored.get(0).getTimesTotal());
        ((TextView) edit.findViewById(R.id.new_add_workout_name)).setText(name + "改");
        edit.findViewById(R.id.common_right_text).performClick();
        AppRunner.idle(2000);
        // The editor finishes with result code 888. Handing that result to the detail page makes
        // it show the new name in mWorkoutName.
        assertEquals(888, shadowOf(edit).getResultCode());
        shadowOf(myDetail).receiveResult(editIntent, 888, shadowOf(edit).getResultIntent());
        assertEquals(name + "改", ((TextView) field(myDetail, "mWorkoutName")).getText().toString());
        // The rename reaches both the local DB and the server.
        assertEquals(name + "改", LocalWorkoutDao.queryAll().get(0).getName());
        assertEquals(name + "改", post("training/get_workout_by_id", "Type=User&WorkoutID=" + saved.getWorkoutID())
                .getAsJsonObject("Data").get("Name").getAsString());

        // long press -> 确认删除该动作组吗? -> gone locally and on the server
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, mine.getHeaderViewsCount(), 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(1500);
        // After the deletion, queryAll and queryLoaclAction return null, not empty lists.
        assertNull(LocalWorkoutDao.queryAll());
        assertNull(LocalWorkoutDao.queryLoaclAction(saved.getWorkoutID()));
        // The server answers a lookup of the deleted ID with Code 1.
        assertEquals(1, post("training/get_workout_by_id", "Type=User&WorkoutID=" + saved.getWorkoutID()).get("Code").getAsInt());
    }

    /** My workout trained set by set with voice prompts, then the finish dialog's two buttons. */
    @Test
    public void trainWorkoutCountsSetsAndEndsInFinishDialog() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRunner.login(PHONE, "123456");
        String name = "训练" + System.nanoTime();
        // createWorkout leaves one push-up set of 2 s with a 1 s rest, the timing the cues below
        // rely on.
        createWorkout(main, name);
        Fragment training = tab(main, 0);
        Fragment myList = training.getChildFragmentManager().getFragments().get(1);
        myList.onResume();
        ListView mine = ((PullToRefreshListView) myList.getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        Activity detail = openRow(mine, mine.getHeaderViewsCount());
        detail.findViewById(R.id.activity_new_workout_start).performClick();
        // follow starts the screen that detail's start button requested, after a 300 ms idle.
        WorkoutTrainAct train = (WorkoutTrainAct) AppRunner.follow(detail, 300);
        // The SoundPool is read from a private field. Each clip is marked loaded on its shadow
        // before its play is checked.
        SoundPool sounds = (SoundPool) field(train, "soundPool");
        shadowOf(sounds).notifyResourceLoaded(R.raw.man_start, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.man_start));
        assertTrue(AppRunner.visibleTexts(train).contains("第1组训练"));
        assertTrue(AppRunner.visibleTexts(train).contains("俯卧撑"));

        // set 2 s, rest 1 s: the rest cue after the set, the end cue after the rest
        AppRunner.idle(6000);
        shadowOf(sounds).notifyResourceLoaded(R.raw.man_rest, true);
        shadowOf(sounds).notifyResourceLoaded(R.raw.man_over, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.man_rest));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.man_over));
        AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("训练成功!!!", ((TextView) done.findViewById(R.id.train_finish_info)).getText().toString());
        // Detail starts TrainTodayAct with class_key "todayWorkout" and finishes the training
        // screen, yet the dialog still takes the second click.
        done.findViewById(R.id.train_finish_detail).performClick();
        Intent today = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainTodayAct.class.getName(), today.getComponent().getClassName());
        assertEquals("todayWorkout", today.getStringExtra("class_key"));
        assertTrue(train.isFinishing());
        done.findViewById(R.id.train_finish_confirm).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipPubAct.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("TRAIN_FINISHED").contains(name));
        // The summary screen is launched only after both dialog buttons are checked.
        AppRunner.launch(today);
    }

    /** A recommended two-exercise workout trained with 下一个/上一个 to the finish dialog and the summary, with their calories. */
    @Test
    public void stepThroughTwoExerciseWorkoutToSummary() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRunner.login(PHONE, "123456");
        ListView list = ((PullToRefreshListView) tab(main, 1).getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        AppRunner.idle(1500);
        int row = list.getHeaderViewsCount();
        // Steps from the first workout row until the one named 手臂塑形. If that name is absent,
        // getItem runs past the end and the test errors.
        while (!"手臂塑形".equals(((Workout) list.getAdapter().getItem(row)).getName())) {
            row++;
        }
        Activity detail = openRow(list, row);
        AppRunner.idle(1500);
        detail.findViewById(R.id.activity_new_workout_start).performClick();
        WorkoutTrainAct train = (WorkoutTrainAct) AppRunner.follow(detail, 300);
        // Handles for the 下一个 and 上一个 buttons, used to step between the two exercises.
        View next = train.findViewById(R.id.acitivty_workout_train_nextaction);
        View last = train.findViewById(R.id.acitivty_workout_train_lastaction);
        next.performClick(); // curls -> push-ups, the last exercise
        last.performClick(); // back to the curls
        assertTrue("下一个 after 下一个, 上一个", next.isEnabled());
        next.performClick();
        assertTrue("上一个 on the last exercise", last.isEnabled());
        next.performClick(); // done
        Dialog finish = ShadowAlertDialog.getLatestDialog();
        // The finish dialog shows the total rounded to two decimals, the same as the summary
        // below.
        assertEquals("共消耗0.02kcal", ((TextView) finish.findViewById(R.id.train_finish_cal)).getText().toString());
        finish.findViewById(R.id.train_finish_detail).performClick();
        // The summary intent comes from the finish dialog's detail button.
        Activity today = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 32 curls x 0.3 cal + 15 push-ups x 0.4 cal, summed in whole cal: 15 cal = 0.015 kcal
        assertEquals("0.02kcal", ((TextView) today.findViewById(R.id.activity_train_today_cal)).getText().toString());
    }

    /** Voice prompts follow the voice chosen in the config: female picks the women_* clips. */
    @Test
    public void femaleVoiceUsesWomenClips() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRunner.login(PHONE, "123456");
        // A Config with the female voice is written to DefaultConfig.txt in the app's files dir.
        // The file is created before writeConfigFile fills it.
        com.ralmevio.fitness.bean.base.Config config = new com.ralmevio.fitness.bean.base.Config();
        config.setTrainVoiceType("female");
        com.ralmevio.library.utils.FileUtil.createFile(main.getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
        com.ralmevio.fitness.utils.SyncUtil.writeConfigFile(main, config);
        Fragment recommend = tab(main, 1);
        ListView list = ((PullToRefreshListView) recommend.getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        AppRunner.idle(1500);
        Activity detail = openRow(list, list.getHeaderViewsCount());
        AppRunner.idle(1500);
        detail.findViewById(R.id.activity_new_workout_start).performClick();
        WorkoutTrainAct train = (WorkoutTrainAct) AppRunner.follow(detail, 300);
        SoundPool sounds = (SoundPool) field(train, "soundPool");
        // Only the women_start clip is marked loaded and checked for this voice.
        shadowOf(sounds).notifyResourceLoaded(R.raw.women_start, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.women_start));
        // The pause button shows the pause overlay. finish() then closes the training screen at
        // the end of the test.
        train.findViewById(R.id.acitivty_workout_train_pausetrain).performClick();
        assertEquals(View.VISIBLE, train.findViewById(R.id.acitivty_workout_train_pause).getVisibility());
        train.finish();
    }

    /** The creation path: 定制 -> 自定义训练组, name, description, category, two exercises picked, one removed, sets edited, saved. */
    private static void createWorkout(FragmentActivity main, String name) throws Exception {
        // The training tab's right button opens a popup menu. Its listener is called directly with
        // the training_workout item, which starts NewAddWorkoutAct with DATA_TYPE 3.
        Fragment training = tab(main, 0);
        training.getView().findViewById(R.id.common_right_text).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.training_workout));
        Intent addIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, addIntent.getIntExtra("DATA_TYPE", 0));
        NewAddWorkoutAct add = (NewAddWorkoutAct) AppRunner.launch(addIntent);
        // mPicUrl is "-1" before a cover is chosen. The changeimg click picks a bundled cover.
        assertEquals("-1", field(add, "mPicUrl"));
        add.findViewById(R.id.new_add_workout_changeimg).performClick();
        ((TextView) add.findViewById(R.id.new_add_workout_name)).setText(name);
        ((EditText) add.findViewById(R.id.new_add_workout_des)).setText("说明");

        add.findViewById(R.id.new_add_workout_type).performClick();
        Intent cls = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity classify = AppRunner.launch(cls);
        assertEquals(ClassifyAct.class, classify.getClass());
        click(classify.getWindow().getDecorView(), "有氧训练");
        click(classify.getWindow().getDecorView(), "初级");
        classify.findViewById(R.id.common_right_text).performClick();
        // The classify result is handed back by hand, and the type label joins both picks as
        // "有氧训练,初级".
        shadowOf(add).receiveResult(cls, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
        assertEquals("有氧训练,初级", ((TextView) add.findViewById(R.id.new_add_workout_type)).getText().toString());

        // The footer's add button starts the exercise picker for a result.
        add.findViewById(R.id.new_add_footer_add).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        AddActionPagerAct picker = (AddActionPagerAct) AppRunner.launch(pick);
        AppRunner.idle(1500);
        // a pull-down reloads the list without doubling its rows
        AddActionListFrgm all = (AddActionListFrgm) picker.getSupportFragmentManager().getFragments().get(0);
        PullToRefreshListView ptr = (PullToRefreshListView) all.getView().findViewById(R.id.frgm_workoutlist_view);
        int rows = ptr.getRefreshableView().getAdapter().getCount();
        all.onRefresh(ptr);
        AppRunner.idle(300);
        assertEquals(rows, ptr.getRefreshableView().getAdapter().getCount());
        checkRow(picker, "杠铃深蹲");
        checkRow(picker, "俯卧撑");
        // The picker's right button returns result code 2 with the checked actions, which add
        // receives by hand.
        picker.findViewById(R.id.action_vp_frgm_page_right_text).performClick();
        assertEquals(2, shadowOf(picker).getResultCode());
        shadowOf(add).receiveResult(pick, 2, shadowOf(picker).getResultIntent());
        @SuppressWarnings("unchecked")
        List<Action> actions = (List<Action>) field(add, "mActions");
        assertEquals(2, actions.size());

        // reorder: drop the first onto the second, then delete the squat (now second)
        DragSortListView dslv = (DragSortListView) add.findViewById(R.id.activity_new_add_workout_actions);
        ((DragSortListView.DropListener) field(add, "onDrop")).drop(0, 1);
        assertEquals("俯卧撑", actions.get(0).getName());
        // kg/lb on the squat: 12.5 kg is kept as 13; 14 kg shows as 30.8 lb and is added back as 14 kg, twice
        dslv.performItemClick(null, 2, 0);
        AddWorkItemAct squat = (AddWorkItemAct) AppRunner.launch(shadowOf(add).getNextStartedActivityForResult().intent);
        EditText kg = (EditText) squat.findViewById(R.id.activity_add_work_weight);
        kg.setText("12.5");
        squat.findViewById(R.id.activity_add_work_change).performClick();
        kg.setText("14");
        ((CheckBox) squat.findViewById(R.id.activity_add_work_unit)).setChecked(true);
        assertEquals(30.8, Double.parseDouble(kg.getText().toString()), 0.001);
        // Adding a set from the lb field stores 14 kg and leaves the field in lb, so a second add
        // also stores 14.
        squat.findViewById(R.id.activity_add_work_add).performClick();
        assertEquals(30.8, Double.parseDouble(kg.getText().toString()), 0.001); // refilled in lb, so pressed again it stays 14 kg
        squat.findViewById(R.id.activity_add_work_add).performClick();
        @SuppressWarnings("unchecked")
        List<WorkoutItem> squatSets = (List<WorkoutItem>) field(squat, "mWorkOutList");
        // 12.5 kg was stored as the whole number 13, and the last added set holds 14.
        assertEquals(13, squatSets.get(0).getWeight());
        assertEquals(14, squatSets.get(squatSets.size() - 1).getWeight());
        ((ListView) squat.findViewById(R.id.activity_add_work_items)).performItemClick(null, 0, 0);
        // Selecting set 1 refills the field in lb: 13 × 2.2 = 28.6.
        assertEquals(28.6, Double.parseDouble(kg.getText().toString()), 0.001); // set 1's 13 kg, in lb
        // A detached view carries the delete button's ID and tag 1. Passing it to onClick removes
        // the action at index 1, the squat.
        View delete = new View(add);
        delete.setId(R.id.item_new_add_action_delete);
        delete.setTag(1);
        add.onClick(delete);
        assertEquals(1, actions.size());

        // sets of the push-up (body weight: kg stays 0): 1 rep (2 s), 1 s rest
        dslv.performItemClick(null, 1, 0);
        Intent itemIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        AddWorkItemAct items = (AddWorkItemAct) AppRunner.launch(itemIntent);
        EditText weight = (EditText) items.findViewById(R.id.activity_add_work_weight);
        assertEquals("0", weight.getText().toString());
        assertFalse(weight.isEnabled());
        ((ListView) items.findViewById(R.id.activity_add_work_items)).performItemClick(null, 0, 0);
        ((EditText) items.findViewById(R.id.activity_add_work_time)).setText("1");
        ((EditText) items.findViewById(R.id.activity_add_work_resttime)).setText("1");
        items.findViewById(R.id.activity_add_work_change).performClick();
        // The back press sets the editor's result, which is then delivered to add by hand.
        items.onBackPressed();
        shadowOf(add).receiveResult(itemIntent, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());

        // Saving writes the workout and finishes the screen once done, hence the idle before
        // isFinishing.
        add.findViewById(R.id.common_right_text).performClick();
        AppRunner.idle(2000);
        assertTrue(add.isFinishing());
    }

    /**
     * Switches the tab host, idles, and returns the fragment in realtabcontent. The test fails if
     * none is attached.
     */
    private static Fragment tab(FragmentActivity main, int index) {
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        AppRunner.idle(300);
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertNotNull(f);
        return f;
    }

    private static Activity openRow(ListView list, int position) {
        // Drains every recorded start intent, so the one followed after the click comes from this
        // row.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started earlier were launched by hand
        }
        // The row's child view at that position is passed along, and may be null if it is not laid
        // out.
        list.performItemClick(list.getChildAt(position), position, 0);
        return AppRunner.follow(null, 500);
    }

    private static void checkRow(AddActionPagerAct picker, String name) {
        // The picker's first fragment is the exercise list. Rows are built through the adapter's
        // getView, so every adapter row is searched, not only laid-out ones.
        ListView list = ((PullToRefreshListView) picker.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, name) != null) {
                // pick mode: no download button or done label beside the checkbox
                assertEquals(View.GONE, row.findViewById(R.id.item_action_down).getVisibility());
                assertEquals(View.GONE, row.findViewById(R.id.item_action_done).getVisibility());
                CheckBox box = findCheckBox(row);
                box.setChecked(true);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first search that returns the first CheckBox in child order, or null if the tree holds
     * none.
     */
    private static CheckBox findCheckBox(View v) {
        if (v instanceof CheckBox) {
            return (CheckBox) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox c = findCheckBox(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or its nearest ancestor that takes clicks. */
    private static void click(View root, String text) {
        // A missing text fails the test here, with the text in the message.
        View v = find(root, text);
        assertNotNull("no view " + text, v);
        // Climbs from the matched view to the first ancestor with a click listener. It stops at
        // the root, whose parent is no View, and clicks whatever it reached.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first search for an exact text match. The first TextView in child order wins, and null
     * means none matched.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Looks for the field on the runtime class, then on each superclass in turn, so inherited
     * private fields are found. If no class declares it, the NoSuchFieldException ends up wrapped
     * in a RuntimeException. Callers cast the returned Object.
     */
    private static Object field(Object o, String name) throws RuntimeException {
        try {
            Class<?> c = o.getClass();
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The backend stand-in's answer to a form POST. */
    private static JsonObject post(String route, String form) throws Exception {
        // setDoOutput with a written body sends the form as a UTF-8 POST to the given service
        // route.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example:3116/FTServer/service/" + route).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The \A delimiter reads the whole reply as one token. An empty reply parses to a JSON
        // null, and getAsJsonObject then throws.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "").getAsJsonObject();
        }
    }
}
