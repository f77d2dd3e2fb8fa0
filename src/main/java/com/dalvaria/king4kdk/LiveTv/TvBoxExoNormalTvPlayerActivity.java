/*
 * Plays live TV channels in a full-screen ExoPlayer view with a side panel of categories and
 * channels, and restores the last played channel on start. Category and channel lists come from
 * local stores keyed by AppConfig.activationCode. channels holds the rows the channel adapter
 * shows, and categoryChannels holds the whole current category, which search filters and
 * rearranging writes back. Playing a channel starts a StreamResolver thread that follows one HTTP
 * redirect; playUrl then builds the player lazily on the UI thread and prepares an HLS, DASH or
 * progressive source. Overlays and debounced loads use self-reposting Runnables that compare
 * SystemClock.uptimeMillis with a touch time, and initLists must run before any method that reads
 * the stores or the list views.
 */
package com.dalvaria.king4kdk.LiveTv;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import tv.player.ui.AppConfig;
import tv.player.ui.MediaRegistry;
import tv.player.ui.ResolutionFormatter;
import tv.player.ui.TrackItem;
import app.iptv.core.adapters.CategoryAdapter;
import app.iptv.core.adapters.ChannelAdapter;
import app.iptv.core.adapters.ShortEpgAdapter;
import app.iptv.core.adapters.ShortEpgTvAdapter;
import app.iptv.core.rearrange.RearrangeHelper;
import app.iptv.core.db.CategoryDb;
import tv.player.ui.db.DatabaseHelper;
import app.iptv.core.db.FavouriteStore;
import app.iptv.core.db.LocalStore;
import app.iptv.core.player.CatFocusTask;
import app.iptv.core.player.ChannelFocusTask;
import app.iptv.core.player.EpgDelayTask;
import app.iptv.core.player.FavouriteClickListener;
import app.iptv.core.player.FavouriteKeyListener;
import app.iptv.core.player.SearchClickListener;
import app.iptv.core.player.SearchKeyListener;
import tv.player.ui.model.CategoryItem;
import app.iptv.core.models.ChannelItem;
import app.iptv.core.models.EpgItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.dalvaria.king4kdk.HomeActivity;
import com.dalvaria.king4kdk.R;
import com.dalvaria.king4kdk.Rearrange.RearrangeLiveTvCat;
import com.dalvaria.king4kdk.Rearrange.RearrangeLiveTvChannels;

import androidx.appcompat.app.AppCompatActivity;
import androidx.leanback.widget.BaseGridView;

import okhttp3.OkHttpClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity keeps its state in public fields and passes itself to the helper listeners and
 * tasks it builds (SearchKeyListener, FavouriteKeyListener, EpgDelayTask, CatFocusTask,
 * ChannelFocusTask and others). Those objects receive the whole activity rather than single
 * values.
 */
public class TvBoxExoNormalTvPlayerActivity extends AppCompatActivity {

    // ExoPlayer core
    public SimpleExoPlayer     exoPlayer;
    /**
     * Created in initPlayer together with the player. The first-frame callback reads its current
     * mapped track info to rebuild the audio, video and subtitle lists.
     */
    public DefaultTrackSelector trackSelector;

    // Config / identity
    public boolean isTablet;
    public UiModeManager uiModeManager;
    public DisplayMetrics displayMetrics;
    public  String  username;
    public String password;
    /**
     * Static, so every instance shares the last measured size. onCreate snaps values near common
     * sizes to exact ones, for example a height of 1200 to 1080 and a width of 1900 to 1920.
     */
    public static int  screenWidth;
    public static int  screenHeight;


    // Data stores
    public LocalStore lastPlayedStore;
    public CategoryDb categoryDb;
    public FavouriteStore favouriteStore;
    /**
     * Gate for playUrl: no player is built or prepared while it is false. onPause clears it.
     * onCreate, onResume, onRestart and the activity result for 12219 set it again.
     */
    public boolean playerActive;

    // Track lists
    public ArrayList<TrackItem> subtitleTracks;
    public ArrayList<TrackItem> audioTracks;
    public ArrayList<TrackItem> videoTracks;

    // Adapters & lists
    public CategoryAdapter  catAdapter;
    public ChannelAdapter   channelAdapter;
    public ShortEpgAdapter    shortEpgAdapter;
    public ShortEpgTvAdapter  shortEpgTvAdapter;

    // Rearrange lists
    public RearrangeLiveTvCat      catList;
    public RearrangeLiveTvChannels channelList;

    // Video surface
    public SurfaceView   videoSurface;
    public TextView      resolutionText;
    public TextView      channelNameText;
    public TextView      programText;
    public RelativeLayout videoViewLayout;

    // Channel / category state
    public ChannelItem currentChannel;
    public boolean     favouriteMode = false;
    public boolean     historyMode;
    public int         channelCount;
    /**
     * Index into channels, the list currently shown, or -1 before any channel has been chosen.
     * nextChannel and previousChannel step it, and toggleCatChanLayout selects it when the panel
     * reopens.
     */
    public int         selectedChannelIndex = -1;

    // Focus control
    public boolean       focusAllowed    = false;
    /**
     * True while the center key is released. The unhandled-key listeners of both lists set it
     * false on ACTION_DOWN and true on ACTION_UP, and onKeyDown toggles the panel only while it is
     * true.
     */
    public boolean       centerKeyUp;

    // Retry
    public Handler retryHandler = new Handler();
    /**
     * Replays whatever currentChannel holds when it fires, not the channel that failed.
     * playChannel removes pending copies first, so zapping cancels a retry that is still waiting.
     */
    public Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            playChannel(currentChannel);
        }
    };
    /**
     * Delay before a buffering, ended or failed stream is replayed: 5000 ms, so a stream stuck in
     * buffering restarts 5 s after buffering began unless it reaches the ready state first.
     */
    public int retryDelayMs = 5000;

    /**
     * Setup runs in a fixed order: window and layout, screen size, EPG list, buttons, views,
     * initLists, favourites, then restoring the last played channel. initLists has to run before
     * the restore, because it creates the stores and the list views the restore uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isTablet resource flag chooses between the path that also hides the action bar and
        // calls applyTabletSetup and the plain full-screen path. Both paths keep the screen on.
        isTablet=  getResources().getBoolean(R.bool.isTablet);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d("NormalExoTvAPlayerct", "onCreate 11: " +isTablet+ " " + displayMetrics.densityDpi+" "+displayMetrics.density+" "+displayMetrics.widthPixels+" "+displayMetrics.heightPixels);
        uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // The TV layout or the other layout is chosen by HomeActivity.isTvDevice. The same test
        // later picks the EPG adapter type and the search dialog layout, so every one of them
        // follows the same layout choice.
        setContentView(HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)?
                R.layout.activity_tv_box_exo_normal_tv_player_tv: R.layout.activity_tv_box_exo_normal_tv_player);
        if (isTablet){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            android.app.ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
         applyTabletSetup();

        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.d("NormalExoTvAPlayerct", "metrics density: "+metrics.density);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Height is taken from the default display and snapped. Values from 1001 to 1399 become
        // 1080, and values from 651 to 799 become 720, so 768 is stored as 720. Values outside
        // both ranges, such as 1440, are kept as measured.
        screenHeight = wm.getDefaultDisplay().getHeight();
        Log.d("NormalExoTvAPlayerct", "Height: " + screenHeight);
        if(screenHeight>1000 && screenHeight < 1400){
            screenHeight = 1080;
        }else if(screenHeight>650 && screenHeight < 800){
            screenHeight = 720;
        }
        screenWidth = wm.getDefaultDisplay().getWidth();
        Log.d("NormalExoTvAPlayerct", "Width: " + screenWidth);
        // Width snapping works the same way. Values from 1851 to 1999 become 1920, and values from
        // 1201 to 1349 become 1280. A width of 1366 stays 1366.
        if(screenWidth > 1850 && screenWidth < 2000){
            screenWidth = 1920;
        }else if(screenWidth > 1200 && screenWidth < 1350){
            screenWidth = 1280;
        }
        // Both EPG adapter types wrap the same epgList vector. loadEpg fills that vector and
        // notifies whichever adapter exists, using the same isTvDevice test as here, so it must
        // not be replaced with a new vector.
        shortEpgList = findViewById(R.id.short_epg);
       if (HomeActivity.isTvDevice(uiModeManager, metrics.densityDpi)) {
            shortEpgTvAdapter = new ShortEpgTvAdapter(epgList, TvBoxExoNormalTvPlayerActivity.this);
            shortEpgList.setAdapter(shortEpgTvAdapter);
        }else {
            shortEpgAdapter = new ShortEpgAdapter(epgList, TvBoxExoNormalTvPlayerActivity.this);
            shortEpgList.setAdapter(shortEpgAdapter);
        }

        // Kept out of D-pad focus so up and down presses move through the channel list, not
        // through the EPG rows.
        shortEpgList.setFocusable(false);

        catChanLayout = findViewById(R.id.cat_chan_layout);
        playingSampleImg = findViewById(R.id.playing_sample_img);
        epgSampleImg = findViewById(R.id.epg_sample_img);
        // Any failure while wiring the search and favourite buttons is only logged, and onCreate
        // carries on with the remaining views.
        try {
            searchButton = findViewById(R.id.search_button);
            favouriteButton = findViewById(R.id.favourite_button);

            searchButton.setOnKeyListener(new SearchKeyListener(this));
            favouriteButton.setOnKeyListener(new FavouriteKeyListener(this));
            // Both buttons start invisible. EpgDelayTask is handed the activity and runs 1300 ms
            // later.
            searchButton.setVisibility(View.INVISIBLE);
            favouriteButton.setVisibility(View.INVISIBLE);

            new Handler().postDelayed(new EpgDelayTask(this),
                    1300);
            searchButton.setOnClickListener(new SearchClickListener(this));
            String tableKey = AppConfig.activationCode + "_Favourite";

            // At this point favouriteStore has not been created yet (initLists runs further down)
            // and currentChannel is still null, so this label is set later by playChannel, which
            // repeats the same lookup.
            if (currentChannel != null && favouriteStore !=  null) {
                if (favouriteStore.getChannelNames(tableKey).contains(currentChannel.name)) {
                    favouriteButton.setText(getResources().getString(R.string.remove_from_favourites));
                } else {
                    favouriteButton.setText(getResources().getString(R.string.add_to_favourite));
                }
            }
            favouriteButton.setOnClickListener(new FavouriteClickListener(this, tableKey));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        programText = findViewById(R.id.viewing_channel_program);
        channelNameText = findViewById(R.id.viewing_channel_text);

        channelInfoLayout = findViewById(R.id.channel_info_layout);
        channelLogo = findViewById(R.id.channel_full_logo);
        channelFullName = findViewById(R.id.channel_full_name);
        categoryText = findViewById(R.id.channels_category);
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        // The forward and backward seek counters start empty. seekHideTask turns them into a
        // single seek and resets them afterwards.
        forwardSeconds = 0;
        backwardSeconds = 0;
        forwardPending = false;
        backwardPending = false;
        // Starting as released lets the first center press open the category and channel panel.
        centerKeyUp = true;
        seekSecondsText = findViewById(R.id.sec_forward);
        seekLayout = findViewById(R.id.forward_backward_layout);
        seekLayout.setVisibility(View.GONE);

        try {
            // With reloadPending false, onRestart replays the current channel when the activity
            // comes back.
            reloadPending = false;
            username = AppConfig.accountUsername;
            password = AppConfig.accountPassword;
            favouriteMode = false;
            playerActive = true;
            // Unarmed means the first category focus event only arms the focus listener and does
            // not load a category.
            catFocusArmed = false;

            videoSurface = findViewById(R.id.surfaceView);
            Log.d("NormalExoTvAPlayerct", "onCreate: " + (screenWidth * 9 / 16));

            // The video surface takes no focus, and its click listener does nothing, so D-pad
            // focus stays on the lists and buttons.
            videoSurface.clearFocus();
            videoSurface.setFocusable(false);
            videoSurface.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            sampleImg = findViewById(R.id.sample_img);

            resolutionText = findViewById(R.id.channel_resolution);

            videoViewLayout = findViewById(R.id.video_view_rl);
            // playUrl shows videoViewLayout only while this flag is true. The ready state and the
            // first rendered frame both hide it again.
            videoLayoutShown = false;
            rearrangeInfoLayout = findViewById(R.id.rearrange_info_layout);
            rearrangeInfoLayout.setVisibility(View.GONE);

            // initLists creates lastPlayedStore, categoryDb and favouriteStore and fills the
            // category list, so the favourite refresh and the restore below depend on it having
            // run first.
            initLists();
            // "no" is passed because channelAdapter has not been created yet; asking for a reload
            // here would fail on the null adapter.
            refreshFavourites("no");

            // Restore runs only when a category id, a category name and a channel name are all
            // stored and non-empty. Every branch that cannot find the saved channel ends in
            // loadFreshChannels, which plays the first channel of the category at index 2.
            String lastCategoryId = lastPlayedStore.getCategoryId();
            if (lastCategoryId != null && !lastCategoryId.isEmpty()) {
                Log.d("NormalExoTvAPlayerct", "onCreate: reload...");
                String savedCategoryId = lastPlayedStore.getCategoryId();
                String savedCategoryName = lastPlayedStore.getCategoryName();
                String savedChannelName = lastPlayedStore.getChannelName();
                if (savedCategoryId != null && !savedCategoryId.isEmpty() && savedCategoryName != null && !savedCategoryName.isEmpty() && savedChannelName != null && !savedChannelName.isEmpty()) {
                    Log.d("NormalExoTvAPlayerct", "onCreate1: " + savedCategoryId);
                    Log.d("NormalExoTvAPlayerct", "onCreate2: " + savedCategoryName);
                    Log.d("NormalExoTvAPlayerct", "onCreate4: " + savedChannelName);
                    int channelIndex = -1;
                    // A saved category named "Favourite" in any letter case is restored through
                    // the favourites table instead of a category table.
                    if (savedCategoryName.equalsIgnoreCase("Favourite")) {
                        loadFavouriteChannel(savedChannelName);
                    } else {
                        // The category table is loaded only when there are more than 2 categories.
                        // Otherwise channels stays empty after initLists, the name search finds
                        // nothing, and the fresh load runs.
                        if (MediaRegistry.liveCategories.size() > 2) {
                            loadChannels(AppConfig.activationCode + "_" + savedCategoryId.replace(" ", "").trim(), false);
                            currentCatId = savedCategoryId;
                            currentCatName = savedCategoryName;
                        }
                        // The adapter wraps the channels vector itself, so later changes to
                        // channels show after notifyDataSetChanged without a new adapter.
                        channelAdapter = new ChannelAdapter(TvBoxExoNormalTvPlayerActivity.this, channels, uiModeManager, metrics.densityDpi);
                        channelList.setAdapter(channelAdapter);
                        if (channels != null) {
                            for (int i = 0; i < channels.size(); i++) {
                                // Matching is exact and case-sensitive, and the first channel with
                                // the saved name wins if names repeat.
                                if (channels.get(i).name.equals(savedChannelName)) {
                                    channelIndex = i;
                                    break;
                                }
                            }
                            if (channelIndex != -1) {
                                Log.d("NormalExoTvAPlayerct", "onCreate channel index: " + channelIndex);
                                selectedChannelIndex = channelIndex;
                                loadShortEpg(selectedChannelIndex);
                                categoryText.setText("" + savedCategoryName);
                                try {
                                    channels.size();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // The category row is found by name. If no category has that name,
                                // row 2 is used, the same row initLists selects and
                                // loadFreshChannels loads, so indexToFocus is never -1 after this
                                // point.
                                int indexToFocus = -1;
                                for (int i = 0; i < MediaRegistry.liveCategories.size(); i++) {
                                    if (MediaRegistry.liveCategories.get(i).name.equals(currentCatName)) {
                                        indexToFocus = i;
                                        break;
                                    }
                                }
                                if (indexToFocus == -1) {
                                    indexToFocus = 2;
                                }
                                Log.d("NormalExoTvAPlayerct", "onCreate: cat index: " + indexToFocus);
                                if (indexToFocus != -1) {
                                    catList.setSelectedPosition(indexToFocus);
                                }
                                ChannelItem channel = channels.get(channelIndex);
                                if (channel != null) {
                                    int finalChannelIndex = channelIndex;
                                    // Selecting and focusing the channel row is posted 350 ms
                                    // ahead, so it runs after onCreate returns. playChannel below
                                    // starts playback at once.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            channelList.setSelectedPosition(finalChannelIndex);
                                            channelList.requestFocus();
                                        }
                                    }, 350);
                                    playChannel(channel);
                                } else {
                                    Log.d("NormalExoTvAPlayerct", "Fresh Load: 1");
                                    loadFreshChannels();
                                }
                            } else
                                {
                                Log.d("NormalExoTvAPlayerct", "Fresh Load: 2");
                                loadFreshChannels();
                            }
                        } else {
                            Log.d("NormalExoTvAPlayerct", "Fresh Load: 3");
                            loadFreshChannels();
                        }
                    }
                } else {
                    Log.d("NormalExoTvAPlayerct", "Fresh Load: 4");
                    loadFreshChannels();
                }
            } else {
                Log.d("NormalExoTvAPlayerct", "Fresh Load: 5");
                loadFreshChannels();
            }

            // Setting the panel GONE first makes showCatChanLayout take its hidden branch, which
            // shows the panel and starts catChanHideTask. Without it no auto-hide timer would
            // start.
            catChanLayout.setVisibility(View.GONE);
            showCatChanLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public LinearLayout rearrangeInfoLayout;

    /**
     * Categories whose names are in hiddenCategoryNames. They are kept out of the visible list but
     * saved back by SyncSortTask together with the visible ones.
     */
    public Vector<CategoryItem> hiddenCategories = new Vector<>();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(c.d.a.a.j1.f_2.l(newBase));
    }

    /**
     * When the result for request code 12219 arrives, the player gate is reopened and the current
     * channel is played again. reloadPending is cleared as well, so onRestart also replays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("NormalExoTvAPlayerct", "onActivityResult req=" + requestCode + ", res=" + resultCode);
        if (requestCode == 12219) {
            reloadPending = false;
            playerActive    = true;
            playChannel(currentChannel);
        }
    }

    @Override
    public void onDestroy() {
        // Releasing before super.onDestroy frees the decoder and nulls exoPlayer, so a late
        // playUrl call cannot reach a destroyed player.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Up and down zap channels only while the panel is hidden; up calls nextChannel (index + 1)
     * and down calls previousChannel. Back unwinds one layer per press: category rearrange,
     * channel rearrange, panel, channel info, then a double press to exit. Up, down and center
     * still fall through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && catChanLayout.getVisibility()==View.GONE) {
            nextChannel();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && catChanLayout.getVisibility()==View.GONE) {
            previousChannel();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Leaving rearrange mode with back also saves the new order, because the disable
                // methods start the sort-saving tasks.
                if (catList != null && catList.isReArrangeMode()) {
                    disableCatRearrange();
                    return true;
                } else if (channelList != null && channelList.isReArrangeMode()) {
                    disableChannelRearrange();
                    return true;
                } else {
                    if (catChanLayout.getVisibility()==View.VISIBLE){
                        catChanHidden = true;
                        catChanLayout.setVisibility(View.GONE);
                    } else if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                        hideChannelInfo();
                        channelInfoHidden = true;
                    } else if (backPressedOnce) {
                        finish();
                    } else {
                        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
                        backPressedOnce = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backPressedOnce = false;
                            }
                        }, 3000);
                    }
                }
                // Back is consumed even when only a panel was hidden. Only an exception lets it
                // reach the superclass.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && centerKeyUp) {
            try {
                if (!catList.isReArrangeMode() && !channelList.isReArrangeMode()) {
                    toggleCatChanLayout("from dpad ok");
                } else {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * playerActive is cleared before the release. Pending retries are not cancelled here; one that
     * fires while paused still resolves the URL, but playUrl then returns without creating a
     * player.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            playerActive = false;
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coming back from the stopped state replays the current channel, because onPause released the
     * player. Nothing is played if no channel was chosen yet.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (reloadPending == false) {
            if (currentChannel != null) {
                playerActive = true;

                playChannel(currentChannel);
            }
            Log.d("NormalExoTvAPlayerct", "onRestart: called");
        }

    }

    /**
     * Only reopens the player gate. Playback itself restarts from onRestart or onActivityResult.
     */
    @Override
    public void onResume() {
        super.onResume();

        playerActive = true;
    }


    /**
     * stop(false) and release free the player, and the null lets playUrl rebuild it through
     * initPlayer. The null check makes repeat calls harmless, as in onPause followed by onDestroy.
     */
    public void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.stop(false);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    public View channelInfoLayout;
    public ImageView channelLogo;
    public TextView  channelFullName, categoryText;
    public LinearLayout seekLayout;
    public Button favouriteButton;
    /**
     * These timestamps hold SystemClock.uptimeMillis of the last matching event. The hide tasks
     * compare them with the current uptime to decide whether their panel has been idle long
     * enough.
     */
    public long epgTouchTime;
    public long catFocusTime;
    public long channelInfoTouchTime;
    public SeekBar progressBar;
    /**
     * Seconds collected for a pending seek. seekHideTask multiplies them by 1000 when it applies
     * them, then sets them back to 0.
     */
    public int forwardSeconds;
    public int backwardSeconds;
    public boolean forwardPending;
    public boolean backwardPending;
    public long seekTouchTime;
    public boolean seekHidden;
    public boolean epgHidden;
    public boolean sampleHidden;
    /**
     * While false, onRestart replays the current channel. The shown code only ever sets it to
     * false.
     */
    public boolean reloadPending;



    /**
     * Polls every 100 ms until 1000 ms pass without a new seekTouchTime, then applies the pending
     * seek once, clamped to the duration. For example, at position 60000 ms with forwardSeconds 10
     * and a duration of 3600000 ms it seeks to 70000 ms. A jump past the end seeks to the
     * duration. Afterwards the counters are reset, the seek layout is hidden and the channel info
     * is shown.
     */
    public Runnable seekHideTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (SystemClock.uptimeMillis() - seekTouchTime > 1000) {
                    seekHidden = true;
                    if (seekSecondsText !=  null) {
                        if (forwardPending && exoPlayer != null) {
                            long position = exoPlayer.getCurrentPosition();
                            if ((position + (forwardSeconds * 1000)) <= exoPlayer.getDuration()) {

                                forwardSeconds = forwardSeconds * 1000;
                                exoPlayer.seekTo(position + (forwardSeconds));
                            } else {
                                exoPlayer.seekTo(exoPlayer.getDuration());
                            }
                        }
                        if (backwardPending && exoPlayer != null) {
                            long position = exoPlayer.getCurrentPosition();
                            if ((position + (backwardSeconds * 1000)) <= exoPlayer.getDuration()) {

                                backwardSeconds = backwardSeconds * 1000;
                                exoPlayer.seekTo(position + (backwardSeconds));
                            } else {
                                exoPlayer.seekTo(exoPlayer.getDuration());
                            }
                        }
                        forwardSeconds = 0;
                        backwardSeconds = 0;
                        forwardPending = false;
                        backwardPending = false;
                        seekLayout.setVisibility(View.GONE);
                        showChannelInfo();
                    }
                } else {
                    if (!seekHidden) {
                        new Handler().postDelayed(seekHideTask, 100);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Rewrites the stored category order off the UI thread. The table for the activation code is
     * cleared, then the visible liveCategories are saved in their current order and the hidden
     * ones are appended, so both survive the rewrite.
     */
    public class SyncSortTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            try {
                if (categoryDb != null && MediaRegistry.liveCategories != null && !MediaRegistry.liveCategories.isEmpty()) {
                    categoryDb.clearCategories(AppConfig.activationCode);
                    categoryDb.saveCategories(MediaRegistry.liveCategories, AppConfig.activationCode);
                }
                if (categoryDb != null && hiddenCategories != null && !hiddenCategories.isEmpty()) {
                    categoryDb.saveCategories(hiddenCategories, AppConfig.activationCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {

        }
    }

    /**
     * Saves the channel order after channel rearranging, off the UI thread. It needs a non-null
     * selectedCategory and a non-empty channels list; initLists sets selectedCategory to "", which
     * already passes.
     */
    public class SaveSortOrderTask extends AsyncTask {

        public String tableKey = "";

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                if (favouriteStore != null && channels !=  null && !channels.isEmpty() && selectedCategory != null) {
                    CategoryItem cat  = MediaRegistry.findLiveCategory(currentCatName);
                    if (cat != null) {
                        if (cat.name != null) {
                            if (cat.name.equals("Favourite")) {
                                tableKey = AppConfig.activationCode + "_" + "Favourite";
                            } else if (cat.name.equals("History")) {
                                tableKey = AppConfig.activationCode + "_" + "History";
                            } else {
                                // Other categories use the id with spaces removed, for example id
                                // "12 5" with code ABC gives the table ABC_125, the same key
                                // loadChannels reads.
                                tableKey = AppConfig.activationCode + "_" + cat.id.replace(" ", "").trim();
                            }
                            // The shown channels take the places they hold in the whole category,
                            // in their current order; after a search the channels it left out keep
                            // theirs. The table is cleared and then refilled with the whole
                            // category, so this order replaces the stored one.
                            int next = 0;
                            // For example, categoryChannels [A, B, C, D] with a search that showed
                            // [B, D], rearranged to [D, B], becomes [A, D, C, B]. contains works
                            // here because the filtered list holds the same objects as
                            // categoryChannels.
                            for (int i = 0; i < categoryChannels.size(); i++) {
                                if (channels.contains(categoryChannels.get(i))) {
                                    categoryChannels.set(i, channels.get(next++));
                                }
                            }
                            favouriteStore.clearTable(tableKey);
                            favouriteStore.saveChannels(categoryChannels, tableKey);
                            // Marks the category in the SortManagementPref preferences under
                            // code_id, with the bare id as value, once its order has been saved.
                            SharedPreferences.Editor editor = getSharedPreferences("SortManagementPref", MODE_PRIVATE).edit();
                            editor.putString(AppConfig.activationCode + "_" + cat.id.replace(" ", "").trim(), cat.id.replace(" ", "").trim());
                            editor.apply();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {

        }
    }

    /**
     * The resolver of the most recent playChannel call. The UI callback compares itself with this
     * field, so an older resolver that finishes later is dropped.
     */
    public StreamResolver streamResolver;

    /**
     * Runs on its own thread because resolveRedirect makes a blocking HTTP request, which Android
     * does not allow on the main thread. It hands the result back with runOnUiThread. Since that
     * posts from a background thread, the callback runs after playChannel has set currentChannel.
     */
    public class StreamResolver implements Runnable {
        public String url;
        public TvBoxExoNormalTvPlayerActivity owner;

        public StreamResolver(TvBoxExoNormalTvPlayerActivity owner, String url) {
            this.owner = owner;
            this.url = url;
        }

        @Override
        public void run() {
            final String resolvedUrl = resolveRedirect(url);
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the resolver of the channel chosen last starts playback; one that
                    // finishes late for an earlier choice is dropped.
                    if (owner.streamResolver == StreamResolver.this) {
                        playUrl(resolvedUrl);
                    }
                }
            });
        }
    }

    public String resolveRedirect(String url) {
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            // The same User-Agent string is passed to the OkHttp data source in playUrl, so the
            // redirect probe and the media requests identify alike.
            connection.setRequestProperty("User-Agent", "cardimumtea");
            // Automatic redirects are turned off so the 3xx status and its Location header can be
            // read here instead of being followed.
            connection.setInstanceFollowRedirects(false);
            // Connect and read each wait at most 5000 ms. After that the exception path returns
            // the original URL, so playback still starts, just without the redirect.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            int status = connection.getResponseCode();
            Log.v("NormalExoTvAPlayerct", " - Status: " + status);
            String location = url;
            switch (status) {
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                    String header = connection.getHeaderField("Location");
                    location = header.startsWith("/") ? requestUrl.getProtocol() + "://" + requestUrl.getAuthority() + header : header;
                    break;
                default:
                    break;
            }
            url = location;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return url;
    }

    /**
     * Chooses the source type from the URL's last path segment. One containing m3u8 or m3u in the
     * listed cases gives HLS (".../123.m3u8"), mpd gives DASH (".../manifest.mpd"), and anything
     * else, such as ".../123.ts", gives a progressive source. A URL without a path gives a null
     * segment, and the exception is caught with nothing played.
     */
    public final void playUrl(String url) {
        try {
            if (videoLayoutShown && videoViewLayout != null) {
                videoViewLayout.setVisibility(View.VISIBLE);
            }

            // The player is created lazily here, and only while the activity is active.
            // releasePlayer sets it to null in onPause and onDestroy, so it is rebuilt on the next
            // play, and a redirect or retry that resolves after them leaves no player behind.
            if (!playerActive) {
                return;
            }
            if (exoPlayer == null) {
                initPlayer();
            }
            // The running stream is stopped before the new source is prepared, so the old channel
            // does not keep playing while the new one loads.
            exoPlayer.stop(false);

            // A new OkHttp client and bandwidth meter are built for each played URL and wrapped in
            // one data source factory, which all three source types share.
            final OkHttpClient okhttpClient = new OkHttpClient.Builder().build();
            final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(TvBoxExoNormalTvPlayerActivity.this, bandwidthMeter, new OkHttpDataSourceFactory(okhttpClient, "cardimumtea"));
            new DefaultExtractorsFactory().setTsExtractorFlags(
                    DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES | DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS);
            String lastSegment = Uri.parse(url).getLastPathSegment();
            final MediaSource mediaSource;
            if (lastSegment.contains("m3u8") || lastSegment.contains("m3u") || lastSegment.contains("M3U8") || lastSegment.contains("M3U")) {
                DefaultHlsExtractorFactory hlsExtractorFactory = new DefaultHlsExtractorFactory();
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setExtractorFactory(hlsExtractorFactory).createMediaSource(Uri.parse(url));
            } else if (lastSegment.contains("mpd") || lastSegment.contains("MPD")) {
                DashMediaSource.Factory dashSourceFactory = new DashMediaSource.Factory(dataSourceFactory);
                mediaSource = dashSourceFactory.createMediaSource(Uri.parse(url));
            } else {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                Uri uri = Uri.parse(url);
                mediaSource = new ProgressiveMediaSource(uri, dataSourceFactory, extractorsFactory, loadErrorPolicy, null,
                        ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null);
            }
            // The gate is checked again before prepare, and playback starts as soon as the source
            // is ready.
            if (playerActive) {
                exoPlayer.prepare(mediaSource);
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Vector<String> hiddenCategoryNames = new Vector<>();
    /**
     * The rows the channel adapter shows. It is filled in place, never replaced, because the
     * adapter keeps a reference to this vector.
     */
    public Vector<ChannelItem> channels = new Vector<>();
    public ChannelItem firstChannel;
    /**
     * Name of the focused or clicked category, as read from its row's cat_name text.
     * findLiveCategory looks the category up by this name.
     */
    public String selectedCategory;
    public RelativeLayout catChanLayout;
    public ImageView playingSampleImg, epgSampleImg, sampleImg;
    public String currentCatId;
    public String currentCatName;
    public boolean categoryLoading;
    public boolean videoLayoutShown;
    public Button searchButton;
    /* live tv search dialog */
    public void showSearchDialog() {
        try {
            View view;
            final Dialog dialog = new Dialog(this);
            if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)) {
                view = getLayoutInflater().inflate(R.layout.live_tv_search_dialog, null);
            } else {
                view = getLayoutInflater().inflate(R.layout.live_search_dialog, null);
            }
            final EditText searchField = view.findViewById(R.id.search_et);
            Button searchOkButton = view.findViewById(R.id.search_ok_button);
            Button searchCancelButton = view.findViewById(R.id.search_cancel_button);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            try {
                // A transparent window background leaves only the inflated layout visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchField != null && searchField.getText().toString().trim().length() == 0) {
                        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        filterChannels(searchField.getText().toString());
                    }
                }
            });

            searchCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from playUrl, when exoPlayer is null. It builds a player with adaptive track
     * selection, default load control and extension renderers preferred, repeats the current item,
     * draws onto videoSurface and attaches the state and video listeners.
     */
    public final void initPlayer() {
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER), trackSelector, loadControl);
        
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        
        exoPlayer.setVideoSurfaceView(videoSurface);

        // A playback error shows the channel info for 2000 ms if it was hidden and schedules a
        // retry. Repeated errors post more copies of retryTask, and playChannel or the ready state
        // removes all of them together.
        Player.EventListener eventListener = new Player.EventListener() {
                        @Override
                        public void onPlayerError(ExoPlaybackException error) {

                            Log.d("NormalExoTvAPlayerct", "onPlayerError: called ");
                            if (exoPlayer !=  null ){
                                if (currentChannel != null){
                                    if(channelInfoLayout.getVisibility()==View.GONE){
                                        channelInfoLayout.setVisibility(View.VISIBLE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                channelInfoLayout.setVisibility(View.GONE);
                                                clearPendingHook();
                                            }
                                        }, 2000);
                                    }
                                    // On a playback error the channel info is shown for 2 s, and
                                    // the current channel is retried after retryDelayMs.
                                    retryHandler.postDelayed(retryTask, retryDelayMs);
                                }
                            }
                        }

                        @Override
                        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                            switch (playbackState) {
                                // Each buffering or ended state schedules retryTask after
                                // retryDelayMs (5 s), which replays currentChannel. Reaching the
                                // ready state cancels it.
                                case Player.STATE_BUFFERING:
                                    if (exoPlayer != null) {
                                        if (currentChannel != null) {
                                            Log.d("NormalExoTvAPlayerct", "state buffer...: ");
                                            retryHandler.postDelayed(retryTask, retryDelayMs);
                                        }
                                    }
                                    break;
                                case Player.STATE_READY:
                                    retryHandler.removeCallbacks(retryTask);
                                    if (videoViewLayout != null) {
                                        videoViewLayout.setVisibility(View.GONE);
                                    }
                                    // The resolution label reads the video format's width and
                                    // height, for example "1920 x 1080". An exception from the
                                    // format lookup is caught and leaves the old text in place.
                                    if (exoPlayer != null && resolutionText != null) {
                                        try {
                                            resolutionLabel = exoPlayer.getVideoFormat().width + " x " + exoPlayer.getVideoFormat().height;
                                            resolutionText.setText(resolutionLabel);
                                            try {
                                                if (currentChannel != null) {
                                                    String resolution = ResolutionFormatter.getLabel(exoPlayer.getVideoFormat().width);
                                                    if (currentChannel.name.contains("HEVC")) {
                                                        resolution = resolution + "  HEVC";
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    break;

                                case Player.STATE_ENDED:
                                    if (exoPlayer != null) {
                                        if (currentChannel != null) {
                                            Log.d("NormalExoTvAPlayerct", "state end...: ");
                                            retryHandler.postDelayed(retryTask, retryDelayMs);
                                        }
                                    }
                                    break;

                            }                        }

                        @Override
                        public void onSeekProcessed() {

                        }

                        @Override
                        public void onPositionDiscontinuity(int reason) {

                        }

                        @Override
                        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                        }

                        @Override
                        public void onPlaybackParametersChanged(PlaybackParameters parameters) {

                        }

                        @Override
                        public void onTimelineChanged(Timeline timeline, Object manifest,
                                      int reason) {

                        }

                        @Override
                        public void onLoadingChanged(boolean value) {

                        }

                        @Override
                        public void onRepeatModeChanged(int mode) {

                        }

                        @Override
                        public void onShuffleModeEnabledChanged(boolean value) {

                        }
                    };
                exoPlayer.addListener(eventListener);
                SimpleExoPlayer.VideoListener videoListener = new SimpleExoPlayer.VideoListener() {
                    @Override
                    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

                    }

                    @Override
                    public void onSurfaceSizeChanged(int width, int height) {
                        SimpleExoPlayer.VideoListener.super.onSurfaceSizeChanged(width, height);
                    }

                    // The first rendered frame also cancels retries and hides the video overlay,
                    // then rebuilds the track lists from the track selector.
                    @Override
                    public void onRenderedFirstFrame() {
                        Log.e("NormalExoTvAPlayerct", "play");
                        retryHandler.removeCallbacks(retryTask);
                        if (videoViewLayout != null) {
                            videoViewLayout.setVisibility(View.GONE);
                        }
                        buildTrackList(trackSelector.getCurrentMappedTrackInfo());
                    }
                };

                exoPlayer.addVideoListener(videoListener);
            }

            /**
             * Walks every renderer, track group and track, and sorts each track by its renderer's
             * type. Video entries are labelled with the bitrate (Format.NO_VALUE shows as "-1"),
             * audio and text entries with the language. CEA-608 captions are skipped. If any
             * subtitles remain, an entry with group and renderer -1 and no track groups goes
             * first, so two subtitle tracks give a list of three. Null track info leaves all three
             * lists empty.
             */
            public final void buildTrackList(MappingTrackSelector.MappedTrackInfo trackInfo) {
                subtitleTracks = new ArrayList<>();
                audioTracks = new ArrayList<>();
                videoTracks = new ArrayList<>();
                if (trackInfo != null) {
                    for (int rendererIndex = 0; rendererIndex < trackInfo.getRendererCount(); rendererIndex++) {
                        TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
                        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                            TrackGroup trackGroup = trackGroups.get(groupIndex);
                            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                                Format format = trackGroup.getFormat(trackIndex);
                                switch (exoPlayer.getRendererType(rendererIndex)) {
                                    case C.TRACK_TYPE_VIDEO:
                                        videoTracks.add(new TrackItem(groupIndex, trackGroups, rendererIndex, String.valueOf(format.bitrate)));
                                        break;
                                    case C.TRACK_TYPE_AUDIO:
                                        audioTracks.add(new TrackItem(groupIndex, trackGroups, rendererIndex, format.language));
                                        break;
                                    case C.TRACK_TYPE_TEXT:
                                        if (!format.sampleMimeType.equals("application/cea-608")) {
                                            subtitleTracks.add(new TrackItem(groupIndex, trackGroups, rendererIndex, format.language));
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    if (subtitleTracks.size() > 0) {
                        subtitleTracks.add(0, new TrackItem(-1, null, -1, "dddddd"));
                    }
                }
            }

            /**
             * Synchronized and sharing one Volley queue, which is created on the first call.
             * Volley hands the response to the main thread, where at most the first 4 entries of
             * epg_listings are read. Entry 0 becomes the now-playing line "start - end   title"
             * and entries 1 to 3 go into epgList. An empty array, a parse error or a network error
             * hides the EPG panel.
             */
            public final synchronized void loadEpg(String url) {
                try {
                    if (httpQueue == null) {
                        httpQueue = Volley.newRequestQueue(TvBoxExoNormalTvPlayerActivity.this);
                    }
                    // Cleared before the request, so an entry 0 that does not parse leaves the
                    // program text empty.
                    nowPlayingEpg = null;
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONArray listings = new JSONObject(response).getJSONArray("epg_listings");
                                // Cleared before refilling because both adapters display this
                                // shared vector directly.
                                epgList.clear();
                                if (listings.length() > 0) {
                                    shortEpgList.setVisibility(View.VISIBLE);
                                    programText.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < listings.length(); i++) {
                                        if (i > 3) {
                                            break;
                                        }
                                        EpgItem epgItem = EpgItem.fromJson(listings.getJSONObject(i), timeFormat);
                                        if (epgItem != null) {
                                            if (i == 0) {
                                                nowPlayingEpg = epgItem.start + " - " + epgItem.end + "   " + epgItem.title;
                                            } else {
                                                epgList.add(epgItem);
                                            }
                                        }
                                    }
                                    if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)){
                                        shortEpgTvAdapter.notifyDataSetChanged();
                                    }else{
                                        shortEpgAdapter.notifyDataSetChanged();
                                    }

                                    shortEpgList.invalidate();

                                    if (programText !=  null && nowPlayingEpg != null ) {
                                        programText.setText(nowPlayingEpg);
                                    } else {

                                        programText.setText("");
                                    }
                                } else {
                                    hideEpgPanel();
                                }
                            } catch (Exception e) {
                                hideEpgPanel();
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideEpgPanel();
                            error.printStackTrace();
                        }
                    });
                    // 4000 ms timeout, no retries and backoff multiplier 1.0, and caching is off,
                    // so each EPG request goes to the network once.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1.0F));
                    stringRequest.setShouldCache(false);
                    httpQueue.add(stringRequest);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            /**
             * Case-insensitive substring search over the whole category, written into channels in
             * place. "news" matches "BBC News HD". Empty text leaves the list as it was. The
             * channel list then jumps to row 0.
             */
            public final void filterChannels(String text) {
                try {
                    if (text.length() != 0) {
                        channels.clear();
                        for (ChannelItem channel : categoryChannels) {
                            if (channel.name.toLowerCase().contains(text.toLowerCase())) {
                                channels.add(channel);
                            }
                        }
                        channelAdapter.notifyDataSetChanged();
                        channelList.invalidate();
                        channelList.setSelectedPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Closes the panel if it is open. Otherwise it hides the channel info, blocks focus
             * into the category rows, posts CatFocusTask after 400 ms and opens the panel with its
             * auto-hide timer. After 50 ms it selects and focuses selectedChannelIndex when that
             * is below the list size; with no channels it focuses the category list.
             */
            public final void toggleCatChanLayout(String from) {
                try {
                    Log.d("NormalExoTvAPlayerct", "toggleCatChanLayout: "+from);
                    if (catChanLayout.getVisibility()== View.VISIBLE){
                        catChanHidden = true;
                        catChanLayout.setVisibility(View.GONE);
                    }else {
                        hideChannelInfo();
                        channelInfoHidden = true;
                        try {
                            catList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            new Handler().postDelayed(new CatFocusTask(this), 400);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        // Setting this true here does not stop the new timer, because
                        // showCatChanLayout sets it false again when the panel was hidden.
                        catChanHidden = true;
                        showCatChanLayout();
                        catChanLayout.setVisibility(View.VISIBLE);
                        if (!channels.isEmpty()) {
                            Log.d("NormalExoTvAPlayerct", "toggleCatChanLayout: in else..");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectedChannelIndex < channels.size()) {
                                        channelList.setSelectedPosition(selectedChannelIndex);
                                        channelList.requestFocus();
                                    }
                                }
                            }, 50);
                        }else{
                            catList.requestFocus();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            /**
             * Copies the stored favourite names into MediaRegistry.favouriteNames. Only "yes" (any
             * case) also refreshes the channel list, which needs channelAdapter to exist.
             */
            public final void refreshFavourites(String reloadAdapter) {
                try {
                    if (favouriteStore != null) {
                        String tableKey = AppConfig.activationCode + "_" + "Favourite";
                        MediaRegistry.favouriteNames.clear();
                        MediaRegistry.favouriteNames.addAll(favouriteStore.getChannelNames(tableKey));
                    }
                    if (reloadAdapter.equalsIgnoreCase("yes")) {
                        channelAdapter.notifyDataSetChanged();
                        channelList.invalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public Boolean backPressedOnce = false;

            /**
             * Set when the panel is closed, so catChanHideTask stops reposting itself.
             */
            public boolean catChanHidden;

            /**
             * When the panel is already open, only the idle time is reset, which keeps it open
             * another 11 s. Otherwise it is shown and catChanHideTask starts 1000 ms later. Both
             * lists call this on every unhandled key, so any key press in the panel extends it.
             */
            public final void showCatChanLayout() {
                try {
                    if (catChanLayout.getVisibility() == View.VISIBLE) {
                        catChanTouchTime = SystemClock.uptimeMillis();
                    } else {
                        catChanHidden = false;
                        new Handler().postDelayed(catChanHideTask, 1000);
                        catChanTouchTime = SystemClock.uptimeMillis();
                        catChanLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            public boolean channelInfoHidden = false;

            /**
             * Checks once a second and hides the channel info after 5000 ms without a new
             * channelInfoTouchTime, so it disappears 5 to 6 s after the last refresh. A set
             * channelInfoHidden stops the polling.
             */
            public Runnable channelInfoHideTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (SystemClock.uptimeMillis() - channelInfoTouchTime > 5000) {
                            channelInfoHidden = true;
                            if (channelInfoLayout !=  null) {
                                channelInfoLayout.setVisibility(View.GONE);
                            }
                            clearPendingHook();
                        } else {
                            if (!channelInfoHidden) {
                                new Handler().postDelayed(channelInfoHideTask, 1000);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            public void applyTabletSetup() {
                HomeActivity.hideSystemUi(this);
            }

            public final void clearPendingHook(){

            }


            /**
             * Hides the playing sample image once 700 ms pass without a new playingTouchTime,
             * polling every 100 ms. playChannel shows the image and refreshes that time.
             */
            public Runnable playingHideTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (SystemClock.uptimeMillis() - playingTouchTime > 700) {
                            playingHidden = true;
                            playingSampleImg.setVisibility(View.GONE);
                            try {
                                int sdkInt = Build.VERSION.SDK_INT;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!playingHidden) {
                                new Handler().postDelayed(playingHideTask, 100);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            public ListView shortEpgList;

            /**
             * Requests a short EPG of up to 50 entries for channels.get(selectedIndex), using the
             * server address, API endpoint and account values from AppConfig. An index outside
             * channels throws and is caught, so no request is made.
             */
            public final void loadShortEpg(int selectedIndex) {
                try {
                    Log.d("NormalExoTvAPlayerct", "loadFirstChannelShortEpg: called..." + selectedIndex);
                    if (channels != null && !channels.isEmpty()) {
                        String epgUrl = AppConfig.serverBaseUrl + AppConfig.apiEndpointV4 + "?username=" + AppConfig.accountUsername + "&password=" + AppConfig.accountPassword + "&action=get_short_epg&stream_id=" + channels.get(selectedIndex).streamId + "&limit=" + 50;
                        loadEpg(epgUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * One vector behind both EPG adapter types, filled by loadEpg. timeFormat (HH:mm) is
             * passed to EpgItem.fromJson for the start and end times.
             */
            public Vector<EpgItem> epgList = new Vector<>();
            public String nowPlayingEpg = null;
            public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

            /**
             * Debounces EPG loading while the channel list is scrolled. Each up or down press
             * refreshes epgTouchTime, and the request is made only once 700 ms pass without one,
             * for the row focused then. Five presses 200 ms apart give a single request about 700
             * to 800 ms after the last press.
             */
            public Runnable epgHideTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (SystemClock.uptimeMillis() - epgTouchTime > 700) {
                            epgHidden = true;
                            epgSampleImg.setVisibility(View.GONE);
                            try {
                                if (channelList !=  null && channels !=  null && !channels.isEmpty() && channelList.getSelectedPosition() >= 0) {
                                    ChannelItem channel = channels.get(channelList.getSelectedPosition());
                                    if (channel != null) {
                                        String epgUrl = AppConfig.serverBaseUrl + AppConfig.apiEndpointV4 + "?username=" + AppConfig.accountUsername + "&password=" + AppConfig.accountPassword + "&action=get_short_epg&stream_id=" + channel.streamId + "&limit=50";
                                        loadEpg(epgUrl);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            if (!epgHidden) {
                                new Handler().postDelayed(epgHideTask, 100);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            public TextView seekSecondsText;

            /**
             * Only hides the layout. Callers set channelInfoHidden themselves, which stops a
             * running channelInfoHideTask from polling on.
             */
            public final void hideChannelInfo () {
                try {
                    if (channelInfoLayout != null) {
                        channelInfoLayout.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

    /**
     * Called on each up or down press in the channel list. The first press shows the EPG sample
     * image and starts epgHideTask, and later presses only move epgTouchTime forward.
     */
    public final void showEpgSample() {
        try {
            if (epgSampleImg.getVisibility()==View.VISIBLE){
                epgTouchTime = SystemClock.uptimeMillis();
            }else {
                epgHidden = false;
                new Handler().postDelayed(epgHideTask ,100);
                epgTouchTime = SystemClock.uptimeMillis();
                epgSampleImg.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the now-playing text, refreshes whichever EPG adapter the isTvDevice test selects,
     * and hides both the EPG list and the program text.
     */
    public final void hideEpgPanel() {
        try {
            programText.setText("");
            if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)){
                shortEpgTvAdapter.notifyDataSetChanged();
            }else{
                shortEpgAdapter.notifyDataSetChanged();
            }

            shortEpgList.invalidate();

            shortEpgList.setVisibility(View.GONE);
            programText.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the channel info with its auto-hide timer, or only resets the idle time if it is
     * already visible. nextChannel, previousChannel and the channel click repeat the same steps
     * inline.
     */
    public final void showChannelInfo() {
        try {

            if (channelInfoLayout.getVisibility()==View.VISIBLE){
                channelInfoTouchTime = SystemClock.uptimeMillis();
            }else {
                channelInfoHidden = false;
                new Handler().postDelayed(channelInfoHideTask ,1000);
                channelInfoTouchTime = SystemClock.uptimeMillis();
                channelInfoLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public long playingTouchTime;
    public boolean playingHidden;
    public long catChanTouchTime;
    public RequestQueue httpQueue;


    /**
     * Reads the channel table for the key, for example ABC_125 for code ABC and id "12 5".
     * categoryChannels takes the store's vector in stored order, and channels gets a copy sorted
     * by ascending sortOrder. A null result leaves both unchanged. Passing false skips the adapter
     * refresh for callers that create the adapter afterwards.
     */
    public final void loadChannels(String tableKey, boolean reloadAdapter) {
        try {
            if (favouriteStore != null) {
                Vector<ChannelItem> data = favouriteStore.getChannels(tableKey);
                if (data != null) {
                    categoryChannels = data;
                    channels.clear();
                    channels.addAll(data);
                    Collections.sort(channels, (first, second) -> first.sortOrder - second.sortOrder);

                    if (reloadAdapter) {
                        channelAdapter.notifyDataSetChanged();
                        channelList.invalidate();
                        channelList.setSelectedPosition(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Vector<ChannelItem> categoryChannels;
    public String resolutionLabel;

    /**
     * Creates the three stores, empties every list, reads the hidden category names and sets up
     * both leanback grids with one column and their click, long-click, focus and key listeners. It
     * then splits the stored categories into hidden and visible, sorts the visible ones by
     * sortOrder and selects row 2.
     */
    public final void initLists() {
        try {
            lastPlayedStore = new LocalStore(this);
            categoryDb = new CategoryDb(this);
            favouriteStore = new FavouriteStore(this);
            hiddenCategoryNames.clear();
            hiddenCategories.clear();
            MediaRegistry.liveCategories.clear();
            channels.clear();
            selectedCategory = "";
            // hidden category entries are stored with the activation code as prefix
            Vector<String> hiddenEntries = new DatabaseHelper(this).getTableEntries("catptable");
            // Entries that belong to other activation codes are skipped. The prefix is cut off, so
            // hiddenCategoryNames holds bare category names, and these are compared with
            // CategoryItem.name below.
            if (!hiddenEntries.isEmpty()) {
                for (String entry : hiddenEntries) {
                    if (entry.startsWith(AppConfig.activationCode)) {
                        hiddenCategoryNames.add(entry.substring(AppConfig.activationCode.length()));
                    }
                }
            }
            catList = findViewById(R.id.live_tv_cat_list_view);
            catList.setNumColumns(1);
            channelList = findViewById(R.id.live_tv_channels_list_view);
            channelList.setNumColumns(1);
            // A long press on a category turns on rearrange mode for the category list.
            RearrangeHelper.of(catList).itemLongClickListener = (view, position, itemView) -> {
                Toast.makeText(this, getResources().getString(R.string.edit_mode_is_on), Toast.LENGTH_LONG).show();
                enableCatRearrange();
                return true;
            };
            // In rearrange mode a click ends it, which saves the order. Otherwise the category
            // named in the clicked row is loaded: Favourite and History from their own tables,
            // names hinting at adult content only after the PIN dialog, and any other from its id
            // table. A name findLiveCategory does not find throws and is caught.
            RearrangeHelper.of(catList).itemClickListener = (view, position, itemView) -> {
                if (catList.isReArrangeMode()) {
                    disableCatRearrange();
                } else {
                    try {
                        if (itemView != null) {
                            TextView catNameText = itemView.findViewById(R.id.cat_name);
                            if (catNameText != null && categoryText != null) {
                                categoryText.setText("" + catNameText.getText().toString());
                                selectedCategory = catNameText.getText().toString();
                            }
                        }
                        channels.clear();
                        CategoryItem category = MediaRegistry.findLiveCategory(selectedCategory);
                        currentCatId = category.id;
                        currentCatName = category.name;
                        if (currentCatName != null) {
                            if (currentCatName.equals("Favourite")) {
                                favouriteMode = true;
                                loadFavourites();
                            } else if (category.name.equals("History")) {
                                favouriteMode = false;
                                loadHistory();
                            } else {
                                favouriteMode = false;
                                Log.d("NormalExoTvAPlayerct", "run: else called...");
                                // Lower-cased names containing "adult" (which also covers
                                // "adults") or "top xxx" open the PIN dialog instead, so "Adults
                                // HD" asks for the PIN first.
                                if (!category.name.toLowerCase().contains("adults") && !category.name.toLowerCase().contains("adult")
                                        && !category.name.toLowerCase().contains("top xxx")) {
                                    loadChannels(AppConfig.activationCode + "_" + category.id.replace(" ", "").trim(), true);
                                } else {
                                    showPinDialog(category);
                                }
                            }
                        }
                        try {
                            if (!channels.isEmpty()) {
                                ChannelItem first = channels.get(0);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            channels.size();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // The row text is shown only while focusAllowed is true, but any focus event arms the
            // listener. Once armed, each focus change moves catFocusTime forward, and catLoadTask
            // loads the focused category once 500 ms pass without another move.
            RearrangeHelper.of(catList).itemFocusListener = (view, position, itemView, hasFocus) -> {
                if (hasFocus) {
                    Log.d("NormalExoTvAPlayerct", "rearrangeLiveTvCatListview initializePlease: on item focus...." + focusAllowed);
                    if (focusAllowed) {
                        try {
                            Log.d("NormalExoTvAPlayerct", "categoryItemSelected: " + position);
                            TextView catNameText = itemView.findViewById(R.id.cat_name);
                            if (catNameText != null && categoryText != null) {
                                categoryText.setText("" + catNameText.getText().toString());
                                selectedCategory = catNameText.getText().toString();
                            }
                            // The initial selection only arms the listener (below), so it does
                            // not trigger a category load. Only later focus changes start
                            // catLoadTask.
                            if (catFocusArmed) {
                                if (sampleImg.getVisibility() == View.VISIBLE) {
                                    catFocusTime = SystemClock.uptimeMillis();
                                } else {
                                    sampleHidden = false;
                                    new Handler().postDelayed(catLoadTask, 100);
                                    catFocusTime = SystemClock.uptimeMillis();
                                    sampleImg.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    catFocusArmed = true;
                }
            };
            // A long press on a channel turns on rearrange mode for the channel list.
            RearrangeHelper.of(channelList).itemLongClickListener = (view, position, itemView) -> {
                Toast.makeText(this, getResources().getString(R.string.edit_mode_is_on), Toast.LENGTH_LONG).show();
                enableChannelRearrange();
                return true;
            };
            // A click on the playing channel closes the panel and shows the channel info instead
            // of restarting the stream. Playing means equal numbers with the current name
            // containing the clicked one, or names equal ignoring case; current "BBC One HD" and
            // clicked "BBC One" with the same number count as the same. Any other row is played.
            RearrangeHelper.of(channelList).itemClickListener = (view, position, itemView) -> {
                if (channelList.isReArrangeMode()) {
                    disableChannelRearrange();
                } else {
                    try {
                        ChannelItem channel = channels.get(position);
                        selectedChannelIndex = position;
                        if (channel != null && currentChannel != null && (currentChannel.number != null && currentChannel.number.equalsIgnoreCase(channel.number)
                                && currentChannel.name.toLowerCase().contains(channel.name.toLowerCase()) || currentChannel.name.equalsIgnoreCase(channel.name))) {
                            toggleCatChanLayout("from ch click");
                            try {
                                if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                                    channelInfoTouchTime = SystemClock.uptimeMillis();
                                } else {
                                    channelInfoHidden = false;
                                    new Handler().postDelayed(channelInfoHideTask, 1000);
                                    channelInfoTouchTime = SystemClock.uptimeMillis();
                                    channelInfoLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            playChannel(channels.get(position));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // The focused channel's name is written to channelNameText as focus moves through the
            // list.
            RearrangeHelper.of(channelList).itemFocusListener = (view, position, itemView, hasFocus) -> {
                if (hasFocus) {
                    try {
                        channelNameText.setText(channels.get(position).name);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // Every stored category goes either into hiddenCategories or into the visible
            // liveCategories. SyncSortTask saves both lists back, so a hidden category is not lost
            // when the order is rewritten.
            for (CategoryItem category : categoryDb.getCategories(AppConfig.activationCode)) {
                if (category != null && hiddenCategoryNames.contains(category.name)) {
                    hiddenCategories.add(category);
                } else {
                    MediaRegistry.liveCategories.add(category);
                }
            }
            // Ascending sortOrder, the order rearranging writes back, decides the position of each
            // visible category.
            Collections.sort(MediaRegistry.liveCategories, (first, second) -> first.sortOrder - second.sortOrder);
            catAdapter = new CategoryAdapter(this, MediaRegistry.liveCategories, uiModeManager, displayMetrics.densityDpi);
            catList.setAdapter(catAdapter);
            catList.requestFocus();
            // Row 2 is the default category. loadFreshChannels and the restore fallback in
            // onCreate use the same index.
            catList.setSelectedPosition(2);
            try {
                // Each unhandled key in the category list keeps the panel open and tracks the
                // center key state. D-pad right moves focus to row 0 of the channel list. For 500
                // ms the search and favourite buttons take no focus, so that press cannot land on
                // them. Returning false lets default handling continue.
                catList.setOnUnhandledKeyListener(new BaseGridView.OnUnhandledKeyListener() {
                    @Override
                    public boolean onUnhandledKey(KeyEvent event) {
                        showCatChanLayout();
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                            centerKeyUp = false;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP) {
                            centerKeyUp = true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                            try {
                                searchButton.setFocusable(false);
                                favouriteButton.setFocusable(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        searchButton.setFocusable(true);
                                        favouriteButton.setFocusable(true);
                                    }
                                }, 500);
                                channelList.setSelectedPosition(0);
                                channelList.requestFocus();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return false;
                    }
                });
                // In the channel list, D-pad left opens the category focus gate after 400 ms, and
                // up or down starts the debounced EPG load for the row being reached.
                channelList.setOnUnhandledKeyListener(new BaseGridView.OnUnhandledKeyListener() {
                    @Override
                    public boolean onUnhandledKey(KeyEvent event) {
                        showCatChanLayout();
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                            centerKeyUp = false;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP) {
                            centerKeyUp = true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                            blockCatFocusBriefly();
                            Log.d("NormalExoTvAPlayerct", "onUnhandledKey KEYCODE_DPAD_LEFT: called...");
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                            showEpgSample();
                        }
                        return false;
                    }
                });
                // Left and up from the search button, and up from the favourite button, lead back
                // to the channel list.
                searchButton.setNextFocusLeftId(R.id.live_tv_channels_list_view);
                searchButton.setNextFocusUpId(R.id.live_tv_channels_list_view);
                favouriteButton.setNextFocusUpId(R.id.live_tv_channels_list_view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the category at index 2 when there are more than 2 categories, sets a new adapter and
     * keeps the list invisible for 1500 ms. It then plays the first entry of categoryChannels and
     * requests EPG for row 0 of channels. With no categoryChannels nothing is played.
     */
    public final void loadFreshChannels(){
        try {

            if (MediaRegistry.liveCategories.size() > 2) {
                loadChannels(AppConfig.activationCode + "_" + MediaRegistry.liveCategories.get(2).id.replace(" ", "").trim(), false);
                currentCatId = MediaRegistry.liveCategories.get(2).id;
                currentCatName = MediaRegistry.liveCategories.get(2).name;
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    channelList.setVisibility(View.VISIBLE);
                }
            }, 1500);

            channelAdapter = new ChannelAdapter(TvBoxExoNormalTvPlayerActivity.this, channels, uiModeManager, displayMetrics.densityDpi);
            channelList.setAdapter(channelAdapter);
            channelList.setVisibility(View.INVISIBLE);
            try {
                if (channels != null && !channels.isEmpty()) {
                    channelNameText.setText(channels.get(0).number + ". " + channels.get(0).name);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (categoryChannels != null && !categoryChannels.isEmpty()) {
                selectedChannelIndex = 0;
                playChannel(categoryChannels.get(0));
            }
            loadShortEpg(0);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Moves one row down the shown list. On the last row the index stays and the current channel
     * is replayed; from -1 it moves to row 0. Either way the channel info is shown or its idle
     * time reset.
     */
    public void nextChannel(){
        ChannelItem channel = currentChannel;
        try {
            if (selectedChannelIndex + 1 < channels.size()) {
                selectedChannelIndex = selectedChannelIndex + 1;
                channel = channels.get(selectedChannelIndex);
            }
            playChannel(channel);
            if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                channelInfoTouchTime = SystemClock.uptimeMillis();
            } else {
                channelInfoHidden = false;
                new Handler().postDelayed(channelInfoHideTask, 1000);
                channelInfoTouchTime = SystemClock.uptimeMillis();
                channelInfoLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Moves one row up. At row 0 or -1 the index stays and currentChannel is replayed, and a null
     * current channel is ignored by playChannel.
     */
    public void previousChannel(){
        ChannelItem channel = currentChannel;
        try {
            if (selectedChannelIndex - 1 >= 0) {
                selectedChannelIndex = selectedChannelIndex - 1;
                channel = channels.get(selectedChannelIndex);
            }
            playChannel(channel);

            if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                channelInfoTouchTime = SystemClock.uptimeMillis();
            } else {
                channelInfoHidden = false;
                new Handler().postDelayed(channelInfoHideTask, 1000);
                channelInfoTouchTime = SystemClock.uptimeMillis();
                channelInfoLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Opens the category focus gate only 400 ms after the call, so the focus change caused by the
     * left press itself does not reload a category.
     */
    public final void blockCatFocusBriefly() {
        try {
            focusAllowed = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusAllowed = true;
                }
            }, 400);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ignores null. It cancels retries and saves the choice as last played unless the category
     * name looks adult. It builds the stream URL as
     * <streamBaseUrl>/<username>/<password>/<streamId>, starts a StreamResolver that becomes the
     * latest one, and makes the channel current. It then flashes the playing sample, records the
     * channel in History, updates the favourite button label and shows the full name and logo.
     */
    public void playChannel(ChannelItem channel){
        if (channel != null){
            if (progressBar !=  null) {
                progressBar.setProgress(0);
            }
            retryHandler.removeCallbacks(retryTask);
            try {
                if (lastPlayedStore !=  null && currentCatId != null && currentCatName !=  null && channel.name !=  null) {
                    // Names containing "adult", "xxx", "porn" or "18+" in any of the tested forms
                    // are not saved, so a restart never restores into such a category. "XXX
                    // Movies" is skipped, and "Kids" is saved.
                    if (!(currentCatName.toLowerCase().contains("adults")) && !(currentCatName.toLowerCase().contains("adult")) && !(currentCatName.toUpperCase().contains("ADULT")) && !(currentCatName.toUpperCase().contains("ADULTS")) && !(currentCatName.toLowerCase().contains("xxx")) && !(currentCatName.toUpperCase().contains("XXX")) && !(currentCatName.toLowerCase().contains("porn")) && !(currentCatName.toUpperCase().contains("PORN")) && !(currentCatName.contains("18+")) && !(currentCatName.equalsIgnoreCase("FOR ADULTS")) && !(currentCatName.equalsIgnoreCase("ADULTS"))) {
                        Log.d("NormalExoTvAPlayerct", "savePlayerChannelAndCatInfoToDB: " + currentCatId + " " + currentCatName + " " + channel.name);
                        lastPlayedStore.save(currentCatId, currentCatName, channel.name);
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            String streamUrl = AppConfig.streamBaseUrl + "/" + username + "/" + password + "/" + channel.streamId;
            StreamResolver resolver = new StreamResolver(this, streamUrl);
            streamResolver = resolver;
            new Thread(resolver).start();
            Log.d("Tomas", "ijkVideoView Actually Starts ");
            // Set after the thread starts. This is still in time, because the resolver's UI
            // callback cannot run before this method returns on the main thread.
            currentChannel = channel;
            try {
                if (playingSampleImg.getVisibility() == View.VISIBLE) {
                    playingTouchTime = SystemClock.uptimeMillis();
                } else {
                    playingHidden = false;
                    new Handler().postDelayed(playingHideTask, 100);
                    playingTouchTime = SystemClock.uptimeMillis();
                    playingSampleImg.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String tableKey = AppConfig.activationCode + "_" + "History";
                if (currentChannel != null) {
                    // History keeps each channel name once. A channel whose name is already in the
                    // History table is not added again.
                    if (favouriteStore != null && !favouriteStore.getChannelNames(tableKey).contains(currentChannel.name)) {
                        favouriteStore.addChannel(currentChannel, tableKey);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String tableKey = AppConfig.activationCode + "_" + "Favourite";
                if (currentChannel != null) {
                    if (favouriteStore !=  null) {
                        if (favouriteStore.getChannelNames(tableKey).contains(currentChannel.name)) {
                            favouriteButton.setText(getResources().getString(R.string.remove_from_favourites));
                        } else {
                            favouriteButton.setText(getResources().getString(R.string.add_to_favourite));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



            channelFullName.setText(channel.number + ". " +channel.name);
            try {
                // An empty logo loads the placeholder drawable. A logo URL that fails also falls
                // back to it through error(), and a null logo throws and leaves the old image.
                if (channel.logo.isEmpty()) {
                    Glide.with(TvBoxExoNormalTvPlayerActivity.this)
                            .load(R.drawable.placefinal2)
                            .into(channelLogo);
                } else {
                    Glide.with(TvBoxExoNormalTvPlayerActivity.this)
                            .load(channel.logo)
                            .placeholder(R.drawable.placefinal2).error(R.drawable.placefinal2)
                            .into(channelLogo);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    /**
     * Restore path for the Favourite category. It sets the category id to "0" and the name to
     * "Favourite", loads and sorts the favourites, and looks the saved channel up by exact name.
     * When found, it selects category row 0, focuses the channel through ChannelFocusTask after
     * 350 ms and plays it. An empty table or a missing name falls back to loadFreshChannels, which
     * also creates the channel adapter.
     */
    public final void loadFavouriteChannel(String savedChannelName) {
        try {
            favouriteMode = true;
            currentCatId = "0";
            currentCatName = "Favourite";
            categoryText.setText("Favourite");
            if (favouriteStore != null) {
                channels.clear();
                MediaRegistry.favouriteNames.clear();
                String tableKey = AppConfig.activationCode + "_" + "Favourite";
                categoryChannels = favouriteStore.getChannels(tableKey);
                channels.addAll(categoryChannels);
                MediaRegistry.favouriteNames.addAll(favouriteStore.getChannelNames(tableKey));
                Collections.sort(channels, (first, second) -> first.sortOrder - second.sortOrder);
                if (channels != null && !channels.isEmpty()) {
                    channelAdapter = new ChannelAdapter(TvBoxExoNormalTvPlayerActivity.this, channels, uiModeManager, displayMetrics.densityDpi);
                    channelList.setAdapter(channelAdapter);
                    int channelIndex = -1;
                    for (int i = 0; i < channels.size(); i++) {
                        if (channels.get(i).name.equals(savedChannelName)) {
                            channelIndex = i;
                            break;
                        }
                    }
                    if (channelIndex != -1) {
                        selectedChannelIndex = channelIndex;
                        loadShortEpg(selectedChannelIndex);
                        catList.setSelectedPosition(0);
                        ChannelItem channel = channels.get(channelIndex);
                        if (channel != null) {
                            new Handler().postDelayed(new ChannelFocusTask(this , channelIndex), 350);
                            playChannel(channel);
                            try {
                                channels.size();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 1");
                            loadFreshChannels();
                        }
                    } else {
                        Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 2");
                        loadFreshChannels();
                    }

                } else {
                    Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 2");
                    loadFreshChannels();
                }
            } else {
                Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 5");
                loadFreshChannels();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean catFocusArmed;

    /**
     * Rearrange mode shows the info layout until back or a click ends it. The long-press listener
     * shows its own toast before this one.
     */
    public void enableCatRearrange() {
        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.rearrange_mode_ok), Toast.LENGTH_LONG).show();
        catList.setReArrangeMode(true);
        rearrangeInfoLayout.setVisibility(View.VISIBLE);
    }

    public void enableChannelRearrange() {
        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.rearrange_mode_ok), Toast.LENGTH_LONG).show();
        channelList.setReArrangeMode(true);
        rearrangeInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ending category rearrange starts SyncSortTask, which writes the current category order to
     * the store.
     */
    public void disableCatRearrange() {
        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.rearrange_mode_is_disabled), Toast.LENGTH_LONG).show();
        catList.setReArrangeMode(false);
        rearrangeInfoLayout.setVisibility(View.GONE);
        new SyncSortTask().execute(new String[0]);
    }

    /**
     * Ending channel rearrange starts SaveSortOrderTask, which merges the shown order into the
     * whole category and stores it.
     */
    public void disableChannelRearrange() {
        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.rearrange_mode_is_disabled), Toast.LENGTH_LONG).show();
        channelList.setReArrangeMode(false);
        rearrangeInfoLayout.setVisibility(View.GONE);
        new SaveSortOrderTask().execute(new String[0]);
    }

    /**
     * Polls every 100 ms and loads the focused category once 500 ms pass after the last focus
     * change. It picks the same Favourite, History, PIN or table path as a click, but also sets
     * historyMode. It does not play; it records the first channel and count, shows the first name
     * and requests its EPG. A failed category lookup returns before those steps.
     */
    public Runnable catLoadTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (SystemClock.uptimeMillis() - catFocusTime > 500) {
                    sampleHidden = true;
                    sampleImg.setVisibility(View.GONE);
                    try {
                        categoryLoading = true;
                        channels.clear();
                        CategoryItem category  = MediaRegistry.findLiveCategory(selectedCategory);

                        currentCatId = category.id;
                        currentCatName = category.name;


                        if (currentCatName != null) {
                            if (currentCatName.equals("Favourite")) {
                                favouriteMode = true;
                                historyMode = false;
                                loadFavourites();
                            } else {
                                if (category.name.equals("History")) {
                                    favouriteMode = false;
                                    historyMode = true;
                                    loadHistory();
                                } else {
                                    favouriteMode = false;
                                    historyMode = false;
                                    Log.d("NormalExoTvAPlayerct", "run: else called...");
                                    if (category.name.toLowerCase().contains("adults") || category.name.toLowerCase().contains("adult") || category.name.toLowerCase().contains("top xxx")) {
                                        showPinDialog(category);
                                    } else {
                                        loadChannels(AppConfig.activationCode + "_"  + category.id.replace(" ", "").trim(), true);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                    try {
                        if (!channels.isEmpty()) {
                            firstChannel = channels.get(0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                         channelCount = channels.size();
                        if (channels != null && !channels.isEmpty()) {
                            channelNameText.setText(channels.get(0).name);
                            loadShortEpg(0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    if (!sampleHidden) {
                        new Handler().postDelayed(catLoadTask, 100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The History table is shown in stored order, without sorting, and the list jumps to row 0. A
     * null store throws and is caught.
     */
    public final void loadHistory() {
        try {
            channels.clear();
            String tableKey = AppConfig.activationCode + "_" + "History";
            categoryChannels = favouriteStore.getChannels(tableKey);
            channels.addAll(categoryChannels);
            channelAdapter.notifyDataSetChanged();
            channelList.invalidate();
            channelList.setSelectedPosition(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The favourites are sorted by sortOrder like other categories, and the shared favourite name
     * list is refreshed from the same table.
     */
    public final void loadFavourites() {
        try {
            channels.clear();
            MediaRegistry.favouriteNames.clear();
            String tableKey =  AppConfig.activationCode + "_" + "Favourite";
            categoryChannels = favouriteStore.getChannels(tableKey);
            channels.addAll(categoryChannels);
            MediaRegistry.favouriteNames.addAll(favouriteStore.getChannelNames(tableKey));
            Collections.sort(channels, (first, second) -> first.sortOrder - second.sortOrder);

            channelAdapter.notifyDataSetChanged();
            channelList.invalidate();
            channelList.setSelectedPosition(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Polls every 300 ms and closes the panel after 11000 ms without a key, so with the last key
     * at 0 it closes between 11.0 and 11.3 s. A set catChanHidden stops the polling.
     */
    public Runnable catChanHideTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (SystemClock.uptimeMillis() - catChanTouchTime > 11000) {
                    catChanHidden = true;
                    try {
                        catChanLayout.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    if (!catChanHidden) {
                        new Handler().postDelayed(catChanHideTask, 300);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * The PIN must equal AppConfig.defaultPin exactly, so a PIN typed with a trailing space does
     * not match. Blank input and a wrong PIN show a toast and keep the dialog open. A correct PIN
     * loads the category table with an adapter refresh and closes the dialog. Cancel closes it and
     * leaves the list empty, as the caller already cleared channels.
     */
    public void showPinDialog(final CategoryItem cat) {
        try {
            // Until the PIN is given the category has no channels to search.
            categoryChannels = new Vector<>();
            final Dialog adultDialog = new Dialog(TvBoxExoNormalTvPlayerActivity.this);
            View view = getLayoutInflater().inflate(R.layout.lock_dialog, null);
          final EditText pinField   = view.findViewById(R.id.lock_et);
            Button okButton = view.findViewById(R.id.lock_ok_button);
            Button cancelButton = view.findViewById(R.id.lock_cancel_button);
            adultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            adultDialog.setContentView(view);
            try {
                adultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((pinField .getText().toString().equals(""))||(pinField .getText().toString().trim().length() == 0)) {

                        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.field_cannot_empty), Toast.LENGTH_SHORT).show();
                    } else {


                        if (AppConfig.defaultPin.equals(pinField .getText().toString())) {
                           String tableKey = AppConfig.activationCode + "_" + cat.id.replace(" ", "").trim();
                            loadChannels(tableKey, true);
                            if (adultDialog.isShowing()) {
                                adultDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.incorrect_pin), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adultDialog.isShowing()) {
                        adultDialog.dismiss();
                    }
                }
            });
            adultDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
