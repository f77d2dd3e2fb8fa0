/*
 * Robolectric tests drive the OldLiveTv player activity against a local panel server: each test
 * builds and starts the activity, clicks or long-presses list rows, sends remote-control keys or
 * fills dialogs, then checks the lists, dialogs, toasts and what the ExoPlayer instance was
 * prepared with. Network work (redirects, EPG, logos) completes off the main thread, so tests poll
 * with await. Timed behaviour (hide delays, retries, debounced selection) is checked by advancing
 * the main looper's clock with idle. Shared static state in MediaRegistry, StreamItem, AppConfig
 * and the favourites store is reset after every test, so tests do not depend on their order.
 */
package com.dalvaria.king4kdk.OldLiveTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvaria.king4kdk.R;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import iptv.panel.Host;
import iptv.panel.PanelServer;
import tv.player.ui.AppConfig;
import tv.player.ui.MediaRegistry;
import tv.player.ui.model.StreamItem;

/** The jobs of the OldLiveTv player, with the stand-in panel and player. */
@RunWith(RobolectricTestRunner.class)
public class ONExoTvPlayerActivityTest {
    /**
     * Panel server the activity talks to; its baseUrl() is the prefix that plays() expects on
     * every prepared media URI.
     */
    private PanelServer panel;

    @Before
    public void setUp() {
        // A fresh server is started for each test, before any activity is built, so the activity's
        // first requests can reach it.
        panel = Host.oldLiveTv(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The server is stopped and the static registries are cleared here because they outlive
        // the activity. Without this, categories, favourites and streams from one test would leak
        // into the next.
        panel.stop();
        MediaRegistry.channelCategories.clear();
        MediaRegistry.streams.clear();
        MediaRegistry.favouriteNames.clear();
        StreamItem.byName.clear();
        ONExoTvPlayerActivity.favouritesStore = null;
        // The chained assignment sets all four connection settings to the empty string in one
        // statement.
        AppConfig.serverBaseUrl = AppConfig.streamBaseUrl = AppConfig.accountUsername = AppConfig.accountPassword = "";
        AppConfig.activationCode = "";
    }

    // 1
    @Test
    public void opensOnFavoriteRecentsAndCategoriesPlayingTheFirstChannel() throws Exception {
        ONExoTvPlayerActivity a = open().get();
        // FAVORITE and RECENTS always come first, ahead of the panel's categories. The channel
        // list starts on the first panel category, News.
        assertEquals(Arrays.asList("FAVORITE", "RECENTS", "News", "Sports", "Adult Zone"), rows(a.catList));
        assertEquals(Arrays.asList("World News", "City News", "Weather Now"), rows(a.chanList));
        // Playback starts by itself, without any click, on the first channel of the opening
        // category.
        await(() -> plays(a, "/live/101/index.m3u8"));
        assertTrue(a.player.getPreparedSource() instanceof HlsMediaSource);
    }

    // 2
    @Test
    @Config(qualifiers = "television")
    public void playingAChannelFollowsItsRedirectAndShowsItsInfo() throws Exception {
        ONExoTvPlayerActivity a = open().get();
        // Row 1 of the News list is City News, whose redirect leads to a DASH manifest, so the
        // player gets a DashMediaSource.
        a.chanList.performItemClick(null, 1, 1);
        await(() -> plays(a, "/live/102/manifest.mpd"));
        assertTrue(a.player.getPreparedSource() instanceof DashMediaSource);
        // The resolution text appears only once the video size is known, so it is polled rather
        // than asserted at once.
        await(() -> a.resolutionView.getText().toString().equals("1920 x 1080"));
        assertEquals("2. City News", a.channelFullName.getText().toString());
        // The logo is fetched and decoded off the main thread; the expected bitmap is 1 px wide.
        await(() -> a.channelLogo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) a.channelLogo.getDrawable()).getBitmap().getWidth() == 1);

        a.chanList.performItemClick(null, 2, 2);
        await(() -> plays(a, "/live/103/stream.mp4"));
        assertTrue(a.player.getPreparedSource() instanceof ProgressiveMediaSource);
        // Keeps the resolver of the Weather Now request so it can be run again after a newer
        // channel has been chosen.
        ONExoTvPlayerActivity.StreamResolver late = a.streamResolver;
        a.chanList.performItemClick(null, 1, 1);
        await(() -> plays(a, "/live/102/manifest.mpd"));
        // Running the older resolver after City News was chosen must not switch playback back to
        // the MP4 stream. The next assertion checks that the newest selection still wins.
        late.run();
        assertTrue(plays(a, "/live/102/manifest.mpd"));

        // A channel built by hand with id 999, which the panel has no redirect for, exercises the
        // failure path.
        StreamItem gone = new StreamItem();
        gone.name = "Gone";
        gone.streamId = "999";
        gone.logo = "";
        a.playChannel(gone);
        await(() -> a.channelInfoLayout.getVisibility() == View.VISIBLE);
        MediaSource failed = a.player.getPreparedSource();
        // The failed attempt is still prepared, with a URI whose path ends in the stream id.
        assertEquals("/demo/s3cret/999", failed.uri.getPath());
        // After 5 s of looper time, a new MediaSource object with the same URI is prepared,
        // showing that a failed stream is retried rather than dropped.
        idle(5000);
        await(() -> a.player.getPreparedSource() != failed && a.player.getPreparedSource().uri.equals(failed.uri));
    }

    // 3
    @Test
    @Config(qualifiers = "television")
    public void shortEpgFollowsTheChannelSelectedAfterTheKeysStop() throws Exception {
        ONExoTvPlayerActivity a = open().get();
        await(() -> a.programText.getText().toString().endsWith("   Morning Headlines"));
        // Short EPG for the first channel: the current programme goes in programText and the
        // following ones go in the list.
        assertEquals(Arrays.asList("Business Hour", "World Report", "Noon News"), epgRows(a));

        // Focus must be on the channel list, or the DPAD keys would not move its selection.
        a.chanList.requestFocusFromTouch();
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        idle(400);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        idle(400);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        // DOWN, DOWN, UP moves the selection from row 0 to row 2 and back to row 1 (City News).
        // Keys 400 ms apart keep postponing the EPG request.
        idle(600);
        // 600 ms after the last key the placeholder image is still showing, so the EPG for City
        // News has not replaced it yet.
        assertEquals(View.VISIBLE, a.epgSampleImg.getVisibility());
        idle(200);
        // 200 ms more lets the delayed request fire. The EPG then shows only the finally selected
        // channel, not the rows passed through.
        await(() -> a.programText.getText().toString().endsWith("   City Today"));
        assertEquals(Arrays.asList("Traffic Watch"), epgRows(a));
    }

    // 4
    @Test
    @Config(qualifiers = "television")
    public void categoriesLoadOnSelectionOrClickWithPinForAdults() throws Exception {
        ONExoTvPlayerActivity a = open().get();
        // Category row 3 is Sports; a click loads its channels at once, with no delay.
        a.catList.performItemClick(null, 3, 3);
        assertEquals(Arrays.asList("Sports Arena", "Goal TV"), rows(a.chanList));
        a.chanList.performItemClick(null, 1, 1);
        await(() -> plays(a, "/live/202/stream.mp4"));
        // Adds City News to the favourites store directly, keyed by server base URL plus channel
        // name, so that the FAVORITE category has content later.
        ONExoTvPlayerActivity.favouritesStore.add(AppConfig.serverBaseUrl + "City News");

        // The first selection the list reports only arms the listener (onCreate's).
        a.catList.setSelection(2);
        idle(50);
        a.catList.setSelection(1);
        // 300 ms after selecting RECENTS, the list still shows Sports, so a selection (unlike a
        // click) is applied only after a delay.
        idle(300);
        assertEquals(Arrays.asList("Sports Arena", "Goal TV"), rows(a.chanList));
        idle(300);
        // By 600 ms RECENTS is loaded: Goal TV (just played) and World News (played on open).
        assertEquals(Arrays.asList("Goal TV", "World News"), rows(a.chanList));

        a.catList.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("City News"), rows(a.chanList));

        // Row 4 is the adult category. Instead of listing channels it opens the PIN dialog and
        // empties the channel list until the PIN is accepted.
        a.catList.performItemClick(null, 4, 4);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(rows(a.chanList).isEmpty());
        // An empty PIN gives a toast and leaves the dialog up. A wrong PIN gives another toast and
        // still lists nothing.
        enter(lock, R.id.lock_et, "", R.id.lock_ok_button);
        assertEquals(a.getString(R.string.field_cannot_empty), ShadowToast.getTextOfLatestToast());
        enter(lock, R.id.lock_et, "1234", R.id.lock_ok_button);
        assertEquals(a.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(rows(a.chanList).isEmpty());
        // Only AppConfig.defaultPin unlocks the category, fills the list and closes the dialog.
        enter(lock, R.id.lock_et, AppConfig.defaultPin, R.id.lock_ok_button);
        assertEquals(Arrays.asList("Late Night"), rows(a.chanList));
        assertFalse(lock.isShowing());
    }

    // 5
    @Test
    public void searchListsEveryStreamContainingTheTextIgnoringCase() throws Exception {
        ONExoTvPlayerActivity a = open().get();
        assertEquals(View.INVISIBLE, a.searchButton.getVisibility());
        // The search button stays INVISIBLE for a while after opening; by 1.3 s it is VISIBLE.
        idle(1300);
        assertEquals(View.VISIBLE, a.searchButton.getVisibility());
        a.searchButton.performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // Text made only of spaces counts as empty: a toast is shown and the dialog stays open.
        enter(search, R.id.search_et, "  ", R.id.search_ok_button);
        assertEquals(a.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        assertTrue(search.isShowing());
        // A single letter "O" is matched without regard to case and closes the dialog.
        enter(search, R.id.search_et, "O", R.id.search_ok_button);
        assertFalse(search.isShowing());
        // Results cover streams from all categories, in their stored order, rather than only the
        // current category.
        assertEquals(Arrays.asList("World News", "Weather Now", "Sports Arena", "Goal TV"), rows(a.chanList));
    }

    // 6
    @Test
    public void longPressAddsAndRemovesFavouritesAndHistory() throws Exception {
        ONExoTvPlayerActivity a = open().get();
        // Long-pressing a channel that is not yet a favourite labels the dialog's OK button "add".
        // Once it is a favourite, the label is "remove".
        assertEquals(a.getString(R.string.add), longPress(a, 1).getText().toString());
        confirm(a);
        assertEquals(a.getString(R.string.added_to_favourites), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.chan_fav).getVisibility());
        // Only the favourite row shows the heart icon; the others keep it GONE.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.chan_fav).getVisibility());
        assertEquals(a.getString(R.string.remove), longPress(a, 1).getText().toString());
        confirm(a);
        assertTrue(MediaRegistry.favouriteNames.isEmpty());
        // The third long press and confirm adds City News back, so the FAVORITE category below has
        // one entry.
        longPress(a, 1);
        confirm(a);

        // In FAVORITE, confirming the long-press dialog removes the channel from both the visible
        // list and the favourites store.
        a.catList.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("City News"), rows(a.chanList));
        longPress(a, 0);
        confirm(a);
        assertTrue(rows(a.chanList).isEmpty());
        assertTrue(ONExoTvPlayerActivity.favouritesStore.getIds().isEmpty());

        // Playing City News and then World News from News fills RECENTS with both, in the order
        // asserted below.
        a.catList.performItemClick(null, 2, 2);
        a.chanList.performItemClick(null, 1, 1);
        a.chanList.performItemClick(null, 0, 0);
        a.catList.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("City News", "World News"), rows(a.chanList));
        longPress(a, 1);
        // In RECENTS the dialog text ends with "from recents", and confirming removes the row from
        // history rather than changing favourites.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fav_text)).getText().toString()
                .endsWith(a.getString(R.string.from_recents)));
        confirm(a);
        assertEquals(Arrays.asList("City News"), rows(a.chanList));

        a.catList.performItemClick(null, 4, 4);
        enter(ShadowDialog.getLatestDialog(), R.id.lock_et, AppConfig.defaultPin, R.id.lock_ok_button);
        a.chanList.performItemClick(null, 0, 0);
        Dialog before = ShadowDialog.getLatestDialog();
        // The long-press listener is called directly so the dialog count can be compared: for an
        // adult channel only a toast appears and no new dialog opens.
        a.chanList.getOnItemLongClickListener().onItemLongClick(a.chanList, null, 0, 0);
        assertEquals(a.getString(R.string.cannot_add_to_fav), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        // History still holds only City News, so playing the adult channel did not add it.
        assertEquals(Arrays.asList(AppConfig.serverBaseUrl + "City News"), a.historyStore.getIds());
    }

    // 7
    @Test
    public void zapsWithUpAndDownTogglesWithOkLeavesWithTwoBacksAndRestoresTheLastChannel() throws Exception {
        ActivityController<ONExoTvPlayerActivity> c = open();
        ONExoTvPlayerActivity a = c.get();
        // The first BACK hides the category and channel overlay without leaving.
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, a.catChanLayout.getVisibility());
        // With the overlay hidden, UP changes channel (World News to City News) and shows the info
        // bar; DOWN goes back.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        await(() -> plays(a, "/live/102/manifest.mpd"));
        assertEquals(View.VISIBLE, a.channelInfoLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        await(() -> plays(a, "/live/101/index.m3u8"));
        // OK (DPAD_CENTER) brings the overlay back and hides the info bar.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, a.catChanLayout.getVisibility());
        assertEquals(View.GONE, a.channelInfoLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, a.catChanLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, a.channelInfoLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, a.channelInfoLayout.getVisibility());
        // With the overlay and info bar both hidden, the first BACK only shows a toast; a second
        // BACK finishes the activity.
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(a.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        key(a, KeyEvent.KEYCODE_BACK);
        assertTrue(a.isFinishing());

        // Clicks still work after finish() was called; they choose the channel that should be
        // restored next time.
        a.catList.performItemClick(null, 3, 3);
        a.chanList.performItemClick(null, 1, 1);
        // Destroying and building a new activity checks that the last category and channel are
        // saved and reopened.
        c.pause().stop().destroy();
        ONExoTvPlayerActivity b = open().get();
        assertEquals("Sports", b.catName);
        assertEquals(Arrays.asList("Sports Arena", "Goal TV"), rows(b.chanList));
        await(() -> plays(b, "/live/202/stream.mp4"));
    }

    // Rules the jobs rest on.

    @Test
    public void reopensFavoriteAndRecentsAndFallsBackWhenTheSavedChannelIsGone() throws Exception {
        ActivityController<ONExoTvPlayerActivity> c = open();
        // Favourites are keyed by AppConfig.serverBaseUrl plus the channel name.
        ONExoTvPlayerActivity.favouritesStore.add(AppConfig.serverBaseUrl + "Goal TV");
        c.get().catList.performItemClick(null, 0, 0);
        c.get().chanList.performItemClick(null, 0, 0);
        c.pause().stop().destroy();

        c = open();
        ONExoTvPlayerActivity a = c.get();
        // Reopening after playing from FAVORITE restores that category under the catName
        // "Favourite", not "FAVORITE".
        assertEquals("Favourite", a.catName);
        await(() -> plays(a, "/live/202/stream.mp4"));
        a.catList.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("Goal TV", "World News"), rows(a.chanList));
        a.chanList.performItemClick(null, 1, 1);
        c.pause().stop().destroy();

        // After World News is played from RECENTS, the next open restores catName "History" and
        // plays it again.
        c = open();
        ONExoTvPlayerActivity b = c.get();
        assertEquals("History", b.catName);
        await(() -> plays(b, "/live/101/index.m3u8"));
        // Once the saved channel is no longer in history, reopening falls back to the first panel
        // category, News.
        b.historyStore.remove(AppConfig.serverBaseUrl + "World News");
        c.pause().stop().destroy();

        ONExoTvPlayerActivity d = open().get();
        assertEquals("News", d.catName);
        assertEquals(Arrays.asList("World News", "City News", "Weather Now"), rows(d.chanList));
    }

    @Test
    public void adultChannelsAreNotRememberedAndNotResumed() throws Exception {
        ActivityController<ONExoTvPlayerActivity> c = open();
        ONExoTvPlayerActivity a = c.get();
        a.catList.performItemClick(null, 4, 4);
        enter(ShadowDialog.getLatestDialog(), R.id.lock_et, AppConfig.defaultPin, R.id.lock_ok_button);
        // Plays the first adult channel after unlocking with the default PIN.
        a.chanList.performItemClick(null, 0, 0);
        await(() -> plays(a, "/live/301/manifest.mpd"));
        // The saved category and channel remain the earlier News and World News, so adult channels
        // are never stored for resume.
        assertEquals("News", a.localStore.getCategoryName());
        assertEquals("World News", a.localStore.getChannelName());

        // A stop and restart of the same activity returns to the saved News channel instead of the
        // adult one.
        c.pause().stop().restart().start().resume();
        assertEquals("News", a.catName);
        await(() -> plays(a, "/live/101/index.m3u8"));
    }

    @Test
    public void aRedirectResolvedAfterPauseDoesNotPlay() throws Exception {
        // Waits for the first channel so a player exists before the next click starts a new
        // redirect.
        ActivityController<ONExoTvPlayerActivity> c = open();
        ONExoTvPlayerActivity a = c.get();
        await(() -> plays(a, "/live/101/index.m3u8"));
        a.chanList.performItemClick(null, 1, 1);
        // Pausing releases the player and sets the field to null.
        c.pause();
        assertNull(a.player);
        // Running the pending resolver after the pause must not create or prepare a player.
        a.streamResolver.run();
        assertNull(a.player);
    }

    @Test
    public void overlayHidesAfter11sAndChannelInfoAfter5sOfNoKeys() throws Exception {
        ONExoTvPlayerActivity a = open().get();
        // The overlay is still VISIBLE after 10 s with no keys, and GONE by 11.5 s.
        idle(10000);
        assertEquals(View.VISIBLE, a.catChanLayout.getVisibility());
        idle(1500);
        assertEquals(View.GONE, a.catChanLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        // The info bar shown by UP is still VISIBLE after 4.5 s and GONE by 6.1 s, matching a hide
        // delay of about 5 s.
        idle(4500);
        assertEquals(View.VISIBLE, a.channelInfoLayout.getVisibility());
        idle(1600);
        assertEquals(View.GONE, a.channelInfoLayout.getVisibility());
    }

    private ActivityController<ONExoTvPlayerActivity> open() {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already shown and has started loading.
        return Robolectric.buildActivity(ONExoTvPlayerActivity.class).setup();
    }

    /** Runs the main looper until cond holds: the redirect, the EPG request and the logo are fetched on other threads. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // Up to 250 rounds of running due main-looper tasks and sleeping 20 ms, about 5 s in
        // total, give background fetches time to post back.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails with an assertion
        // rather than returning quietly.
        assertTrue(cond.getAsBoolean());
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due,
        // so timed hides and retries fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    boolean plays(ONExoTvPlayerActivity a, String mediaPath) {
        // True only when a player exists, has a prepared source, is set to play when ready, and
        // the full URI equals the server base URL plus mediaPath.
        return a.player != null && a.player.getPreparedSource() != null && a.player.getPlayWhenReady()
                && a.player.getPreparedSource().uri.toString().equals(panel.baseUrl() + mediaPath);
    }

    static void key(ONExoTvPlayerActivity a, int code) {
        // Sends both DOWN and UP for each key because handlers may act on either action.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The rows of a list as its adapter gives them: names for categories and channels. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Channel rows are StreamItem objects and give their name; category rows give their
            // toString text.
            out.add(item instanceof StreamItem ? ((StreamItem) item).name : item.toString());
        }
        return out;
    }

    static List<String> epgRows(ONExoTvPlayerActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.shortEpgListView.getAdapter().getCount(); i++) {
            // Each EPG row's adapter item is an EpgItem, and only its title is compared.
            out.add(((app.iptv.core.models.EpgItem) a.shortEpgListView.getAdapter().getItem(i)).title);
        }
        return out;
    }

    static View row(ONExoTvPlayerActivity a, int position) {
        // Builds the row view fresh from the adapter, so the test does not depend on the ListView
        // having laid out its children.
        return a.chanList.getAdapter().getView(position, null, a.chanList);
    }

    static void enter(Dialog dialog, int field, String text, int button) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
    }

    /** Long-presses a channel row; gives the favourites dialog's OK button. */
    static Button longPress(ONExoTvPlayerActivity a, int position) {
        a.chanList.getOnItemLongClickListener().onItemLongClick(a.chanList, null, position, position);
        // Returns the OK button of the latest dialog so tests can read its label before
        // confirming.
        return (Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okay);
    }

    static void confirm(ONExoTvPlayerActivity a) {
        // Clicks OK on the newest dialog, which is the one the last long press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okay).performClick();
    }
}
