package tv.player.ui;

import android.view.View;
import android.widget.Toast;

import com.dalvaria.king4kdk.R;

/**
 * Send button of the parental control screen: checks the old PIN and makes the new one the PIN
 * both players ask for.
 */
public class SendButtonClickListener implements View.OnClickListener {

    public final ParentalControlFragment fragment;

    public SendButtonClickListener(ParentalControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String oldPin = this.fragment.parentPassEditText.getText().toString();
        String newPin = this.fragment.newPassEditText.getText().toString();
        // Both PINs are 4 digits; otherwise focus goes to the field still to fill.
        if (oldPin.length() != 4 || newPin.length() != 4) {
            this.fragment.focusIncompletePassword();
            return;
        }
        // The old PIN must match the current one exactly. On a mismatch both fields keep their
        // text, so the user can correct them.
        if (!AppConfig.defaultPin.equals(oldPin)) {
            Toast.makeText(this.fragment.getActivity(), R.string.incorrect_pin, Toast.LENGTH_SHORT).show();
            return;
        }
        // This method only sets the static field. It writes the PIN nowhere else.
        AppConfig.defaultPin = newPin;
        // The fields are emptied only after a successful change.
        this.fragment.parentPassEditText.setText("");
        this.fragment.newPassEditText.setText("");
        Toast.makeText(this.fragment.getActivity(), R.string.pin_changed, Toast.LENGTH_SHORT).show();
    }
}
