package com.idis.android.rasmobile;

import android.content.Context;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import app.push.OemSettings;
import pushserver.PushServer;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the README's start command does: the stub push server on 127.0.0.1 (once per
 * test class), the saved PUSH_SERVER_HOST, an Android ID, then the launcher activity.
 */
public final class TestApp {
    public static final String ANDROID_ID = "test-android-id";
    private static PushServer server;

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static PushServer server() throws IOException {
        if (server == null)
            server = new PushServer(new OemSettings.OemInfo(AppConfig.OEM_ID).getServerPort());
        return server;
    }

    public static LiveActivity launch() throws IOException {
        server();
        context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE).edit().putString("PUSH_SERVER_HOST", "127.0.0.1").commit();
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        return Robolectric.setupActivity(LiveActivity.class);
    }

    /** Puts src/test/resources/pushData.xml (three events, the first last checked) in the app's files. */
    public static void putEvents() throws IOException {
        try (OutputStream out = context().openFileOutput("pushData.xml", 0)) {
            out.write(TestApp.class.getResourceAsStream("/pushData.xml").readAllBytes());
        }
    }

    /** Waits up to five seconds for the app's pushData.xml to hold the text. */
    public static void awaitEventFile(String text) throws Exception {
        File file = context().getFileStreamPath("pushData.xml");
        String content = "";
        for (int i = 0; i < 50 && !content.contains(text); i++) {
            Thread.sleep(100);
            content = file.exists() ? Files.readString(file.toPath()) : "";
        }
        assertTrue(content, content.contains(text));
    }
}
