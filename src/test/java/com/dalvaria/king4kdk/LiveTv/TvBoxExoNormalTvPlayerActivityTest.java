/*
 * Each test builds the player activity and waits until the player's prepared source has a path
 * under /live/<stream id>/, then drives keys, clicks, dialogs and the main looper clock. It checks
 * the views, the category list in MediaRegistry and what CategoryDb, FavouriteStore,
 * DatabaseHelper's catptable and the last-played store hold. setUp starts the Host panel and makes
 * paused AsyncTasks run on the thread that executes them; tearDown stops the panel and clears the
 * static config and lists. The later tests check single rules: source kind, redirect, adult names
 * and a failed EPG request.
 */
package com.dalvaria.king4kdk.LiveTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.EditText;

import com.dalvaria.king4kdk.R;
import com.google.android.exoplayer2.BasePlayer;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import app.iptv.core.db.CategoryDb;
import app.iptv.core.db.FavouriteStore;
import app.iptv.core.models.ChannelItem;
import iptv.panel.Host;
import iptv.panel.PanelServer;
import tv.player.ui.AppConfig;
import tv.player.ui.MediaRegistry;
import tv.player.ui.db.DatabaseHelper;
import tv.player.ui.model.CategoryItem;

/**
 * The nine jobs of the LiveTv player, each through the activity as the app starts it, with the
 * stand-in panel (categories Favourite, History, News, Sports, Adult Zone) and the stand-in player.
 */
@RunWith(RobolectricTestRunner.class)
public class TvBoxExoNormalTvPlayerActivityTest {
    /**
     * Key under which CategoryDb keeps the categories, and the prefix of the favourite, history
     * and hidden-category keys used below.
     */
    static final String CODE = "ACT1";
    final Context ctx = RuntimeEnvironment.getApplication();
    PanelServer panel;

    @Before
    public void setUp() {
        panel = Host.liveTv(ctx);
        // Runnable::run makes each task's background work run at once on the calling thread, so
        // loads finish while the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        panel.stop();
        // The chained assignment sets all five fields to the empty string.
        AppConfig.streamBaseUrl = AppConfig.serverBaseUrl = AppConfig.accountUsername = AppConfig.accountPassword = AppConfig.activationCode = "";
        MediaRegistry.liveCategories.clear();
        MediaRegistry.favouriteNames.clear();
    }

    @Test
    public void job1_opensOnStoredCategoriesInSavedOrderWithoutHiddenOnesPlayingIndexTwo() {
        CategoryDb db = new CategoryDb(ctx);
        Vector<CategoryItem> stored = db.getCategories(CODE);
        // Stored order is Favourite, History, News, Sports, Adult Zone; swapping 2 and 3 puts
        // Sports before News.
        Collections.swap(stored, 2, 3);
        // The old rows are cleared first, since a save under the same code appends to them.
        db.clearCategories(CODE);
        db.saveCategories(stored, CODE);
        // A hidden entry is the code followed by the category name, so this hides News for this
        // code.
        hide(CODE + "News");
        // This entry carries another code, so Sports stays shown.
        hide("ACT2Sports");

        TvBoxExoNormalTvPlayerActivity a = open("201");
        assertEquals(Arrays.asList("Favourite", "History", "Sports", "Adult Zone"), catNames());
        // With News hidden, Sports sits at index 2 and is the category selected on opening.
        assertEquals(2, a.catList.getSelectedPosition());
        assertEquals(Arrays.asList("Sports Arena", "Goal TV"), names(a.channels));
    }

    @Test
    public void job2_playBuildsUrlFollowsRedirectPicksSourceKindAndRetries() {
        TvBoxExoNormalTvPlayerActivity a = open("101");
        assertTrue(source(a) instanceof HlsMediaSource);
        // Stream 101 resolves to an index.m3u8 under /live/101/, so an HLS source is prepared.
        assertEquals(panel.baseUrl() + "/live/101/index.m3u8", source(a).uri.toString());
        assertEquals("1. World News", a.channelFullName.getText().toString());
        assertEquals(R.drawable.placefinal2, shadowOf(a.channelLogo.getDrawable()).getCreatedFromResId());
        // The resolution text is filled from the video size once it is known, so it is awaited.
        await(() -> a.resolutionText.getText().toString().equals("1280 x 720"));

        click(a.channelList, 1);
        awaitPlaying(a, "102");
        assertTrue(source(a) instanceof DashMediaSource);
        await(() -> a.resolutionText.getText().toString().equals("1920 x 1080"));
        click(a.channelList, 2);
        awaitPlaying(a, "103");
        assertTrue(source(a) instanceof ProgressiveMediaSource);
        assertEquals("3. Weather Now", a.channelFullName.getText().toString());
        // Holds the resolver used for 103 so it can be run again after another channel has
        // started.
        TvBoxExoNormalTvPlayerActivity.StreamResolver late = a.streamResolver;
        click(a.channelList, 1);
        awaitPlaying(a, "102");
        // Running that older resolver after 102 has started must leave 102 playing.
        late.run();
        awaitPlaying(a, "102");
        click(a.channelList, 2);
        awaitPlaying(a, "103");

        MediaSource ready = source(a);
        // Six seconds with no state report keep the same source: nothing retries while playback is
        // untouched.
        idle(6000);
        assertTrue(ready == source(a));
        // State 2 is ExoPlayer's STATE_BUFFERING; it is reported to each of the activity's player
        // listeners.
        reportState(a, 2);
        idle(5000);
        // Within 5 s of that report a new source is prepared, which is the retry.
        await(() -> source(a) != ready);

        a.playChannel(channel("Gone", "9", "999"));
        await(() -> a.channelInfoLayout.getVisibility() == View.VISIBLE);
        MediaSource gone = source(a);
        // The source keeps the URL built for 999, as the panel gives no redirect for that stream.
        assertEquals("/demo/s3cret/999", gone.uri.getPath());
        idle(2000);
        // The channel info shown for the failed stream hides again after 2 s.
        assertEquals(View.GONE, a.channelInfoLayout.getVisibility());
        idle(3000);
        // Three seconds later a new source is prepared with the same URL, so a failing stream is
        // retried.
        await(() -> source(a) != gone && source(a).uri.equals(gone.uri));
    }

    @Test
    public void job3_shortEpgShowsFirstListingAndNextThreeAndHidesWhenEmpty() {
        TvBoxExoNormalTvPlayerActivity a = open("101");
        // The program line holds the first listing, with three spaces before its title.
        await(() -> a.programText.getText().toString().endsWith("   Morning Headlines"));
        // The following three listings fill epgList, in order.
        assertEquals(Arrays.asList("Business Hour", "World Report", "Noon News"), epgTitles(a));
        assertEquals(View.VISIBLE, a.shortEpgList.getVisibility());

        idle(1500);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        idle(800);
        // The keys move focus to the channel list and two rows down; the listing loaded after that
        // comes back empty, so the list and program line are hidden.
        await(() -> a.shortEpgList.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.programText.getVisibility());
    }

    @Test
    public void job4_categoryFocusAndClickLoadChannelsAndAdultsAskForPin() {
        // Without touch mode the category list reacts to D-pad focus changes.
        tv();
        // Added before opening, so City News in row 1 shows the favourite mark and World News in
        // row 0 does not.
        new FavouriteStore(ctx).addChannel(channel("City News", "2", "102"), CODE + "_Favourite");
        TvBoxExoNormalTvPlayerActivity a = open("101");
        assertTrue(a.shortEpgTvAdapter != null);
        idle(1500);
        assertEquals(View.VISIBLE, a.channelList.getChildAt(1).findViewById(R.id.channel_fav).getVisibility());
        assertEquals(View.GONE, a.channelList.getChildAt(0).findViewById(R.id.channel_fav).getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        idle(600);
        // Down on the category list moves from News to Sports, and its channels load after the
        // focus has rested.
        assertEquals(Arrays.asList("Sports Arena", "Goal TV"), names(a.channels));
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        a.catList.requestFocus();
        // Moving focus back to the category list leaves sampleImg gone.
        assertEquals(View.GONE, a.sampleImg.getVisibility());
        idle(400);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        idle(600);
        // Down again reaches Adult Zone, whose channels wait behind a PIN dialog.
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        pinOk(pin, "");
        // An empty PIN gives a toast, and a wrong one keeps the dialog open with another toast.
        assertEquals(ctx.getString(R.string.field_cannot_empty), ShadowToast.getTextOfLatestToast());
        pinOk(pin, "1234");
        assertEquals(ctx.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());
        pinOk(pin, AppConfig.defaultPin);
        assertFalse(pin.isShowing());
        assertEquals(Arrays.asList("Late Night"), names(a.channels));

        key(a, KeyEvent.KEYCODE_DPAD_UP);
        idle(300);
        assertEquals(Arrays.asList("Late Night"), names(a.channels));
        idle(400);
        // Back on Sports the adult channels still show after 300 ms and are replaced by 700 ms, so
        // a focus change loads after a delay between those two.
        assertEquals(Arrays.asList("Sports Arena", "Goal TV"), names(a.channels));

        click(a.catList, 0);
        // Favourite holds City News, added above.
        assertEquals(Arrays.asList("City News"), names(a.channels));
        click(a.catList, 1);
        // History holds World News, played on opening.
        assertEquals(Arrays.asList("World News"), names(a.channels));
        click(a.catList, 2);
        assertEquals(Arrays.asList("World News", "City News", "Weather Now"), names(a.channels));
        assertEquals("News", a.categoryText.getText().toString());
    }

    @Test
    public void job5_searchFiltersChannelsIgnoringCaseAndRefusesEmptyText() {
        tv();
        TvBoxExoNormalTvPlayerActivity a = open("101");
        a.searchButton.performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.search_ok_button).performClick();
        // Empty search text gives a toast and keeps the dialog open.
        assertEquals(ctx.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        assertTrue(search.isShowing());
        ((EditText) search.findViewById(R.id.search_et)).setText("nEWs");
        search.findViewById(R.id.search_ok_button).performClick();
        assertFalse(search.isShowing());
        // nEWs matches both News channels: the search ignores case.
        assertEquals(Arrays.asList("World News", "City News"), names(a.channels));

        FavouriteStore store = new FavouriteStore(ctx);
        store.addChannel(channel("Goal TV", "5", "202"), CODE + "_Favourite");
        store.addChannel(channel("Weather Now", "3", "103"), CODE + "_Favourite");
        click(a.catList, 0);
        a.filterChannels("goal");
        // The filter searches the channels of the category now chosen, here the favourites.
        assertEquals(Arrays.asList("Goal TV"), names(a.channels));
        click(a.catList, 4);
        // The PIN dialog of Adult Zone is cancelled.
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_cancel_button).performClick();
        a.filterChannels("goal");
        // After the cancel, filtering for goal finds nothing.
        assertTrue(a.channels.isEmpty());
    }

    @Test
    public void job6_favouriteButtonTogglesAndHistoryKeepsEachChannelOnce() {
        TvBoxExoNormalTvPlayerActivity a = open("101");
        FavouriteStore store = new FavouriteStore(ctx);
        a.favouriteButton.performClick();
        // The first click stores the channel under the Favourite key and switches the button to
        // its remove text.
        assertEquals(Arrays.asList("World News"), store.getChannelNames(CODE + "_Favourite"));
        assertEquals(ctx.getString(R.string.remove_from_favourites), a.favouriteButton.getText().toString());
        assertEquals(ctx.getString(R.string.added_to_favourites), ShadowToast.getTextOfLatestToast());
        idle(0);
        // After the looper runs, row 0 shows the favourite mark.
        assertEquals(View.VISIBLE, a.channelList.getChildAt(0).findViewById(R.id.channel_fav).getVisibility());
        a.favouriteButton.performClick();
        // A second click removes it again and restores the add text.
        assertTrue(store.getChannelNames(CODE + "_Favourite").isEmpty());
        assertEquals(ctx.getString(R.string.add_to_favourite), a.favouriteButton.getText().toString());
        assertEquals(ctx.getString(R.string.removed_from_favourites), ShadowToast.getTextOfLatestToast());

        key(a, KeyEvent.KEYCODE_BACK);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        awaitPlaying(a, "102");
        // History lists each channel played once, in play order: World News from opening, then
        // City News.
        assertEquals(Arrays.asList("World News", "City News"), store.getChannelNames(CODE + "_History"));
    }

    @Test
    public void job7_longPressRearrangesAndBackOrClickSavesTheOrder() {
        // With Adult Zone hidden, four categories show.
        hide(CODE + "Adult Zone");
        TvBoxExoNormalTvPlayerActivity a = open("101");
        idle(1500);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        // A long press on the channel list starts re-arrange mode; down moves the row, and center
        // ends the mode.
        longPress(a);
        assertTrue(a.channelList.isReArrangeMode());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, a.channelList.getSelectedPosition());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(a.channelList.isReArrangeMode());

        a.catList.requestFocus();
        longPress(a);
        assertTrue(a.catList.isReArrangeMode());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        // In re-arrange mode down moves News past Sports, and the selection follows it to index 3.
        assertEquals(Arrays.asList("Favourite", "History", "Sports", "News"), catNames());
        assertEquals(3, a.catList.getSelectedPosition());
        // Back ends re-arrange mode; the reopened activity below shows the order was saved.
        key(a, KeyEvent.KEYCODE_BACK);
        assertFalse(a.catList.isReArrangeMode());

        TvBoxExoNormalTvPlayerActivity b = open("101");
        assertEquals(Arrays.asList("Favourite", "History", "Sports", "News"), catNames());
        // The channel move made before is kept too: City News now comes before World News.
        assertEquals(Arrays.asList("City News", "World News", "Weather Now"), names(b.channels));
        // The hidden Adult Zone is still among the five stored categories.
        assertEquals(5, new CategoryDb(ctx).getCategories(CODE).size());

        idle(1500);
        b.filterChannels("news");
        longPress(b);
        key(b, KeyEvent.KEYCODE_DPAD_DOWN);
        key(b, KeyEvent.KEYCODE_DPAD_CENTER);
        // Moving World News down in the list filtered for news saves World News, City News,
        // Weather Now under the key of the News category, with Weather Now still last.
        assertEquals(Arrays.asList("World News", "City News", "Weather Now"),
                new FavouriteStore(ctx).getChannelNames(CODE + "_" + MediaRegistry.findLiveCategory("News").id));
    }

    @Test
    public void job8_keysSwitchChannelsTogglePanelAndBackClosesThenLeaves() {
        tv();
        TvBoxExoNormalTvPlayerActivity a = open("101");
        idle(1500);
        key(a, KeyEvent.KEYCODE_BACK);
        // The first back hides the category and channel panel.
        assertEquals(View.GONE, a.catChanLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        // With the panel hidden, up plays the next channel and shows its info, and down goes back.
        awaitPlaying(a, "102");
        assertEquals(View.VISIBLE, a.channelInfoLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        awaitPlaying(a, "101");
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, a.catChanLayout.getVisibility());
        idle(100);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // Center opens the panel, and a second center shortly after closes it and shows the
        // channel info.
        assertEquals(View.GONE, a.catChanLayout.getVisibility());
        assertEquals(View.VISIBLE, a.channelInfoLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_BACK);
        // Back hides the info first; up shows it again.
        assertEquals(View.GONE, a.channelInfoLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, a.channelInfoLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, a.channelInfoLayout.getVisibility());
        key(a, KeyEvent.KEYCODE_BACK);
        // With nothing open, back asks for a second press.
        assertEquals(ctx.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        idle(3100);
        key(a, KeyEvent.KEYCODE_BACK);
        // After 3.1 s the first press has expired, so this back only asks again.
        assertFalse(a.isFinishing());
        key(a, KeyEvent.KEYCODE_BACK);
        // A second back at once leaves the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void job9_reopenRestoresLastCategoryAndChannelButNeverAdults() {
        TvBoxExoNormalTvPlayerActivity a = open("101");
        click(a.catList, 3);
        click(a.channelList, 1);
        // Row 1 of Sports plays 202.
        awaitPlaying(a, "202");
        click(a.catList, 4);
        pinOk(ShadowDialog.getLatestDialog(), AppConfig.defaultPin);
        click(a.channelList, 0);
        // Row 0 of Adult Zone plays 301 after the PIN.
        awaitPlaying(a, "301");

        // Reopening plays 202, not 301, so an adult category is not restored.
        TvBoxExoNormalTvPlayerActivity b = open("202");
        assertEquals("Sports", b.categoryText.getText().toString());
        assertEquals(3, b.catList.getSelectedPosition());
        idle(400);
        // The channel row is selected 400 ms after opening.
        assertEquals(1, b.channelList.getSelectedPosition());

        new FavouriteStore(ctx).addChannel(channel("City News", "2", "102"), CODE + "_Favourite");
        click(b.catList, 0);
        click(b.channelList, 0);
        awaitPlaying(b, "102");
        TvBoxExoNormalTvPlayerActivity c = open("102");
        // The last channel came from the favourites, so reopening starts in favourite mode with
        // category 0 selected.
        assertTrue(c.favouriteMode);
        assertEquals(0, c.catList.getSelectedPosition());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void sourceKindIsChosenFromTheLastPathSegmentOnly() {
        TvBoxExoNormalTvPlayerActivity a = open("101");
        String[] urls = {"http://h/a/LIVE.M3U8", "http://h/get/m3u", "http://h/x/manifest.MPD", "http://h/x/b.ts",
                "http://h/x/c.Mpd", "http://h/m3u8/live.ts"};
        Class<?>[] kinds = {HlsMediaSource.class, HlsMediaSource.class, DashMediaSource.class, ProgressiveMediaSource.class, ProgressiveMediaSource.class, ProgressiveMediaSource.class};
        for (int i = 0; i < urls.length; i++) {
            a.playUrl(urls[i]);
            assertEquals(urls[i], kinds[i], source(a).getClass());
            // playUrl prepares the URL as given, unchanged.
            assertEquals(urls[i], source(a).uri.toString());
        }
    }

    @Test
    public void redirectIsFollowedOneHopAndOtherAnswersKeepTheUrl() {
        TvBoxExoNormalTvPlayerActivity a = open("101");
        String base = panel.baseUrl();
        // The panel redirects this URL and the answer is followed to the manifest.
        assertEquals(base + "/live/102/manifest.mpd", a.resolveRedirect(base + "/demo/s3cret/102"));
        // A URL the panel does not redirect comes back unchanged.
        assertEquals(base + "/demo/wrong/102", a.resolveRedirect(base + "/demo/wrong/102"));
        // An already final URL stays the same, so only one hop is followed.
        assertEquals(base + "/live/102/manifest.mpd", a.resolveRedirect(base + "/live/102/manifest.mpd"));
        // Port 1 does not answer, and the URL comes back as given.
        assertEquals("http://127.0.0.1:1/demo/s3cret/102", a.resolveRedirect("http://127.0.0.1:1/demo/s3cret/102"));
    }

    @Test
    public void adultLookingCategoriesAreNeverSavedAsLastPlayed() {
        TvBoxExoNormalTvPlayerActivity a = open("101");
        ChannelItem late = channel("Late Night", "6", "301");
        for (String name : new String[]{"ADULTS", "For Adults", "Adult Cinema", "Top XXX", "18+ Movies", "Porn"}) {
            a.currentCatName = name;
            a.playChannel(late);
            // For each adult-looking name playChannel leaves the last-played channel as World News
            // from opening.
            assertEquals(name, "World News", a.lastPlayedStore.getChannelName());
        }
        a.currentCatName = "Sports";
        a.playChannel(late);
        // Under an ordinary name the channel is saved.
        assertEquals("Late Night", a.lastPlayedStore.getChannelName());
    }

    @Test
    public void anEpgRequestThatFailsHidesTheEpg() {
        TvBoxExoNormalTvPlayerActivity a = open("101");
        await(() -> a.shortEpgList.getVisibility() == View.VISIBLE && a.epgList.size() == 3);
        // With the panel stopped, the EPG request fails.
        panel.stop();
        a.loadShortEpg(1);
        // The failure hides the short EPG list and the program line.
        await(() -> a.shortEpgList.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.programText.getVisibility());
    }

    // ---- helpers ----

    /** A television, which has no touch mode: D-pad selection shows. */
    void tv() {
        shadowOf((UiModeManager) ctx.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    }

    TvBoxExoNormalTvPlayerActivity open(String streamId) {
        // setup takes the activity through create, start and resume, as when the app starts it.
        TvBoxExoNormalTvPlayerActivity a = Robolectric.buildActivity(TvBoxExoNormalTvPlayerActivity.class).setup().get();
        // Returns only once the given stream plays, so each test starts from a known channel.
        awaitPlaying(a, streamId);
        return a;
    }

    static MediaSource source(TvBoxExoNormalTvPlayerActivity a) {
        return a.exoPlayer == null ? null : a.exoPlayer.getPreparedSource();
    }

    static void awaitPlaying(TvBoxExoNormalTvPlayerActivity a, String streamId) {
        // A path under /live/<id>/ is reached only after the redirect, so this waits for the
        // resolved stream.
        await(() -> source(a) != null && source(a).uri.getPath().startsWith("/live/" + streamId + "/"));
    }

    static void await(BooleanSupplier done) {
        // At most 500 rounds with a real 10 ms sleep each, about 5 s of wall time; idle(0) runs
        // only main-looper tasks already due.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle(0);
        // If the condition still fails after the rounds, the test fails here.
        assertTrue(done.getAsBoolean());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void key(TvBoxExoNormalTvPlayerActivity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // A down and an up make one key press; idle(0) then runs what the press posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(0);
    }

    static void longPress(TvBoxExoNormalTvPlayerActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // The key stays down 100 ms past the long-press timeout of looper time, so the long press
        // fires before the key is released.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        idle(0);
    }

    static void click(AbsListView grid, int position) {
        idle(0);
        // getChildAt takes an index among the laid-out rows, so the first visible position is
        // subtracted; the position also serves as the row id.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        idle(0);
    }

    static void reportState(TvBoxExoNormalTvPlayerActivity a, int state) {
        for (BasePlayer.ListenerHolder holder : a.exoPlayer.listeners) {
            // Calls each player listener as if playback had changed to the given state, with
            // playWhenReady true.
            holder.listener.onPlayerStateChanged(true, state);
        }
    }

    static void pinOk(Dialog dialog, String pin) {
        ((EditText) dialog.findViewById(R.id.lock_et)).setText(pin);
        dialog.findViewById(R.id.lock_ok_button).performClick();
        idle(0);
    }

    void hide(String entry) {
        ContentValues values = new ContentValues();
        values.put("name", entry);
        // A row in catptable is the code joined to a category name, so the player leaves that
        // category out.
        new DatabaseHelper(ctx).getWritableDatabase().insert("catptable", null, values);
    }

    static ChannelItem channel(String name, String number, String streamId) {
        ChannelItem item = new ChannelItem();
        item.name = name;
        item.number = number;
        item.streamId = streamId;
        item.logo = "";
        return item;
    }

    static List<String> names(List<ChannelItem> channels) {
        Vector<String> names = new Vector<>();
        for (ChannelItem channel : channels) {
            names.add(channel.name);
        }
        return names;
    }

    static List<String> catNames() {
        Vector<String> names = new Vector<>();
        for (CategoryItem category : MediaRegistry.liveCategories) {
            names.add(category.name);
        }
        return names;
    }

    static List<String> epgTitles(TvBoxExoNormalTvPlayerActivity a) {
        Vector<String> titles = new Vector<>();
        for (int i = 0; i < a.epgList.size(); i++) {
            titles.add(a.epgList.get(i).title);
        }
        return titles;
    }
}
