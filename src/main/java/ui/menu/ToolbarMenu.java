/*
 * Main toolbar with five text buttons, identified by fixed ids: layout, camera, audio, PTZ and
 * alarm out. The layout and PTZ buttons use the selectable text color. The setters enable or
 * disable single buttons, and setLayoutChecked first toggles the layout button if it is selected.
 * isAudioEnabled and getPtzButton read state back.
 */
package ui.menu;

import android.content.Context;
import android.content.res.Resources;

import com.idis.android.rasmobile.R;
import com.idis.android.rasmobile.activity.view.ButtonBar;
import com.idis.android.rasmobile.activity.view.ButtonBarItem;

public class ToolbarMenu extends ButtonBar {
    public ToolbarMenu(Context context) {
        super(context);
        Resources res = getResources();
        addTextButton(11213110, R.drawable.mint_p_menu_layout, true, res.getString(R.string.RS_LAYOUT), R.color.mint_toolbar_btn_text_selectable);
        addTextButton(11213111, R.drawable.mint_p_menu_camera, false, res.getString(R.string.RS_CAMERA), R.color.mint_toolbar_btn_text);
        addTextButtonWithOptions(11213112, R.drawable.mint_p_menu_sound, true, res.getString(R.string.RS_AUDIO), R.color.mint_toolbar_btn_text, true, 1);
        addTextButton(11213113, R.drawable.mint_p_menu_ptz, true, res.getString(R.string.PTZ), R.color.mint_toolbar_btn_text_selectable);
        addTextButton(11213114, R.drawable.mint_p_menu_alarm, false, res.getString(R.string.RS_ALARM_OUT), R.color.mint_toolbar_btn_text);

        float density = res.getDisplayMetrics().density;
        // At density 2.0 the 52 dp height becomes 104 px and the 10 dp value becomes 20 px.
        setButtonLayout(LayoutParams.MATCH_PARENT, (int) (52f * density), (int)(10f * density));
        setBackgroundResource(R.drawable.live_p_menuback);
    }

    public void setLayoutChecked(boolean value) {
        // A selected layout button is toggled before its enabled state is set, so it does not stay
        // selected.
        boolean layoutChecked = getButton(11213110).isSelected();
        if (layoutChecked)
            toggleButton(11213110);
        setButtonEnabled(11213110, value);
    }

    public void setPtzChecked(boolean value) {
        setButtonEnabled(11213113, value);
    }

    public boolean isAudioEnabled() {
        // Reports the state last set by setAudioChecked.
        return getButton(11213112).isEnabled();
    }

    public ButtonBarItem getPtzButton() {
        return getButton(11213113);
    }

    public void setAlarmChecked(boolean value) {
        setButtonEnabled(11213114, value);
    }

    public void setAudioChecked(boolean value) {
        setButtonEnabled(11213112, value);
    }

    public void setCameraChecked(boolean value) {
        setButtonEnabled(11213111, value);
    }
}
