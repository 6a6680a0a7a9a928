/*
 * Runs the Me tab and the main screen end to end under Robolectric against the test server that
 * AppRunner talks to. Each test creates or logs in a user, clicks real views, turns each started
 * intent into an activity with AppRunner.launch and passes results back with receiveResult. It
 * then checks the app's local copies (cache, DAOs, views) and also the server's answer from
 * AppRunner.post. Most flows keep the same order: click, take the intent with next() or
 * getNextStartedActivityForResult, launch it, act on it, then hand its result back. freshDbHelper
 * runs before every test so one test's database state does not reach the next.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMClient;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.JPushReceiver;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.ui.act.CaptureActivity;
import com.ralmevio.fitness.ui.act.ChatActivity;
import com.ralmevio.fitness.ui.act.EditInformationAct;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.MainTab;
import com.ralmevio.fitness.ui.act.NewsListAct;
import com.ralmevio.fitness.ui.act.OtherPeopleAct;
import com.ralmevio.fitness.ui.act.ShowActivity;
import com.ralmevio.fitness.ui.act.SyncAct;
import com.ralmevio.fitness.utils.QRCodeUtil;
import com.ralmevio.fitness.widget.BadgeView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The Me tab (profile, sync, QR, scan, medals) and the main screen (tabs, chat badge, back, push). */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** Each test is a new app process: the DB helper singleton from the last test must not carry over. */
    @Before
    public void freshDbHelper() throws Exception {
        AppRunner.freshDbHelper();
    }

    // Nickname, birthday, sex, address, signature and avatar edited from the Me tab
    @Test
    public void editProfileFromMeTab() throws Exception {
        String phone = AppRunner.newUser();
        FragmentActivity main = (FragmentActivity) AppRunner.login(phone, "123456");
        // tab() switches the host and waits before looking the fragment up by its tag; the extra
        // idle lets the Me tab fill its header before its views are clicked.
        Fragment me = tab(main, MainTab.ME);
        AppRunner.idle(800);
        me.getView().findViewById(R.id.frgment_personal_selfinfo).performClick();
        // The profile row starts the edit screen with a plain startActivity, so next() is the way
        // to pick its intent up.
        Activity edit = AppRunner.launch(next());
        ListView upper = (ListView) edit.findViewById(R.id.activity_editinfo_listone);
        ListView lower = (ListView) edit.findViewById(R.id.activity_editinfo_listtwo);
        // no birthday yet: the laid-out age row is empty, not another row's text
        assertEquals("", ((TextView) lower.getChildAt(0).findViewById(R.id.item_edit_text)).getText().toString());

        // Upper row 1 is the nickname row; the UserName checks below depend on it.
        editText(edit, upper, 1, R.id.activity_editinfo_edit, "新昵称");
        // opened again and left with back: the field shows the nickname, which stays as it was
        click(upper, 1);
        // Rows start their editors for result, so the intent comes from the activity's for-result
        // queue, not from next().
        Intent again = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity info = AppRunner.launch(again);
        assertEquals("新昵称", ((EditText) info.findViewById(R.id.activity_editinfo_edit)).getText().toString());
        info.onBackPressed();
        // Passing the back-pressed result on lets the edit screen process a cancel; the later
        // UserName check then shows the nickname survived.
        shadowOf(edit).receiveResult(again, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        // Lower row 2 is the address and lower row 3 the signature; the signature screen uses a
        // different input id, which is why the field is passed in.
        editText(edit, lower, 2, R.id.activity_editinfo_edit, "上海");
        editText(edit, lower, 3, R.id.activity_editinfo_area, "每天进步");
        click(lower, 1);
        popup().findViewById(R.id.btn_woman).performClick();
        // Lower row 0 opens the birthday popup. DatePicker months start at 0, so updateDate(1990,
        // 2, 15) is 15 March, and the code stores it as "1990-03-15" (checked below).
        click(lower, 0);
        ((DatePicker) popup().findViewById(R.id.date_picker)).updateDate(1990, 2, 15);
        popup().findViewById(R.id.confirm).performClick();

        // avatar: the picker lists the device's pictures (after the camera cell) and returns the one tapped
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The picture directory may not exist yet in the test file system; mkdirs makes sure the
        // JPEG can be written so the picker has a picture to list.
        pictures.mkdirs();
        Bitmap bm = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(new File(pictures, "me.jpg"))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(upper, 0);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity picker = AppRunner.launch(pick);
        // The picker's grid is the second child of its root layout, reached by position because
        // the code uses no id for it.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Position 0 is the camera cell, so position 1 is the first listed picture.
        grid.performItemClick(null, 1, 1);
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The title's right-hand text saves. The 3-second idle gives the upload and profile post
        // time to finish before the screen is expected to close.
        edit.findViewById(R.id.common_right_text).performClick();
        AppRunner.idle(3000);
        assertTrue(edit.isFinishing());

        // The same loop checks the cached user info and the server's copy, so both must carry
        // every edited value.
        JSONObject cached = new JSONObject(App.aCache.getAsString("USER_INFO"));
        JSONObject server = AppRunner.post("user/get_userinfo", "UserID", phone).getJSONObject("Data");
        for (JSONObject u : new JSONObject[]{cached, server}) {
            assertEquals("新昵称", u.getString("UserName"));
            assertEquals("上海", u.getString("Address"));
            assertEquals("每天进步", u.getString("Signature"));
            assertEquals("Female", u.getString("Sex"));
            assertEquals("1990-03-15", u.getString("Birthday"));
        }
        // The uploaded avatar's name starts with the phone and an underscore, which links it to
        // this user.
        assertTrue(server.getString("HeadPicture").startsWith(phone + "_"));

        // back on the Me tab the header shows the new values
        me.onResume();
        AppRunner.idle(1000);
        List<String> texts = AppRunner.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("新昵称"));
        assertTrue(texts.toString(), texts.contains("地址:上海"));
        assertTrue(texts.toString(), texts.contains("签名:每天进步"));
        // left before the user info comes back: the late reply starts no avatar load
        me.onResume();
        // The fragment is removed right after the fetch starts. No assertion follows: the idle
        // passes only if the late reply runs without throwing.
        me.getFragmentManager().beginTransaction().remove(me).commitNow();
        AppRunner.idle(1000);
    }

    // A GIF is refused as avatar; saving then uploads nothing
    @Test
    public void gifAvatarRefused() throws Exception {
        String phone = AppRunner.newUser();
        FragmentActivity main = (FragmentActivity) AppRunner.login(phone, "123456");
        tab(main, MainTab.ME).getView().findViewById(R.id.frgment_personal_selfinfo).performClick();
        AppRunner.idle(500);
        Activity edit = AppRunner.launch(next());
        click((ListView) edit.findViewById(R.id.activity_editinfo_listone), 0);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        // The result is delivered directly with a select_result path list, so no picker runs; the
        // .gif path alone drives the refusal.
        paths.add(new File(edit.getFilesDir(), "move.gif").getAbsolutePath());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals("不支持GIF图片，换一张图片吧~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.common_right_text).performClick();
        AppRunner.idle(1500);
        assertTrue(edit.isFinishing());
        // optString gives "" both when HeadPicture is missing and when it is empty, so either way
        // it shows no upload.
        assertEquals("", AppRunner.post("user/get_userinfo", "UserID", phone).getJSONObject("Data").optString("HeadPicture"));
    }

    // The first login downloads the exercise library, the favourites and the program in use
    @Test
    public void firstLoginSyncsCloudData() throws Exception {
        String phone = AppRunner.newUser();
        // The server is seeded before login with one favourite exercise (id 2) and one program in
        // use (id 1); the sync must bring both down.
        AppRunner.post("exercise/add_user_2_exercise", "UserID", phone, "ExerciseID", "2");
        AppRunner.post("history/use_program", "UserID", phone, "ProgramID", "1");
        AppRunner.startServer();
        // The launcher intent is followed to the login screen; follow waits up to the given time
        // for the next activity.
        Activity login = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500);
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        AppRunner.idle(300);
        // With a fresh database the login leads to SyncAct rather than straight to MainAct;
        // following SyncAct must end on MainAct.
        Intent sync = next();
        assertEquals(SyncAct.class.getName(), sync.getComponent().getClassName());
        Activity main = AppRunner.follow(AppRunner.launch(sync), 3000);
        assertEquals(MainAct.class, main.getClass());

        // Version "0" asks for the full exercise list, so the local count must equal the whole
        // server list.
        int onServer = AppRunner.post("exercise/get_exercise_info_list", "Version", "0").getJSONArray("Data").length();
        assertEquals(onServer, ActionDao.query().size());
        List<Action> liked = LikeActionDao.queryAllLikeAction();
        assertEquals(1, liked.size());
        assertEquals(2, liked.get(0).getExerciseID());
        boolean found = false;
        for (Program p : LocalProgramDao.queryAll()) {
            // |= keeps found true once any stored program has id "1".
            found |= "1".equals(p.getProgramID());
        }
        assertTrue("program in use stored", found);
        assertEquals("新手全身训练", LocalWorkoutDao.queryWorkout("1").getName());
    }

    // My QR code decodes to the text ShowActivity parses; the scanner hands it on and it opens that user
    @Test
    public void qrCodeScansToMyProfile() throws Exception {
        String phone = "13900000002"; // a fixed code: ZXing misreads about one random code in thirty of these JPEGs
        FragmentActivity main = (FragmentActivity) AppRunner.login(phone, "123456");
        Fragment me = tab(main, MainTab.ME);
        AppRunner.idle(800);
        me.getView().findViewById(R.id.frgment_personal_zxing).performClick();
        Activity qr = AppRunner.launch(next());
        ImageView image = (ImageView) qr.findViewById(R.id.activity_qr_img);
        // Polls up to 100 times at 100 ms, so about 10 seconds at most, until the QR image has
        // been set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            AppRunner.idle(100);
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = shown.getWidth();
        int h = shown.getHeight();
        int[] pixels = new int[w * h];
        shown.getPixels(pixels, 0, w, 0, 0, w, h);
        // Decodes the shown bitmap with ZXing's QR reader, turning its ARGB pixels into luminance
        // first.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
        // The server's user name need not equal the phone. Swapping it back for the phone lets the
        // text be compared with createQRInfo(phone, phone).
        assertEquals(QRCodeUtil.createQRInfo(phone, phone), text.replace("UserName:" + userName(phone), "UserName:" + phone));
        assertTrue(text.startsWith("<jianshenbuluo><userinfo>UserID:" + phone + ",UserName:"));

        // the scanner: Me -> 扫一扫, a camera frame holding the code -> ShowActivity with msg
        me.getView().findViewById(R.id.my_scan).performClick();
        // The camera permission is granted before CaptureActivity starts so it can open the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = (CaptureActivity) AppRunner.launch(next());
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        // The preview size is set to the bitmap's size so the frame passed below has the width and
        // height the scanner reads.
        params.setPreviewSize(w, h);
        camera.setParameters(params);
        // The NV21 buffer is w*h luma bytes plus w*h/2 chroma bytes. Only the luma plane is
        // filled; the chroma bytes stay 0.
        byte[] yuv = new byte[w * h * 3 / 2];
        for (int i = 0; i < w * h; i++) {
            // Luma is 0.299R + 0.587G + 0.114B in integer math. A white pixel gives 76 + 149 + 29
            // = 254 and a black one gives 0.
            yuv[i] = (byte) (Color.red(pixels[i]) * 299 / 1000 + Color.green(pixels[i]) * 587 / 1000 + Color.blue(pixels[i]) * 114 / 1000);
        }
        capture.onPreviewFrame(yuv, camera);
        Intent show = null;
        // Decoding ends in a startActivity, so the app-wide queue is polled up to 50 times at 100
        // ms.
        for (int i = 0; i < 50 && show == null; i++) {
            AppRunner.idle(100);
            show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        // The scanner must pass the decoded text on unchanged as the msg extra.
        assertEquals(text, show.getStringExtra("msg"));

        AppRunner.launch(show);
        Intent other = next();
        assertEquals(OtherPeopleAct.class.getName(), other.getComponent().getClassName());
        // ShowActivity parses the userinfo text and opens the matching user's page, which then has
        // to show that user's name.
        Activity people = AppRunner.follow(AppRunner.launch(other), 1000);
        assertTrue(AppRunner.visibleTexts(people).toString(), AppRunner.visibleTexts(people).contains(userName(phone)));
    }

    // A check-in tag is parsed but opens nothing; other text is only shown
    @Test
    public void showActivityOpensNothingForOtherCodes() {
        // One message per branch: a check-in tag and a plain URL.
        for (String msg : new String[]{"<sign>Serverid:9,userid:1,username:a,sequence:3</sign>", "http://x.example"}) {
            Activity show = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class).putExtra("msg", msg));
            assertEquals(msg, ((TextView) show.findViewById(R.id.txt1)).getText().toString());
            // A null intent means neither message started any activity. Nothing is queued, so the
            // check is not disturbed by the first round.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    // Medals the user earned are lit (Picture3), the others unlit (Picture2)
    @Test
    public void myMedalsLitByHistory() throws Exception {
        String phone = AppRunner.newUser();
        // One finished program day (Status 1) is recorded before login, so the user has a history
        // count of 1.
        AppRunner.post("history/set_program_day_history", "UserID", phone, "ProgramDayID", "m" + phone, "Status", "1");
        FragmentActivity main = (FragmentActivity) AppRunner.login(phone, "123456");
        Fragment me = tab(main, MainTab.ME);
        AppRunner.idle(800);
        me.getView().findViewById(R.id.my_medal).performClick();
        Activity medals = AppRunner.follow(AppRunner.launch(next()), 1000);
        GridView grid = (GridView) medals.findViewById(R.id.medal_grid);
        JSONArray all = AppRunner.post("user/get_medal_list").getJSONArray("Data");
        assertEquals(all.length(), grid.getAdapter().getCount());
        for (int i = 0; i < all.length(); i++) {
            // Each cell is built from the adapter directly, so every medal is checked even if the
            // grid has not laid out all its cells.
            View cell = grid.getAdapter().getView(i, null, grid);
            String url = glideModel((ImageView) cell.findViewById(R.id.item_single_picture));
            JSONObject m = all.getJSONObject(i);
            assertEquals(m.getString("Name"), ((TextView) cell.findViewById(R.id.item_single_medalname)).getText().toString());
            // A medal counts as earned when its Need is at most the one finished day. For example,
            // Need 1 expects the Picture3 URL and Need 5 expects Picture2.
            assertTrue(url, url.endsWith(m.getString(m.getInt("Need") <= 1 ? "Picture3" : "Picture2")));
        }
    }

    // Five tabs with their roots, chat logged in, Tribe tab's badge = unread messages from another user, back twice exits
    @Test
    public void mainTabsBadgeAndBack() throws Exception {
        String phone = AppRunner.newUser();
        String other = AppRunner.newUser();
        MainAct main = (MainAct) AppRunner.login(phone, "123456");
        List<View> titles = new ArrayList<>();
        // Every view with the tab_title id under the tab host is collected, one per tab indicator.
        withId(main.findViewById(android.R.id.tabhost), R.id.tab_title, titles);
        List<String> tabTexts = new ArrayList<>();
        for (View v : titles) {
            if (v.getId() == R.id.tab_title) {
                tabTexts.add(((TextView) v).getText().toString());
                assertNotNull(((ImageView) ((View) v.getParent()).findViewById(R.id.tab_icon)).getDrawable());
            }
        }
        assertEquals(5, tabTexts.size());
        for (MainTab t : MainTab.values()) {
            // Tab labels must come in MainTab ordinal order, since the ordinal indexes both the
            // list and the host.
            assertEquals(main.getString(t.getResName()), tabTexts.get(t.ordinal()));
            // Robolectric's TabHost shadow keeps the indicators outside the TabWidget, so tabs are switched on the host
            assertTrue(t.getClz().isInstance(tab(main, t)));
        }
        // The chat login runs in the background, so the test polls up to 5 seconds for the chat
        // client's current user to be this phone.
        for (int i = 0; i < 50 && !phone.equals(EMClient.getInstance().getCurrentUser()); i++) {
            AppRunner.idle(100);
        }
        assertEquals(phone, EMClient.getInstance().getCurrentUser());

        // A text message from the other user is posted through the server, stamped with the
        // current time.
        AppRunner.post("chat/send", "From", other, "To", phone, "MsgId", UUID.randomUUID().toString(), "Type", "TXT", "Body", "你好",
                "Time", String.valueOf(System.currentTimeMillis()));
        // Switching to the Me tab shows that the badge does not depend on the Tribe tab being
        // open.
        tab(main, MainTab.ME);
        // Polls up to 6 seconds until the chat client counts the message as unread.
        for (int i = 0; i < 60 && EMClient.getInstance().chatManager().getUnreadMsgsCount() == 0; i++) {
            AppRunner.idle(100);
        }
        // Pausing and resuming MainAct makes it recount unread messages before the badge is read.
        pauseResume(main, true, true);
        AppRunner.idle(200);
        // the 部落 tab's badge shows on any tab
        BadgeView badge = find(main.findViewById(android.R.id.tabhost), BadgeView.class);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // read it: the sender's page -> 私聊
        pauseResume(main, true, false);
        Intent toOther = new Intent(main, OtherPeopleAct.class);
        // The user bean carries only the id, which is enough for OtherPeopleAct to load the rest.
        com.ralmevio.fitness.bean.base.User u = new com.ralmevio.fitness.bean.base.User();
        u.setUserID(other);
        Activity people = AppRunner.follow(AppRunner.launch(toOther.putExtra("user", u)), 1000);
        people.findViewById(R.id.send_message).performClick();
        Activity chat = AppRunner.launch(next());
        assertEquals(ChatActivity.class, chat.getClass());
        AppRunner.idle(300);
        // Resuming after the chat has opened makes MainAct recount; the message now reads as seen,
        // so the badge hides.
        pauseResume(main, false, true);
        AppRunner.idle(200);
        assertEquals(View.GONE, badge.getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // One press only arms the exit. The 2.5-second idle outlasts the window, so the next press
        // arms it again, and the third press, right after, finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        AppRunner.idle(2500);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("a press after the interval starts over", main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    // An opened push notification starts MainAct on the tab its `where` names; news opens the news list
    @Test
    public void pushOpensTabOrNews() throws Exception {
        // Logging in once sets up the session. Its screen is closed so only activities started by
        // the push remain.
        AppRunner.login("13900000002", "123456").finish();
        String[] wheres = {"workout", "program", "exercise", "tribe"};
        // Each where value maps to its array index as the expected tab: workout 0, program 1,
        // exercise 2, tribe 3.
        for (int i = 0; i < wheres.length; i++) {
            MainAct main = (MainAct) AppRunner.launch(openPush(wheres[i]));
            android.widget.TabHost host = (android.widget.TabHost) main.findViewById(android.R.id.tabhost);
            assertEquals(wheres[i], i, host.getCurrentTab());
            main.finish();
        }
        // no usable `where`: the main screen on its first tab
        MainAct plain = (MainAct) AppRunner.launch(openPush("x\"}{"));
        assertEquals(0, ((android.widget.TabHost) plain.findViewById(android.R.id.tabhost)).getCurrentTab());
        plain.finish();
        // For news, MainAct finishes itself and starts NewsListAct, which is the next queued
        // intent.
        Activity main = AppRunner.launch(openPush("news"));
        assertTrue(main.isFinishing());
        assertEquals(NewsListAct.class.getName(), next().getComponent().getClassName());
    }

    private static Intent openPush(String where) {
        // The notification-opened action is sent straight to the push receiver class with
        // setClass. The JSON extra is built by string joining, so where is not escaped.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setClass(RuntimeEnvironment.getApplication(), JPushReceiver.class)
                .putExtra("cn.jpush.android.EXTRA", "{\"where\":\"" + where + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        AppRunner.idle(100);
        // The receiver's startActivity lands in the app-wide queue. The MainAct intent is returned
        // so the caller can launch it.
        Intent started = next();
        assertEquals(MainAct.class.getName(), started.getComponent().getClassName());
        return started;
    }

    // --- helpers ---

    private static void pauseResume(Activity a, boolean pause, boolean resume) {
        // Runs onPause and onResume through the instrumentation, as the framework does. The flags
        // let a test pause now and resume later.
        if (pause) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        }
        if (resume) {
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        }
    }

    private static Intent next() {
        // Each call takes one intent off the app-wide queue of started activities and returns null
        // when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Fragment tab(FragmentActivity main, MainTab t) {
        // Tabs are switched by index on the host. The fragment is then looked up by the tag equal
        // to the tab's label string.
        android.widget.TabHost host = (android.widget.TabHost) main.findViewById(android.R.id.tabhost);
        host.setCurrentTab(t.ordinal());
        AppRunner.idle(200);
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(t.getResName()));
    }

    private static void click(ListView list, int position) {
        // Builds a fresh row view from the adapter and passes the position as both position and
        // id, so listeners that read either value see the same row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static View popup() {
        // Returns the popup shown last anywhere in the app, so it must be called right after the
        // click that opens it.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    /** Opens EditInformationAct from a row, types the text, taps 完成 and hands the result back. */
    private static void editText(Activity edit, ListView list, int row, int field, String text) {
        // Also checks that the row opened EditInformationAct; the field id chooses which input is
        // typed into, since the editor shows different inputs per row.
        click(list, row);
        Intent i = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity info = AppRunner.launch(i);
        assertEquals(EditInformationAct.class, info.getClass());
        ((EditText) info.findViewById(field)).setText(text);
        info.findViewById(R.id.common_right_text).performClick();
        shadowOf(edit).receiveResult(i, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
    }

    private static void withId(View v, int id, List<View> out) {
        // Searches depth-first and includes v itself, adding each match to out in tree order.
        if (v.getId() == id) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            withId(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first and returns the first view of the type, or null if there is none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The URL Glide was asked to load into the view (its request's model). */
    private static String glideModel(ImageView view) throws Exception {
        // Takes the view's tag to be the request object and reads its declared model field by
        // reflection. A field declared only on a superclass would throw NoSuchFieldException.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    private static String userName(String phone) throws Exception {
        // optString returns "" if the server sends no UserName.
        return AppRunner.post("user/get_userinfo", "UserID", phone).getJSONObject("Data").optString("UserName");
    }
}
