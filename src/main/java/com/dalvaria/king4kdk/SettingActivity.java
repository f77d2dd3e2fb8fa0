package com.dalvaria.king4kdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tv.player.ui.ParentalControlFragment;

/**
 * Settings screen: a menu on the left with the parental-control entry, and the parental-control
 * panel beside it.
 */
public class SettingActivity extends Activity {

    public TextView parentalControlMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.parentalControlMenu = findViewById(R.id.parental_control_menu);
        // Only on a fresh start. After a restore the fragment manager brings the panel back
        // itself, and replacing it again would build a second ParentalControlFragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.setting_panel, new ParentalControlFragment()).commit();
        }
    }

    /**
     * D-pad left inside the panel: focus goes back to the menu entry.
     */
    public void handleLeftKey() {
        this.parentalControlMenu.requestFocus();
    }
}
