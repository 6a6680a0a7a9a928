/*
 * Robolectric tests that drive the social screens against a local HTTP backend. Each test seeds
 * users, posts, comments and follows through api calls, logs in through AppRunner, clicks real
 * views and gives the app time with AppRunner.idle. It then checks both the on-screen adapters and
 * the server's own replies. Navigation always follows the same pattern: a click queues an intent,
 * nextStarted takes it off the shadow application's queue, and open launches it. The row, indexOf,
 * find and listAdapter helpers dig out the views and items that the assertions need.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.NewsListAct;
import com.ralmevio.fitness.ui.act.OtherPeopleAct;
import com.ralmevio.fitness.ui.act.TribeListAct;
import com.ralmevio.fitness.ui.act.VipPubAct;
import com.ralmevio.fitness.ui.act.VipShowAct;
import com.ralmevio.fitness.widget.MyFragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Social jobs: tribe tab, VIP show feed, publishing, post details, albums, profiles, follow lists. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    // ------------------------------------------------------------ helpers

    /** Posts form fields to the backend stand-in and returns the reply text. */
    static String api(String path, String... kv) throws Exception {
        // kv is read as key/value pairs, so it needs an even length; an odd count throws at kv[i +
        // 1].
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are URL-encoded. For example, api("p", "UserID", "7", "Content", "a b")
            // sends "UserID=7&Content=a+b".
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:3116/FTServer/service/" + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST carrying the form body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the whole reply a single token, and an empty body returns "". A
        // 4xx or 5xx status makes getInputStream throw, which fails the calling test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    static String b64(String s) {
        // NO_WRAP keeps the encoding on one line, so tests can search server replies for b64(text)
        // as one unbroken string. The server keeps Content in this encoded form.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static Activity tribeTab(String phone) {
        // Every test account uses the password 123456.
        MainAct main = (MainAct) AppRunner.login(phone, "123456");
        ((MyFragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The tribe lists are filled after the tab switch, so callers read them only after this
        // wait.
        AppRunner.idle(2000);
        return main;
    }

    static Fragment tribeFrgm(Activity main) {
        // The tribe fragment is found by its tag rather than its tab index; this returns null if
        // no fragment carries that tag.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_tribe));
    }

    static Intent nextStarted() {
        // Each call removes the intent it returns from the queue, so two calls in a row give two
        // different starts, and an empty queue gives null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Activity open(Intent intent, long ms) {
        Activity a = AppRunner.launch(intent);
        AppRunner.idle(ms);
        return a;
    }

    /** A fresh row view of a list adapter (row buttons carry their position as tag). */
    static View row(ListAdapter adapter, int position, ViewGroup parent) {
        // A null convertView forces a fresh inflate, so each call reflects the item's current
        // state; tests call this again before every click instead of reusing a row.
        return adapter.getView(position, null, parent);
    }

    static int indexOf(ListAdapter adapter, String discussId) {
        // This is a linear scan that returns the first User item whose DiscussID matches, or -1;
        // items of any other type are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof com.ralmevio.fitness.bean.base.User
                    && discussId.equals(((com.ralmevio.fitness.bean.base.User) item).getDiscussID())) {
                return i;
            }
        }
        return -1;
    }

    static String newPost(String uid, String text) throws Exception {
        String r = api("social/add_forum_discuss_full", "UserID", uid, "Content", b64(text));
        // The greedy prefix lets the last "DiscussID" in the reply win, and the quotes around the
        // number are optional. For example, {"Code":0,"DiscussID":57} gives "57". If nothing
        // matches, the whole reply is returned unchanged.
        return r.replaceAll(".*\"DiscussID\":\"?(\\d+).*", "$1");
    }

    // ------------------------------------------------------------

    @Test
    public void tribeTabShowsBannerHotPhotosRankingsCoachesAndOpensEntries() throws Exception {
        Activity main = tribeTab(AppRunner.newUser());
        Fragment tribe = tribeFrgm(main);
        View v = tribe.getView();
        // The ranking list must hold exactly three rows; the hot-photo and coach grids need only
        // be non-empty.
        assertEquals(3, ((AdapterView<?>) v.findViewById(R.id.tribe_ranking_list)).getAdapter().getCount());
        assertTrue(((AdapterView<?>) v.findViewById(R.id.tribe_hot_grid)).getAdapter().getCount() > 0);
        assertTrue(((AdapterView<?>) v.findViewById(R.id.tribe_coach_grid)).getAdapter().getCount() > 0);
        assertTrue(AppRunner.visibleTexts(main).contains("训练达人"));
        // The banner's ViewPager is the first ViewPager found depth-first inside the banner view,
        // and it must have two pages.
        assertEquals(2, ((android.support.v4.view.ViewPager) find(v.findViewById(R.id.tribe_banner),
                android.support.v4.view.ViewPager.class)).getAdapter().getCount());

        // Each click queues one intent, and nextStarted removes it at once, so every assertion
        // checks the activity opened by the click just before it.
        v.findViewById(R.id.tribe_vipshow).performClick();
        assertEquals(VipShowAct.class.getName(), nextStarted().getComponent().getClassName());
        v.findViewById(R.id.tribe_forum).performClick();
        assertEquals(TribeListAct.class.getName(), nextStarted().getComponent().getClassName());
        v.findViewById(R.id.tribe_news).performClick();
        assertEquals(NewsListAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ------------------------------------------------------------

    @Test
    public void vipShowFeedLikesSharesOpensProfileAndDeletesMyPost() throws Exception {
        String other = AppRunner.newUser();
        // Twenty-one filler posts plus mine add up to more than one page of 20, so the later
        // pull-up has a second page to load.
        for (int i = 0; i < 21; i++) {
            newPost(other, "S2 filler " + i);
        }
        String me = AppRunner.newUser();
        String mine = newPost(me, "S2 mine " + System.nanoTime());
        Activity main = tribeTab(me);
        tribeFrgm(main).getView().findViewById(R.id.tribe_vipshow).performClick();
        Activity feed = open(nextStarted(), 2000);
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.act_news_list_view)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter with header views; the wrapped adapter's
        // positions line up with the feed items.
        ListAdapter ada = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int pos = indexOf(ada, mine);
        assertTrue("my post in the feed", pos >= 0);
        // The first load must hold exactly one page of 20 before the pull-up.
        assertEquals(20, ada.getCount());
        ((VipShowAct) feed).onPullUpToRefresh(null);
        AppRunner.idle(1000);
        assertTrue(ada.getCount() > 20);

        row(ada, pos, list).findViewById(R.id.item_vip_view_good).performClick();
        AppRunner.idle(1000);
        // LookerUserID makes the reply report whether that user likes each post. Liking once must
        // set Like to true, and the second click on a freshly inflated row must clear it.
        assertTrue(api("social/get_user_discuss_list", "UserID", me, "LookerUserID", me).contains("\"Like\":true"));
        row(ada, pos, list).findViewById(R.id.item_vip_view_good).performClick();
        AppRunner.idle(1000);
        assertFalse(api("social/get_user_discuss_list", "UserID", me, "LookerUserID", me).contains("\"Like\":true"));

        row(ada, pos, list).findViewById(R.id.item_vip_view_share).performClick();
        // The share button must open a dialog; it is dismissed so that later dialog lookups do not
        // find it.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("share board", board);
        board.dismiss();

        // Tapping the author's image must open that user's profile.
        row(ada, pos, list).findViewById(R.id.item_action_img1).performClick();
        Intent profile = nextStarted();
        assertEquals(OtherPeopleAct.class.getName(), profile.getComponent().getClassName());

        row(ada, pos, list).findViewById(R.id.item_user_delete).performClick();
        AppRunner.idle(1000);
        // Deletion is checked on both sides: the server no longer lists the unquoted id followed
        // by a comma, and the adapter no longer holds the post.
        assertFalse(api("social/get_user_discuss_list", "UserID", me).contains("\"DiscussID\":" + mine + ","));
        assertEquals(-1, indexOf(ada, mine));
    }

    // ------------------------------------------------------------

    @Test
    public void publishPostWithPickedPhotosShowsInFeedAndAlbum() throws Exception {
        // The picker reads the public Pictures folder, so two small PNGs are written there first.
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pics.mkdirs();
        for (int i = 0; i < 2; i++) {
            Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Each file gets a different color, for example 0xff00aa00 for i = 0 and 0xff00aa28
            // for i = 1, since 40 is 0x28.
            bmp.eraseColor(0xff00aa00 + i * 40);
            try (FileOutputStream out = new FileOutputStream(new File(pics, "s3_" + i + ".png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        String me = AppRunner.newUser();
        Activity main = tribeTab(me);
        tribeFrgm(main).getView().findViewById(R.id.tribe_vipshow).performClick();
        Activity feed = open(nextStarted(), 1500);
        // The title bar's right text in the feed opens the publish screen.
        feed.findViewById(R.id.common_right_text).performClick();
        VipPubAct pub = (VipPubAct) open(nextStarted(), 300);
        String text = "S3 post " + System.nanoTime();
        ((EditText) pub.findViewById(R.id.act_vip_pub_text)).setText(text);

        AdapterView<?> grid = (AdapterView<?>) pub.findViewById(R.id.act_vip_pub_grid);
        // Tapping grid cell 0 starts the picker for a result, which is taken from the publish
        // activity's shadow.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        Activity picker = open(pick, 300);
        AdapterView<?> pickGrid = (AdapterView<?>) find(picker.getWindow().getDecorView(), AdapterView.class);
        // Cells 1 and 2 are picked; the picker's first Button found depth-first then confirms the
        // choice.
        pickGrid.performItemClick(null, 1, 1);
        pickGrid.performItemClick(null, 2, 2);
        ((Button) find(picker.getWindow().getDecorView(), Button.class)).performClick();
        // The picker's result is handed to the publish screen by hand, pairing it with the same
        // request intent.
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Two picked photos give three cells; the screenshot test below shows that one picture
        // gives two.
        assertEquals(3, grid.getAdapter().getCount());

        pub.findViewById(R.id.common_right_text).performClick();
        AppRunner.idle(3000);
        // A finishing publish screen shows that the post went through.
        assertTrue(pub.isFinishing());
        String album = api("social/get_user_discuss_list", "UserID", me);
        assertTrue(album.contains(b64(text)));
        // The Picture field must list two comma-separated names, each in the form
        // digits_index_rest, with indexes 0 then 1, for example "12_0_a.png,12_1_b.png". (?s) lets
        // the pattern cross line breaks.
        assertTrue(album.matches("(?s).*\"Picture\":\"\\d+_0_[^,\"]+,\\d+_1_[^,\"]+\".*"));
        // The lazy prefix takes the first DiscussID in the reply; this new user has only this one
        // post.
        String id = album.replaceAll("(?s).*?\"DiscussID\":\"?(\\d+).*", "$1");

        // Relaunching the feed's own intent forces a fresh load that must now include the post.
        Activity again = open(feed.getIntent(), 1500);
        ListView list = ((PullToRefreshListView) again.findViewById(R.id.act_news_list_view)).getRefreshableView();
        assertTrue(indexOf(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), id) >= 0);
        // Opening the album with type "my" lists the user's own posts, which here is exactly this
        // one.
        Activity mine = open(new Intent(main, com.ralmevio.fitness.ui.act.MyVipShowAct.class).putExtra("type", "my"), 1500);
        assertEquals(1, albumAdapter(mine).getCount());
    }

    @Test
    public void pubFromTrainingResultAndScreenshotPrefillsAndEmptyPostIsRefused() throws Exception {
        String me = AppRunner.newUser();
        AppRunner.login(me, "123456");
        // The screenshot file lives in the app's files folder, and its path is passed as an extra.
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity pub = open(new Intent(RuntimeEnvironment.getApplication(), VipPubAct.class)
                .putExtra(com.ralmevio.fitness.constans.Constants.TRAIN_FINISHED, "今天练了30分钟")
                .putExtra(com.ralmevio.fitness.constans.Constants.TRAIN_TODAY_SCREENSHOT_SHARE, shot.getPath()), 300);
        // The training-finished extra must fill the text box word for word.
        assertEquals("今天练了30分钟", ((EditText) pub.findViewById(R.id.act_vip_pub_text)).getText().toString());
        // The one screenshot picture gives two grid cells.
        assertEquals(2, ((AdapterView<?>) pub.findViewById(R.id.act_vip_pub_grid)).getAdapter().getCount());

        Activity empty = open(new Intent(RuntimeEnvironment.getApplication(), VipPubAct.class), 300);
        // With no text and no pictures, publishing must show the prompt toast and keep the screen
        // open.
        empty.findViewById(R.id.common_right_text).performClick();
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
    }

    static ListAdapter albumAdapter(Activity album) {
        // A grid has no header views, so its adapter is read directly without unwrapping.
        return ((com.handmark.pulltorefresh.library.PullToRefreshGridView) album.findViewById(R.id.my_vip_show)).getRefreshableView().getAdapter();
    }

    // ------------------------------------------------------------

    @Test
    public void postDetailCommentsRepliesDeletesLikesAndListsLikers() throws Exception {
        String owner = AppRunner.newUser();
        String me = AppRunner.newUser();
        String post = newPost(owner, "S4 post " + System.nanoTime());
        // The owner's own comment gives the detail screen a first comment row to reply to.
        api("social/add_discuss_comment", "UserID", owner, "DiscussID", post, "Content", b64("楼主沙发"));
        Activity main = tribeTab(me);
        tribeFrgm(main).getView().findViewById(R.id.tribe_vipshow).performClick();
        Activity feed = open(nextStarted(), 1500);
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.act_news_list_view)).getRefreshableView();
        int pos = indexOf(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), post);
        // The list position is pos + 1 to step past the header row ahead of the wrapped adapter's
        // items, and the row view is freshly inflated for that item.
        list.performItemClick(row(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), pos, list), pos + 1, 0);
        // The feed starts the detail screen for a result, so the intent comes from that queue.
        Activity detail = open(shadowOf(feed).getNextStartedActivityForResult().intent, 1500);
        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.beautiful_detail_listview)).getRefreshableView();
        EditText edit = (EditText) detail.findViewById(R.id.beautiful_detail_edit);

        // reply to the owner's comment (the first row after the two headers)
        comments.performItemClick(null, 2, 0);
        edit.setText("回复楼主");
        // The view with the emoj id is the one that sends the typed text.
        detail.findViewById(R.id.beautiful_detail_emoj).performClick();
        AppRunner.idle(1000);
        String cs = api("social/get_discuss_comment_list", "DiscussID", post);
        // A ToUserID equal to the owner shows that the text went out as a reply, not as a plain
        // comment.
        assertTrue(cs, cs.contains("\"ToUserID\":\"" + owner + "\""));
        // a comment on the post itself
        detail.findViewById(R.id.beautiful_detail_commentnum).performClick();
        edit.setText("好棒");
        detail.findViewById(R.id.beautiful_detail_emoj).performClick();
        AppRunner.idle(1000);
        // Three comments now exist: the owner's, my reply and my plain comment.
        assertEquals("3", ((android.widget.TextView) detail.findViewById(R.id.beautiful_detail_commentnum)).getText().toString());
        // comments show oldest first: my newest is the last row; tapping it offers to delete it
        comments.performItemClick(null, 4, 0);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the dialog's positive button confirms, only the plain comment must be gone and the
        // reply must stay.
        AppRunner.idle(1000);
        cs = api("social/get_discuss_comment_list", "DiscussID", post);
        assertFalse(cs.contains(b64("好棒")));
        assertTrue(cs.contains(b64("回复楼主")));

        detail.findViewById(R.id.beautiful_detail_praise).performClick();
        AppRunner.idle(1000);
        // This is a substring check for my user id in the likers reply.
        assertTrue(api("social/get_like_discuss_user_list", "DiscussID", post).contains(me));
        detail.findViewById(R.id.beautiful_detail_moreinfo).performClick();
        Activity likers = open(nextStarted(), 1500);
        ListView ll = ((PullToRefreshListView) likers.findViewById(R.id.activity_praise_list)).getRefreshableView();
        // Header and footer rows are subtracted, so exactly one liker, me, must remain.
        assertEquals(1, ll.getAdapter().getCount() - ll.getHeaderViewsCount() - ll.getFooterViewsCount());
    }

    @Test
    public void likingMyOwnPostIsRefused() throws Exception {
        String me = AppRunner.newUser();
        String post = newPost(me, "own " + System.nanoTime());
        AppRunner.login(me, "123456");
        // The post bean is built by hand with only the fields the detail screen is given here,
        // including an empty picture name.
        com.ralmevio.fitness.bean.base.Picture p = new com.ralmevio.fitness.bean.base.Picture();
        p.setDiscussID(Integer.parseInt(post));
        p.setUserID(me);
        p.setPicture("");
        p.setContent(b64("own"));
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), com.ralmevio.fitness.ui.act.BeautifulPictureAct.class)
                .putExtra("beautiful_key", p), 1000);
        android.widget.CheckBox praise = (android.widget.CheckBox) detail.findViewById(R.id.beautiful_detail_praise);
        praise.performClick();
        // Liking my own post must leave the box unchecked and show the refusal toast.
        assertFalse(praise.isChecked());
        assertEquals("不能给自己点赞", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureViewerKeepsItsPictureWhenRecreated() throws Exception {
        AppRunner.login(AppRunner.newUser(), "123456");
        // Position 1 in the comma-separated list selects "b.jpg".
        Activity viewer = open(new Intent(RuntimeEnvironment.getApplication(), com.ralmevio.fitness.ui.act.BeautifulPicDetailAct.class)
                .putExtra("pics", "a.jpg,b.jpg").putExtra("position", 1), 300);
        // Recreating the activity tests whether the shown picture survives a rebuild.
        android.support.v4.app.FragmentActivity again = (android.support.v4.app.FragmentActivity) AppRunner.recreate(viewer);
        AppRunner.idle(300);
        java.util.List<Object> shown = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ralmevio.fitness.ui.frgm.ShowPictureFrgm) {
                // The picture path is read by reflection from each picture fragment still attached
                // after the rebuild.
                shown.add(org.robolectric.util.ReflectionHelpers.getField(f, "mPicPath"));
            }
        }
        // One of the fragments must show the pager image prefix followed by "b.jpg".
        assertTrue(shown.toString(), shown.contains(com.ralmevio.fitness.constans.URLs.BEAUTIFUL_PAGER_IMG + "b.jpg"));
    }

    // ------------------------------------------------------------

    static Activity profile(String uid) {
        com.ralmevio.fitness.bean.base.User u = new com.ralmevio.fitness.bean.base.User();
        // Only the user id is set on the bean passed to the profile screen.
        u.setUserID(uid);
        return open(new Intent(RuntimeEnvironment.getApplication(), OtherPeopleAct.class).putExtra("user", u), 1500);
    }

    @Test
    public void albumsShowMyPostsAndAnotherUsersPosts() throws Exception {
        String other = AppRunner.newUser();
        String me = AppRunner.newUser();
        newPost(other, "o1");
        newPost(other, "o2");
        newPost(me, "m1");
        Activity main = AppRunner.login(me, "123456");
        ((MyFragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        AppRunner.idle(1500);
        main.findViewById(R.id.my_photos).performClick();
        Activity myAlbum = open(nextStarted(), 1500);
        assertEquals(1, albumAdapter(myAlbum).getCount());
        // a post published meanwhile shows when the album comes back to the front, nothing else is appended
        newPost(me, "m2");
        // A pause followed by a resume brings the album back to the front. The count must become
        // exactly 2 rather than 3, so the reload replaces the list instead of appending to it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(myAlbum);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(myAlbum);
        AppRunner.idle(1500);
        assertEquals(2, albumAdapter(myAlbum).getCount());

        profile(other).findViewById(R.id.self_photos).performClick();
        Intent album = nextStarted();
        // Opening another user's album passes type "other".
        assertEquals("other", album.getStringExtra("type"));
        Activity others = open(album, 1500);
        ListAdapter grid = albumAdapter(others);
        assertEquals(2, grid.getCount());

        // The first photo, liked, and back: its own tile counts the like
        AdapterView<?> gv = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) others.findViewById(R.id.my_vip_show)).getRefreshableView();
        gv.performItemClick(null, 0, 0);
        // The album starts the photo detail for a result, and that result is delivered by hand
        // after the back press.
        Intent detail = shadowOf(others).getNextStartedActivityForResult().intent;
        Activity pic = open(detail, 1500);
        pic.findViewById(R.id.beautiful_detail_praise).performClick();
        AppRunner.idle(1000);
        pic.onBackPressed();
        shadowOf(others).receiveResult(detail, shadowOf(pic).getResultCode(), shadowOf(pic).getResultIntent());
        String tile = ((android.widget.TextView) row(grid, 0, gv).findViewById(R.id.item_my_vip_show_count)).getText().toString();
        // The first tile is re-inflated, and its count text must begin with "赞 1 ".
        assertTrue(tile, tile.startsWith("赞 1 "));
    }

    @Test
    public void followAndUnfollowFromAnotherUsersProfile() throws Exception {
        String other = AppRunner.newUser();
        String me = AppRunner.newUser();
        AppRunner.login(me, "123456");
        Activity p = profile(other);
        // A new user's profile starts with 0 fans.
        assertTrue(AppRunner.visibleTexts(p).contains("0粉丝"));
        android.widget.CheckBox follow = (android.widget.CheckBox) p.findViewById(R.id.item_other_followhim);
        follow.performClick();
        AppRunner.idle(1000);
        // Following must list me among the other user's followers on the server, and a freshly
        // opened profile must show 1 fan.
        assertTrue(api("user/get_my_follower", "UserID", other).contains("\"UserID\":\"" + me + "\""));
        assertTrue(AppRunner.visibleTexts(profile(other)).contains("1粉丝"));
        // The same checkbox is clicked again to unfollow.
        follow.performClick();
        AppRunner.idle(1000);
        assertFalse(api("user/get_my_follower", "UserID", other).contains(me));
    }

    @Test
    public void followAndFanListsMineAndAnothers() throws Exception {
        String other = AppRunner.newUser();
        String fan = AppRunner.newUser();
        String me = AppRunner.newUser();
        api("user/add_my_friend", "UserID", me, "FriendID", other);
        api("user/add_my_friend", "UserID", fan, "FriendID", me);
        api("user/add_my_friend", "UserID", fan, "FriendID", other);
        Activity main = AppRunner.login(me, "123456");
        ((MyFragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        AppRunner.idle(1500);

        main.findViewById(R.id.frgment_personal_fans).performClick();
        Activity fans = open(nextStarted(), 1500);
        assertTrue(AppRunner.visibleTexts(fans).contains("粉丝"));
        ListAdapter fa = listAdapter(fans);
        // My fans list must hold exactly the fan, whose id appears as FriendID.
        assertEquals(1, fa.getCount());
        assertEquals(fan, ((com.ralmevio.fitness.bean.base.User) fa.getItem(0)).getFriendID());

        main.findViewById(R.id.frgment_personal_follw).performClick();
        Activity follows = open(nextStarted(), 1500);
        ListAdapter fo = listAdapter(follows);
        assertEquals(1, fo.getCount());
        ListView lv = ((PullToRefreshListView) follows.findViewById(R.id.act_user_list)).getRefreshableView();
        // Tapping the row's follow button unfollows; the row must leave the adapter and the server
        // must drop the follow.
        row(fo, 0, lv).findViewById(R.id.item_near_follow).performClick();
        AppRunner.idle(1000);
        assertEquals(0, fo.getCount());
        assertFalse(api("user/get_i_follow_users", "UserID", me).contains(other));

        // another user's fans, seen by me: the fan is listed, and whether I follow them is mine to see
        api("user/add_my_friend", "UserID", me, "FriendID", fan);
        Activity p = profile(other);
        p.findViewById(R.id.item_other_fans).performClick();
        Intent oi = nextStarted();
        assertEquals("other", oi.getStringExtra("type"));
        ListAdapter oa = listAdapter(open(oi, 1500));
        assertEquals(1, oa.getCount());
        com.ralmevio.fitness.bean.base.User u = (com.ralmevio.fitness.bean.base.User) oa.getItem(0);
        assertEquals(fan, u.getFriendID());
        assertTrue(u.getFollow());
    }

    static ListAdapter listAdapter(Activity a) {
        ListAdapter ad = ((PullToRefreshListView) a.findViewById(R.id.act_user_list)).getRefreshableView().getAdapter();
        // The adapter is unwrapped only when the list has added header or footer views.
        return ad instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    static View find(View v, Class<?> type) {
        // The search is depth-first and visits a view before its children, so the first match in
        // tree order wins, and the root itself counts; null means no match.
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
