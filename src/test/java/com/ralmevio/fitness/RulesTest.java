/*
 * Exercises the calculation, parsing, storage and format helpers directly, with no screens
 * involved. Each test builds its own input, calls one helper or a short chain of them, and checks
 * the result against figures worked out by hand in the comments. The storage tests run against the
 * app's shared database helper, which is closed before every test. The last test first starts the
 * local server through AppRunner and then waits on the main looper for the asynchronous post to
 * answer.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.db.DatabaseHelper;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.FormatUtil;
import com.ralmevio.fitness.utils.ParseUtil;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.ZipUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cz.msebera.android.httpclient.Header;

/** Rules the jobs rest on: body figures, training sums, server JSON parsing, local storage, file and wire formats. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Runs before every test, so no test starts with the database connection that an earlier test
     * left open on the shared helper.
     */
    @Before
    public void freshDb() {
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).closeDB();
    }

    /**
     * The birthday is set a whole number of years before today, and the BMR and MHR depend on the
     * age computed from it.
     */
    private static User user(String sex, String weight, String height, int age) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -age);
        // Going back one extra day makes this year's birthday already past, so the computed age is
        // exactly `age`, not `age - 1`.
        c.add(Calendar.DAY_OF_MONTH, -1);
        User u = new User();
        u.setSex(sex);
        u.setWeight(weight);
        u.setHeight(height);
        u.setBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()));
        return u;
    }

    /**
     * Argument order is exercise ID, weight, reps, group time, rest time; the tests below multiply
     * and add these values in exactly that order.
     */
    private static WorkoutItem set(String exerciseId, int weight, int times, int groupTime, int restTime) {
        WorkoutItem i = new WorkoutItem();
        i.setExerciseID(exerciseId);
        i.setWeight(weight);
        i.setTimesTotal(times);
        i.setGroupTime(groupTime);
        i.setRestTime(restTime);
        return i;
    }

    @Test
    public void bodyFiguresFollowTheFormulas() throws Exception {
        // man 70 kg, 175 cm, 30: BMR 70*13.7 + 175*5 - 30*6.8 + 66 = 1696; MHR 205.8 - 0.685*30 = 185.25; BMI 70/1.75² = 22.9
        User man = CalculateUtil.calculateBodyInfo(user("Male", "70", "175", 30));
        // The figures come back as strings cut down to whole numbers rather than rounded: MHR
        // 185.25 gives "185" and BMI 22.86 gives "22".
        assertEquals(Arrays.asList("1696", "185", "22"), Arrays.asList(man.getBMR(), man.getMHR(), man.getBMI()));
        // woman 60 kg, 165 cm, 30: 60*9.6 + 165*1.7 - 30*4.7 + 655 = 1370.5; BMI 60/1.65² = 22.04
        User woman = CalculateUtil.calculateBodyInfo(user("Female", "60", "165", 30));
        // MHR is the same 185 as for the man because the formula uses only age; BMR 1370.5 is cut
        // down to "1370".
        assertEquals(Arrays.asList("1370", "185", "22"), Arrays.asList(woman.getBMR(), woman.getMHR(), woman.getBMI()));
        // With an empty birthday no age can be worked out, so BMR and MHR come back as "0", while
        // BMI, which needs only weight and height, is still "22".
        User noBirthday = user("Male", "70", "175", 30);
        noBirthday.setBirthday("");
        CalculateUtil.calculateBodyInfo(noBirthday);
        assertEquals(Arrays.asList("0", "0", "22"), Arrays.asList(noBirthday.getBMR(), noBirthday.getMHR(), noBirthday.getBMI()));

        List<String> status = new ArrayList<>();
        // Each value sits on or just past a boundary, so the bounds are inclusive: 18.5 is still
        // the lowest label, 25 is still normal, and 32 is still the fourth label while 32.1 moves
        // to the fifth.
        for (double bmi : new double[]{18.5, 25, 28, 32, 32.1}) {
            status.add(CalculateUtil.bmiStatus(bmi));
        }
        assertEquals(Arrays.asList("过轻", "正常", "过重", "肥胖", "非常肥胖"), status);

        // 175 cm: thigh 175*0.26+7.8 = 53.3, calf 175*0.18 = 31.5, arms 175/6 = 29.17, torso thigh+calf
        BodyPartLength p = CalculateUtil.calculateUserPartLength(175, "70");
        assertEquals(53.3, p.getThigh(), 1e-9);
        assertEquals(31.5, p.getCalf(), 1e-9);
        // The upper arm and forearm are each height / 6, so 29.17 each; only their sum is checked.
        assertEquals(175 / 6.0 * 2, p.getUpperArm() + p.getForeArm(), 1e-9);
        // The torso is the thigh plus the calf: 53.3 + 31.5 = 84.8.
        assertEquals(84.8, p.getTorso(), 1e-9);
        assertEquals(70, p.getWeight(), 1e-9);
        // A height of 0 and an empty weight string do not throw; the weight becomes 0.
        assertEquals(0, CalculateUtil.calculateUserPartLength(0, "").getWeight(), 1e-9);
    }

    @Test
    public void actionWeightCaloriesAndTime() throws Exception {
        // A catalog row with the same ExerciseID 9101 is stored before the calculation runs, so
        // the figures below are checked with that row present in the action table.
        Action catalog = new Action();
        catalog.setExerciseID(9101);
        catalog.setName("rules-bench");
        catalog.setCalculateWeight("WeightEquipment");
        // "10cal/5time" means 10 calories per 5 repetitions; the total calories below are worked
        // out from this ratio.
        catalog.setConsumeCalories("10cal/5time");
        DatabaseHelper.getHelper(App.context()).getActionDao().create(catalog);

        Action act = new Action();
        act.setExerciseID(9101);
        act.setConsumeCalories("10cal/5time");
        act.setWorkoutItem(new ArrayList<>(Arrays.asList(set("9101", 20, 10, 40, 30), set("9101", 30, 5, 20, 60))));
        CalculateUtil.calculateActionWeight(act);
        assertEquals(20 * 10 + 30 * 5, act.getTotalWeight(), 1e-9);
        // The maximum is the largest weight × reps of one set (20 × 10 = 200), not the heaviest
        // weight lifted (30).
        assertEquals(200, act.getMaxWeight(), 1e-9);
        // Calories scale with the reps of each set: 10 reps give 20, 5 reps give 10, 30 in total.
        assertEquals(10 * 10 / 5 + 5 * 10 / 5, act.getTotalCal(), 1e-9);
        // Time adds group time and rest time over every set: 40 + 30 + 20 + 60 = 150.
        assertEquals(40 + 30 + 20 + 60, CalculateUtil.calculateActionTotalTime(act));
    }

    @Test
    public void parsesSyncedProgramAndTrainingHistory() throws Exception {
        // The exercise's own ExerciseID is a number while the ExerciseID of its set is a string,
        // and the parser has to accept both.
        String ex = "{\"ExerciseID\":7,\"Name\":\"深蹲\",\"WorkoutItem\":[{\"ExerciseID\":\"7\",\"RestTime\":30,\"GroupTime\":40,\"Weight\":20,\"TimesTotal\":12}]}";
        // Inside the day, the first item wraps its exercises in a Workout object with a non-zero
        // WorkoutID; the second has WorkoutID "0" and lists its exercises directly.
        String json = "{\"Code\":0,\"Data\":{\"ProgramID\":\"12\",\"Name\":\"减脂\",\"TrainingType\":\"有氧训练\",\"TrainingTypeID\":\"2\","
                + "\"ProgramDay\":[{\"ProgramDayID\":\"100\",\"Sequence\":0,\"Name\":\"Day 1\",\"ProgramDayItem\":["
                + "{\"ProgramDayItemID\":\"1000\",\"ProgramDayID\":\"100\",\"WorkoutID\":\"55\",\"Workout\":{\"Name\":\"燃脂\",\"Exercises\":[" + ex + "]}},"
                + "{\"ProgramDayItemID\":\"1001\",\"WorkoutID\":\"0\",\"Exercises\":[" + ex + "]}]}]}}";
        Program p = ParseUtil.parseSyncProgram(json);
        assertEquals("12", p.getProgramID());
        assertEquals("有氧训练", p.getTrainingType());
        assertEquals("2", p.getTrainingTypeID());
        List<Object> items = p.getProgramDay().get(0).getExercises();
        assertEquals(2, items.size());
        // An item with a Workout object becomes a Workout. It also takes the top-level ProgramID
        // "12" and the item's ProgramDayID "100", so it can be traced back to its program and day.
        Workout w = (Workout) items.get(0);
        assertEquals(Arrays.asList("55", "燃脂", "1000", "12", "100"),
                Arrays.asList(w.getWorkoutID(), w.getName(), w.getProgramDayItemID(), w.getProgramID(), w.getProgramDayID()));
        assertEquals(7, w.getExercises().get(0).getExerciseID());
        // An item with WorkoutID "0" becomes the Action itself, and it keeps the reps and weight
        // of its sets.
        Action a = (Action) items.get(1);
        assertEquals(7, a.getExerciseID());
        assertEquals(12, a.getWorkoutItem().get(0).getTimesTotal());
        assertEquals(20, a.getWorkoutItem().get(0).getWeight());

        // history: one workout of sets 7,7,8 -> two actions; TrainingTime = sum of GroupTime, GroupTotal = set count
        JSONArray sets = new JSONArray();
        // Each row is ExerciseID, GroupTime, Weight; all values are strings, as the history format
        // sends them.
        String[][] rows = {{"7", "30", "20"}, {"7", "45", "25"}, {"8", "60", "0"}};
        for (String[] r : rows) {
            sets.put(new JSONObject().put("ExerciseID", r[0]).put("GroupTime", r[1]).put("Weight", r[2])
                    .put("RestTime", "10").put("TimesTotal", "8"));
        }
        JSONObject hist = new JSONObject().put("Data", new JSONArray().put(new JSONObject().put("ProgramName", "减脂")
                .put("ProgramDayItemHistory", new JSONArray().put(new JSONObject().put("IsWorkout", 1).put("WorkoutID", "55")
                        .put("Name", "燃脂").put("WorkoutItemHistory", sets)))));
        // Data[0] is one history entry, and its first training-day object is the workout built
        // from ProgramDayItemHistory.
        Workout day = (Workout) ParseUtil.parseProgramDayItems(hist).get(0).getTrainingDayObject().get(0);
        // Time and set count come from the sets: 30 + 45 + 60 = 135 seconds over 3 sets.
        assertEquals(Arrays.asList("135", "3", "燃脂"), Arrays.asList(day.getTrainingTime(), day.getGroupTotal(), day.getName()));
        List<String> actions = new ArrayList<>();
        for (Action h : day.getExercises()) {
            StringBuilder b = new StringBuilder(h.getExerciseID() + ":");
            h.getWorkoutItem().forEach(i -> b.append(i.getWeight()).append(' '));
            actions.add(b.toString().trim());
        }
        // Sets are grouped into actions by ExerciseID in the order they arrive, so the two sets of
        // 7 keep their weights 20 then 25.
        assertEquals(Arrays.asList("7:20 25", "8:0"), actions);
    }

    @Test
    public void workoutStoredQueriedAndDeleted() throws Exception {
        // A nanoTime suffix gives each run its own workout ID.
        String id = "rules-" + System.nanoTime();
        Action act = new Action();
        act.setExerciseID(7);
        act.setName("深蹲");
        act.setWorkoutItem(new ArrayList<>(Arrays.asList(set("7", 20, 12, 40, 30), set("7", 25, 10, 45, 30))));
        act.getWorkoutItem().forEach(i -> i.setWorkoutID(id));
        Workout w = new Workout();
        w.setWorkoutID(id);
        w.setName("我的课程");
        // The reference flag is written as a boolean and has to read back as true.
        w.setIsReference(true);
        w.setExercises(new ArrayList<>(Arrays.asList(act)));
        LocalWorkoutDao.addAll(Arrays.asList(w));

        Workout stored = LocalWorkoutDao.queryAll().get(0);
        assertEquals(Arrays.asList(id, "我的课程"), Arrays.asList(stored.getWorkoutID(), stored.getName()));
        assertTrue(stored.isReference());
        ArrayList<Action> actions = LocalWorkoutDao.queryLoaclAction(id);
        assertEquals(1, actions.size());
        assertEquals("深蹲", actions.get(0).getName());
        // Sets are looked up by the action's LocalUUID together with the exercise ID as a string,
        // and come back in insertion order, so index 1 is the 25 kg set.
        ArrayList<WorkoutItem> items = LocalWorkoutDao.quertLocalWorkoutItem(actions.get(0).getLocalUUID(), "7");
        assertEquals(2, items.size());
        assertEquals(25, items.get(1).getWeight());
        // the statistics sum group + rest time over the stored sets
        assertEquals(40 + 30 + 45 + 30, CalculateUtil.calculateWorkoutTotalTime(stored));

        // The sets and actions are deleted first, then the workout row itself.
        LocalWorkoutDao.deleteWorkoutData(id);
        LocalWorkoutDao.deleteWorkout(id);
        // Once nothing matches, the queries return null rather than an empty list.
        assertNull(LocalWorkoutDao.queryAll());
        assertNull(LocalWorkoutDao.queryLoaclAction(id));
        assertNull(LocalWorkoutDao.quertLocalWorkoutItem(actions.get(0).getLocalUUID(), "7"));
    }

    @Test
    public void unzipsKeepingFolders() throws Exception {
        // A fresh temporary directory keeps the archive and its output apart from other runs.
        File dir = Files.createTempDirectory("rules").toFile();
        File zip = new File(dir, "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("gif/7.gif"));
            out.write("GIF89a".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("desc.txt"));
            out.write("深蹲".getBytes("UTF-8"));
        }
        // The target folder does not exist yet, so unzipping has to create it as well as the "gif"
        // subfolder of the entry.
        File target = new File(dir, "out/7");
        ZipUtils.unzipFiles(zip, target.getPath());
        // The entry path "gif/7.gif" is recreated under the target, and the bytes come through
        // unchanged.
        assertEquals("GIF89a", new String(Files.readAllBytes(new File(target, "gif/7.gif").toPath()), "UTF-8"));
        assertEquals("深蹲", new String(Files.readAllBytes(new File(target, "desc.txt").toPath()), "UTF-8"));
    }

    @Test
    public void timeFormatsAndCache() throws Exception {
        // The hours field appears only from one hour up: 3725 s = 1 h 2 min 5 s.
        assertEquals(Arrays.asList("00:00", "01:05", "01:02:05"),
                Arrays.asList(DateUtil.secToTime(0), DateUtil.secToTime(65), DateUtil.secToTime(3725)));
        // The difference is first minus second, in seconds.
        assertEquals(3725, DateUtil.getTwoTime("2016-01-02 01:02:05", "2016-01-02 00:00:00"));
        // A date without a time of day cannot be parsed with the full pattern, and the result is
        // -1.
        assertEquals(-1, DateUtil.getTwoTime("2016-01-02", "2016-01-02 00:00:00"));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based and is passed unchanged; with today's date 30 years back,
        // the age is exactly 30.
        assertEquals("30", DateUtil.getAge(now.get(Calendar.YEAR) - 30, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)));
        // Two decimals, rounded: 12.3456 becomes "12.35".
        assertEquals("12.35", FormatUtil.get2Numbers(12.3456));
        // The input is in milliseconds: 65000 ms is 1 min 5 s.
        assertEquals("01:05", FormatUtil.getMinuteSeconds(65000));

        // The key contains a slash and a space and still round-trips.
        App.aCache.put("rules/key 1", "{\"Weight\":70}");
        assertEquals("{\"Weight\":70}", App.aCache.getAsString("rules/key 1"));
        assertEquals(70, App.aCache.getAsJSONObject("rules/key 1").getInt("Weight"));
        App.aCache.put("rules/plain", "x");
        // A stored value that is not JSON gives null from the JSON getter instead of an exception.
        assertNull(App.aCache.getAsJSONObject("rules/plain"));
        assertNull(App.aCache.getAsString("rules/none"));
    }

    @Test
    public void postSendsListsAsJsonAndSkipsNulls() throws Exception {
        // The local server has to be running before the post.
        AppRunner.startServer();
        String name = "rules-" + System.nanoTime();
        Map<String, Object> s1 = new HashMap<>();
        s1.put("GroupTime", 40);
        s1.put("RestTime", 30);
        Map<String, Object> params = new HashMap<>();
        params.put("Name", name);
        params.put("UserID", "13900000001");
        // The null parameter is left out of the request, so the stored workout has an empty
        // Description.
        params.put("Description", null);
        // A list value is sent as a JSON array of two identical sets.
        params.put("WorkoutItem", Arrays.asList(s1, s1));
        // The single-element array lets the callbacks hand the response back out of the anonymous
        // handler.
        final String[] body = new String[1];
        HttpUtils.post("http://localhost:3116/FTServer/service/training/add_workout", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                body[0] = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                body[0] = "failed " + error;
            }
        });
        // The handler's callbacks run through the main looper, so the loop idles it in 100 ms
        // steps for up to 10 seconds; if nothing arrives, body[0] stays null and parsing it fails
        // the test.
        long end = System.currentTimeMillis() + 10000;
        while (body[0] == null && System.currentTimeMillis() < end) {
            AppRunner.idle(100);
        }
        String id = new JSONObject(body[0]).getString("WorkoutID");
        JSONObject w = AppRunner.post("training/get_workout_by_id", "WorkoutID", id).getJSONObject("Data");
        assertEquals(name, w.getString("Name"));
        // The server counts one group per list element.
        assertEquals("2", w.getString("GroupTotal"));
        // Training time is (group + rest) per set: (40 + 30) × 2 = 140.
        assertEquals("140", w.getString("TrainingTime"));
        assertTrue(w.optString("Description").isEmpty());
    }
}
