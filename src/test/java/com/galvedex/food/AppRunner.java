package com.galvedex.food;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.galvedex.data.repository.DebugUrlStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against the backend stand-in: points the app's server setting at
 * the stand-in, launches a screen and follows the screens it starts until none is started any more.
 */
final class AppRunner {

    private AppRunner() {
    }

    /** Starts the backend stand-in and points the app's server and socket URL setting at it. */
    static BackendServer startBackend() {
        BackendServer backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DebugUrlStore urls = new DebugUrlStore(app.getSharedPreferences(app.getPackageName() + "_preferences", 0));
        urls.setServerDebugUrl(backend.baseUrl());
        urls.setSocketDebugUrl(backend.socketUrl());
        return backend;
    }

    /** The intent of the manifest's launcher activity. */
    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates and shows the activity of the intent, then follows the activities it starts. */
    static Activity launch(Intent intent) throws Exception {
        Activity activity = show(intent);
        while (true) {
            Intent next = settle(activity);
            if (next == null) {
                return activity;
            }
            activity = show(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper while the app waits on the network, until the activity starts another one
     * or two seconds pass with nothing started; returns the started activity's intent or null.
     */
    static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
