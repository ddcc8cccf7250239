/*
 * Launches the app through its launcher intent against a fresh backend that is started before each
 * test and stopped after it. Each test first sets the two version numbers the backend reports, and
 * checks that the launch ends on WelcomeActivity.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import backend.BackendServer;

import com.galvedex.application.ui.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the launcher asks the backend for the app version, then opens Welcome or the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void launchEndsOnWelcome() throws Exception {
        backend.state().setAppVersion(30, 40);
        Activity activity = AppRunner.launch(AppRunner.launcherIntent());
        assertEquals(WelcomeActivity.class, activity.getClass());
    }

    @Test
    public void criticalVersionAbove32WithNoUpdateInTheStoreGoesOnToWelcome() throws Exception {
        // By the test's name, 33 is a critical version just above 32; with no store update the
        // launch still goes on to Welcome.
        backend.state().setAppVersion(33, 40);
        Activity activity = AppRunner.launch(AppRunner.launcherIntent());
        assertEquals(WelcomeActivity.class, activity.getClass());
    }
}
