package com.dalvaria.king4kdk.LiveTv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import iptv.panel.Host;
import iptv.panel.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class LiveTvScratchTest {
    @Test
    public void probe() throws Exception {
        PanelServer panel = Host.liveTv(RuntimeEnvironment.getApplication());
        System.out.println("PROBE global touch=" + org.robolectric.shadows.ShadowWindowManagerGlobal.getInTouchMode());
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        System.out.println("PROBE global touch=" + org.robolectric.shadows.ShadowWindowManagerGlobal.getInTouchMode());
        org.robolectric.android.controller.ActivityController<TvBoxExoNormalTvPlayerActivity> c = Robolectric.buildActivity(TvBoxExoNormalTvPlayerActivity.class);
        TvBoxExoNormalTvPlayerActivity a = c.create().get();
        System.out.println("PROBE0 sel=" + a.catList.getSelectedPosition() + " focus=" + a.catList.hasFocus());
        c.start().postCreate(null).resume();
        System.out.println("PROBE0b sel=" + a.catList.getSelectedPosition() + " focus=" + a.catList.hasFocus());
        c.visible();
        System.out.println("PROBE0c sel=" + a.catList.getSelectedPosition() + " focus=" + a.catList.hasFocus());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("PROBE0d sel=" + a.catList.getSelectedPosition() + " focus=" + a.catList.hasFocus());
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("PROBE touch=" + a.catList.isInTouchMode() + " catFocus=" + a.catList.hasFocus() + " sel=" + a.catList.getSelectedPosition()
            + " chsel=" + a.channelList.getSelectedPosition() + " desc=" + a.catList.getDescendantFocusability() + " children=" + a.catList.getChildCount()
            + " player=" + (a.exoPlayer == null ? null : a.exoPlayer.getPreparedSource()) + " prog=" + a.programText.getText() + " epg=" + a.epgList.size()
            + " focus=" + a.getCurrentFocus() + " w=" + a.catList.getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("PROBE2 sel=" + a.catList.getSelectedPosition() + " armed=" + a.catFocusArmed + " sc=" + a.selectedCategory);
        panel.stop();
    }
}
