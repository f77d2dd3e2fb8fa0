/*
 * Moves focus onto each of three home tiles and back off, checking that the focused tile's
 * animation ends at 1.1 scale with its focused image and the unfocused one at 1.0 with its plain
 * image. Clicking the settings tile must then start SettingActivity.
 */
package com.dalvaria.king4kdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tilesZoomAndSwapImageOnFocusAndSettingsOpensSettings() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View[] tiles = {activity.seriesTile, activity.settingsTile, activity.changePlaylistTile};
        int[] images = {R.id.series_image, R.id.settings_image, R.id.change_playlist_image};
        int[] plain = {R.drawable.series_set2, R.drawable.settings_set2, R.drawable.change_playlist_set2};
        int[] focused = {R.drawable.series_set2_f, R.drawable.settings_set2_f, R.drawable.change_playlist_set2_f};
        for (int i = 0; i < 3; i++) {
            ImageView image = activity.findViewById(images[i]);
            // The other tile is the next one in the ring, so for i = 2 it is tiles[0]; focusing it
            // first makes the tile under test gain focus as a change.
            View other = tiles[(i + 1) % 3];
            other.requestFocus();
            tiles[i].requestFocus();
            assertEquals(1.1f, finalScale(tiles[i]), 0.001f);
            assertEquals(focused[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            other.requestFocus();
            assertEquals(1.0f, finalScale(tiles[i]), 0.001f);
            assertEquals(plain[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        activity.settingsTile.performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The X scale the tile's current animation ends at. */
    private static float finalScale(View tile) {
        Animation animation = tile.getAnimation();
        // An animation has to be given its size before it can produce a transformation.
        animation.initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        // The first call at time 0 sets the animation's start time.
        animation.getTransformation(0, t);
        // 10 000 ms after the start lies past the end of any animation shorter than that, so the
        // matrix holds its end state.
        animation.getTransformation(10_000, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        // MSCALE_X is the index of the X scale in the matrix's nine values.
        return values[Matrix.MSCALE_X];
    }
}
