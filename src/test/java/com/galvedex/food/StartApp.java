package com.galvedex.food;

import android.app.Activity;

import backend.BackendServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity with the app's own application class, lets it run until it settles, prints the activity
 * that is showing and saves a screenshot of it to target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = AppRunner.startBackend();
        try {
            Activity activity = AppRunner.launch(AppRunner.launcherIntent());
            System.out.println("Showing: " + activity.getClass().getName());
            File screenshot = new File("target/start-screenshot.png");
            AppRunner.screenshot(activity, screenshot);
            System.out.println("Screenshot: " + screenshot.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
