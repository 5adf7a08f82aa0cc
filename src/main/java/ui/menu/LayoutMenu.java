/*
 * Button bar of four layout buttons (1x1, 2x2, 3x3, 4x4) whose enabled state follows a layout mask
 * decoded by LayoutMasks.toLayoutIndexes. setLayoutMask stores and applies a mask.
 * setLayoutVisible applies either the stored mask or 0, and getEnabledLayout reads the four states
 * back in the same order.
 */
package ui.menu;

import android.content.Context;

import com.idis.android.rasmobile.R;
import com.idis.android.rasmobile.activity.view.ButtonBar;

import layout.LayoutMasks;

import java.util.List;

public class LayoutMenu extends ButtonBar {
    /**
     * Kept so setLayoutVisible(true) can reapply the mask after it was hidden.
     */
    private int layoutMask = 0;

    public LayoutMenu(Context context) {
        super(context);
        addImageButton(11213210, R.drawable.mint_p_layout_1x1, false);
        addImageButton(11213211, R.drawable.mint_p_layout_2x2, false);
        addImageButton(11213212, R.drawable.mint_p_layout_3x3, false);
        addImageButton(11213213, R.drawable.mint_p_layout_4x4, false);

        float scale = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels; at density 2.0, 48 and 18 become 96 and
        // 36.
        setButtonLayout(LayoutParams.MATCH_PARENT, (int) (48f * scale), (int) (18f * scale));
        setBackgroundResource(R.drawable.live_p_submenubback);
    }

    private void updateLayoutButtons(int layoutMask) {
        List<Integer> enabledLayouts = LayoutMasks.toLayoutIndexes(layoutMask);

        // Layout indexes 0 to 3 map in order to the 1x1 through 4x4 buttons.
        setButtonEnabled(11213210, enabledLayouts.contains(0));
        setButtonEnabled(11213211, enabledLayouts.contains(1));
        setButtonEnabled(11213212, enabledLayouts.contains(2));
        setButtonEnabled(11213213, enabledLayouts.contains(3));
    }

    public boolean[] getEnabledLayout() {
        return new boolean[] {
                getButton(11213210).isEnabled(),
                getButton(11213211).isEnabled(),
                getButton(11213212).isEnabled(),
                getButton(11213213).isEnabled()
        };
    }

    public void setLayoutMask(int layoutMask) {
        this.layoutMask = layoutMask;
        updateLayoutButtons(layoutMask);
    }

    public void setLayoutVisible(boolean visible) {
        // Passes 0 without changing the stored mask, so a later call with true restores the
        // earlier buttons.
        updateLayoutButtons(visible ? layoutMask : 0);
    }
}
