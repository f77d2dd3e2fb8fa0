package com.dalvaria.king4kdk.OldLiveTv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import iptv.panel.Host;
import iptv.panel.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class OldProbeTest {
    void dump(String tag, ONExoTvPlayerActivity a) {
        System.out.println(tag + " touch=" + a.catList.isInTouchMode() + " catsel=" + a.catList.getSelectedItemPosition()
            + " chsel=" + a.chanList.getSelectedItemPosition() + " chans=" + a.channels.size() + " cnt=" + a.catList.getCount()
            + " armed=" + a.catListInitialized + " src=" + (a.player == null ? null : a.player.getPreparedSource())
            + " prog=" + a.programText.getText() + " epg=" + a.shortEpgItems.size() + " focus=" + a.getCurrentFocus()
            + " overlay=" + a.catChanLayout.getVisibility() + " catName=" + a.catName);
    }
    void run(boolean tv) throws Exception {
        ((java.util.Vector) Class.forName("tv.player.ui.MediaRegistry").getField("channelCategories").get(null)).clear();
        if (tv) org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        PanelServer panel = Host.oldLiveTv(RuntimeEnvironment.getApplication());
        System.out.println("PRE touch=" + new android.widget.ListView(RuntimeEnvironment.getApplication()).isInTouchMode());
        org.robolectric.android.controller.ActivityController<ONExoTvPlayerActivity> c = Robolectric.buildActivity(ONExoTvPlayerActivity.class).create();
        ONExoTvPlayerActivity a = c.get();
        System.out.println("PC next=" + a.catList.getSelectedItemPosition() + " touch=" + a.catList.isInTouchMode());
        c.start().postCreate(null).resume().visible();
        dump("PV", a);
        c.topActivityResumed(true);
        dump("P0", a);
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        dump("P1", a);
        a.chanList.requestFocusFromTouch();
        dump("P2", a);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        dump("P3", a);
        a.catList.setSelection(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        dump("P4", a);
        panel.stop();
    }
    @Test public void phone() throws Exception { run(false); }
    @Test @Config(qualifiers = "television") public void tv() throws Exception { run(true); }
}
