/*
 * Checks the PushEventCache built at launch from the saved events. Per device it holds the latest
 * event after the last checked one and names it by the event kind. save empties it and makes the
 * cached event the last checked one.
 */
package push.data;

import com.idis.android.rasmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.push.PushRegistry.PushEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PushEventCacheTest {
    @Test
    public void holdsLatestEventAfterLastCheckedPerDeviceUntilSaved() throws Exception {
        TestApp.putEvents();
        TestApp.launch();
        PushEventCache cache = PushEventCache.getInstance();
        assertEquals(1, cache.size());
        assertFalse(cache.containsKey("10.0.0.9"));
        assertEquals("Tampering", cache.getEventName("10.0.0.1"));

        // Event type 99 is no known kind, so its name falls to the default.
        PushEvent unknownKind = PushEvent.fromJson("{\"eventType\":\"99\",\"deviceAddress\":\"10.0.0.2\",\"eventLabel\":\"\","
                + "\"time\":\"2026-12-01 13:00\",\"eventCh\":\"1\",\"associatedChannels\":\"\"}");
        cache.add(unknownKind);
        assertEquals("Unknown Event", cache.getEventName("10.0.0.2"));

        cache.save();
        assertEquals(0, cache.size());
        // After save, the added event is the last checked one, in memory and then in the file.
        assertEquals(unknownKind, PushDataManager.getInstance().getLastChecked());
        TestApp.awaitEventFile("<PUSH_DATA_LAST_CHECKED>" + unknownKind.toJson());
    }
}
