/*
 * Listens for keys on ParentalControlFragment's send button and hands a D-pad left press to the
 * host SettingActivity's handleLeftKey. The cast requires the fragment to sit in a
 * SettingActivity.
 */
package tv.player.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dalvaria.king4kdk.SettingActivity;

public class SendButtonKeyListener implements View.OnKeyListener {

    public final ParentalControlFragment fragment;

    public SendButtonKeyListener(ParentalControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // D-pad left pressed down
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((SettingActivity) this.fragment.getActivity()).handleLeftKey();
        }
        // Returning false leaves the event unconsumed, so the button still handles the key.
        return false;
    }
}
