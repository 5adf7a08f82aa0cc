/*
 * Checks PushEvent's JSON form and ordering. fromJson reads six string fields, and toJson writes
 * them back so that a round trip gives an equal event. Text with no eventType, or text that is not
 * JSON, gives null. equals compares all six fields, while compareTo looks only at the time.
 */
package app.push;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.push.PushRegistry.PushEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PushEventTest {
    private static final String JSON = "{\"eventType\":\"2\",\"deviceAddress\":\"10.0.0.1\",\"eventLabel\":\"Hall\","
            + "\"time\":\"2026-12-01 11:00\",\"eventCh\":\"3\",\"associatedChannels\":\"3,4\"}";

    @Test
    public void jsonRoundTripKeepsAllSixFields() {
        PushEvent event = PushEvent.fromJson(JSON);
        assertEquals("3", event.eventChannel);
        assertEquals("3,4", event.associatedChannels);
        // Parsing toJson's output must give an event equal to the first, so no field is lost on
        // the way.
        PushEvent copy = PushEvent.fromJson(event.toJson());
        assertEquals(event, copy);
        assertEquals("2|10.0.0.1|Hall|2026-12-01 11:00|3|3,4", String.join("|", copy.eventType, copy.deviceAddress,
                copy.eventLabel, copy.time, copy.eventChannel, copy.associatedChannels));
    }

    @Test
    public void textWithoutEventTypeGivesNull() {
        assertNull(PushEvent.fromJson("{\"deviceAddress\":\"10.0.0.1\"}"));
        assertNull(PushEvent.fromJson("not json"));
    }

    @Test
    public void equalsNeedsAllSixFieldsWhileCompareToLooksOnlyAtTime() {
        PushEvent event = PushEvent.fromJson(JSON);
        // Only eventCh changes, from 3 to 5, so equals fails while the unchanged time keeps
        // compareTo at 0.
        PushEvent otherChannel = PushEvent.fromJson(JSON.replace("\"eventCh\":\"3\"", "\"eventCh\":\"5\""));
        assertNotEquals(event, otherChannel);
        assertEquals(0, event.compareTo(otherChannel));
        // A later time, 12:00 against 11:00, makes this event compare as earlier, and the result
        // is exactly -1 rather than just negative.
        assertEquals(-1, event.compareTo(PushEvent.fromJson(JSON.replace("11:00", "12:00"))));
    }
}
