/*
 * Builds the menus directly and checks their state. The toolbar has five labelled buttons with
 * icons, and each checked setter disables only its own button. The layout menu follows its mask
 * and keeps it through hiding. The temperature popup shows one row per reading, with two decimals
 * and the Celsius sign.
 */
package ui.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.idis.android.rasmobile.R;
import com.idis.android.redx.RTemperatureSensorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each toolbar button, in order, as 1 when enabled and 0 when not. */
    private static String enabled(ToolbarMenu toolbar) {
        StringBuilder text = new StringBuilder();
        // The toolbar's button ids run from 11213110 to 11213114 in display order, so the string
        // has one digit per button, left to right; "10111" means only Camera is disabled.
        for (int id = 11213110; id <= 11213114; id++)
            text.append(toolbar.getButton(id).isEnabled() ? 1 : 0);
        return text.toString();
    }

    @Test
    public void toolbarShowsFiveLabelledButtonsAndEachSetterChangesOnlyItsOwn() {
        ToolbarMenu toolbar = new ToolbarMenu(context);
        assertEquals(5, toolbar.getChildCount());
        String[] labels = new String[5];
        for (int i = 0; i < 5; i++) {
            labels[i] = toolbar.getButton(11213110 + i).getText().toString();
            // Index 1 of getCompoundDrawables is the top drawable, where ButtonBarItem puts each
            // icon.
            assertNotNull(toolbar.getButton(11213110 + i).getCompoundDrawables()[1]);
        }
        assertEquals("[Layout, Camera, Audio, PTZ, Alarm Out]", Arrays.toString(labels));

        // Each setter is set back to true before the next, so each expected string differs from
        // 11111 in one place only.
        toolbar.setCameraChecked(false);
        assertEquals("10111", enabled(toolbar));
        toolbar.setCameraChecked(true);
        toolbar.setAudioChecked(false);
        assertEquals("11011", enabled(toolbar));
        // The audio getter agrees with the disabled Audio button.
        assertFalse(toolbar.isAudioEnabled());
        toolbar.setAudioChecked(true);
        toolbar.setPtzChecked(false);
        assertEquals("11101", enabled(toolbar));
        assertFalse(toolbar.getPtzButton().isEnabled());
        toolbar.setPtzChecked(true);
        toolbar.setAlarmChecked(false);
        assertEquals("11110", enabled(toolbar));
        toolbar.setAlarmChecked(true);

        // Layout is a toggle button: a click flips its selected state, so one click selects it.
        toolbar.getButton(11213110).performClick();
        assertTrue(toolbar.getButton(11213110).isSelected());
        // Unchecking Layout both clears its selection and disables it.
        toolbar.setLayoutChecked(false);
        assertFalse(toolbar.getButton(11213110).isSelected());
        assertEquals("01111", enabled(toolbar));
    }

    @Test
    public void layoutMenuEnablesLayoutsInMaskAndHidingKeepsTheMask() {
        LayoutMenu menu = new LayoutMenu(context);
        // Mask 0b0101 has bits 0 and 2 set, so layouts 0 and 2 are enabled and 1 and 3 are not.
        menu.setLayoutMask(0b0101);
        assertArrayEquals(new boolean[] {true, false, true, false}, menu.getEnabledLayout());
        // Hiding reports every layout as disabled, while showing again brings back the mask set
        // earlier.
        menu.setLayoutVisible(false);
        assertArrayEquals(new boolean[] {false, false, false, false}, menu.getEnabledLayout());
        menu.setLayoutVisible(true);
        assertArrayEquals(new boolean[] {true, false, true, false}, menu.getEnabledLayout());
    }

    @Test
    public void temperaturePopupShowsARowForEachReading() {
        ArrayList<RTemperatureSensorData> readings = new ArrayList<>(Arrays.asList(new RTemperatureSensorData("CPU", 36.456),
                new RTemperatureSensorData("Disk", 41), new RTemperatureSensorData("Case", -2.5)));
        TemperaturePopup popup = new TemperaturePopup(context, readings);
        // Measuring and laying out at 320 by 480 lets the RecyclerView create its rows as child
        // views for the checks below.
        popup.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 320, 480);

        RecyclerView list = popup.findViewById(R.id.temperatureRecyclerView);
        assertEquals(3, list.getChildCount());
        String[] rows = new String[3];
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            rows[i] = ((TextView) row.findViewById(R.id.temperatureTitle)).getText() + " "
                    + ((TextView) row.findViewById(R.id.temperatureData)).getText();
        }
        // Values are shown with two decimals: 36.456 rounds to 36.46, 41 becomes 41.00 and -2.5
        // becomes -2.50.
        assertEquals("[CPU 36.46 ℃, Disk 41.00 ℃, Case -2.50 ℃]", Arrays.toString(rows));
    }
}
