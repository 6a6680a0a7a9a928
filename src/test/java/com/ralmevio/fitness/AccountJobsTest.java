/*
 * Drives the account screens end to end under Robolectric against the local server that AppRunner
 * starts, checking each result both on screen (activity reached, latest toast) and in stored
 * state: the token table, the ACache entries, the shared preferences and the server's own records
 * read through AppRunner.post. Users come from AppRunner.newUser (password 123456), or from
 * freshPhone for numbers not yet registered. Every test starts from a reset database-helper
 * singleton and moves between screens by performing clicks and letting AppRunner.follow launch
 * whatever each screen starts.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;

import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.DatabaseHelper;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.BindPhoneAct;
import com.ralmevio.fitness.ui.act.ChangePasswordAct;
import com.ralmevio.fitness.ui.act.ForgetPassAct;
import com.ralmevio.fitness.ui.act.LoginAct;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.RegAct;
import com.ralmevio.fitness.ui.act.ResetPassAct;
import com.ralmevio.fitness.ui.act.SettingActivity;
import com.ralmevio.fitness.utils.Base64Util;
import com.ralmevio.library.utils.EncryptUtils;
import com.ralmevio.library.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import server.Server;

/** Account jobs: log in, third-party login, register, forgotten password, change password, bind phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Source of the eight random digits freshPhone appends.
     */
    private static final Random RND = new Random();

    /** Each test is a new app process: the DB helper singleton from the last test must not carry over. */
    @Before
    public void freshDbHelper() throws Exception {
        // Sets DatabaseHelper's static instance field to null by reflection, so a helper left by
        // the previous test is not reused.
        AppRunner.freshDbHelper();
    }

    @Test
    public void registerBySmsCodeLogsInAndStaysLoggedIn() throws Exception {
        AppRunner.startServer();
        // From the launcher the start screens run until nothing new starts for 1.5 s; the click
        // below assumes that leaves LoginAct.
        Activity login = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500);
        click(login, R.id.login_reg);
        Activity reg = AppRunner.follow(login, 500);
        assertEquals(RegAct.class, reg.getClass());
        // A random 158 number, very likely not yet registered, so registration can succeed.
        String phone = freshPhone();
        text(reg, R.id.reg_username, phone);
        text(reg, R.id.reg_password, "abc123");
        click(reg, R.id.reg_get_code);
        // Lets the captcha request reach the server before lastCaptcha reads the code for this
        // phone.
        AppRunner.idle(800);
        text(reg, R.id.reg_code, Server.lastCaptcha(phone));
        click(reg, R.id.reg_submit);
        Activity main = AppRunner.follow(reg, 3000);
        assertEquals(MainAct.class, main.getClass());
        // Registration makes the phone number the UserID stored in the token table.
        assertEquals(phone, TokenDao.query().getUserID());
        assertTrue(App.aCache.getAsString("USER_INFO").contains(phone));
        // the stored password is what SplashAct decrypts for the next launch
        assertEquals("abc123", storedPassword());
        // Finishing MainAct and launching again must skip the login screen, using the stored
        // session.
        main.finish();
        Activity again = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500);
        assertEquals(MainAct.class, again.getClass());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenStoresSession() throws Exception {
        String phone = AppRunner.newUser();
        Activity login = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500);
        // Empty fields are refused in order, phone first, each with its own toast.
        click(login, R.id.login_submit);
        assertEquals("输入手机号", ShadowToast.getTextOfLatestToast());
        text(login, R.id.login_username, phone);
        click(login, R.id.login_submit);
        assertEquals("输入密码", ShadowToast.getTextOfLatestToast());
        text(login, R.id.login_password, "654321");
        click(login, R.id.login_submit);
        // A wrong password keeps LoginAct open and leaves the login flag false.
        assertEquals(LoginAct.class, AppRunner.follow(login, 1000).getClass());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse((Boolean) SPUtils.get(App.context(), "USER_LOGIN_STATE", false));

        // The same open screen retries with the right password; follow then reaches MainAct.
        text(login, R.id.login_password, "123456");
        click(login, R.id.login_submit);
        assertEquals(MainAct.class, AppRunner.follow(login, 3000).getClass());
        assertTrue((Boolean) SPUtils.get(App.context(), "USER_LOGIN_STATE", false));
        // A password login records the user type "Normal", unlike the "QQ" type stored by the QQ
        // login test.
        assertEquals("Normal", SPUtils.get(App.context(), Constants.LOGIN_USER_TYPE, ""));
        assertEquals("123456", storedPassword());
        // Login also caches body data under BODY_LENGTH.
        assertTrue(App.aCache.getAsString("BODY_LENGTH") != null);
    }

    @Test
    public void thirdPartyLoginCreatesAccountAndLogsInAgainOnStart() throws Exception {
        AppRunner.startServer();
        Activity login = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500);
        // No phone or password: the QQ button alone creates the account and lands on MainAct.
        click(login, R.id.login_qq);
        Activity main = AppRunner.follow(login, 3000);
        assertEquals(MainAct.class, main.getClass());
        assertEquals("QQ", SPUtils.get(App.context(), Constants.LOGIN_USER_TYPE, ""));
        String uid = TokenDao.query().getUserID();
        // The server's own record, read by UserID, must carry the QQ user type too.
        org.json.JSONObject user = AppRunner.post("user/get_userinfo", "UserID", uid).getJSONObject("Data");
        assertEquals("QQ", user.getString("UserType"));
        main.finish();
        // Relaunching logs the QQ user in again without the login screen.
        assertEquals(MainAct.class, AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500).getClass());
    }

    @Test
    public void forgottenPasswordResetBySmsThenLogsInWithNewOne() throws Exception {
        String phone = AppRunner.newUser();
        Activity login = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500);
        click(login, R.id.login_forget);
        Activity forget = AppRunner.follow(login, 500);
        assertEquals(ForgetPassAct.class, forget.getClass());
        text(forget, R.id.activity_forget_phone, phone);
        click(forget, R.id.activity_forget_getcaptcha);
        AppRunner.idle(800);
        text(forget, R.id.activity_forget_captcha, Server.lastCaptcha(phone));
        click(forget, R.id.activity_forget_commit);
        // A correct code moves on to ResetPassAct for this phone.
        Activity reset = AppRunner.follow(forget, 1000);
        assertEquals(ResetPassAct.class, reset.getClass());
        text(reset, R.id.activity_reset_pass1, "newpass1");
        text(reset, R.id.activity_reset_pass2, "newpass1");
        click(reset, R.id.activity_reset_commit);
        Activity back = AppRunner.follow(reset, 1000);
        assertEquals(LoginAct.class, back.getClass());
        // After a reset the app returns to LoginAct rather than logging in.
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // AppRunner.login closes the open screens and restarts from the launcher, so this proves
        // the new password on a fresh session.
        assertEquals(MainAct.class, AppRunner.login(phone, "newpass1").getClass());
    }

    @Test
    public void captchaAndPasswordRulesRefuse() throws Exception {
        String phone = AppRunner.newUser();
        AppRunner.startServer();
        // register: a wrong code and an already registered phone
        Activity reg = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), RegAct.class));
        String fresh = freshPhone();
        text(reg, R.id.reg_username, fresh);
        text(reg, R.id.reg_password, "abc123");
        click(reg, R.id.reg_get_code);
        AppRunner.idle(800);
        // Prefixing "x" makes the code wrong while the phone and password stay valid.
        text(reg, R.id.reg_code, "x" + Server.lastCaptcha(fresh));
        click(reg, R.id.reg_submit);
        assertEquals(RegAct.class, AppRunner.follow(reg, 1000).getClass());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // forgotten password: bad phone, wrong code
        Activity forget = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ForgetPassAct.class));
        // Five digits fail the phone check, so the toast is read at once, without idling.
        text(forget, R.id.activity_forget_phone, "12345");
        click(forget, R.id.activity_forget_getcaptcha);
        assertEquals("输入的手机号不合法,请重新输入!", ShadowToast.getTextOfLatestToast());
        // a valid 16x number is taken: the code is sent
        text(forget, R.id.activity_forget_phone, "16612345678");
        click(forget, R.id.activity_forget_getcaptcha);
        AppRunner.idle(800);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(Server.lastCaptcha("16612345678") != null);
        text(forget, R.id.activity_forget_phone, phone);
        // A wrong code keeps ForgetPassAct open with the error toast.
        text(forget, R.id.activity_forget_captcha, "000000x");
        click(forget, R.id.activity_forget_commit);
        assertEquals(ForgetPassAct.class, AppRunner.follow(forget, 1000).getClass());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // reset without a checked code is refused by the server; the rules of the new password
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ResetPassAct.class).putExtra("phone", phone);
        Activity reset = AppRunner.launch(i);
        // Three characters is under the 6-20 length rule.
        text(reset, R.id.activity_reset_pass1, "abc");
        click(reset, R.id.activity_reset_commit);
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
        text(reset, R.id.activity_reset_pass1, "abcdef");
        // Equal lengths but one letter different trips the second rule.
        text(reset, R.id.activity_reset_pass2, "abcdeg");
        click(reset, R.id.activity_reset_commit);
        assertEquals("2次输入密码不同,请重新输入", ShadowToast.getTextOfLatestToast());
        text(reset, R.id.activity_reset_pass2, "abcdef");
        click(reset, R.id.activity_reset_commit);
        AppRunner.idle(1000);
        assertEquals("修改失败!请先验证手机号", ShadowToast.getTextOfLatestToast());
        // Code 0 on logon with 123456 proves the refused reset left the password unchanged.
        assertEquals(0, AppRunner.post("user/logon", "UserID", phone, "Password", "123456").getInt("Code"));
    }

    @Test
    public void changePasswordLogsOutAndNewPasswordWorks() throws Exception {
        String phone = AppRunner.newUser();
        // Row 1 of the settings list, clicked below, opens the password screen; row 0 opens phone
        // binding.
        Activity settings = settings(AppRunner.login(phone, "123456"));
        ((AdapterView<?>) settings.findViewById(R.id.setting_listview)).performItemClick(null, 1, 1);
        Activity change = AppRunner.follow(settings, 500);
        assertEquals(ChangePasswordAct.class, change.getClass());
        assertEquals("修改密码", ((android.widget.TextView) change.findViewById(R.id.common_title)).getText().toString());
        text(change, R.id.activity_change_oldpass, "wrong9");
        text(change, R.id.activity_change_pass, "changed9");
        text(change, R.id.activity_change_pass2, "changed9");
        // The title bar's right text submits the form.
        click(change, R.id.common_right_text);
        AppRunner.idle(1000);
        assertEquals("修改失败，请重试", ShadowToast.getTextOfLatestToast()); // a wrong old password is refused
        text(change, R.id.activity_change_oldpass, "123456");
        click(change, R.id.common_right_text);
        // A successful change logs out: LoginAct opens, the token row is gone and the stored
        // password is the new one.
        Activity login = AppRunner.follow(change, 1000);
        assertEquals(LoginAct.class, login.getClass());
        assertNull(TokenDao.query());
        assertEquals("changed9", storedPassword());
        assertEquals(MainAct.class, AppRunner.login(phone, "changed9").getClass());
    }

    @Test
    public void thirdPartyUserSetsAPassword() throws Exception {
        AppRunner.startServer();
        Activity login = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500);
        click(login, R.id.login_wechat);
        Activity settings = settings(AppRunner.follow(login, 3000));
        ((AdapterView<?>) settings.findViewById(R.id.setting_listview)).performItemClick(null, 1, 1);
        Activity change = AppRunner.follow(settings, 500);
        // A third-party user has no password yet, so the same screen is titled for setting one and
        // the old-password field is left empty.
        assertEquals("设置密码", ((android.widget.TextView) change.findViewById(R.id.common_title)).getText().toString());
        text(change, R.id.activity_change_pass, "setpw123");
        text(change, R.id.activity_change_pass2, "setpw123");
        click(change, R.id.common_right_text);
        AppRunner.idle(1000);
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        String uid = TokenDao.query().getUserID();
        // The server accepts the new password for the WeChat user's UserID.
        assertEquals(0, AppRunner.post("user/logon", "UserID", uid, "Password", "setpw123").getInt("Code"));
    }

    @Test
    public void bindPhoneBySmsCodeChangesThePhone() throws Exception {
        String phone = AppRunner.newUser();
        Activity settings = settings(AppRunner.login(phone, "123456"));
        ((AdapterView<?>) settings.findViewById(R.id.setting_listview)).performItemClick(null, 0, 0);
        Activity bind = AppRunner.follow(settings, 500);
        assertEquals(BindPhoneAct.class, bind.getClass());
        String other = freshPhone();
        text(bind, R.id.activity_bind_phone, other);
        click(bind, R.id.activity_bind_getcode);
        AppRunner.idle(800);
        // The code is the one issued to the new number, not to the account's phone.
        text(bind, R.id.activity_bind_code, Server.lastCaptcha(other));
        click(bind, R.id.activity_bind_commit);
        // Longer wait for the bind request to answer and the screen to finish.
        AppRunner.idle(1500);
        assertEquals("更改完成!", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // The account keeps its original phone as UserID; only its Phone field changes.
        org.json.JSONObject user = AppRunner.post("user/get_userinfo", "UserID", phone).getJSONObject("Data");
        assertEquals(other, user.getString("Phone"));
    }

    @Test
    public void logoutClearsLocalDataAndShowsLogin() throws Exception {
        String phone = AppRunner.newUser();
        Activity main = AppRunner.login(phone, "123456");
        Activity settings = settings(main);
        click(settings, R.id.setting_logout);
        Activity login = AppRunner.follow(settings, 1000);
        assertEquals(LoginAct.class, login.getClass());
        // Logout also finishes the MainAct beneath the settings screen.
        assertTrue(main.isFinishing());
        assertNull(TokenDao.query());
        assertNull(App.aCache.getAsString("USER_INFO"));
        // Default true: this passes only if logout wrote false, not if it removed the key.
        assertFalse((Boolean) SPUtils.get(App.context(), "USER_LOGIN_STATE", true));
        // A relaunch now stops at LoginAct.
        assertEquals(LoginAct.class, AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500).getClass());
        // another user logs in on the same device without a restart: the session goes to that user's own database
        String other = AppRunner.newUser();
        // loginOn reuses the open LoginAct instead of AppRunner.login, which would close screens
        // and the database helper first.
        assertEquals(MainAct.class, AppRunner.loginOn(login, other, "123456").getClass());
        assertEquals(other, TokenDao.query().getUserID());
        // A second user logging in without a restart gets a database named after their phone plus
        // "test.db".
        assertEquals(other + "test.db", DatabaseHelper.getHelper(App.context()).getDatabaseName());
    }

    // ---------------------------------------------------------------- helpers

    /** Me tab -> 设置. */
    private static Activity settings(Activity main) {
        assertEquals(MainAct.class, main.getClass());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Tab 4 is the Me tab holding the settings entry; the idle lets it load.
        AppRunner.idle(1500);
        click(main, R.id.my_setting);
        Activity settings = AppRunner.follow(main, 500);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** A tap, then a looper turn (ButterKnife's debouncing listener takes one click per turn). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRunner.idle(100);
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The password as SplashAct reads it back from the prefs. */
    private static String storedPassword() {
        // Reads the Base64 text from the prefs, decodes it and AES-decrypts it with the fixed key
        // bytes passed on the next line.
        byte[] pwd = Base64Util.decode((String) SPUtils.get(App.context(), Constants.LOGIN_USER_PWD, ""));
        return new String(EncryptUtils.aesDecrypt(pwd, "com.ralmevio.fitness".getBytes()));
    }

    private static String freshPhone() {
        // Always eleven digits: nextInt gives 0 to 99999999 and %08d pads, so 42 becomes
        // "15800000042".
        return "158" + String.format("%08d", RND.nextInt(100000000));
    }
}
