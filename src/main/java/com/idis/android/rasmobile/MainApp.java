package com.idis.android.rasmobile;

import android.app.Application;

/**
 * The app's Application; PushRegistrar waits for its onCreate before it registers the device.
 */
public class MainApp extends Application {
    private static volatile boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialized = true;
    }
}
