/*
 * Opens the settings activity and works its parental-control panel. A send with a wrong old pin is
 * refused with a toast, while a right one replaces the global pin. An incomplete entry only moves
 * focus, and DPAD_LEFT from any panel control returns focus to the menu. The panel's layout tag
 * follows the device's width and UI mode.
 */
package com.dalvaria.king4kdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tv.player.ui.AppConfig;
import tv.player.ui.ParentalControlFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * AppConfig.defaultPin is static and the tests overwrite it, so its value is kept here and put
     * back after each test.
     */
    private final String savedPin = AppConfig.defaultPin;

    private SettingActivity activity;

    @After
    public void restorePin() {
        AppConfig.defaultPin = savedPin;
    }

    private ParentalControlFragment open() {
        // setup() takes the activity through create, start and resume, so the panel fragment is
        // attached in R.id.setting_panel when it is looked up.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return (ParentalControlFragment) activity.getFragmentManager().findFragmentById(R.id.setting_panel);
    }

    private static void send(ParentalControlFragment fragment, String oldPin, String newPin) {
        fragment.parentPassEditText.setText(oldPin);
        fragment.newPassEditText.setText(newPin);
        // Focus goes to the button before the click, so a focus check afterwards shows where the
        // fragment moved it.
        fragment.sendButton.requestFocus();
        fragment.sendButton.performClick();
    }

    @Test
    public void sendRefusesAWrongPinAndMakesTheNewPinThePlayersPin() {
        AppConfig.defaultPin = "1234";
        ParentalControlFragment fragment = open();
        send(fragment, "0000", "5678");
        assertEquals(activity.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", AppConfig.defaultPin);

        send(fragment, "1234", "5678");
        assertEquals("5678", AppConfig.defaultPin);
        assertEquals(activity.getString(R.string.pin_changed), ShadowToast.getTextOfLatestToast());
        assertEquals("", fragment.parentPassEditText.getText().toString());
        assertEquals("", fragment.newPassEditText.getText().toString());
    }

    @Test
    public void dpadLeftInThePanelGoesBackToTheMenu() {
        ParentalControlFragment fragment = open();
        for (View v : new View[] {fragment.parentPassEditText, fragment.newPassEditText, fragment.sendButton}) {
            v.requestFocus();
            // Only the down event is sent, so the move back to the menu happens on key down.
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            assertTrue(activity.parentalControlMenu.isFocused());
        }
    }

    @Test
    public void sendWithAnIncompletePinFocusesTheFieldToFill() {
        AppConfig.defaultPin = "1234";
        ParentalControlFragment fragment = open();
        send(fragment, "12", "5678");
        assertTrue(fragment.parentPassEditText.isFocused());
        send(fragment, "1234", "56");
        assertTrue(fragment.newPassEditText.isFocused());
        // With both fields empty the old-pin field is focused first, and none of the three tries
        // shows a toast or changes the pin.
        send(fragment, "", "");
        assertTrue(fragment.parentPassEditText.isFocused());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("1234", AppConfig.defaultPin);
    }

    @Test
    public void panelLayoutIsPhoneByDefault() {
        assertEquals("mobile", open().getView().getTag());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void panelLayoutIsTabletOnATablet() {
        assertEquals("tablet", open().getView().getTag());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void panelLayoutIsTvOnATvEvenWhenItIsLarge() {
        UiModeManager uiModeManager = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // The mode is set before open(), so the activity is created in TV mode; TV wins over the
        // sw600dp width that alone gives the tablet layout.
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals("tv", open().getView().getTag());
    }
}
