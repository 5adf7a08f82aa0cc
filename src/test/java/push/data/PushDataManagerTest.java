/*
 * Checks that events saved in pushData.xml are loaded at launch and written back. After putEvents
 * and launch, the manager holds three events, with the first as last checked. Setting the last
 * checked event and clearing the list both show up in the file.
 */
package push.data;

import com.idis.android.rasmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.push.PushRegistry.PushEvent;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushDataManagerTest {
    @Test
    public void savedEventsLoadAtStartAndAreWrittenAgain() throws Exception {
        TestApp.putEvents();
        TestApp.launch();
        PushDataManager store = PushDataManager.getInstance();
        List<PushEvent> events = store.getPushList();
        assertEquals(3, events.size());
        // The stored label comes back unescaped, with its & and angle brackets as written.
        assertEquals("Gate & <Yard>", events.get(2).eventLabel);
        assertEquals(events.get(0), store.getLastChecked());

        store.setLastChecked(events.get(2));
        // In the file, & and < are escaped while > is left as it is, which XML text allows.
        TestApp.awaitEventFile("<PUSH_DATA_LAST_CHECKED>{\"eventType\":\"4\",\"deviceAddress\":\"10.0.0.1\",\"eventLabel\":\"Gate &amp; &lt;Yard>\"");

        store.clearAndSave();
        // Clearing writes an empty list element rather than removing the file.
        TestApp.awaitEventFile("<PUSH_DATA_LIST></PUSH_DATA_LIST>");
    }
}
