package com.dalvaria.king4kdk;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tv.player.ui.ChangePlaylistTileFocusListener;
import tv.player.ui.HomeTileFocusListener;
import tv.player.ui.SettingsTileFocusListener;

/**
 * Launcher screen with the series, settings and change-playlist tiles; each tile zooms and swaps
 * its image on focus, and the settings tile opens the settings screen.
 */
public class HomeActivity extends Activity {

    public LinearLayout seriesTile;

    public LinearLayout settingsTile;

    public LinearLayout changePlaylistTile;

    /**
     * A TV is a device whose UI mode type is television, whatever its density.
     */
    public static boolean isTvDevice(UiModeManager uiModeManager, int dpi) {
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Hides the status and navigation bars; they come back for a moment on a swipe from the edge.
     */
    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        this.seriesTile = findViewById(R.id.series_tile);
        this.settingsTile = findViewById(R.id.settings_tile);
        this.changePlaylistTile = findViewById(R.id.change_playlist_tile);
        this.seriesTile.setOnFocusChangeListener(new HomeTileFocusListener(this, (ImageView) findViewById(R.id.series_image)));
        this.settingsTile.setOnFocusChangeListener(new SettingsTileFocusListener(this, (ImageView) findViewById(R.id.settings_image)));
        this.changePlaylistTile.setOnFocusChangeListener(new ChangePlaylistTileFocusListener(this, (ImageView) findViewById(R.id.change_playlist_image)));
        this.settingsTile.setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }
}
