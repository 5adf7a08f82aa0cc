/*
 * Registers this device's push token with the push management server once the application reports
 * itself initialized, waiting on a background thread if it is not yet ready.
 */
package app.push;

import com.idis.android.rasmobile.MainApp;

import pushclient.PushManager;

public class PushRegistrar {
    public static void registerDevice(final String registration_key, final String old_key) {
        // Points the push manager at the OEM host and port, then registers the token with the old
        // key, Android ID and package; needs PushRegistry's OEM info already set.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PushManager.getInstance().setPushManageServer(PushRegistry.getInstance().getOemInfo().getServerHost(), PushRegistry.getInstance().getOemInfo().getServerPort());
                PushManager.getInstance().registerDeviceToken(PushRegistry.getInstance().getAndroidId(), registration_key, old_key, PushRegistry.getInstance().getOemInfo().getAppPackage());
            }
        };
        if (!MainApp.isInitialized()) {
            new Thread() {
                @Override
                public void run() {
                    // Polls every 100 ms; the registration then runs on this polling thread
                    // instead of the caller's.
                    while (!MainApp.isInitialized()) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    runnable.run();
                }
            }.start();
        } else {
            runnable.run();
        }
    }
}
