package com.galvedex.food;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import app.di.factory.NetworkModule;
import app.network.user.SocketManager;

import com.galvedex.data.models.user.LoginRequest;
import com.galvedex.data.repository.AuthTokenStore;
import com.galvedex.data.repository.DebugUrlStore;
import com.galvedex.data.repository.SharedPrefsAuthTokenStore;
import com.galvedex.data.repository.UserRepositoryImpl;
import com.google.gson.Gson;
import com.zoho.livechat.android.provider.ChatStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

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
        // The live-chat stand-in keeps its chats in memory: each test starts as a new process, with none.
        ChatStore.clear();
        BackendServer backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DebugUrlStore urls = new DebugUrlStore(app.getSharedPreferences(app.getPackageName() + "_preferences", 0));
        urls.setServerDebugUrl(backend.baseUrl());
        urls.setSocketDebugUrl(backend.socketUrl());
        return backend;
    }

    /** Starts the backend stand-in and signs the app in as Asha. */
    static BackendServer startSignedIn() throws InterruptedException {
        BackendServer backend = startBackend();
        Application app = RuntimeEnvironment.getApplication();
        NetworkModule network = new NetworkModule();
        Gson gson = network.provideGson();
        SharedPreferences preferences = network.provideSharedPreferences(app);
        AuthTokenStore tokens = new SharedPrefsAuthTokenStore(preferences);
        DebugUrlStore urls = new DebugUrlStore(preferences);
        UserRepositoryImpl users = new UserRepositoryImpl(network.provideUserApi(network.provideApiService(gson,
                network.provideOkHttpClient(network.provideLoggingInterceptor(), network.provideAuthInterceptor(tokens), app),
                network.provideString(urls))), tokens, preferences, gson, new SocketManager(network.provideKey(urls), tokens));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> users.login(new LoginRequest(91, "9876543210", null, null, "secret123"), c));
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

    /** The texts of every TextView in the view's tree, depth first. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
