/*
 * Runs PushSyncTask against the stub push server; each test starts after a launch and a fresh
 * registration key. REGISTRATION mode sends one device's enable or disable, reports through the
 * callback, and on success records the device in PendingStore. SYNC mode sends every pending
 * device in one list. Outcome blocks on a latch because the answer may come after start returns.
 */
package app.push;

import android.content.Context;

import com.idis.android.rasmobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import push.data.PendingStore;
import pushserver.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushSyncTaskTest {
    private static final String ADDRESS = "10.0.0.5";
    private Context context;
    private PushServer server;
    private String token;

    /** Records the callback's answer as "success id flag" or "failure id flag". */
    private static class Outcome implements PushSyncTask.Callback {
        /**
         * Either callback counts this down, so await returns at the first answer; a later answer
         * would only overwrite text.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        private String text;

        public void onSuccess(String deviceId, boolean enabled) {
            text = "success " + deviceId + " " + enabled;
            done.countDown();
        }

        public void onFailure(String deviceId, boolean enabled) {
            text = "failure " + deviceId + " " + enabled;
            done.countDown();
        }

        String await() throws InterruptedException {
            // Fails the test if no answer arrives within ten seconds, instead of hanging.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return text;
        }
    }

    @Before
    public void startWithNewToken() throws Exception {
        TestApp.launch();
        context = TestApp.context();
        server = TestApp.server();
        // nanoTime makes each test's token new, so devices left on the server under an earlier
        // test's token don't show up in server.devices(token).
        token = "token-" + System.nanoTime();
        // Replacing the key and registering it, as the token callback would, puts this token on
        // the server before any device is sent.
        PushRegistrar.registerDevice(token, PushRegistry.getInstance().replaceRegistrationKey(context, token));
    }

    private String register(String deviceId, byte[] mac, boolean enabled) throws InterruptedException {
        Outcome outcome = new Outcome();
        // A new task for each call, holding just one pending device.
        PushSyncTask task = new PushSyncTask(PushSyncTask.SyncMode.REGISTRATION, outcome);
        task.addPendingDevice(deviceId, ADDRESS, mac, enabled);
        task.start(context);
        return outcome.await();
    }

    @Test
    public void enablingReachesServerAndSavesDeviceThenDisablingRemovesIt() throws Exception {
        byte[] mac = {0, 0x11, 0x22, 0x33, 0x44, 0x55};
        assertEquals("success cam1 true", register("cam1", mac, true));
        assertTrue(PendingStore.getInstance().contains(ADDRESS, mac));
        assertEquals(Set.of("10.0.0.5 001122334455"), server.devices(token));

        // Disabling the same device moves it from PendingStore's enabled map to the disabled one,
        // and the server drops it.
        assertEquals("success cam1 false", register("cam1", mac, false));
        assertTrue(PendingStore.getInstance().containsDisabled(ADDRESS, mac));
        assertFalse(PendingStore.getInstance().contains(ADDRESS, mac));
        assertEquals(Set.of(), server.devices(token));
    }

    @Test
    public void serverRefusesTokenItDoesNotHoldAndSavedDeviceIsNotSentAgain() throws Exception {
        byte[] mac = {1, 1, 1, 1, 1, 1};
        // The key changes only in the app; the server never got it, so it refuses the enable.
        PushRegistry.getInstance().replaceRegistrationKey(context, "token-the-server-never-got");
        // On failure the callback reports the flag as false even though true was asked, and
        // nothing is saved.
        assertEquals("failure cam2 false", register("cam2", mac, true));
        assertFalse(PendingStore.getInstance().contains(ADDRESS, mac));

        // With the device already saved as enabled, the same request succeeds although the server
        // would still refuse this key, so the saved device is not sent.
        PendingStore.getInstance().saveEnabled(ADDRESS, mac, "cam2");
        assertEquals("success cam2 true", register("cam2", mac, true));
    }

    @Test
    public void syncSendsEveryPendingDeviceInOneListAndSavesThemEnabled() throws Exception {
        byte[] mac = {2, 2, 2, 2, 2, 2};
        Outcome outcome = new Outcome();
        PushSyncTask task = new PushSyncTask(PushSyncTask.SyncMode.SYNC, outcome);
        assertTrue(task.addPendingDevice("cam3", "10.0.0.6", mac, false));
        assertTrue(task.addPendingDevice("cam4", "10.0.0.7", mac, true));
        assertFalse(task.addPendingDevice("cam5", "10.0.0.6", mac, true));
        task.start(context);

        // In SYNC mode the callback gets an empty device id and false, which is why the text has
        // two spaces.
        assertEquals("success  false", outcome.await());
        // cam3 was added with enabled false, yet the server lists it and PendingStore records it
        // as enabled: a sync sends and saves every pending device whatever its flag.
        assertEquals(Set.of("10.0.0.6 020202020202", "10.0.0.7 020202020202"), server.devices(token));
        assertTrue(PendingStore.getInstance().contains("10.0.0.6", mac));
        assertTrue(PendingStore.getInstance().contains("10.0.0.7", mac));
    }
}
