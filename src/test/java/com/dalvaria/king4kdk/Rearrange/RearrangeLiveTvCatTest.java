/*
 * Drives a three-row category grid with key presses. Outside rearrange mode the arrows only move
 * the selection. In rearrange mode they move the selected item itself, within the vector the
 * adapter was given, and never past either end. A listener records the codes the grid leaves
 * unused.
 */
package com.dalvaria.king4kdk.Rearrange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import app.iptv.core.adapters.CategoryAdapter;
import com.dalvaria.king4kdk.R;
import tv.player.ui.model.CategoryItem;

@RunWith(RobolectricTestRunner.class)
public class RearrangeLiveTvCatTest {

    @Test
    public void upAndDownMoveTheSelectedRowOnlyInReArrangeModeAndStopAtTheEnds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Vector<CategoryItem> items = new Vector<>();
        for (String name : new String[]{"A", "B", "C"}) {
            CategoryItem item = new CategoryItem();
            item.name = name;
            items.add(item);
        }
        RearrangeLiveTvCat grid = new RearrangeLiveTvCat(activity);
        grid.setAdapter(new CategoryAdapter(activity, items, (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE), 160));
        List<Integer> handedOn = new Vector<>();
        // add returns true, so "&& false" makes the listener record each code yet report it as not
        // consumed.
        grid.setOnUnhandledKeyListener(event -> handedOn.add(event.getKeyCode()) && false);
        activity.setContentView(grid);
        grid.requestFocus();
        // Drains the main looper so the grid's layout and focus are settled before the first key.
        idle();

        key(grid, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, grid.getSelectedPosition());
        assertEquals("ABC", names(items));
        key(grid, KeyEvent.KEYCODE_DPAD_CENTER);
        // Outside rearrange mode the DOWN press, sent as a down and an up event, leaves two
        // entries, and CENTER leaves none.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN), handedOn);

        grid.setReArrangeMode(true);
        key(grid, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("BAC", names(items));
        assertEquals(0, grid.getSelectedPosition());
        // B is already first, so a second UP leaves the order as it is.
        key(grid, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("BAC", names(items));
        key(grid, KeyEvent.KEYCODE_DPAD_DOWN);
        key(grid, KeyEvent.KEYCODE_DPAD_DOWN);
        // The first DOWN gives ABC, the second ACB, and the third finds B last and changes
        // nothing.
        key(grid, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("ACB", names(items));
        assertEquals(2, grid.getSelectedPosition());
        // Row 2's label shows B, so the rows on screen follow the reordered vector.
        assertEquals("B", ((TextView) grid.getChildAt(2).findViewById(R.id.cat_name)).getText().toString());
        // Still two entries, so in rearrange mode no arrow press was handed to the listener.
        assertEquals(2, handedOn.size());
    }

    /**
     * Sends a full press, down then up, and drains the looper so any posted moves have run before
     * the test asserts.
     */
    static void key(RearrangeLiveTvCat grid, int code) {
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String names(List<CategoryItem> items) {
        StringBuilder names = new StringBuilder();
        for (CategoryItem item : items) {
            names.append(item.name);
        }
        return names.toString();
    }
}
