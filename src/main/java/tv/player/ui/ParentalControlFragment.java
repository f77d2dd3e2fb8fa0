/*
 * Lets the user enter the current parental password and a new one, then send them with a button.
 * onCreateView chooses a TV, tablet or phone layout, binds the two fields and the button, and
 * attaches key listeners that pass D-pad left to SettingActivity. focusIncompletePassword moves
 * focus to the send button once both fields hold exactly four characters.
 */
package tv.player.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dalvaria.king4kdk.HomeActivity;
import com.dalvaria.king4kdk.R;

public class ParentalControlFragment extends Fragment {

    public DisplayMetrics displayMetrics;

    public boolean isTablet;

    public EditText parentPassEditText;

    public EditText newPassEditText;

    public Button sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId;
        this.isTablet = getResources().getBoolean(R.bool.isTablet);
        this.displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // The TV check comes first, so a TV device gets the TV layout even when the tablet flag is
        // set.
        if (HomeActivity.isTvDevice((UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE), this.displayMetrics.densityDpi)) {
            layoutId = R.layout.fragment_parental_control_tv;
        } else if (this.isTablet) {
            layoutId = R.layout.fragment_parental_control;
        } else {
            layoutId = R.layout.fragment_parental_control_mobile;
        }
        View v = inflater.inflate(layoutId, container, false);
        // If the chosen layout lacks one of these views, the listener call throws. The exception
        // is caught and logged, and the view is still returned without that listener.
        try {
            this.parentPassEditText = v.findViewById(R.id.parent_pass_et);
            this.newPassEditText = v.findViewById(R.id.new_pass_et);
            this.sendButton = v.findViewById(R.id.req_send_button);
            this.sendButton.setOnClickListener(new SendButtonClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try block, so a failure while binding the click listener does not stop the
        // key listeners from being attached.
        try {
            this.parentPassEditText.setOnKeyListener(new ParentPassKeyListener(this));
            this.newPassEditText.setOnKeyListener(new NewPassKeyListener(this));
            this.sendButton.setOnKeyListener(new SendButtonKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void focusIncompletePassword() {
        try {
            // Does nothing if called before onCreateView has bound the fields.
            if (this.parentPassEditText != null && this.newPassEditText != null) {
                // The length test alone also covers empty text, since an empty field has length 0,
                // which is not 4.
                if (this.parentPassEditText.getText().toString().isEmpty() || this.parentPassEditText.getText().length() != 4 || this.newPassEditText.getText().toString().isEmpty() || this.newPassEditText.getText().length() != 4) {
                    // Picks the parent field whenever its length is not 4, and otherwise the new
                    // field. For example, "12" and "5678" focus the parent field, while "1234" and
                    // "" focus the new field.
                    EditText editText = this.parentPassEditText.getText().length() != 4 && this.newPassEditText.getText().length() == 4 ? this.parentPassEditText : (this.parentPassEditText.getText().length() != 4 || this.newPassEditText.getText().length() == 4) ? this.parentPassEditText : this.newPassEditText;
                    editText.requestFocus();
                    return;
                }
                this.sendButton.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
