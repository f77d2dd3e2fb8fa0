package tv.player.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalvaria.king4kdk.HomeActivity;
import com.dalvaria.king4kdk.R;

/**
 * Zooms the series tile in on focus and out on blur, swapping the image to its focused or plain
 * drawable.
 */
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
        // The two branches cover every focus change, so the tile always ends in a matching
        // animation and image.
        if (hasFocus) {
            zoomInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_in);
            this.activity.seriesTile.startAnimation(zoomInAnimation);
            ((c.c.a.j_2) c.c.a.c_2.a(this.activity).a(Integer.valueOf(R.drawable.series_set2_f)).b(R.drawable.series_set2_f)).a(this.imageView);
        }
        if (!hasFocus) {
            zoomOutAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_out);
            this.activity.seriesTile.startAnimation(zoomOutAnimation);
            ((c.c.a.j_2) c.c.a.c_2.a(this.activity).a(Integer.valueOf(R.drawable.series_set2)).b(R.drawable.series_set2)).a(this.imageView);
        }
    }
}
