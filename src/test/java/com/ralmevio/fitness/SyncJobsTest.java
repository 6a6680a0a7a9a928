/*
 * Drives the sync page end to end under Robolectric, with a logged-in user who opens it from the
 * Me tab. One test pulls the user's cloud program, workout and liked exercise into the local DAOs;
 * the other pushes a cached training day to the server. Each test seeds state first: the server
 * through AppRunner.post, and the app cache through cachePendingDay. The cache seeding is needed
 * because the Me row only opens the page while a day waits for upload. Assertions then read back
 * the local DB, the cache, the page's texts and the server's history route.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.SyncManageAct;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.library.utils.GsonUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/** Me → 同步 → SyncManageAct (page 1 uploads cached training days, page 2 downloads my cloud data). */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    /**
     * Both tests log in as this one account. Names built with System.nanoTime() keep each run's
     * server rows apart.
     */
    private static final String PHONE = "13900000002";

    /**
     * Tab index 4 is taken to be the Me tab. The idle lets that fragment attach before its view is
     * looked up by the tag from R.string.main_tab_me.
     */
    private static View meTab(MainAct main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        AppRunner.idle(500);
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_me)).getView();
    }

    private static SyncManageAct openSync(View me) {
        // Asserting the row is enabled makes a missing pending upload fail here, with a clear
        // cause, instead of at launch.
        assertTrue(me.findViewById(R.id.my_sync).isEnabled());
        me.findViewById(R.id.my_sync).performClick();
        // The click only records a start intent on the shadow application. AppRunner.launch turns
        // that intent into a running SyncManageAct, and the idle gives its pages time to load.
        SyncManageAct sync = (SyncManageAct) AppRunner.launch(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRunner.idle(1500);
        return sync;
    }

    /** The row of the FullListView whose name is {@code name}; clicks its download box. */
    private static void download(SyncManageAct sync, int listId, String name) {
        // Only the list's laid-out children are searched, so the row must be among them. If no row
        // has the name, the helper throws AssertionError instead of returning quietly.
        ListView list = (ListView) sync.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.item_sync_itemname)).getText().toString())) {
                row.findViewById(R.id.item_sync_actiondown).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void myCloudProgramWorkoutAndFavouritesDownloadIntoTheLocalDb() throws Exception {
        MainAct main = (MainAct) AppRunner.login(PHONE, "123456");
        String token = TokenDao.query().getToken();
        String uid = TokenDao.query().getUserID();
        String name = "云课程" + System.nanoTime();
        // Seeds the server with a user workout holding one item for exercise 1. The program below
        // then has a single day pointing at that workout's ID, so the workout must exist first.
        String wid = AppRunner.post("training/add_workout", "Token", token, "Type", "User", "AuthorUserID", uid,
                "Name", name, "WorkoutItem", "[{\"ExerciseID\":\"1\",\"RestTime\":30,\"GroupTime\":30,\"TimesTotal\":10}]")
                .getString("WorkoutID");
        String pid = AppRunner.post("training/add_program", "Token", token, "Type", "User", "AuthorUserID", uid,
                "Name", name + "计划", "ProgramDay", "[{\"ProgramDayItem\":[{\"WorkoutID\":\"" + wid + "\"}]}]")
                .getString("ProgramID");
        // Likes exercise 2 for this user. The liked check below looks for exactly that ExerciseID.
        AppRunner.post("exercise/add_user_2_exercise", "UserID", uid, "ExerciseID", "2");
        cachePendingDay("0"); // the Me row opens the sync page only while something waits for upload

        SyncManageAct sync = openSync(meTab(main));
        // Rows are downloaded one at a time by their names. The idle after the program row lets
        // that download settle before the workout list is used.
        download(sync, R.id.fragment_sync_content_program, name + "计划");
        AppRunner.idle(2000);
        download(sync, R.id.fragment_sync_content_workout, name);
        // The page's own download button is pressed after the two row downloads. The
        // liked-exercise check depends on this press.
        sync.findViewById(R.id.frag_sync_content_actiondown).performClick();
        AppRunner.idle(2000);

        // Each flag ORs over every local row, so only the presence of the seeded ID counts, not
        // the order or number of rows.
        boolean program = false;
        for (Program p : LocalProgramDao.queryAll()) {
            program |= pid.equals(p.getProgramID());
        }
        boolean workout = false;
        for (Workout w : LocalWorkoutDao.queryAll()) {
            workout |= wid.equals(w.getWorkoutID());
        }
        boolean liked = false;
        for (Action a : LikeActionDao.queryAllLikeAction()) {
            liked |= a.getExerciseID() == 2;
        }
        assertTrue(program && workout && liked);
        // Once the downloads are done, the page lists 同步完成 and its action label reads 完成.
        assertTrue(AppRunner.visibleTexts(sync).contains("同步完成"));
        assertEquals("完成", ((TextView) sync.findViewById(R.id.frag_sync_content_actiontext)).getText().toString());
    }

    @Test
    public void cachedUnuploadedDayIsUploadedAndMarked() throws Exception {
        MainAct main = (MainAct) AppRunner.login(PHONE, "123456");
        // Takes the ID of the program's second day (index 1) from the server, so the uploaded day
        // can be matched in history later.
        String dayId = AppRunner.post("training/get_program_by_id", "ProgramID", "1")
                .getJSONObject("Data").getJSONArray("ProgramDay").getJSONObject(1).getString("ProgramDayID");
        // With yesterday cached as trained but not uploaded, both the Me row and the sync page
        // report exactly one pending file.
        String yesterday = cachePendingDay(dayId);

        View me = meTab(main);
        TextView row = (TextView) me.findViewById(R.id.sync_text);
        assertEquals("有1个文件需要上传!", row.getText().toString());
        SyncManageAct sync = openSync(me);
        assertEquals("有1个文件需要上传!", ((TextView) sync.findViewById(R.id.sync_manage_tip)).getText().toString());
        sync.findViewById(R.id.sync_manage_upload).performClick();
        AppRunner.idle(2000);

        // The upload rewrites yesterday's cache entry, so isUploaded changes from "false" to
        // "true".
        TrainingData cached = new Gson().fromJson(App.aCache.getAsString(yesterday), TrainingData.class);
        assertEquals("true", cached.getIsUploaded());
        assertEquals("没有文件需要上传", ((TextView) sync.findViewById(R.id.sync_manage_tip)).getText().toString());
        // The Me row view fetched before the upload is the one checked, so it updates in place
        // after the upload.
        assertEquals("上传完成", row.getText().toString());
        // The server's history for yesterday must contain an entry with the cached ProgramDayID,
        // matched anywhere in the Data array.
        JSONArray history = AppRunner.post("history/get_training_day_history", "UserID", TokenDao.query().getUserID(),
                "Date", yesterday).getJSONArray("Data");
        boolean uploaded = false;
        for (int i = 0; i < history.length(); i++) {
            uploaded |= dayId.equals(history.getJSONObject(i).getString("ProgramDayID"));
        }
        assertTrue(uploaded);
    }

    /** The app's cache: today is day 1 of the program, yesterday (day 0) was trained but not uploaded. */
    private static String cachePendingDay(String dayId) {
        // 86400000 ms is one day, so this is yesterday's short date; with today's short date it
        // forms the two cache keys. Both entries share the day ID, with positions 0 and 1. Only
        // yesterday's key is returned, since that entry is the one later checked as uploaded.
        String yesterday = DateUtil.getShortDate(new Date(System.currentTimeMillis() - 86400000L));
        App.aCache.put(yesterday, GsonUtils.toJson(day(dayId, yesterday, 0)));
        App.aCache.put(DateUtil.getShortDate(), GsonUtils.toJson(day(dayId, DateUtil.getShortDate(), 1)));
        return yesterday;
    }

    /**
     * Every field gets a value, with totals as "0" and an empty history list and part map, so none
     * is left null; Gson would drop null fields from the JSON.
     */
    private static TrainingData day(String dayId, String date, int position) {
        TrainingData d = new TrainingData();
        d.setProgramDayID(dayId);
        d.setProgramID("1");
        d.setProgramName("三天入门计划");
        d.setIsTrained("true");
        d.setIsUploaded("false");
        d.setTraingingOx("0");
        d.setTrainingCal("0");
        d.setTrainingLift("0");
        d.setTrainingTime("0");
        d.setPosition(position);
        d.setStartDate(date);
        d.setProgramDayItemHistory(new ArrayList());
        d.setPartTraining(new HashMap<String, String>());
        return d;
    }
}
