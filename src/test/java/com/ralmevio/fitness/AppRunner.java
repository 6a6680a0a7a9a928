package com.ralmevio.fitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Runs the app the way a device would: the backend stand-in up, the main looper turning, started screens launched. */
public final class AppRunner {
    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();
    private AppRunner() {
    }

    public static void startServer() {
        Server.startOnce();
    }

    /** Turns the main looper for about ms of real and clock time, so async callbacks arrive. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The manifest's launcher, as the device's home screen starts it. */
    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the app from its launcher, logs in on LoginAct and returns the screen that then waits (MainAct). */
    public static Activity login(String phone, String password) {
        startServer();
        // each test is a new device: close the last test's screens and the database helper its app left open
        for (ActivityController<? extends Activity> screen : SCREENS) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen the app itself finished
            }
        }
        SCREENS.clear();
        try {
            // screens that cancel all requests when closed do it on a thread of async-http's own: let it end
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        com.ralmevio.fitness.db.DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).closeDB();
        return loginOn(follow(launch(launcherIntent()), 1500), phone, password);
    }

    /** Logs in on an open LoginAct and follows the screens to MainAct. */
    public static Activity loginOn(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        Activity screen = login;
        long end = System.currentTimeMillis() + 180000;
        do {
            screen = follow(screen, 1000);
        } while (!(screen instanceof com.ralmevio.fitness.ui.act.MainAct) && System.currentTimeMillis() < end);
        return screen;
    }

    /** Launches the screen an intent names. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
            SCREENS.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates a launched screen as the system does after a rotation; returns the new instance. */
    public static Activity recreate(Activity screen) {
        for (ActivityController<? extends Activity> c : SCREENS) {
            if (c.get() == screen) {
                return c.recreate().get();
            }
        }
        throw new IllegalStateException("not launched here");
    }

    /** Follows the screens that start one another until none starts another for quietMs; returns the last. */
    public static Activity follow(Activity current, long quietMs) {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMs) {
            idle(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = launch(next);
                quietSince = System.currentTimeMillis();
            }
        }
        return current;
    }

    /** The texts a user sees on the screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Each test is a new app process: the DB helper singleton from the last test must not carry over. */
    public static void freshDbHelper() throws Exception {
        java.lang.reflect.Field f = com.ralmevio.fitness.db.DatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A new user (password 123456), registered through the backend stand-in's SMS check; returns the phone, also its UserID. */
    public static String newUser() throws Exception {
        startServer();
        String phone = "139" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        post("user/get_phone_captcha", "Phone", phone);
        org.json.JSONObject r = post("user/login", "Phone", phone, "Password", "123456", "Captcha", Server.lastCaptcha(phone));
        org.junit.Assert.assertEquals(r.toString(), 0, r.getInt("Code"));
        return phone;
    }

    /** Asks the backend stand-in directly (form POST to its API path), to check what a job left there. */
    public static org.json.JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(keyValues[i], "UTF-8"))
                    .append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://localhost:3116/FTServer/service/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new org.json.JSONObject(in.next());
        }
    }
}
