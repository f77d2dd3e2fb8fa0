/*
 * Handles focus changes for a HomeActivity tile by animating activity.seriesTile and swapping the
 * image in the ImageView passed in. Gaining focus zooms the tile in and shows the focused series
 * drawable. Losing focus zooms it out and shows the normal one.
 */
package tv.player.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.dalvaria.king4kdk.HomeActivity;
import com.dalvaria.king4kdk.R;

public class HomeTileFocusListener implements View.OnFocusChangeListener {

    public final HomeActivity activity;

    public final ImageView imageView;

    public HomeTileFocusListener(HomeActivity homeActivity, ImageView imageView) {
        this.activity = homeActivity;
        this.imageView = imageView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Animation zoomInAnimation;
        Animation zoomOutAnimation;
        if (hasFocus) {
            zoomInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_in);
            this.activity.seriesTile.startAnimation(zoomInAnimation);
            // The target drawable doubles as the placeholder, so the image changes at once while
            // Glide finishes the load.
            Glide.with(this.activity).load(R.drawable.series_set2_f).placeholder(R.drawable.series_set2_f).into(this.imageView);
        }
        if (!hasFocus) {
            zoomOutAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_out);
            this.activity.seriesTile.startAnimation(zoomOutAnimation);
            Glide.with(this.activity).load(R.drawable.series_set2).placeholder(R.drawable.series_set2).into(this.imageView);
        }
    }
}
