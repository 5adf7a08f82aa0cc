package com.idis.android.rasmobile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.push.OemSettings;
import app.push.PushRegistry;
import push.data.PushDataManager;
import ui.menu.LayoutMenu;
import ui.menu.ToolbarMenu;

/**
 * Live-view screen: starts the push client and shows the toolbar above the layout menu.
 */
public class LiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushDataManager.getInstance().init(this);
        PushRegistry registry = PushRegistry.getInstance();
        registry.initialize(this, AppConfig.OEM_ID);
        // A saved host replaces the OEM's push host; "" keeps the OEM's own.
        ((OemSettings.CustomOemInfo) registry.getOemInfo()).setCustomServerHost(
                getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("PUSH_SERVER_HOST", ""));

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(new ToolbarMenu(this));
        LayoutMenu layoutMenu = new LayoutMenu(this);
        layoutMenu.setLayoutMask(0b1111);
        screen.addView(layoutMenu);
        setContentView(screen);
    }
}
