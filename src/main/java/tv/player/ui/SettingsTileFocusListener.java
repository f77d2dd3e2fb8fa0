/*
 * Handles focus changes on the settings tile of HomeActivity. Gaining focus zooms
 * activity.settingsTile in and loads the focused settings drawable into the given ImageView.
 * Losing focus zooms it out and restores the normal drawable.
 */
package tv.player.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.dalvaria.king4kdk.HomeActivity;
import com.dalvaria.king4kdk.R;

public class SettingsTileFocusListener implements View.OnFocusChangeListener {

    public final HomeActivity activity;

    public final ImageView imageView;

    public SettingsTileFocusListener(HomeActivity homeActivity, ImageView imageView) {
        this.activity = homeActivity;
        this.imageView = imageView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Animation zoomInAnimation;
        Animation zoomOutAnimation;
        if (hasFocus) {
            zoomInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_in);
            this.activity.settingsTile.startAnimation(zoomInAnimation);
            // The target drawable doubles as the placeholder, so the image switches immediately
            // while Glide loads it.
            Glide.with(this.activity).load(R.drawable.settings_set2_f).placeholder(R.drawable.settings_set2_f).into(this.imageView);
        }
        if (!hasFocus) {
            zoomOutAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_out);
            this.activity.settingsTile.startAnimation(zoomOutAnimation);
            Glide.with(this.activity).load(R.drawable.settings_set2).placeholder(R.drawable.settings_set2).into(this.imageView);
        }
    }
}
