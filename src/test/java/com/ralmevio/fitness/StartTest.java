/*
 * Robolectric tests of app start: a fresh start with the server up must end on the login screen,
 * and after a login a relaunch from the launcher must end on the main screen. AppRunner.follow is
 * given the launched activity and a time budget, and it returns the screen the start ends on.
 */
package com.ralmevio.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralmevio.fitness.ui.act.LoginAct;
import com.ralmevio.fitness.ui.act.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: a fresh install waits on the login screen; a logged-in device goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshInstallEndsOnLogin() {
        AppRunner.startServer();
        Activity screen = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500);
        assertEquals(LoginAct.class, screen.getClass());
    }

    @Test
    public void loggedInDeviceLogsInAgainOnStart() {
        Activity main = AppRunner.login("13900000002", "123456");
        assertEquals(MainAct.class, main.getClass());
        // The first main screen is finished, so the relaunch must reach a new main screen through
        // the saved login.
        main.finish();
        Activity again = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 1500);
        assertTrue("relaunch ends on " + again.getClass(), again instanceof MainAct);
    }
}
