/*
 * Robolectric tests drive MainAct's exercise-library tab end to end. Each test logs in through
 * AppRunner and either opens tab 2 through openLibrary or switches to it by hand. It then works
 * that tab's pages, the screens they start and the dialogs they show. A screen started by a click
 * is taken from a shadow's started-activity queue and launched by hand, so that read must follow
 * the click that queued it. Results are checked in the views, in the local DAOs, and in server
 * answers fetched with post.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.db.NoteDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.ActionDetailAct;
import com.ralmevio.fitness.ui.act.ActionGifAct;
import com.ralmevio.fitness.ui.act.ActionTopTenAct;
import com.ralmevio.fitness.ui.act.ActionVideoAct;
import com.ralmevio.fitness.ui.act.CountdownAct;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.SearchAct;
import com.ralmevio.fitness.ui.act.UpdateActionAct;
import com.ralmevio.fitness.ui.vpfrgm.ActionPagerFragment;
import com.ralmevio.fitness.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import pl.droidsonroids.gif.GifDrawable;

/** The 动作库 tab: browse, filter, search, favourites, offline package, video, description, notes, top 10, update. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {

    /**
     * The logged-in MainAct of the running test, set by openLibrary or directly by the update
     * test; the visible-text checks, result delivery and intent reads go through it.
     */
    private MainAct main;

    /** Each test is a new app process: the DB helper singleton from the last test must not carry over. */
    @Before
    public void freshDbHelper() throws Exception {
        AppRunner.freshDbHelper();
        // ButterKnife's click debounce is re-enabled by a posted runnable: let every tap through
        java.lang.reflect.Field d = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        d.setAccessible(true);
        d.set(null, true);
    }

    /** A user's tap on a ButterKnife-bound view: the debounce window has passed. */
    private static void tap(View v) throws Exception {
        // The flag is reset right before the click as well as in the @Before method. After a click
        // it stays false until the posted runnable runs, so a second tap with nothing run in
        // between would be dropped.
        java.lang.reflect.Field d = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        d.setAccessible(true);
        d.set(null, true);
        // performClick runs the bound listener at once on the calling thread.
        v.performClick();
    }

    /** Logs in and opens the 动作库 tab; returns its pager fragment. */
    private ActionPagerFragment openLibrary(String phone) {
        // The phone number picks the account; every test uses the same password.
        main = (MainAct) AppRunner.login(phone, "123456");
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppRunner.idle(800);
        // If the tab's fragment has not been added by now, this returns null and page() fails with
        // a NullPointerException.
        return (ActionPagerFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_action));
    }

    private static Fragment page(ActionPagerFragment pager, int i) {
        // The index follows the child manager's getFragments() list. The tests use 0 for the full
        // library and 1 for the page reached through the page-two button.
        return pager.getChildFragmentManager().getFragments().get(i);
    }

    private static ListView list(Fragment page) {
        // The pull-to-refresh wrapper hosts the real ListView. Its adapter counts header and
        // footer rows, which is why positions and counts here account for them.
        return ((PullToRefreshListView) page.getView().findViewById(R.id.frgm_workoutlist_view)).getRefreshableView();
    }

    /** List position (headers included) of the row showing an exercise. */
    private static int row(ListView lv, String name) {
        // On a header or footer position getItem returns no Action, so the instanceof check skips
        // it. If two rows share a name, the first one wins.
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Action && name.equals(((Action) a.getItem(i)).getName())) {
                return i;
            }
        }
        // Fails the test instead of returning -1, so no later click can land on a wrong row.
        throw new AssertionError(name + " not listed");
    }

    private static Activity open(ListView lv, String name) {
        int p = row(lv, name);
        // The position p is passed as both position and id. The view argument is just the first
        // visible child, not row p's own view.
        lv.performItemClick(lv.getChildAt(0), p, p);
        // The item click only queues an intent on the application shadow; launch builds the
        // activity from it.
        Activity a = AppRunner.launch(nextStarted());
        AppRunner.idle(800);
        return a;
    }

    private static Intent nextStarted() {
        // Returns null when nothing new was started. Reading an intent also removes it, so each
        // call consumes one launch.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger held on a list row past the long-press timeout, then lifted. */
    private static void longPress(ListView lv, int position) {
        // Child views are indexed from the first visible row, so the list position is shifted by
        // getFirstVisiblePosition. A row scrolled off screen gives null here.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events carry the same downTime, so the list treats them as one gesture; the up
        // event's eventTime is read after the wait.
        long down = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waiting 300 past the system long-press timeout lets the long-press fire before the
        // finger lifts. The search test then asserts that the lift did not also start the row's
        // screen.
        AppRunner.idle(ViewConfiguration.getLongPressTimeout() + 300);
        lv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle(300);
    }

    private static View withText(View root, String text) {
        // contentEquals compares characters, so a Spanned or Editable text still matches a plain
        // String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search is depth-first with children in index order, and the first match wins. Null
        // means no TextView in the tree shows exactly this text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static AlertDialog latestDialog() {
        // The cast throws ClassCastException if the most recent dialog is not a support
        // AlertDialog.
        Dialog d = ShadowDialog.getLatestDialog();
        return (AlertDialog) d;
    }

    /** Posts a JSON body to the backend stand-in, as its other clients (admin side, other devices) do. */
    static String post(String path, String json) throws Exception {
        // The path is appended to a fixed service root. setDoOutput makes the request a POST once
        // the output stream is opened.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:3116/FTServer/service/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The body stream is closed before the response is read. A non-2xx status makes
        // getInputStream throw an IOException, which fails the calling test.
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // body as one token. An empty body has no token and yields "".
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** The whole library is listed once fetched; ClassifyAct's 腿部 target narrows it to the leg exercise, a new 胸部 filter to the chest one. */
    @Test
    public void libraryIsListedAndFilteredByTarget() {
        ActionPagerFragment pager = openLibrary("13900000001");
        Fragment all = page(pager, 0);
        // The total is read straight from ActionDao. With no filter, both counts in the header
        // equal it: 7 rows would read 共搜索到7组动作，共7组动作.
        int total = ActionDao.query().size();
        assertTrue(total >= 5);
        assertTrue(AppRunner.visibleTexts(main).contains("共搜索到" + total + "组动作，共" + total + "组动作"));

        // Each pair is a target label to tick on the filter screen and the only exercise expected
        // afterwards. Both passes run on the same page, so the second pass starts from the first
        // pass's filtered list, where the tags replace the head text.
        for (String[] target : new String[][]{{"腿部", "杠铃深蹲"}, {"胸部", "俯卧撑"}}) {
            View head = all.getView().findViewById(R.id.classify_head_text); // the tags take its place once filtered
            (head.getVisibility() == View.VISIBLE ? head : all.getView().findViewById(R.id.classify_head_tag)).performClick();
            // The header starts the filter for a result, so the intent is read from MainAct's
            // shadow rather than the application queue. It is passed back below as the request.
            Intent classify = shadowOf(main).getNextStartedActivityForResult().intent;
            Activity filter = AppRunner.launch(classify);
            AppRunner.idle(300);
            withText(filter.getWindow().getDecorView(), target[0]).performClick();
            filter.findViewById(R.id.common_right_text).performClick();
            // receiveResult delivers the filter's result code and data to MainAct as a finished
            // request. Without it, the list would never be narrowed.
            shadowOf(main).receiveResult(classify, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
            AppRunner.idle(300);

            ListView lv = list(all);
            // row() throws if the name is missing, so this checks that the exercise is present.
            // The next line requires it to be the only data row: with one header and one footer, 3
            // adapter items mean 1 exercise.
            assertEquals(target[1], ((Action) lv.getAdapter().getItem(row(lv, target[1]))).getName());
            assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
            // The first count follows the filter; the second stays the unfiltered library size.
            assertTrue(AppRunner.visibleTexts(main).contains("共搜索到1组动作，共" + total + "组动作"));
        }
    }

    /** Search by name, favourite by long press (DB and server), see it under 收藏, unfavourite there; editors' multi-select. */
    @Test
    public void searchFavouriteAndPick() throws Exception {
        ActionPagerFragment pager = openLibrary("13900000001");
        page(pager, 0).getView().findViewById(R.id.header_search).performClick();
        SearchAct search = (SearchAct) AppRunner.launch(nextStarted());
        ((EditText) search.findViewById(R.id.search_content)).setText("弯举");
        // tap rather than performClick, because the button's listener is held back by the debounce
        // flag.
        tap(search.findViewById(R.id.act_search_btn));
        AppRunner.idle(300);
        ListView found = (ListView) search.findViewById(R.id.act_search_listview);
        // Exactly one row must match, since longPress(found, 0) treats position 0 as that
        // exercise.
        assertEquals(1, found.getAdapter().getCount());

        longPress(found, 0);
        // A started screen here would mean the lift after the long press was also taken as a click
        // on the row.
        assertNull("the long press also opened the row", nextStarted());
        // The long press shows a dialog whose first item reads 收藏 for an exercise not yet
        // favourited.
        TextView collect = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_item1);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        AppRunner.idle(500);
        Action curl = ActionDao.queryForName("哑铃弯举").get(0);
        // queryLikeAction gives 1 once the exercise is favourited and -1 after it is removed, as
        // the two asserts on this exercise show.
        assertEquals(1, LikeActionDao.queryLikeAction(curl));
        String uid = TokenDao.query().getUserID();
        // The server list is matched as raw text containing the name, so the favourite must have
        // been sent to the server as well as stored locally.
        assertTrue(post("exercise/get_favorite_exercise", "{\"UserID\":\"" + uid + "\"}").contains("哑铃弯举"));
        search.finish();

        ((TextView) pager.getView().findViewById(R.id.action_vp_frgm_page_two_btn)).performClick();
        AppRunner.idle(300);
        ListView liked = list(page(pager, 1));
        int p = row(liked, "哑铃弯举");
        // The long-click listener is called directly rather than through longPress, with p as both
        // position and id.
        liked.getOnItemLongClickListener().onItemLongClick(liked, liked.getChildAt(p), p, p);
        TextView uncollect = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_item1);
        assertEquals("取消收藏", uncollect.getText().toString());
        uncollect.performClick();
        AppRunner.idle(500);
        assertEquals(-1, LikeActionDao.queryLikeAction(curl));
        assertFalse(post("exercise/get_favorite_exercise", "{\"UserID\":\"" + uid + "\"}").contains("哑铃弯举"));

        // the editors open the same search in pick mode (mode 2) and take the ticked rows back
        Intent pick = new Intent(main, SearchAct.class).putExtra("status", SearchAct.ACT_ACTION).putExtra("mode", 2);
        SearchAct picker = (SearchAct) AppRunner.launch(pick);
        ((EditText) picker.findViewById(R.id.search_content)).setText("俯卧撑");
        tap(picker.findViewById(R.id.act_search_btn));
        AppRunner.idle(300);
        ListView rows = (ListView) picker.findViewById(R.id.act_search_listview);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.item_action_rd)).performClick();
        picker.findViewById(R.id.common_right_text).performClick();
        // The result is read from the shadow right after the click, as a serialized List of Action
        // under CHOOSED_ACTION.
        List<?> chosen = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("CHOOSED_ACTION");
        assertEquals(1, chosen.size());
        assertEquals("俯卧撑", ((Action) chosen.get(0)).getName());
    }

    /** The offline package is unzipped and the row marked downloaded; the description tabs and the GIF then come from it. */
    @Test
    public void offlinePackageFeedsDescriptionAndGif() throws Exception {
        ActionPagerFragment pager = openLibrary("13900000002");
        ListView lv = list(page(pager, 0));
        int p = row(lv, "平板支撑");
        // The download icon shows only before the package is fetched; after the download,
        // item_action_done is expected to be visible on the same row.
        View down = lv.getChildAt(p - lv.getFirstVisiblePosition()).findViewById(R.id.item_action_down);
        assertEquals(View.VISIBLE, down.getVisibility());
        down.performClick();
        // the next row's package too, scrolled back out of view below before it arrives
        lv.scrollListBy(lv.getHeight() / 2);
        // Taken from the adapter, which does not depend on which rows are on screen.
        Action below = (Action) lv.getAdapter().getItem(p + 1);
        lv.getChildAt(p + 1 - lv.getFirstVisiblePosition()).findViewById(R.id.item_action_down).performClick();
        lv.scrollListBy(-lv.getHeight() / 2);
        AppRunner.idle(1500);
        assertEquals(1, ActionDao.queryForName(below.getName()).get(0).getIsDowned());
        assertEquals(View.VISIBLE, lv.getChildAt(p - lv.getFirstVisiblePosition()).findViewById(R.id.item_action_done).getVisibility());
        // Both files must exist under the unzip cache: one under a folder named plank, the other
        // under the exercise's own name.
        assertTrue(new File(Constants.ZIP_ACTION_CACHE_PATH, "plank/H5/plank.gif").isFile());
        assertTrue(new File(Constants.ZIP_ACTION_CACHE_PATH, "平板支撑/H5/plank.html").isFile());
        assertEquals(1, ActionDao.queryForName("平板支撑").get(0).getIsDowned());

        ActionDetailAct detail = (ActionDetailAct) open(lv, "平板支撑");
        List<String> texts = AppRunner.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("说明") && texts.contains("笔记") && texts.contains("Top10"));
        WebView web = (WebView) detail.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.frgm_action_web_view);
        // The description page must load the unzipped HTML from the upzip_action cache folder, not
        // a server URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/upzip_action/平板支撑/H5/plank.html"));

        tap(detail.findViewById(R.id.common_right_text));
        ActionGifAct gif = (ActionGifAct) AppRunner.launch(nextStarted());
        AppRunner.idle(300);
        GifDrawable shown = (GifDrawable) ((ImageView) gif.findViewById(R.id.act_actiongif_gif)).getDrawable();
        // The cast proves a GifDrawable was decoded; an intrinsic width of 96 pins down the
        // decoded image.
        assertEquals(96, shown.getIntrinsicWidth());
    }

    /** The video is cached and handed to the player, the description shown; the collect box and 排行 work. */
    @Test
    public void videoCollectAndRanking() throws Exception {
        // Every data source reports a 1000 ms duration with no preparation delay, so the shadow
        // player can prepare whatever URL the screen sets.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActionPagerFragment pager = openLibrary("13900000002");
        String uid = TokenDao.query().getUserID();
        // The weight varies between runs, from 500 to 899, so the ranking check can only pass on
        // this run's record. For example, a nanoTime ending in 1234 gives 500 + 1234 % 400 = 534.
        int weight = 500 + (int) (System.nanoTime() % 400);
        // Posts one finished set of 10 for exercise 2, 俯卧撑, at that weight. The ProgramDayID also
        // takes nanoTime, so runs do not reuse an ID.
        post("history/set_program_day_history", "{\"UserID\":\"" + uid + "\",\"ProgramDayID\":\"E8-" + System.nanoTime()
                + "\",\"Status\":\"1\",\"ProgramDayItemHistory\":[{\"ExerciseID\":2,\"IsWorkout\":\"0\",\"Name\":\"俯卧撑\","
                + "\"WorkoutItemHistory\":[{\"ExerciseID\":\"2\",\"Weight\":\"" + weight + "\",\"TimesTotal\":\"10\"}]}]}");

        // The cast requires this row to start the video screen, unlike the rows opened as
        // ActionDetailAct in the other tests.
        ActionVideoAct video = (ActionVideoAct) open(list(page(pager, 0)), "俯卧撑");
        AppRunner.idle(1000);
        File cached = new File(Constants.ACTION_VIDEO_CACHE_PATH, "push_up.mp4");
        assertTrue(cached.isFile() && cached.length() > 0);
        // The player is a field of the activity, read through reflection.
        MediaPlayer player = (MediaPlayer) org.robolectric.util.ReflectionHelpers.getField(video, "player");
        // The player is given the remote URL even though the file is also written to the video
        // cache, so both are checked.
        assertEquals(DataSource.toDataSource("http://v.media-host.example/push_up.mp4"), shadowOf(player).getDataSource());
        WebView web = (WebView) video.findViewById(R.id.activity_video_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/ido/Data/Exercise/push_up.html"));

        CheckBox collect = (CheckBox) video.findViewById(R.id.activity_video_head_collect);
        collect.performClick();
        AppRunner.idle(500);
        Action pushUp = ActionDao.queryForName("俯卧撑").get(0);
        assertEquals(1, LikeActionDao.queryLikeAction(pushUp));
        assertEquals("已收藏", ((TextView) video.findViewById(R.id.activity_video_lower_collecttext)).getText().toString());
        assertTrue(post("exercise/get_favorite_exercise", "{\"UserID\":\"" + uid + "\"}").contains("俯卧撑"));
        // A second click on the same box removes the favourite again.
        collect.performClick();
        AppRunner.idle(500);
        assertEquals(-1, LikeActionDao.queryLikeAction(pushUp));

        video.findViewById(R.id.activity_video_head_ranking).performClick();
        ActionTopTenAct top = (ActionTopTenAct) AppRunner.launch(nextStarted());
        AppRunner.idle(1000);
        // With the example weight of 534, the ranking must list "534 KG".
        assertTrue(AppRunner.visibleTexts(top).toString(), AppRunner.visibleTexts(top).contains(weight + " KG"));
    }

    /** A SET note is kept, kg/lb converts, GO counts down (start/pause) with the GIF fetched from the server. */
    @Test
    public void notesAndCountdown() throws Exception {
        ActionPagerFragment pager = openLibrary("13900000001");
        ActionDetailAct detail = (ActionDetailAct) open(list(page(pager, 0)), "哑铃弯举");
        // Page 1 of the detail pager is the notes page, which is fragment 1 of the manager below.
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) detail.findViewById(R.id.training_vp_frgm_view_pager);
        vp.setCurrentItem(1);
        AppRunner.idle(300);
        View note = detail.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) note.findViewById(R.id.frgemnt_notitle_num)).setText("12");
        ((EditText) note.findViewById(R.id.frgment_notitle_note)).setText("慢放");
        ((EditText) note.findViewById(R.id.frgment_notitle_time)).setText("30");
        EditText weight = (EditText) note.findViewById(R.id.frgemnt_notitle_weight);
        weight.setText("40");
        tap(note.findViewById(R.id.frgment_notitle_add));
        // Notes are queried under the key "3". One entry with weight 40 shows the add stored the
        // form's values exactly once.
        assertEquals(1, NoteDao.queryAll("3").size());
        assertEquals(40, NoteDao.queryAll("3").get(0).getWeight());
        // The row numbers the set from 1 and joins reps and seconds as "12次数 30s".
        assertTrue(withText(note, "SET1") != null && withText(note, "12次数 30s") != null);

        ((CheckBox) note.findViewById(R.id.frgemnt_notitle_unit)).performClick();
        // Toggling the unit rewrites the field from 40 to 80.
        assertEquals("80", weight.getText().toString());

        tap(note.findViewById(R.id.frgment_notitle_go));
        CountdownAct countdown = (CountdownAct) AppRunner.launch(nextStarted());
        AppRunner.idle(800);
        TextView time = (TextView) countdown.findViewById(R.id.timeNum);
        // The countdown starts from the note's 30 seconds, shown as mm:ss.
        assertEquals("00:30", time.getText().toString());
        // This test never downloads the package, so the GIF in the unzip cache must have been
        // fetched by the countdown screen.
        assertTrue(new File(Constants.ZIP_ACTION_CACHE_PATH, "curl/H5/curl.gif").isFile());
        assertTrue(((ImageView) countdown.findViewById(R.id.act_actiongif_gif)).getDrawable() instanceof GifDrawable);

        // The first click starts the countdown and the second pauses it. The time must have left
        // 00:30 and then hold still over a further 1.5 s.
        countdown.findViewById(R.id.clickBtn).performClick();
        AppRunner.idle(1600);
        countdown.findViewById(R.id.clickBtn).performClick();
        AppRunner.idle(1200);
        String paused = time.getText().toString();
        assertNotEquals("00:30", paused);
        AppRunner.idle(1500);
        assertEquals(paused, time.getText().toString());

        // start, pause and start again within a second: one second a second still
        countdown.findViewById(R.id.clickBtn).performClick();
        AppRunner.idle(500);
        countdown.findViewById(R.id.clickBtn).performClick();
        countdown.findViewById(R.id.clickBtn).performClick();
        AppRunner.idle(1700);
        // substring(3) drops "mm:", which works only under a minute; the 30 s start keeps it
        // there. A pause at 00:28 must end at secToTime(25) after 500 + 1700 ms of running.
        assertEquals(DateUtil.secToTime(Integer.parseInt(paused.substring(3)) - 3), time.getText().toString());
        // Pauses the countdown again before the detail screen is recreated.
        countdown.findViewById(R.id.clickBtn).performClick();

        // recreated (a rotation): the tabs keep their exercise, so the note is still listed
        ActionDetailAct again = (ActionDetailAct) AppRunner.recreate(detail);
        AppRunner.idle(300);
        // SET1 in the recreated notes page shows the note list was rebuilt for the same exercise.
        assertTrue(withText(again.getSupportFragmentManager().getFragments().get(1).getView(), "SET1") != null);
    }

    /** A newly published exercise raises the server's version; the tab offers the update and UpdateActionAct adds it. */
    @Test
    public void newLibraryVersionIsOfferedAndApplied() throws Exception {
        main = (MainAct) AppRunner.login("13900000001", "123456");
        // The nanoTime suffix makes the exercise new on each run: a nanoTime ending in 42017 gives
        // 壶铃摆动42017.
        String name = "壶铃摆动" + System.nanoTime() % 100000;
        post("exercise/append_exercise_info", "{\"Name\":\"" + name + "\",\"Picture\":\"swing.png\",\"Gif\":\"swing.gif\",\"Video\":\"\","
                + "\"Description\":\"swing.html\",\"DescriptionZip\":\"swing.zip\",\"MainBodyPart\":\"7\",\"BodyPart\":\"臀部\","
                + "\"ExerciseTargetID\":\"7,13\",\"TrainingType\":\"力量训练\",\"CalculateWeight\":\"WeightEquipment\","
                + "\"CalculateDistance\":\"Const0.5m\",\"ConsumeCalories\":\"0.5cal/1time\",\"UnitTime\":2}");
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppRunner.idle(800);
        // This is the offer only if no other dialog was shown after it.
        AlertDialog offer = latestDialog();
        assertEquals("检测到有新的动作库，是否现在更新?", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // The positive button queues UpdateActionAct, which is launched next.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(200);
        UpdateActionAct update = (UpdateActionAct) AppRunner.launch(nextStarted());
        tap(update.findViewById(R.id.activity_updateaction_update));
        AppRunner.idle(1000);
        AlertDialog done = latestDialog();
        TextView msg = (TextView) done.findViewById(android.R.id.message);
        // The count of 1 is the single exercise published above.
        assertEquals("更新完成!本次更新了1个动作!", msg.getText().toString());
        // Exactly one row with that name reaches the local DB.
        assertEquals(1, ActionDao.queryForName(name).size());

        // the library is current now: a second tap says so and takes the wait dialog down
        tap(update.findViewById(R.id.activity_updateaction_update));
        AppRunner.idle(300);
        // With nothing newer on the server, the second tap gives this message.
        assertEquals("动作库已经是最新版本了。", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        // Every dialog shown in the test is scanned, so a progress dialog still showing after
        // either tap fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("wait dialog left up", d instanceof ProgressDialog && d.isShowing());
        }
    }
}
