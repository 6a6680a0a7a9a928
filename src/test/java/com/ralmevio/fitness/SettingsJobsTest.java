/*
 * Drives the settings screens as a user would, after logging in with a fixed test account against
 * the local server. Before each test it switches the main screen to its fifth tab, taps the
 * settings entry and launches the activity that was started. openRow taps a row of the settings
 * list and launches the next started activity the same way. The tests then read the results back
 * from the saved config file, the server, the shadow alarm and notification managers, the DAOs,
 * files on external storage and toasts.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Config;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.ui.act.AboutUsAct;
import com.ralmevio.fitness.ui.act.CacheManageAct;
import com.ralmevio.fitness.ui.act.FeedBackAct;
import com.ralmevio.fitness.ui.act.LawStatementAct;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.NewMessageAct;
import com.ralmevio.fitness.ui.act.SettingActivity;
import com.ralmevio.fitness.ui.act.SoundChooseAct;
import com.ralmevio.fitness.utils.SyncUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The settings screens, opened from Me → 设置 after logging in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The same account is used to log in and to look up the user on the server.
     */
    private static final String PHONE = "13900000001";
    private SettingActivity settings;

    @Before
    public void openSettings() {
        // Logging in lands on the main activity, whose tab host holds the Me tab.
        MainAct main = (MainAct) AppRunner.login(PHONE, "123456");
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Idling lets the tab switch finish, so the Me fragment has a view before it is looked up
        // by tag.
        AppRunner.idle(500);
        main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_me))
                .getView().findViewById(R.id.my_setting).performClick();
        // Tapping the settings entry only records an intent; the screen exists only once that
        // intent is launched.
        settings = (SettingActivity) AppRunner.launch(nextStarted());
        AppRunner.idle(300);
    }

    /**
     * Takes the intent from the app's queue of started activities, so each call consumes it; it is
     * null when nothing was started.
     */
    private static android.content.Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The settings screens save their choices to a JSON config file; parsing it with Gson shows
     * what was actually saved.
     */
    private static Config config(Activity screen) {
        return new Gson().fromJson(SyncUtil.getConfigFile(screen), Config.class);
    }

    /**
     * Each position is the index of a row in the settings list; the tests use 3, 4, 5, 8, 9 and
     * 11.
     */
    private Activity openRow(int position) {
        ListView rows = (ListView) settings.findViewById(R.id.setting_listview);
        rows.performItemClick(null, position, position);
        Activity screen = AppRunner.launch(nextStarted());
        AppRunner.idle(300);
        return screen;
    }

    @Test
    public void notificationSwitchesAreSavedAndSentToTheServer() throws Exception {
        NewMessageAct screen = (NewMessageAct) openRow(3);
        CompoundButton activity = (CompoundButton) screen.findViewById(R.id.activity_newmsg_act);
        // The switch is flipped from whatever state it starts in, so the test holds for either
        // initial value.
        boolean wanted = !activity.isChecked();
        activity.setChecked(wanted);
        // The wait gives the change time to reach the server before it is read back.
        AppRunner.idle(800);
        assertEquals(wanted, config(screen).isRemindActivity());
        // The server reports the push setting as the string "true" or "false".
        String pushed = AppRunner.post("user/get_userinfo", "UserID", PHONE)
                .getJSONObject("Data").getString("OpenActivityPush");
        assertEquals(String.valueOf(wanted), pushed);

        // 每日提醒 at 21:05: a daily alarm at that time, whose firing posts the reminder; off cancels it
        CompoundButton daily = (CompoundButton) screen.findViewById(R.id.activity_newmsg_daily);
        // The reminder has to be switched on before a time is picked, so the time produces an
        // alarm.
        daily.setChecked(true);
        screen.findViewById(R.id.activity_newmsg_timelayout).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger time is formatted in the default time zone, matching the 21:05 picked above.
        assertEquals("21:05", new java.text.SimpleDateFormat("HH:mm").format(alarm.getTriggerAtMs()));
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        AppRunner.idle(100);
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // Firing the alarm posts the reminder under notification ID 2.
        assertEquals("每日提醒", shadowOf(notifications).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
        daily.setChecked(false);
        // Switching off cancels the scheduled alarm, so none are left.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void chosenVoiceIsWhatTrainingReads() {
        SoundChooseAct screen = (SoundChooseAct) openRow(5);
        ((CompoundButton) screen.findViewById(R.id.activity_sound_womanchoose)).setChecked(true);
        // Checking the female option saves "female" as the training voice.
        assertEquals("female", config(screen).getTrainVoiceType());
        // The two voice options exclude each other: checking one unchecks the other.
        assertFalse(((CompoundButton) screen.findViewById(R.id.activity_sound_manchoose)).isChecked());
    }

    @Test
    public void clearingTheCacheDeletesDownloadsAndResetsTheRows() throws Exception {
        // The folder is created under external storage, at the place the cache screen measures.
        File dir = new File(Environment.getExternalStorageDirectory(), "gp2p/upzip_action/squat/H5");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "squat.html"))) {
            // 2 MiB of zero bytes, shown on the cache screen as "2MB".
            out.write(new byte[2 * 1024 * 1024]);
        }
        // The first stored action is marked as downloaded and also added to the liked table, so
        // the clear has to reset both tables.
        List<Action> actions = ActionDao.query();
        actions.get(0).setIsDowned(1);
        ActionDao.updateAction(actions);
        LikeActionDao.insertLikeAction(actions.get(0));

        CacheManageAct screen = (CacheManageAct) openRow(4);
        assertEquals("2MB", ((TextView) screen.findViewById(R.id.activity_cache_pic)).getText().toString());
        screen.findViewById(R.id.activity_cache_clearpic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(300);
        assertFalse(new File(dir, "squat.html").exists());
        for (Action action : ActionDao.query()) {
            // Every action, not only the one marked above, is expected to read back as not
            // downloaded.
            assertEquals(0, action.getIsDowned());
        }
        for (Action action : LikeActionDao.queryAllLikeAction()) {
            assertEquals(0, action.getIsDowned());
        }
    }

    @Test
    public void updateCheckSaysCurrentOrRefusesADownloadNotSignedLikeThisApp() throws Exception {
        ListView rows = (ListView) settings.findViewById(R.id.setting_listview);
        // Row 7 runs the update check directly; no new activity is started.
        rows.performItemClick(null, 7, 7);
        AppRunner.idle(1000);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // With the version record the server has at this point, the check reports that the app is
        // already current.
        assertEquals("当前已经是最新版本了。", message.getText().toString());

        String channel = "AndroidVersion_yingyongbao";
        // This publishes a newer version, 1.3.0 with version code 6, for this channel; its
        // download points at an image rather than a package.
        AppRunner.post("social/append_system_info", "Name", channel, "Title", "1.3.0", "Content", "6",
                "URL", "http://updates.example:3116/FTServer/service/user/user_medal_image/not_an_apk.png");
        try {
            rows.performItemClick(null, 7, 7);
            AppRunner.idle(1000);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRunner.idle(2000);
            NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
            // A failed download is reported under notification ID 1.
            assertEquals("下载失败", shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
            assertFalse(new File(Environment.getExternalStorageDirectory(), "gp2p/down_apk/Fitness.apk").exists());
            // No installer activity is started for the refused download.
            assertNull("no installer for a package not signed like this app", nextStarted());
        } finally {
            // Restores the 1.2.1 / 5 record, so later tests see the app as current again even when
            // an assertion above fails.
            AppRunner.post("social/append_system_info", "Name", channel, "Title", "1.2.1", "Content", "5");
        }
    }

    @Test
    public void aboutUsShowsTheVersionAndTheLawStatementItsParagraphs() {
        AboutUsAct about = (AboutUsAct) openRow(8);
        // The version label is "v" followed by the build's version name.
        assertEquals("v" + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.versioncode)).getText().toString());
        about.findViewById(R.id.activity_about_cooperate).performClick();
        // The contact screen is launched from the intent the tap started, and its visible texts
        // are collected.
        List<String> cooperate = AppRunner.visibleTexts(AppRunner.launch(nextStarted()));
        assertTrue(cooperate.toString(), cooperate.contains("电话") && cooperate.contains("13800000000") && cooperate.contains("info@company.example"));
        LawStatementAct law = (LawStatementAct) openRow(11);
        // The law statement list has 12 paragraphs.
        assertEquals(12, ((ListView) law.findViewById(R.id.law)).getAdapter().getCount());
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentOtherwise() {
        FeedBackAct screen = (FeedBackAct) openRow(9);
        // Sending with an empty text box is refused and only a toast is shown.
        screen.findViewById(R.id.common_right_text).performClick();
        assertEquals("不能提交空信息~", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.activity_feedback_edit)).setText("希望增加更多拉伸动作");
        screen.findViewById(R.id.common_right_text).performClick();
        // The wait lets the server answer before the success toast is checked.
        AppRunner.idle(800);
        assertEquals("发送成功！谢谢您提出的宝贵意见。", ShadowToast.getTextOfLatestToast());
    }
}
