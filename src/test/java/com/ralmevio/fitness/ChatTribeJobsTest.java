/*
 * Exercises the social screens end to end under Robolectric: chat, message threads, people nearby,
 * invitations and following, news, forums and comments. Each test logs a user in through
 * loginMain, reaches screens by tabs, clicks and AppRunner.follow, and checks results both in the
 * views (visible texts, toasts, dialogs, list adapters) and on the local server, whose records it
 * seeds and reads with the http helper. Messages from another user are injected through relay on
 * the server's chat endpoints, and contents posted directly are Base64-encoded. Some tests log in
 * as the fixed numbers 13900000001 and 13900000002, which the server must already accept with
 * password 123456.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.ralmevio.fitness.bean.base.User;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.Tribe;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.ui.act.BeautifulPictureAct;
import com.ralmevio.fitness.ui.act.ChatActivity;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.NewProgramPageAct;
import com.ralmevio.fitness.ui.act.NewWorkoutListAct;
import com.ralmevio.fitness.ui.frgm.NewsDietFrag;
import com.ralmevio.fitness.ui.frgm.ProgramListFrgm;
import com.ralmevio.fitness.ui.vpfrgm.RecommendPagerFragment;
import com.ralmevio.fitness.ui.act.CommentAct;
import com.ralmevio.fitness.ui.act.InviteFriendAct;
import com.ralmevio.fitness.ui.act.MsgDetailAct;
import com.ralmevio.fitness.ui.act.NearByAct;
import com.ralmevio.fitness.ui.act.NewsDetailAct;
import com.ralmevio.fitness.ui.act.NewsListAct;
import com.ralmevio.fitness.ui.act.OtherPeopleAct;
import com.ralmevio.fitness.ui.act.TribeChildListAct;
import com.ralmevio.fitness.ui.act.TribeListAct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.UUID;


/** Private chat, message thread, people nearby, invitations, news, forums, comments. */
@RunWith(RobolectricTestRunner.class)
public class ChatTribeJobsTest {
    /**
     * Random suffixes keep forum titles and workout comments apart from entries left by earlier
     * runs.
     */
    private static final Random RND = new Random();

    /** Each test is a new app process: the DB helper singleton from the last test must not carry over. */
    @Before
    public void freshDbHelper() throws Exception {
        // Resets DatabaseHelper's static instance by reflection before every test.
        AppRunner.freshDbHelper();
    }

    // A finds B by ID, opens B's profile, 私聊; B's reply reaches A's open chat
    @Test
    public void chatWithAnotherUser() throws Exception {
        String a = AppRunner.newUser();
        String b = AppRunner.newUser();
        Activity main = loginMain(a);
        Activity invite = openFromMe(main, R.id.my_invite);
        // Search on the invite screen lists b, and tapping b's row opens b's profile.
        Activity profile = tapRow(search(invite, b), b);
        assertEquals(OtherPeopleAct.class, profile.getClass());
        // Gives the profile time to load before its message button is pressed.
        AppRunner.idle(800);
        profile.findViewById(R.id.send_message).performClick();
        Activity chat = AppRunner.follow(profile, 800);
        assertEquals(ChatActivity.class, chat.getClass());

        ((EditText) chat.findViewById(R.id.act_chat_input)).setText("晚上一起练腿");
        chat.findViewById(R.id.act_chat_send).performClick();
        AppRunner.idle(1000);
        // Polls the server's chat queue for b: the first entry must be this message, sent from a.
        JSONArray atB = http("chat/poll", "UserID", b).getJSONArray("Data");
        assertEquals("晚上一起练腿", atB.getJSONObject(0).getString("Body"));
        assertEquals(a, atB.getJSONObject(0).getString("From"));

        relay(b, a, "好的, 七点见");
        // Four seconds for the relayed reply to reach the open chat screen.
        AppRunner.idle(4000);
        List<String> texts = AppRunner.visibleTexts(chat);
        // Both sides' messages must be in the chat's visible texts; the list is printed on
        // failure.
        assertTrue(texts.toString(), texts.contains("晚上一起练腿") && texts.contains("好的, 七点见"));
        // With the conversation on screen, b's reply must not count as unread.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(b).getUnreadMsgCount());
    }

    // Rules: unread messages count on the Tribe tab; chatting with oneself is refused
    @Test
    public void chatUnreadBadgeAndNoChatWithSelf() throws Exception {
        String a = AppRunner.newUser();
        String b = AppRunner.newUser();
        Activity main = loginMain(a);
        // Tab 3 is the Tribe tab, where the unread badge shows.
        tab(main, 3);
        relay(b, a, "在吗");
        relay(b, a, "明天练什么");
        AppRunner.idle(4000);
        // Both relayed messages count as unread while no chat is open.
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(b).getUnreadMsgCount());
        // A pause and resume cycle is the refresh point; the badge text must then read "2".
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains("2"));

        User me = new User();
        me.setUserID(a);
        // A profile opened for the logged-in user's own ID.
        Activity own = AppRunner.launch(new Intent(main, OtherPeopleAct.class).putExtra("user", me));
        AppRunner.idle(800);
        own.findViewById(R.id.send_message).performClick();
        assertEquals("你不能和自己聊天", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // The server-side thread, opened with its class_key User: reads and sends
    @Test
    public void messageThreadReadsAndSends() throws Exception {
        String a = AppRunner.newUser();
        String b = AppRunner.newUser();
        // Seeds the thread on the server: b writes to a, with Base64 content as the app itself
        // stores it.
        http("social/add_user_comment", "UserID", b, "ToUserID", a, "Content", b64("你好, 我是新来的"));
        loginMain(a);
        User other = new User();
        other.setUserID(b);
        Bundle extras = new Bundle();
        extras.putSerializable("class_key", other);
        Activity thread = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MsgDetailAct.class).putExtras(extras));
        AppRunner.idle(1000);
        // The seeded message shows once the thread loads.
        assertTrue(AppRunner.visibleTexts(thread).contains("你好, 我是新来的"));

        ((EditText) thread.findViewById(R.id.act_commnet_text)).setText("欢迎欢迎");
        thread.findViewById(R.id.act_commnet_submit).performClick();
        AppRunner.idle(1000);
        JSONArray msgs = http("social/get_user_comment_list", "UserID", b, "ToUserID", a, "Start", "0", "Count", "20")
                .getJSONArray("Data");
        // The seeded message plus the reply; the reply is second.
        assertEquals(2, msgs.length());
        // Decodes the stored reply from Base64 as UTF-8.
        assertEquals("欢迎欢迎", new String(Base64.decode(msgs.getJSONObject(1).getString("Content"), Base64.DEFAULT), "UTF-8"));
        assertTrue(AppRunner.visibleTexts(thread).contains("欢迎欢迎"));
    }

    // People nearby from the device's location, follow one of them
    @Test
    public void nearbyPeopleAndFollow() throws Exception {
        String a = AppRunner.newUser();
        Activity main = loginMain(a);
        // Fakes a GPS fix: permission granted, provider enabled and a location simulated before
        // NearByAct opens.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.91);
        here.setLongitude(116.40);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        Activity near = openFromMe(main, R.id.my_near);
        assertEquals(NearByAct.class, near.getClass());
        // The list must show a known nearby user's name; the texts are printed on failure.
        assertTrue(AppRunner.visibleTexts(near).toString(), AppRunner.visibleTexts(near).contains("教练小王"));
        // Follows user 13900000001 through the checkbox on its row.
        clickFollow(near, "13900000001");
        AppRunner.idle(800);
        // Start 0 and Count 20 page the server list; the followed user must be within it.
        assertTrue(ids(http("user/get_i_follow_users", "UserID", a, "Start", "0", "Count", "20")).contains("13900000001"));
    }

    // Rule: without a device location and none stored, the server's message is shown
    @Test
    public void nearbyWithoutLocation() throws Exception {
        String a = AppRunner.newUser();
        Activity near = openFromMe(loginMain(a), R.id.my_near);
        // The toast carries the server's message for a missing location.
        assertEquals("无法获取您的位置", ShadowToast.getTextOfLatestToast());
        // The adapter must hold just 2 rows, which the test treats as non-user rows, so no one is
        // listed.
        assertEquals(0, list(near).getAdapter().getCount() - 2);
    }

    // The invitation goes to the share board, which offers platforms; a user found by ID is followed
    @Test
    public void inviteFriendAndFollowById() throws Exception {
        String a = AppRunner.newUser();
        String b = AppRunner.newUser();
        Activity invite = openFromMe(loginMain(a), R.id.my_invite);
        assertEquals(InviteFriendAct.class, invite.getClass());
        // The share board must offer QQ, and its texts must carry a's ID in the invitation text.
        String shared = shareBoard(invite.findViewById(R.id.act_invite_share));
        assertTrue(shared, shared.contains("搜索我的ID: " + a));

        search(invite, b);
        clickFollow(invite, b);
        AppRunner.idle(800);
        // Following is checked from b's side: a appears among b's followers.
        assertTrue(ids(http("user/get_my_follower", "UserID", b, "Start", "0", "Count", "20")).contains(a));
    }

    // News by category: the 饮食 tab lists only its articles, a row opens the article, its share board offers platforms
    @Test
    public void newsByCategory() {
        Activity main = loginMain("13900000002");
        tab(main, 3);
        main.findViewById(R.id.tribe_news).performClick();
        // NewsListAct opens from the Tribe tab's news entry; its pager page 3 is the diet
        // category.
        NewsListAct news = (NewsListAct) AppRunner.follow(main, 1000);
        ((ViewPager) news.findViewById(R.id.activity_news_viewpager)).setCurrentItem(3);
        AppRunner.idle(1500);
        NewsDietFrag diet = null;
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            // Picks the NewsDietFrag among the added fragments, the last one if there are several.
            diet = f instanceof NewsDietFrag ? (NewsDietFrag) f : diet;
        }
        ListView list = ((PullToRefreshListView) diet.getView().findViewById(R.id.frag_news_diet)).getRefreshableView();
        // Rows minus header and footer views: the category holds exactly one article.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 1 counts the header views, so it is the first article when there is one header.
        list.performItemClick(null, 1, 0);
        Activity detail = AppRunner.follow(news, 800);
        assertEquals(NewsDetailAct.class, detail.getClass());
        assertTrue(AppRunner.visibleTexts(detail).contains("训练后吃什么"));
        shareBoard(detail.findViewById(R.id.common_right_text));
    }

    // The forums: 部落吧 -> a forum -> its threads with author, title, likes and comments
    @Test
    public void forumThreads() throws Exception {
        String a = AppRunner.newUser();
        String b = AppRunner.newUser();
        // The title is the content's first line, with a random suffix.
        String first = "练腿日打卡" + RND.nextInt(10000);
        JSONObject post = http("social/add_forum_discuss_full", "UserID", a, "ForumID", "1",
                "Content", b64(first + "\n深蹲五组, 硬拉三组"));
        // b likes a's discussion, so the thread must show 1 like and 0 comments.
        http("social/add_discuss_like", "UserID", b, "DiscussID", post.getString("DiscussID"));
        Activity main = loginMain(b);
        tab(main, 3);
        main.findViewById(R.id.tribe_forum).performClick();
        Activity forums = AppRunner.follow(main, 1000);
        assertEquals(TribeListAct.class, forums.getClass());
        ListView list = (ListView) forums.findViewById(R.id.fragment_recommend_list_view);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Finds the row of forum 1; row stays -1 if it is missing.
            row = "1".equals(((Tribe) list.getAdapter().getItem(i)).getForumID()) ? i : row;
        }
        list.performItemClick(null, row, row);
        Activity threads = AppRunner.follow(forums, 1500);
        assertEquals(TribeChildListAct.class, threads.getClass());
        ListView tl = ((PullToRefreshListView) threads.findViewById(R.id.act_tribe_child_list)).getRefreshableView();
        // Builds the view of adapter position 1, the first thread after the header.
        View first0 = tl.getAdapter().getView(1, null, tl);
        // The title shown is the content's first line; the full content shows as the signature.
        assertEquals(first, text(first0, R.id.item_user_title));
        assertEquals(first + "\n深蹲五组, 硬拉三组", text(first0, R.id.item_user_signature));
        assertEquals("1", text(first0, R.id.item_tribe_child_like));
        assertEquals("0", text(first0, R.id.item_tribe_child_commnet));
        assertTrue(text(first0, R.id.item_user_name).length() > 0);
        tl.performItemClick(first0, 1, 1);
        assertEquals(BeautifulPictureAct.class, AppRunner.follow(threads, 800).getClass());
    }

    // Comment on a workout from its page's comment button
    @Test
    public void commentOnWorkout() throws Exception {
        Activity main = loginMain("13900000001");
        tab(main, 1);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        AppRunner.idle(1000);
        // The first item after the header views is the workout that is opened and commented on.
        Workout w = (Workout) list.getAdapter().getItem(list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity page = AppRunner.follow(main, 1500);
        assertEquals(NewWorkoutListAct.class, page.getClass());
        Activity comments = comment(page, "动作安排得很合理" + RND.nextInt(1000));
        JSONArray data = http("social/get_workout_comment_list", "WorkoutID", w.getWorkoutID(), "Start", "0", "Count", "20")
                .getJSONArray("Data");
        // Entry 0 must be this comment; its content is Base64 on the server.
        String text = new String(Base64.decode(data.getJSONObject(0).getString("Content"), Base64.DEFAULT), "UTF-8");
        assertTrue(text, text.startsWith("动作安排得很合理"));
        // The screen must also show the decoded comment.
        assertTrue(AppRunner.visibleTexts(comments).contains(text));
    }

    // A program's page opens its comments (type 1); an empty comment is refused
    @Test
    public void commentOnProgramAndEmptyRefused() throws Exception {
        Activity main = loginMain("13900000002");
        tab(main, 1);
        // The recommend tab's pager fragment holds the program list as a child fragment.
        RecommendPagerFragment rec = (RecommendPagerFragment) ((MainAct) main).getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        ProgramListFrgm programs = null;
        for (Fragment f : rec.getChildFragmentManager().getFragments()) {
            programs = f instanceof ProgramListFrgm ? (ProgramListFrgm) f : programs;
        }
        AppRunner.idle(1000);
        ListView list = ((PullToRefreshListView) programs.getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
        // Position 2 must be a Program, opened with the same position.
        Program p = (Program) list.getAdapter().getItem(2);
        list.performItemClick(null, 2, 0);
        Activity page = AppRunner.follow(main, 1500);
        assertEquals(NewProgramPageAct.class, page.getClass());
        // An empty comment is refused with a toast, and the comment screen stays open for the
        // retry.
        Activity comments = comment(page, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.act_commnet_text)).setText("坚持两周了");
        comments.findViewById(R.id.act_commnet_submit).performClick();
        AppRunner.idle(1200);
        JSONArray data = http("social/get_program_comment_list", "ProgramID", p.getProgramID(), "Start", "0", "Count", "20")
                .getJSONArray("Data");
        // Entry 0 decodes to the new comment.
        assertEquals("坚持两周了", new String(Base64.decode(data.getJSONObject(0).getString("Content"), Base64.DEFAULT), "UTF-8"));
        assertTrue(AppRunner.visibleTexts(comments).contains("坚持两周了"));
    }

    /** Taps the page's comment button and sends text from the comment screen. */
    private static Activity comment(Activity page, String text) throws Exception {
        AppRunner.idle(800);
        // mInfo is a private field declared on the page class itself (getDeclaredField skips
        // superclasses); it holds the comment button.
        java.lang.reflect.Field f = page.getClass().getDeclaredField("mInfo");
        f.setAccessible(true);
        ((View) f.get(page)).performClick();
        Activity comments = AppRunner.follow(page, 800);
        assertEquals(CommentAct.class, comments.getClass());
        ((EditText) comments.findViewById(R.id.act_commnet_text)).setText(text);
        comments.findViewById(R.id.act_commnet_submit).performClick();
        // Gives the submit request time to reach the server and the list to update.
        AppRunner.idle(1200);
        return comments;
    }

    private static String text(View row, int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((android.widget.TextView) row.findViewById(id)).getText());
    }

    private static Activity loginMain(String phone) {
        Activity a = AppRunner.login(phone, "123456");
        // login may stop on an intermediate screen; up to ten more quiet periods of 2 s are
        // followed until MainAct shows.
        for (int i = 0; i < 10 && !(a instanceof MainAct); i++) {
            a = AppRunner.follow(a, 2000);
        }
        assertEquals(MainAct.class, a.getClass());
        return a;
    }

    // ---------------------------------------------------------------- helpers

    private static void tab(Activity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Waits for the newly shown tab to settle.
        AppRunner.idle(800);
    }

    /** The texts of the dialog shown last (e.g. the share board). */
    private static List<String> dialogTexts() {
        List<String> out = new java.util.ArrayList<>();
        // Walks the latest dialog's whole view tree from its decor view.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    /** Opens a share board as on a fresh start (no platforms left by another board); its texts name the platforms. */
    private static String shareBoard(View share) {
        com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().setPlatforms();
        share.performClick();
        AppRunner.idle(300);
        // The board's texts as one string, used in the failure message and returned for more
        // checks.
        String board = dialogTexts().toString();
        assertTrue(board, board.contains(com.umeng.socialize.bean.SHARE_MEDIA.QQ.getShowWord()));
        return board;
    }

    private static void collect(View v, List<String> out) {
        // No visibility check, so hidden and empty TextViews are included, unlike
        // AppRunner.visibleTexts.
        if (v instanceof android.widget.TextView) {
            out.add(String.valueOf(((android.widget.TextView) v).getText()));
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Activity openFromMe(Activity main, int rowId) {
        tab(main, 4);
        main.findViewById(rowId).performClick();
        // Tab 4 is the Me tab; the opened screen is returned once nothing new starts for 1.5 s.
        return AppRunner.follow(main, 1500);
    }

    private static Activity search(Activity invite, String key) {
        ((EditText) invite.findViewById(R.id.act_invite_search_text)).setText(key);
        invite.findViewById(R.id.act_invite_search).performClick();
        // Waits for search results to fill the list; returns the same screen for chaining.
        AppRunner.idle(1000);
        return invite;
    }

    private static ListView list(Activity act) {
        // Both the invite and nearby screens keep their user list under act_user_list.
        return ((PullToRefreshListView) act.findViewById(R.id.act_user_list)).getRefreshableView();
    }

    private static int rowOf(Activity act, String userId) {
        Adapter adapter = list(act).getAdapter();
        // Positions include header rows and non-User items are skipped; the first match is
        // returned as a position usable directly with the ListView.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof User && userId.equals(((User) adapter.getItem(i)).getUserID())) {
                return i;
            }
        }
        throw new AssertionError("no row for " + userId);
    }

    private static Activity tapRow(Activity act, String userId) {
        int i = rowOf(act, userId);
        ListView lv = list(act);
        // A row view built from the adapter is passed as the clicked view, so the click handler
        // gets a real row.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        return AppRunner.follow(act, 1000);
    }

    private static void clickFollow(Activity act, String userId) {
        int i = rowOf(act, userId);
        ListView lv = list(act);
        View row = lv.getAdapter().getView(i, null, lv);
        // Clicks the checkbox on a row built fresh from the adapter rather than one on screen.
        CheckBox follow = (CheckBox) row.findViewById(R.id.item_near_follow);
        follow.performClick();
    }

    private static List<String> ids(JSONObject res) throws Exception {
        List<String> out = new java.util.ArrayList<>();
        JSONArray data = res.getJSONArray("Data");
        for (int i = 0; i < data.length(); i++) {
            // optString yields "" for an entry without UserID.
            out.add(data.getJSONObject(i).optString("UserID"));
        }
        return out;
    }

    /** B's chat client sends to A through the relay. */
    private static void relay(String from, String to, String text) throws Exception {
        // Sends a text message with a random UUID as MsgId and the current time in milliseconds.
        http("chat/send", "From", from, "To", to, "MsgId", UUID.randomUUID().toString(), "Type", "TXT",
                "Body", text, "Time", String.valueOf(System.currentTimeMillis()));
    }

    private static String b64(String s) throws Exception {
        // DEFAULT flags wrap long output in line breaks; the http helper URL-encodes them.
        return Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);
    }

    private static JSONObject http(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // Values are URL-encoded but keys are used as given; pairs are joined with & and a
            // trailing odd key is dropped.
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Chat endpoints sit at the server root, all others under /FTServer/service/.
        String base = path.startsWith("chat/") ? "http://localhost:3116/" : "http://localhost:3116/FTServer/service/";
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // Reads the whole response before parsing it as one JSON object.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }
}
