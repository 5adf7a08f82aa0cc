/*
 * Launches LiveActivity through TestApp and checks the screen and the push setup. The screen is a
 * vertical layout with the toolbar first, then a layout menu whose mask 0b1111 enables all four
 * layouts. The Application's onCreate has run, and the push host comes from the saved
 * PUSH_SERVER_HOST.
 */
package com.idis.android.rasmobile;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.push.PushRegistry;
import ui.menu.LayoutMenu;
import ui.menu.ToolbarMenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Test
    public void startShowsToolbarAboveAllLayoutsAndPointsPushAtSavedHost() throws Exception {
        LiveActivity activity = TestApp.launch();

        // The activity's own root view is the first child of the content frame.
        LinearLayout screen = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, screen.getOrientation());
        assertTrue(screen.getChildAt(0) instanceof ToolbarMenu);
        assertArrayEquals(new boolean[] {true, true, true, true}, ((LayoutMenu) screen.getChildAt(1)).getEnabledLayout());
        assertTrue(MainApp.isInitialized());
        assertEquals("127.0.0.1", PushRegistry.getInstance().getOemInfo().getServerHost());
        // The Android ID is the value TestApp puts into Settings.Secure before launch.
        assertEquals(TestApp.ANDROID_ID, PushRegistry.getInstance().getAndroidId());
    }
}
