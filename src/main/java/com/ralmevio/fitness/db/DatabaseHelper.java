/*
 * Opens one SQLite database per logged-in user through ORMLite and serves the shared helper and
 * its DAOs to the static DAO classes. getHelper keeps a single instance and replaces it when the
 * database name built from the stored user id changes, so callers work against the current user's
 * file. On first creation the schema is built from raw CREATE statements plus ORMLite tables for
 * Token, Action and CacheNote. Later version bumps are applied step by step in onUpgrade. DAOs are
 * created lazily and cached on the instance, so they are rebuilt whenever the instance is.
 */
package com.ralmevio.fitness.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResActionList;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.CacheNote;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.Token;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.SPUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.sql.SQLException;
import java.util.HashMap;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The four raw tables below use plain CREATE TABLE without IF NOT EXISTS. They run in onCreate
     * on a fresh file and again in upgrade step 2, where execSQL throws if the table is already
     * present.
     */
    private static final String CREATE_PREF_TABLE = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";

    // 创建"邀请消息"的sql
    private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
            + "new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, " + "username TEXT, "
            + "groupid TEXT, " + "groupname TEXT, " + "reason TEXT, " + "status INTEGER, " + "isInviteFromMe INTEGER, " + "unreadMsgCount INTEGER, " + "time TEXT, " + "groupinviter TEXT); ";


    // 创建用户信息表的sql
    private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "
            + "uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";


    private static final String ROBOT_TABLE_CREATE = "CREATE TABLE "
            + "robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);";
    /**
     * The single shared helper. getHelper nulls and replaces it when the user changes, and closeDB
     * clears it.
     */
    private static DatabaseHelper instance;
    /**
     * Schema version handed to SQLiteOpenHelper. Raising it makes existing files run onUpgrade for
     * every step above their stored version, so each bump needs a matching case there.
     */
    private static final int DB_VESION = 3;
    /**
     * Filled lazily by the getters below and tied to this instance, so a user switch starts with
     * fresh DAOs.
     */
    private Dao<Action, Integer> actionDao;
    private Dao<Program, Integer> programDao;
    private Dao<Workout, Integer> workoutDao;
    private Dao<Token, Integer> tokenDao;
    private Dao<ProgramDay, Integer> programDayDao;
    private Dao<CacheNote, Integer> cacheNoteDao;

    /**
     * Table names used by the raw SQL in onCreate. Some constants differ from their values
     * (tb_like_action is "tab_like_Action", tb_local_using_program_day is
     * "tb_local_finished_program_day"), so SQL should go through the constants rather than the
     * field names.
     */
    public static final String tb_notes = "tb_notes";
    public static final String tb_like_action = "tab_like_Action";
    public static final String tb_local_workout = "tb_local_workout";
    public static final String tb_local_workout_item_action = "tb_local_workout_item_action";
    public static final String tb_loacl_workout_item_action_workout_item = "tb_loacl_workout_item_action_workout_item";
    public static final String tb_local_program = "tb_local_program";
    public static final String tb_local_program_day = "tb_local_program_day";
    public static final String tb_local_program_day_item_action = "tb_local_program_day_item_action";
    public static final String tb_local_program_day_item_workout = "tb_local_program_day_item_workout";
    public static final String tb_local_program_day_item_action_workout_item = "tb_local_program_day_item_action_workout_item";
    public static final String tb_local_using_program_day = "tb_local_finished_program_day";
    public static final String tb_login_User = "tb_login_user";

    private DatabaseHelper(Context context) {
        // The database name is fixed at construction, which is why getHelper compares it with the
        // current name instead of reusing the instance blindly.
        super(context, currentDbName(), null, DB_VESION);
    }

    private static String currentDbName() {
        // Appends "test.db" to the stored login user id, which is read with "error" as the
        // default. User "42" gets "42test.db", and when SPUtils falls back to the default the name
        // is "errortest.db".
        return SPUtils.get(App.context(), Constants.LOGIN_USER_ID, "error") + "test.db";
    }

    public synchronized static DatabaseHelper getHelper(Context context) {
        // The stored name is compared with the current one on every call. After a switch from user
        // "42" to "7", "42test.db" differs from "7test.db", so the old database is closed and
        // instance is cleared, letting the block below open the new one.
        if (instance != null && !currentDbName().equals(instance.getDatabaseName())) {
            instance.closeDB();
        }
        // The context matters only here, when a helper is built; later calls with other contexts
        // get the existing instance.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // SQLiteOpenHelper runs onCreate only for a brand-new file, so a table or column added
        // here reaches existing users' databases only if onUpgrade adds it too.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_notes + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ExerciseID TEXT,WorkoutID TEXT,ProgramDayID TEXT,UserID TEXT," +
                "Note TEXT,Times INTEGER,Weight INTEGER,Duration INTEGER,Longitude DOUBLE," +
                "Latitude DOUBLE,Address TEXT,SaveDate TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_like_action + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ExerciseID INTEGER,Picture TEXT,MainBodyPart TEXT," +
                "CalculateWeight TEXT,Gif TEXT,Description TEXT," +
                "Equipment TEXT,CalculateDistance TEXT,ExerciseTargetID TEXT,MuscleID TEXT," +
                "BodyPartID TEXT,EquipmentID TEXT,Name TEXT,TrainingType TEXT," +
                "MainBodyPartDesc TEXT,BodyPart TEXT,SportID TEXT,UseTimesTotal INTEGER," +
                "ConsumeCalories TEXT,DescriptionZip TEXT,Muscle TEXT,TrainingTypeID TEXT," +
                "UnitTime INTEGER,isDowned INTEGER,isProgress INTEGER,Version INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_local_workout + " (" +
                "_id INTEGER PRIMARY KEY NOT NULL,localUUID TEXT,SaveDate TEXT,IsReference TEXT,TrainingTarget TEXT," +
                "CheckSign TEXT,TrainingTargetID TEXT,DownloadURL TEXT,TrainingType TEXT," +
                "SportID TEXT,TrainDifficulty TEXT,GroupTotal TEXT,DescriptionURL TEXT," +
                "TrainingTypeID TEXT,AuthorType TEXT,Sex TEXT,Picture TEXT," +
                "TeacherName TEXT,Description TEXT,HeadPicture TEXT,CopyTimes TEXT," +
                "TrainDifficultyID TEXT,Timer TEXT,WorkoutID TEXT,ProgramID TEXT," +
                "TargetID TEXT,ServerWorkoutID TEXT,ExerciseTotal TEXT,Name TEXT," +
                "TrainingTime TEXT,AuthorUserID TEXT,SexID TEXT,OpenSign TEXT" + ");");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_local_workout_item_action + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,localUUID TEXT,WorkoutID TEXT," +
                "ExerciseID INTEGER,Picture TEXT,MainBodyPart TEXT," +
                "CalculateWeight TEXT,Gif TEXT,Description TEXT," +
                "Equipment TEXT,CalculateDistance TEXT,ExerciseTargetID TEXT,MuscleID TEXT," +
                "BodyPartID TEXT,EquipmentID TEXT,Name TEXT,TrainingType TEXT," +
                "MainBodyPartDesc TEXT,BodyPart TEXT,SportID TEXT,UseTimesTotal INTEGER," +
                "ConsumeCalories TEXT,DescriptionZip TEXT,Muscle TEXT,TrainingTypeID TEXT," +
                "UnitTime INTEGER,Version INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_loacl_workout_item_action_workout_item + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,localUUID TEXT,localActionID TEXT," +
                "ExerciseID TEXT,RestTime INTEGER,GroupTime INTEGER," +
                "Weight INTEGER,WorkoutItemID TEXT,TimesTotal INTEGER," +
                "WorkoutID TEXT,Sequence INTEGER" + ")");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_local_program + " (" +
                "_id INTEGER PRIMARY KEY NOT NULL,localUUID TEXT,SaveDate TEXT," +
                "ServerProgramID TEXT,TrainingTarget TEXT,TrainingTargetID TEXT,DownloadURL TEXT,TrainingType TEXT," +
                "SportID TEXT,TrainDifficulty TEXT,DescriptionURL TEXT," +
                "TrainingTypeID TEXT,AuthorType TEXT,Sex TEXT,CommentCount TEXT,Picture TEXT," +
                "TeacherName TEXT,Description TEXT,HeadPicture TEXT,CopyTimes TEXT," +
                "TrainDifficultyID TEXT,ProgramID TEXT,TargetID TEXT,Name TEXT," +
                "AuthorUserID TEXT,SexID TEXT,OpenSign TEXT,CheckSign TEXT,IsUsing TEXT," +
                "StartDate TEXT" + ");");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_local_program_day + " (" +
                "_id INTEGER PRIMARY KEY NOT NULL,localUUID TEXT,localProgramId TEXT,ServerProgramID TEXT,Name TEXT,Description TEXT," +
                "ProgramID TEXT,Sequence INTEGER,ProgramDayID TEXT,StartDate TEXT,EndDate Text," +
                "IsTrained TEXT" + ");");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_local_program_day_item_action + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,localUUID TEXT," +
                "localProgramID TEXT,localProgramDayId TEXT,ProgramDayID TEXT," +
                "ExerciseID INTEGER,Picture TEXT,MainBodyPart TEXT," +
                "CalculateWeight TEXT,Gif TEXT,Description TEXT," +
                "Equipment TEXT,CalculateDistance TEXT,ExerciseTargetID TEXT,MuscleID TEXT," +
                "BodyPartID TEXT,EquipmentID TEXT,Name TEXT,TrainingType TEXT," +
                "MainBodyPartDesc TEXT,BodyPart TEXT,SportID TEXT,UseTimesTotal INTEGER," +
                "ConsumeCalories TEXT,DescriptionZip TEXT,Muscle TEXT,TrainingTypeID TEXT," +
                "UnitTime INTEGER,Version INTEGER,Sequence TEXT" + ")");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_local_program_day_item_workout + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,localUUID TEXT,localProgramID TEXT,localProgramDayID TEXT," +
                "localWorkoutID TEXT,localActionID TEXT,"
                + "programID TEXT,workoutID TEXT,ProgramDayID TEXT,Sequence TEXT" + ")");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_local_program_day_item_action_workout_item + " (" +
                "_id INTEGER PRIMARY KEY NOT NULL,localUUID TEXT,localProgramID TEXT,localProgramDayID TEXT,"
                + "localActionId TEXT,ExerciseID INTEGER,RestTime TEXT," +
                "GroupTime TEXT,Weight INTEGER,TimesTotal TEXT," +
                "WorkoutID TEXT,WorkoutItemID INTEGER,Sequence TEXT" + ");");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tb_local_using_program_day + " (" +
                "_id INTEGER PRIMARY KEY NOT NULL,localUUID TEXT,localProgramId TEXT,Sequence INTEGER," +
                "startDate TEXT,status Text" + ");");
        sqLiteDatabase.execSQL(USERNAME_TABLE_CREATE);
        sqLiteDatabase.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
        sqLiteDatabase.execSQL(CREATE_PREF_TABLE);
        sqLiteDatabase.execSQL(ROBOT_TABLE_CREATE);

        // ORMLite builds these tables from their annotated classes. A SQLException is printed and
        // swallowed, so the database still opens with the raw tables; if one createTable fails,
        // the ones after it are skipped.
        try {
            TableUtils.createTable(connectionSource, Token.class);
            TableUtils.createTable(connectionSource, Action.class);
            TableUtils.createTable(connectionSource, CacheNote.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private SQLiteDatabase mDefaultWritableDatabase = null;

    /**
     * Returns the cached database when the field is set. Otherwise the platform path opens the
     * file, running onCreate or onUpgrade on first open.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (mDefaultWritableDatabase != null) {
            return mDefaultWritableDatabase;
        }
        return super.getWritableDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Applies every step between the stored and the new version in order. Going from 1 to 3
        // runs case 2 and then case 3, while a version-2 file runs only case 3.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                case 2:
                    // Columns are added without a type, which SQLite accepts. Both tb_action and
                    // tab_like_Action gain Video and VideoZip.
                    sqLiteDatabase.execSQL("ALTER TABLE tb_action ADD COLUMN Video");
                    sqLiteDatabase.execSQL("ALTER TABLE tb_action ADD COLUMN VideoZip");
                    sqLiteDatabase.execSQL("ALTER TABLE " + tb_like_action + " ADD COLUMN Video");
                    sqLiteDatabase.execSQL("ALTER TABLE " + tb_like_action + " ADD COLUMN VideoZip");
                    sqLiteDatabase.execSQL(USERNAME_TABLE_CREATE);
                    sqLiteDatabase.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
                    sqLiteDatabase.execSQL(CREATE_PREF_TABLE);
                    sqLiteDatabase.execSQL(ROBOT_TABLE_CREATE);
                    // The action refresh is posted over HTTP and its result is written later in
                    // the callback, so the upgrade finishes before any new action data arrives.
                    upDateActionInfo();
                    break;
                case 3:
                    try {
                        // Deletes the entry with ID 200 through the two local DAOs and then
                        // through ActionDao.deleteAction, which removes every action row with that
                        // ExerciseID. An exception skips the remaining calls, is printed and is
                        // ignored, so the version still counts as upgraded.
                        LocalProgramDao.deleteAction("200", sqLiteDatabase);
                        LocalWorkoutDao.deleteWorkoutAction("200", sqLiteDatabase);
                        ActionDao.deleteAction(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Each getter builds its DAO on first use and then returns the cached one. The cache lives on
     * this instance only.
     */
    public Dao<CacheNote, Integer> getCacheNoteDao() throws SQLException {
        if (cacheNoteDao == null) {
            cacheNoteDao = getDao(CacheNote.class);
        }
        return cacheNoteDao;
    }

    public Dao<Action, Integer> getActionDao() throws SQLException {
        if (actionDao == null) {
            actionDao = getDao(Action.class);
        }
        return actionDao;
    }

    public Dao<Program, Integer> getProgramDao() throws SQLException {
        if (programDao == null) {
            programDao = getDao(Program.class);
        }
        return programDao;
    }

    public Dao<Workout, Integer> getWorkoutDao() throws SQLException {
        if (workoutDao == null) {
            workoutDao = getDao(Workout.class);
        }
        return workoutDao;
    }

    public Dao<Token, Integer> getTokenDao() throws SQLException {
        if (tokenDao == null) {
            tokenDao = getDao(Token.class);
        }
        return tokenDao;
    }

    public Dao<ProgramDay, Integer> getProgramDayDao() throws SQLException {
        if (programDayDao == null) {
            programDayDao = getDao(ProgramDay.class);
        }
        return programDayDao;
    }

    /**
     * Deletes the file named after this helper, which is the database of the user it was opened
     * for. Returns Context.deleteDatabase's result, which is true when the file was removed.
     */
    public boolean deleteDatabase(Context ctx) {
        return ctx.deleteDatabase(getDatabaseName());
    }

    public void closeDB() {
        // Works on the static instance rather than on this one. It closes that instance's writable
        // database and clears the reference whether or not closing threw, so the next getHelper
        // call opens a fresh helper.
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    private void upDateActionInfo() {
        // Sends Version "0" as the only parameter. The response is applied only on HTTP 200 with a
        // non-empty body whose parsed code is 0; failures are dropped without a retry.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Version", "0");
        HttpUtils.post("http://api.fitness.example:3116/FTServer/service/exercise/get_exercise_info_list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200 && responseBody.length > 0) {
                    // The body is decoded with the platform default charset, which is UTF-8 on
                    // Android, before GsonUtils parses it into ResActionList.
                    StringBuffer res = new StringBuffer(new String(responseBody));
                    ResActionList data = GsonUtils.fromJson(res.toString(), ResActionList.class);
                    if (data != null && data.getCode() == 0) {
                        try {
                            // updateAction upserts each action under one commit and rolls back on
                            // SQLException. That exception is printed here and not passed on.
                            ActionDao.updateAction(data.getData());
                        } catch (SQLException e) {
                            e.printStackTrace();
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
            }
        });
    }
}
