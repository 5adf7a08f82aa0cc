/*
 * Checks token registration against the stub push server. After launch, the server holds the app's
 * key under the OEM package and the Android ID. A replaced key then takes over the server's record
 * and the devices enabled under the old key.
 */
package app.push;

import android.content.Context;

import com.idis.android.rasmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import pushclient.PushManager;
import pushserver.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    @Test
    public void startRegistersStoredTokenAndNewTokenTakesOldKeysPlace() throws Exception {
        TestApp.launch();
        PushServer server = TestApp.server();
        Context context = TestApp.context();
        PushRegistry registry = PushRegistry.getInstance();
        String pkg = registry.getOemInfo().getAppPackage();
        // The key read back here must already be on the server, so registration has finished by
        // the time launch returns.
        String first = registry.getRegistrationKey(context);
        assertFalse(first.isEmpty());
        assertEquals(first, server.token(pkg, TestApp.ANDROID_ID));
        // Enables one device under the first key, so the token change below has a device to move.
        assertTrue(PushManager.getInstance().registerPushService(TestApp.ANDROID_ID, first, "10.0.0.5",
                new byte[] {1, 2, 3, 4, 5, 6}, true, pkg));

        // What the token service's callback does with a new token.
        PushRegistrar.registerDevice("second-token", registry.replaceRegistrationKey(context, "second-token"));

        assertEquals("second-token", server.token(pkg, TestApp.ANDROID_ID));
        // The device now sits under the new key, written as address and MAC hex, and the old key
        // holds none.
        assertEquals(Set.of("10.0.0.5 010203040506"), server.devices("second-token"));
        assertEquals(Set.of(), server.devices(first));
    }
}
