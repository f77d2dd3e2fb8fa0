/*
 * Handles focus changes on the change-playlist tile of HomeActivity. On gaining focus it zooms
 * activity.changePlaylistTile in and loads the focused drawable into the given ImageView. On
 * losing focus it zooms the tile out and restores the normal drawable.
 */
package tv.player.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.dalvaria.king4kdk.HomeActivity;
import com.dalvaria.king4kdk.R;

public class ChangePlaylistTileFocusListener implements View.OnFocusChangeListener {

    public final HomeActivity activity;

    public final ImageView imageView;

    public ChangePlaylistTileFocusListener(HomeActivity homeActivity, ImageView imageView) {
        this.activity = homeActivity;
        this.imageView = imageView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Animation zoomInAnimation;
        Animation zoomOutAnimation;
        if (hasFocus) {
            zoomInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_in);
            this.activity.changePlaylistTile.startAnimation(zoomInAnimation);
            // The target drawable doubles as the placeholder, so the image switches immediately
            // while Glide loads it.
            Glide.with(this.activity).load(R.drawable.change_playlist_set2_f).placeholder(R.drawable.change_playlist_set2_f).into(this.imageView);
        }
        // The two tests are complementary, so each callback runs exactly one branch.
        if (!hasFocus) {
            zoomOutAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_out);
            this.activity.changePlaylistTile.startAnimation(zoomOutAnimation);
            Glide.with(this.activity).load(R.drawable.change_playlist_set2).placeholder(R.drawable.change_playlist_set2).into(this.imageView);
        }
    }
}
