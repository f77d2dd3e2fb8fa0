/*
 * Plays live TV channels full screen with ExoPlayer and drives a category and channel list
 * overlay, a short programme guide, favourites and history, mostly from remote-control keys. A
 * chosen channel goes through playChannel. It records the channel and starts a StreamResolver
 * thread, which follows one HTTP redirect. The resolved URL comes back on the UI thread to
 * playUrl, which builds an HLS, DASH or progressive source for a player that setupPlayer creates
 * when needed. The shared channels vector backs the channel list adapter and is rebuilt in place
 * for each category, favourites, history or search, while channelIndex, currentChannel and catName
 * describe what is playing. Overlays and deferred loads use timestamp fields checked by
 * self-reposting runnables, so a burst of key presses leads to one action after input pauses.
 * onPause releases the player and clears playbackActive, and onRestart or onActivityResult start
 * the current channel again.
 */
package com.dalvaria.king4kdk.OldLiveTv;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import c.e.a.b.CategoryListAdapter;
import c.e.a.b.CategoryListAdapterTv;
import c.e.a.b.ChannelListAdapter;
import app.iptv.core.adapters.ShortEpgAdapter;
import app.iptv.core.adapters.ShortEpgTvAdapter;
import c.e.a.f2.SearchClickListener;
import c.e.a.f2.SearchKeyListener;
import c.e.a.f2.SearchRevealRunnable;
import c.e.a.l.FavouritesStore;
import c.e.a.l.HistoryStore;
import app.iptv.core.db.LocalStore;
import tv.player.ui.model.ChannelCategory;
import app.iptv.core.models.EpgItem;
import tv.player.ui.model.StreamItem;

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

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.OkHttpClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ONExoTvPlayerActivity extends AppCompatActivity {
    private static final String TAG = "OExoTvPlayerAct";

    /**
     * pendingKey is set to keyUpTag or keyDownTag by the channel list's up and down keys.
     * epgFetchRunnable compares it with keyDownTag to pick its branch, so the empty start value
     * takes the up branch.
     */
    public String keyUpTag = "keyUpPress";
    public String keyDownTag = "keyDownPress";
    public String pendingKey = "";

    /**
     * Static, so the store outlives one activity instance; onCreate builds it only while it is
     * still null. Its ids are AppConfig.serverBaseUrl followed by a channel name, and every reader
     * strips that prefix to look the channel up in StreamItem.byName.
     */
    public static FavouritesStore favouritesStore=null;
    public HistoryStore historyStore;
    public LocalStore localStore;
    public SeekBar progressBar;
    /**
     * sampleImg doubles as the pending flag for categoryLoadRunnable: while it is visible a
     * category load is already scheduled, so new selections only move lastCatTouchTime.
     * playingSampleImg and epgSampleImg play the same role for the playing hint and for the guide
     * fetch.
     */
    public ImageView sampleImg,channelLogo;
    public ImageView playingSampleImg,epgSampleImg;
    /**
     * The overlay holding the category and channel lists. In onKeyDown, up and down switch
     * channels only while it is GONE; while it is visible those keys move through the lists
     * instead.
     */
    public RelativeLayout catChanLayout;
    /**
     * Delay before replayRunnable restarts the current channel after a player error, a buffering
     * state or an ended state. READY or the first rendered frame cancels any restart still
     * pending.
     */
    public int retryDelayMs = 5000; // 5 seconds

    public String username;
    public String password;

    /**
     * Replaced by each setupPlayer call. buildTrackLists reads its mapped track info after the
     * first frame, so it always belongs to the player that is currently alive.
     */
    public DefaultTrackSelector trackSelector ;
    public SimpleExoPlayer player;
    public SurfaceView surfaceView;

    /**
     * Set by onCreate, onResume, onRestart and onActivityResult and cleared by onPause. playUrl
     * does nothing while it is false, which is what keeps a redirect that resolves late from
     * starting audio in the background.
     */
    public boolean playbackActive;
    public ListView catList;
    public ListView chanList;
    /**
     * The list that chanAdapter displays. It is cleared and refilled in place for each category,
     * favourites, history, search and restore, followed by notifyDataSetChanged or a new adapter.
     * Positions reported by chanList index straight into it, as do channelIndex and the next and
     * previous steps.
     */
    public Vector<StreamItem> channels = new Vector<StreamItem>();
    public RelativeLayout videoViewLayout;
    public String catId;
    public String catName ;
    public Button searchButton;

    /**
     * Starts false so that the first onItemSelected call from catList is ignored. Later selections
     * schedule categoryLoadRunnable.
     */
    public boolean catListInitialized;
    public String resolutionText;

    public TextView resolutionView;

    /**
     * playUrl makes videoViewLayout visible only when this is true; onCreate sets it to false. The
     * player listeners hide that layout again on READY or on the first frame.
     */
    public boolean videoViewShown;

    /**
     * currentChannel is the channel last passed to playChannel, and it is what replayRunnable,
     * onRestart and onActivityResult restart. selectedChannel follows the highlighted row in
     * chanList and is not played by itself.
     */
    public StreamItem currentChannel,selectedChannel;
    public View channelInfoLayout;
    public TextView programText,channelFullName;
    public TextView channelNameText;

    /**
     * These flags tell which of the two special lists channels holds. The long-press dialog uses
     * them to offer removal from history or favourites instead of the add/remove toggle shown for
     * ordinary categories.
     */
    public boolean inFavourites=false,inHistory=false;

    /**
     * channelCount mirrors channels.size() after a category load. channelPosition is the 1-based
     * position of the highlighted row, so row index 4 gives 5.
     */
    public int channelCount,channelPosition;
    public String selectedChannelName="";
    /**
     * onRestart replays the current channel only while this is false. onCreate and
     * onActivityResult reset it to false.
     */
    public boolean needsReload;

    /**
     * Set in onDestroy. Once it is set, clockRunnable stops posting itself again.
     */
    public boolean destroyed;

    /**
     * Built over channels by restoreLastChannel, restoreFavourites, restoreHistory or
     * loadDefaultCategory, with a row layout chosen by the TV test. It stays null until one of
     * them runs.
     */
    public ChannelListAdapter chanAdapter;
    public ShortEpgAdapter shortEpgAdapter;
    public ShortEpgTvAdapter shortEpgTvAdapter;
    public ListView shortEpgListView;
    /**
     * These are static display sizes taken in onCreate. They are snapped to 1920 or 1280 for the
     * width and to 1080 or 720 for the height when the measured value is close to one of them.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Debounces guide loading while the user scrolls chanList with up or down. The key listener
     * shows epgSampleImg, stamps lastKeyTime and posts this runnable once; further keys only move
     * lastKeyTime. The runnable reposts itself every 100 ms until 700 ms pass without a key, then
     * hides the image and fetches the guide for whichever row is selected at that moment. For
     * example, keys at 0, 400 and 900 ms lead to one fetch at the check near 1700 ms.
     */
    public Runnable epgFetchRunnable= new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - lastKeyTime > 700) {
                    epgDelayDone = true;
                    epgSampleImg.setVisibility(View.GONE);
                    try {
                        if (pendingKey.equals(keyDownTag)) {
                            if (chanList==null){return;}
                            // Down arrow pressed — load EPG for the selected channel
                            int selPos = chanList.getSelectedItemPosition() ;
                            // An empty list or a position at or past the end returns without a
                            // request. The position is read now, not when the key was pressed, so
                            // only the row the user settled on is fetched.
                            if (channels == null || channels.isEmpty() || selPos >= channels.size()){return;}
                            // Builds the get_short_epg request for the selected stream, with the
                            // account credentials in the query string and a limit of 50.
                            // fetchShortEpg still uses at most the first four entries of the
                            // reply.
                            String nextEpgUrl = AppConfig.serverBaseUrl + AppConfig.apiEndpointV4 + "?username=" + AppConfig.accountUsername
                                    + "&password=" + AppConfig.accountPassword + "&action=get_short_epg&stream_id=" + channels.get(selPos).streamId + "&limit=50";

                            fetchShortEpg(nextEpgUrl);

                        } else {
                            if (chanList==null){return;}
                            // Up arrow pressed — load EPG for the selected channel
                            int selPos = chanList.getSelectedItemPosition() ;
                            // An empty list or a negative position, meaning no selection, returns
                            // without a request.
                            if (channels == null || channels.isEmpty() || selPos < 0){return;}
                            // Same URL as the down branch, so both keys fetch the guide for the
                            // row that is selected when the pause is detected.
                            String currentEpgUrl = AppConfig.serverBaseUrl + AppConfig.apiEndpointV4 +"?username=" + AppConfig.accountUsername + "&password=" + AppConfig.accountPassword + "&action=get_short_epg&stream_id=" + channels.get(selPos).streamId+ "&limit=50";

                            fetchShortEpg(currentEpgUrl);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Run again after 100ms if time is too close
                    if (!epgDelayDone){
                        // epgDelayDone is cleared before the first post and set once the fetch
                        // branch runs, so reposting stops after the work is done.
                        new Handler().postDelayed(epgFetchRunnable, 100);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Uptime stamps read by epgFetchRunnable and hidePlayingSampleRunnable. Each new key or
     * channel start moves its stamp forward and so delays the matching runnable.
     */
    public long lastKeyTime,lastTouchTime ;
    /**
     * Keeps playingSampleImg visible until 700 ms have passed since the last playChannel call,
     * polling every 100 ms. Zapping quickly through channels therefore keeps the image shown the
     * whole time and hides it once zapping stops.
     */
    public Runnable hidePlayingSampleRunnable= new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - lastTouchTime > 700) {
                    playingSampleHidden = true;
                    playingSampleImg.setVisibility(View.GONE);
                } else {
                    // Run again after 100ms if time is too close
                    if (!playingSampleHidden){
                        new Handler().postDelayed(hidePlayingSampleRunnable, 100);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The one handler that carries replayRunnable. Because every restart is posted here,
     * uiHandler.removeCallbacks(replayRunnable) cancels all pending restarts at once, even when
     * several buffering events have each posted one.
     */
    public Handler uiHandler = new Handler();
    /**
     * Position in channels of the playing channel, or -1 before any. playNextChannel and
     * playPreviousChannel step from it, and toggleCatChanLayout selects it when it is in range.
     */
    public int channelIndex = -1;
    /**
     * Restarts currentChannel through playChannel. playChannel first removes any other pending
     * copy of this runnable and then starts a fresh redirect resolve and player prepare.
     */
    public Runnable replayRunnable = new Runnable() {
        @Override
        public void run() {
            playChannel(currentChannel);
        }
    };
    public LinearLayout forwardBackwardLayout;
    public boolean okKeyReady;

    /**
     * Backs both guide adapters built in onCreate. fetchShortEpg clears and refills it in place
     * and then notifies the adapter for the current device type, so the list never needs a new
     * adapter.
     */
    public Vector<EpgItem> shortEpgItems = new Vector<EpgItem>();
    /**
     * Formats programme start and end times as hours and minutes; it is handed to EpgItem.fromJson
     * for each listing.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    /**
     * Stops and releases the player and drops the reference. The null is what makes playUrl build
     * a new player through setupPlayer on the next play. Called with no player, it does nothing.
     */
    public void releasePlayer(){
        if (player!=null){
            player.stop(false);
            player.release();
            player=null;
        }
    }

    /**
     * Row picked in catList. Row 0 is favourites, row 1 is history, and a row n from 2 up maps to
     * MediaRegistry.channelCategories.get(n - 2), so row 5 loads category index 3.
     */
    public int catIndex;
    public long lastCatTouchTime;
    public boolean catRunnableDone;
    /**
     * Volley queue created on the first fetchShortEpg call and reused for every later guide
     * request.
     */
    public RequestQueue requestQueueHolder;
    public boolean catChanHidden;
    /**
     * Refreshed by showCatChanOverlay on each key in either list. hideCatChanRunnable hides the
     * overlay once 11 s pass after the last refresh.
     */
    public long lastOverlayTime;
    public boolean epgDelayDone;
    public boolean categoryLoading;
    /**
     * Debounced category switch driven by catList selection. The listener shows sampleImg, posts
     * this runnable once and stamps lastCatTouchTime, and later selections only restamp it.
     * Polling every 100 ms, the runnable acts after 500 ms without a new selection: it rebuilds
     * channels for the row in catIndex, selects the first channel and loads its guide. For
     * example, selections at 0 and 300 ms make the switch at the first check after 800 ms.
     */
    public Runnable categoryLoadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - lastCatTouchTime > 500) {
                    catRunnableDone = true;
                    sampleImg.setVisibility(View.GONE);


                    try {
                        categoryLoading=true;
                        // channels is cleared before the branch, so a gated category whose PIN has
                        // not been entered leaves the list empty here.
                        channels.clear();
                        if (catIndex==0){
                            catId="0";catName="Favourite";
                            // favouriteNames is rebuilt together with channels, so the names and
                            // the rows shown come from the same pass over the store.
                            MediaRegistry.favouriteNames.clear();
                            inFavourites = true;
                            inHistory=false;

                            // Stored ids are AppConfig.serverBaseUrl followed by the channel name.
                            // Only entries carrying the current prefix are shown, and the prefix is
                            // stripped to look up StreamItem.byName. An id whose channel no longer
                            // exists is skipped silently.
                            for (String id : favouritesStore.getIds()) {
                                try {
                                    if (id.startsWith(AppConfig.serverBaseUrl)) {
                                        if (StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())) != null) {
                                            channels.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())));
                                            MediaRegistry.favouriteNames.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())).name);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            chanAdapter.notifyDataSetChanged();
                            chanList.invalidate();
                            chanList.setSelection(0);
                        }else if (catIndex==1){
                            catId="1";catName="History";
                            inFavourites = false;
                            inHistory=true;
                            Vector<String> historyIds = historyStore.getIds();
                            // Walks the history ids from last to first, so the list shows them in
                            // the reverse of the store's order. Ids without the current server
                            // prefix, or whose name has no StreamItem, are skipped.
                            for (int i=historyIds.size()-1;i>=0;i--) {
                                String id = historyIds.get(i);
                                if (id.startsWith(AppConfig.serverBaseUrl)) {
                                    if (StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())) != null) {
                                        channels.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())));
                                    }

                                }

                            }
                            chanAdapter.notifyDataSetChanged();
                            chanList.invalidate();
                            chanList.setSelection(0);
                        }else {
                            inFavourites = false;
                            inHistory=false;
                            Log.d(TAG, "run: else called...");

                            // Rows from 2 up index channelCategories with an offset of two, to
                            // make room for the favourites and history rows. An index past the end
                            // throws, is caught by the outer try and leaves channels empty.
                            final ChannelCategory cat = MediaRegistry.channelCategories.get(catIndex-2);
                            catId = cat.id;
                            catName = cat.name;
                            // Names containing "adult", which also covers "adults", or "top xxx",
                            // in any case, open the PIN dialog. The channels are added only after
                            // a matching PIN, so channels is still empty when this branch returns.
                            if (cat.name.toLowerCase().contains("adults") || cat.name.toLowerCase().contains("adult") || cat.name.toLowerCase().contains("top xxx")) {
                                promptPin(cat);
                            } else {
                                channels.addAll(cat.channels);
                                chanAdapter.notifyDataSetChanged();
                                chanList.invalidate();
                                chanList.setSelection(0);
                            }

                        }

                        // selectedChannel falls back to the first row. It stays as it was for an
                        // empty list, which includes the time a PIN dialog is open.
                        try {
                            if (!channels.isEmpty()){
                                selectedChannel = channels.get(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The guide for row 0 is requested because each branch that fills the
                            // list resets the selection to 0.
                            channelCount=channels.size();
                            if (channels != null && !channels.isEmpty()) {
                                channelNameText.setText(channels.get(0).name);
                                loadShortEpg(0);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }




                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Run again after 100ms if time is too close
                    if (!catRunnableDone){
                        new Handler().postDelayed(categoryLoadRunnable, 100);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the category and channel overlay once 11 s pass with no overlay activity. It polls
     * every 300 ms and stops once catChanHidden is set, which the back key and toggleCatChanLayout
     * also set when they hide the overlay themselves.
     */
    public Runnable hideCatChanRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - lastOverlayTime > 11000) {
                    catChanHidden = true;
                    try {
                        catChanLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Run again after 300ms if time is too close
                    if (!catChanHidden){
                        new Handler().postDelayed(hideCatChanRunnable, 300);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public boolean isTablet;
    public UiModeManager uiModeManager;
    public DisplayMetrics displayMetrics;
    public Runnable clockRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                if (!destroyed){
                    new Handler().postDelayed(clockRunnable,20000);
                }
            } catch (Exception ex) {
                Log.d("Robin","Exception in setTime");
            }
        }
    };
    /**
     * infoHidden stops hideInfoRunnable from reposting once the info bar has been hidden, whether
     * by the timer, the back key or toggleCatChanLayout.
     */
    public boolean infoHidden=false;
    /**
     * Hides the channel info bar 5 s after lastInfoTime, checking once a second. showChannelInfo,
     * playNextChannel and playPreviousChannel restamp lastInfoTime, so the bar stays up while the
     * user keeps switching channels.
     */
    public Runnable hideInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - lastInfoTime > 5000) {
                    infoHidden = true;
                    if (channelInfoLayout!=null){

                        channelInfoLayout.setVisibility(View.GONE);
                    }

                    onChannelInfoHidden();
                } else {
                    // Run again after 1s if time is too close
                    if (!infoHidden){
                        new Handler().postDelayed(hideInfoRunnable, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public long  lastInfoTime;

    /**
     * Armed by a first back press when neither overlay is visible and cleared 3 s later. A second
     * back press within that window finishes the activity.
     */
    public Boolean backPressedOnce = Boolean.valueOf(false);
    /**
     * Text for the programme airing now, built from the first guide entry. It is reset to null
     * before each request, so a reply without a usable first entry leaves the line empty.
     */
    public String shortEpgTitleText = null;


    /**
     * The three lists are rebuilt by buildTrackLists after the first frame of each stream. They
     * start null until that first build.
     */
    public ArrayList<TrackItem> audioTracks;
    public ArrayList<TrackItem> textTracks;
    public ArrayList<TrackItem> videoTracks;

    /**
     * Rebuilds the three track lists from the selector's mapping. Each format in each group of
     * each renderer becomes a TrackItem that holds the group index, the group array and the
     * renderer index, labelled by language for audio and text and by bitrate for video. With null
     * mapping info the lists are left empty. A non-empty text list gets an extra first entry with
     * index -1 and no groups. For example, a video renderer with one group of three bitrates adds
     * three video items, all with group index 0.
     */
    public final void buildTrackLists(MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo) {
        textTracks = new ArrayList<>();
        audioTracks = new ArrayList<>();
        videoTracks = new ArrayList<>();
        if (currentMappedTrackInfo == null) {
            return;
        }

        for (int rendererIndex = 0; rendererIndex < currentMappedTrackInfo.getRendererCount(); rendererIndex++) {
            TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex);
            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup trackGroup = trackGroups.get(i);
                for (int j = 0; j < trackGroup.length; j++) {
                    Format format = trackGroup.getFormat(j);
                    TrackItem trackItem;
                    // By the renderer's track type: audio, video or text
                    switch (player.getRendererType(rendererIndex)) {
                        case C.TRACK_TYPE_AUDIO:
                            trackItem = new TrackItem(i, trackGroups, rendererIndex, format.language);
                            audioTracks.add(trackItem);
                            break;
                        case C.TRACK_TYPE_VIDEO:
                            trackItem = new TrackItem(i, trackGroups, rendererIndex, String.valueOf(format.bitrate));
                            videoTracks.add(trackItem);
                            break;
                        case C.TRACK_TYPE_TEXT:

                                // CEA-608 caption tracks are left out of the text list. If a
                                // format had a null sampleMimeType, this line would throw and
                                // abort the whole build.
                                if (!format.sampleMimeType.equals("application/cea-608")) {
                                    trackItem = new TrackItem(i, trackGroups, rendererIndex, format.language);
                                    textTracks.add(trackItem);
                                }
                            break;
                    }
                }
            }
        }
        if (textTracks.size() > 0) {
            textTracks.add(0, new TrackItem(-1, null, -1, "dddddd"));
        }
    }

    /**
     * Requests the guide for the channel at index chan. An empty list sends nothing, and an index
     * out of range throws inside the try and is only logged.
     */
    public final void loadShortEpg(int chan) {
        try {
            Log.d(TAG, "loadFirstChannelShortEpg: called...");
            if (channels != null && !channels.isEmpty()) {
                String epgUrl = AppConfig.serverBaseUrl + AppConfig.apiEndpointV4 + "?username=" + AppConfig.accountUsername + "&password=" + AppConfig.accountPassword + "&action=get_short_epg&stream_id=" + channels.get(chan).streamId + "&limit=50";
                fetchShortEpg(epgUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends one uncached GET for a short-guide JSON document and updates the guide views from its
     * epg_listings array on the main thread. The first usable entry becomes the now-playing line
     * in the form "start - end   title", and entries 1 to 3 fill shortEpgItems for the list. An
     * empty array, a parse failure or a network error hides the guide. For example, ten listings
     * give one title line and three list rows.
     */
    public final synchronized void fetchShortEpg(final String epgUrl) {
      try {
          if (this.requestQueueHolder == null) {
              this.requestQueueHolder = Volley.newRequestQueue(this);
          }
          shortEpgTitleText =null;
          StringRequest shortEpgRequest = new StringRequest(Request.Method.GET, epgUrl, new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                  try {
                      JSONObject json = new JSONObject(response);
                      JSONArray listings = json.getJSONArray("epg_listings");
                      shortEpgItems.clear();
                      if (listings.length() == 0) {
                          hideShortEpg();
                      } else {
                          shortEpgListView.setVisibility(View.VISIBLE);
                          programText.setVisibility(View.VISIBLE);
                          for (int i = 0; i < listings.length(); i++) {
                              // Only indices 0 to 3 are used. The loop still walks the rest of the
                              // array but adds nothing for them.
                              if (i<=3){
                                  EpgItem epgItem = EpgItem.fromJson(listings.getJSONObject(i), sdf);
                                  // If fromJson returns null for entry 0, no title is built and
                                  // the now-playing text is cleared below. A null later entry just
                                  // leaves one fewer row.
                                  if (epgItem != null) {
                                      if (i == 0) {
                                          shortEpgTitleText = epgItem.start + " - " + epgItem.end+"   "+epgItem.title;
                                      } else {
                                          shortEpgItems.add(epgItem);
                                      }
                                  }
                              }

                          }
                          ArrayAdapter<?> epgAdapter;
                          // Picked by the same device test used in onCreate, so it is the adapter
                          // actually attached to shortEpgListView. The other adapter field is
                          // null.
                          epgAdapter = HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi) ? shortEpgTvAdapter : shortEpgAdapter;
                          epgAdapter.notifyDataSetChanged();
                          shortEpgListView.invalidate();

                          if (programText != null && shortEpgTitleText!=null){
                              programText.setText(shortEpgTitleText);
                          }else {
                              programText.setText("");
                          }


                      }
                  } catch (Exception e) {
                      hideShortEpg();
                      e.printStackTrace();
                  }
              }
          }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                  hideShortEpg();
                  error.printStackTrace();
              }
          });
          // A 4 s timeout, no retries and a backoff multiplier of 1. A slow server therefore fails
          // after one attempt, and the error listener hides the guide.
          shortEpgRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1.0f));
          // Caching is off, so each channel change asks the server again instead of showing an
          // earlier reply.
          shortEpgRequest.setShouldCache(false);
          this.requestQueueHolder.add(shortEpgRequest);
      }catch (Exception e){
          e.printStackTrace();
      }
    }

     /**
      * Builds a media source for the resolved URL and starts it on the player, creating the player
      * if onPause released it. The source type comes from the URL's last path segment. "m3u8" or
      * "m3u", in either case, gives HLS, "mpd" gives DASH, and anything else gives a progressive
      * source. For example, a segment "77.m3u8" goes to HLS and "77.ts" to progressive. It runs on
      * the UI thread, called from StreamResolver.
      */
     public final void playUrl(String url) {
         try {
             if (videoViewShown && videoViewLayout!=null){
                 videoViewLayout.setVisibility(View.VISIBLE);
             }

             // onPause releases the player, so the player is recreated lazily on the next play,
             // and only while playback is active: a redirect that resolves after onPause or
             // onDestroy leaves no player behind.
             if (!playbackActive) {
                 return;
             }
             if (player == null) {
                 setupPlayer();
             }
             // Stopping first drops the previous channel's source before the new one is prepared
             // on the same player.
             player.stop(false);

             OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
             DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
             // Network reads go through OkHttp, with the same User-Agent string that
             // resolveRedirect sends.
             DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, new OkHttpDataSourceFactory(okHttpClient, "cardimumtea"));
             new DefaultExtractorsFactory().setTsExtractorFlags(
                     DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES | DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS);

            MediaSource videoSource;

                 // Uri.getLastPathSegment returns null for a URL with no path. The exception that
                 // follows lands in the catch below, and nothing is prepared.
                 if (Uri.parse(url).getLastPathSegment().contains("m3u8") || Uri.parse(url).getLastPathSegment().contains("m3u") || Uri.parse(url).getLastPathSegment().contains("M3U8") || Uri.parse(url).getLastPathSegment().contains("M3U")){
                     DefaultHlsExtractorFactory hlsFactory = new DefaultHlsExtractorFactory();
                     videoSource = new HlsMediaSource.Factory(
                             dataSourceFactory).setExtractorFactory(hlsFactory) .createMediaSource(Uri.parse(url));
                 }else if (Uri.parse(url).getLastPathSegment().contains("mpd") || Uri.parse(url).getLastPathSegment().contains("MPD")) {
                     videoSource = new DashMediaSource.Factory(
                             dataSourceFactory)
                             .createMediaSource(Uri.parse(url));
                 } else {
                     DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                     DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy();
                     videoSource = new ProgressiveMediaSource(
                             Uri.parse(url),
                             dataSourceFactory,
                             extractorsFactory,
                             errorPolicy,
                             null,
                             ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES,
                             null);

                 }

                 if (playbackActive) {
                     // prepare followed by setPlayWhenReady(true) starts loading and plays as soon
                     // as the player reaches READY. The listener then cancels any pending restart.
                     player.prepare(videoSource);
                     player.setPlayWhenReady(true);
                 }

         }catch (Exception e){
             e.printStackTrace();
         }

    }

    /**
     * Restores the category and channel that playChannel saved through localStore, and plays that
     * channel. Favourites and History go to their own restore methods; other categories are looked
     * up by the saved id. Any step that cannot find the category or the channel falls back to
     * loadDefaultCategory. If one of the three saved values is empty, the method returns with
     * channels cleared and no channel playing.
     */
    public final void restoreLastChannel(){
        try {
            channels.clear();
            String url = localStore.getCategoryId();


            if (url!=null && !url.isEmpty()){
                Log.d(TAG, "onCreate: reload...");
                String savedCategoryId = localStore.getCategoryId();
                String savedCategoryName = localStore.getCategoryName();
                String savedChannelName = localStore.getChannelName();

                if (savedCategoryId ==null || savedCategoryId.isEmpty() || savedCategoryName==null || savedCategoryName.isEmpty() || savedChannelName==null || savedChannelName.isEmpty()){
                    return;
                }
                Log.d(TAG, "onCreate: "+savedCategoryId);
                Log.d(TAG, "onCreate: "+savedCategoryName);
                Log.d(TAG, "onCreate: "+savedChannelName);

                // The special lists are recognised by the saved name, compared ignoring case,
                // while their ids are the fixed "0" and "1".
                if (savedCategoryName.equalsIgnoreCase("Favourite")){
                    restoreFavourites(savedChannelName);
                }else if (savedCategoryName.equalsIgnoreCase("History")){
                    restoreHistory(savedChannelName);
                }else {
                    final ChannelCategory cat = ChannelCategory.findById(savedCategoryId);
                    if (cat!=null){
                        channels.addAll(cat.channels);
                        catId = cat.id;
                        catName = cat.name;
                        if (HomeActivity.isTvDevice((UiModeManager) getSystemService(Context.UI_MODE_SERVICE),displayMetrics.densityDpi)) {
                            // A new adapter is built over channels here, with the TV or phone row
                            // layout chosen by the same test used for the screen layout.
                            chanAdapter = new ChannelListAdapter(this, R.layout.text_item_androidtv, channels);
                        } else {
                            chanAdapter = new ChannelListAdapter(this, R.layout.text_item7, channels);
                        }

                        chanAdapter.notifyDataSetChanged();
                        chanList.setAdapter(chanAdapter);
                        if (channels!=null){
                            int chanIndex=-1;
                            // Finds the saved channel by exact, case-sensitive name. The first
                            // match wins, and no match sends the code to the default category.
                            for (int i=0;i<channels.size();i++){
                                if (channels.get(i).name.equals(savedChannelName)){
                                    chanIndex=i;
                                    break;
                                }
                            }

                            if (chanIndex==-1){
                                Log.d(TAG, "Fresh Load: 2");
                                loadDefaultCategory();


                            }else {
                                Log.d(TAG, "onCreate channel index: "+chanIndex);
                                channelIndex = chanIndex;
                                loadShortEpg(channelIndex);
                                try {
                                    channels.size();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // catList moves to the saved name's index in
                                // getChannelCategoryNames. A name not in that list leaves the
                                // category selection unchanged while the channel still plays.
                                int catIndex=MediaRegistry.getChannelCategoryNames().indexOf(savedCategoryName);
                                Log.d(TAG, "onCreate: cat index: "+catIndex);
                                if (catIndex!=-1){
                                    catList.setSelection(catIndex);
                                }


                                StreamItem channel = channels.get(chanIndex);
                                if (channel!=null){
                                    chanList.setSelection(chanIndex);
                                    chanList.requestFocus();
                                    playChannel(channel);
                                }else {
                                    Log.d(TAG, "Fresh Load: 1");
                                    loadDefaultCategory();

                                }
                            }
                        }else {
                            Log.d(TAG, "Fresh Load: 3");
                            loadDefaultCategory();


                        }
                    }else {
                        Log.d(TAG, "Fresh Load: 4");
                        loadDefaultCategory();
                    }



                }
            }else {
                Log.d(TAG, "Fresh Load: 5");
                loadDefaultCategory();
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }





    /**
     * Rebuilds channels from the favourites store, selects catList row 0 and plays the saved
     * channel. A null store, no favourite with the current server prefix, or a saved name no
     * longer among the favourites falls back to loadDefaultCategory. favouriteNames is rebuilt in
     * the same pass.
     */
    public final void restoreFavourites(String savedChannelName){
        try {
            inFavourites = true;inHistory=false;
            channels.clear();
            MediaRegistry.favouriteNames.clear();
            catId="0";catName="Favourite";
            if (favouritesStore!=null){
                for (String id : favouritesStore.getIds()) {
                    try {
                        if (id.startsWith(AppConfig.serverBaseUrl)) {
                            if (StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())) != null) {
                                channels.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())));
                                MediaRegistry.favouriteNames.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())).name);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (channels!=null && !channels.isEmpty()){
                    if (HomeActivity.isTvDevice((UiModeManager) getSystemService(Context.UI_MODE_SERVICE),displayMetrics.densityDpi)) {
                        chanAdapter = new ChannelListAdapter(this, R.layout.text_item_androidtv, channels);
                    } else {
                        chanAdapter = new ChannelListAdapter(this, R.layout.text_item7, channels);
                    }
                    chanAdapter.notifyDataSetChanged();
                    chanList.setAdapter(chanAdapter);
                    int chanIndex=-1;
                    for (int i=0;i<channels.size();i++){
                        if (channels.get(i).name.equals(savedChannelName)){
                            chanIndex=i;
                            break;
                        }
                    }
                    if (chanIndex==-1){
                        Log.d(TAG, "Fav Fresh Load: 2");
                        loadDefaultCategory();

                    }else {
                        channelIndex = chanIndex;
                        loadShortEpg(channelIndex);
                        catList.setSelection(0);


                        StreamItem channel = channels.get(chanIndex);
                        if (channel!=null){
                            chanList.setSelection(chanIndex);
                            chanList.requestFocus();
                            playChannel(channel);
                            try {
                                channels.size();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            Log.d(TAG, "Fav Fresh Load: 1");
                            loadDefaultCategory();
                        }
                    }

                }else {
                    Log.d(TAG, "Fav Fresh Load: 2");
                    loadDefaultCategory();

                }
            }else {
                Log.d(TAG, "Fav Fresh Load: 5");
                loadDefaultCategory();
            }



        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds channels from the history store, newest-last ids first, selects catList row 1 and
     * plays the saved channel. A null store, an empty result or a saved name not in history falls
     * back to loadDefaultCategory.
     */
    public final void restoreHistory(String savedChannelName){
        try {
            inFavourites = false; inHistory=true;
            channels.clear();
            catId="1";catName="History";
            if (historyStore!=null){
                Vector<String> historyIds = historyStore.getIds();
                for (int i=historyIds.size()-1;i>=0;i--) {
                    String id = historyIds.get(i);
                    if (id.startsWith(AppConfig.serverBaseUrl)) {
                        if (StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())) != null) {
                            channels.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())));
                        }

                    }

                }
                if (channels!=null && !channels.isEmpty()){
                    if (HomeActivity.isTvDevice((UiModeManager) getSystemService(Context.UI_MODE_SERVICE),displayMetrics.densityDpi)) {
                        chanAdapter = new ChannelListAdapter(this, R.layout.text_item_androidtv, channels);
                    } else {
                        chanAdapter = new ChannelListAdapter(this, R.layout.text_item7, channels);
                    }
                    chanAdapter.notifyDataSetChanged();
                    chanList.setAdapter(chanAdapter);
                    int chanIndex=-1;
                    for (int i=0;i<channels.size();i++){
                        if (channels.get(i).name.equals(savedChannelName)){
                            chanIndex=i;
                            break;
                        }
                    }
                    if (chanIndex==-1){
                        Log.d(TAG, "His Fresh Load: 2");
                        loadDefaultCategory();
                    }else {
                        channelIndex = chanIndex;
                        loadShortEpg(channelIndex);
                        catList.setSelection(1);

                        StreamItem channel = channels.get(chanIndex);
                        if (channel!=null){
                            chanList.setSelection(chanIndex);
                            chanList.requestFocus();
                            playChannel(channel);
                            try {
                                channels.size();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            Log.d(TAG, "His Fresh Load: 1");
                            loadDefaultCategory();
                        }
                    }

                }else {
                    Log.d(TAG, "His Fresh Load: 2");
                    loadDefaultCategory();
                }
            }else {
                Log.d(TAG, "His Fresh Load: 5");
                loadDefaultCategory();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces channels with each stream in MediaRegistry.streams whose name contains text,
     * ignoring case, so "sport" matches "Sports 1 HD". An empty string leaves the list as it is.
     * catName and the favourites and history flags are not changed, so they still describe the
     * category shown before the search.
     */
    public final void filterChannels(String text){
        try {
            if (text.length()!=0){
                channels.clear();
                for (StreamItem item : MediaRegistry.streams) {
                    if (item.name.toLowerCase().contains(text.toLowerCase())){
                        channels.add(item);
                    }
                }
                chanAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds MediaRegistry.favouriteNames from the favourites store. Only "yes" also refreshes the
     * channel list, because during onCreate chanAdapter does not exist yet.
     */
    public final void updateFavouriteNames(String type){
        try {
            if (favouritesStore!=null){
                MediaRegistry.favouriteNames.clear();
                Log.d(TAG, "updateFavouriteChNameList: clear...");
                for (String id : favouritesStore.getIds()) {
                    try {
                        if (id.startsWith(AppConfig.serverBaseUrl)) {
                            if (StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())) != null) {
                                MediaRegistry.favouriteNames.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())).name);
                                Log.d(TAG, "updateFavouriteChNameList: please...");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (type.equalsIgnoreCase("yes")){
                Log.d(TAG, "updateFavouriteChIdsList: called... "+MediaRegistry.favouriteNames.size());
                chanAdapter.notifyDataSetChanged();
                chanList.invalidate();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sets up the screen, views, adapters and listeners, then restores the last channel. The
     * layout, the list row layouts and the guide adapter each depend on HomeActivity.isTvDevice.
     * The persistent stores are created before updateFavouriteNames and restoreLastChannel, which
     * read them. The overlay is shown once at the end, so its 11 s auto-hide starts when the
     * screen is ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet=getResources().getBoolean(R.bool.isTablet);

        displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d(TAG, "onCreate 11: "+isTablet+" "+displayMetrics.densityDpi+" "+displayMetrics.density+" "+displayMetrics.widthPixels+" "+displayMetrics.heightPixels);

        uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        setContentView(HomeActivity.isTvDevice(uiModeManager,displayMetrics.densityDpi)?R.layout.activity_on_exo_tv_player_tv:R.layout.activity_on_exo_tv_player);
        // Tablets also hide the action bar and apply HomeActivity.hideSystemUi. Both branches keep
        // the screen on and use full screen.
        if (isTablet){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar actionBar = getActionBar();
            if (actionBar!=null){
                actionBar.hide();
            }
            applyFullscreen();
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.d(TAG, "metrics density: "+metrics.density);


        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);


        screenHeight = windowManager.getDefaultDisplay().getHeight();
        Log.d(TAG, "Height: "+screenHeight);



        // Height snapping: 1200 px becomes 1080 and 700 px becomes 720, while 900 px lies in
        // neither range and is kept as measured.
        if (screenHeight>1000 && screenHeight<1400){
            screenHeight=1080;
        }else if (screenHeight>650 && screenHeight<800){
            screenHeight=720;
        }

        screenWidth = windowManager.getDefaultDisplay().getWidth();
        Log.d(TAG, "Width: "+screenWidth);

        // Width snapping: 1900 px becomes 1920 and 1300 px becomes 1280; other widths are kept as
        // measured.
        if (screenWidth>1850 && screenWidth<2000){
            screenWidth=1920;
        }else if (screenWidth>1200 && screenWidth<1350){
            screenWidth=1280;
        }


        shortEpgListView= findViewById(R.id.short_epg);

        ArrayAdapter<?> epgAdapter;
        if (HomeActivity.isTvDevice(uiModeManager,metrics.densityDpi)) {
            shortEpgTvAdapter = new ShortEpgTvAdapter(shortEpgItems, this);
            epgAdapter = shortEpgTvAdapter;
        } else {
            shortEpgAdapter = new ShortEpgAdapter(shortEpgItems,this);
            epgAdapter = shortEpgAdapter;
        }
        shortEpgListView.setAdapter(epgAdapter);
        // The guide list takes no focus, so D-pad navigation moves only between the category list,
        // the channel list and the search button.
        shortEpgListView.setFocusable(false);


        catChanLayout = findViewById(R.id.cat_chan_layout);
        playingSampleImg = findViewById(R.id.playing_sample_img);
        epgSampleImg = findViewById(R.id.epg_sample_img);



        try {
            searchButton = findViewById(R.id.search_button);
            // The search button starts INVISIBLE. A SearchRevealRunnable built around this
            // activity is posted after 1300 ms, and the click and key listeners are also built
            // around this activity.
            searchButton.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new SearchRevealRunnable(this), 1300);
            searchButton.setOnClickListener(new SearchClickListener(this));
            searchButton.setOnKeyListener(new SearchKeyListener(this));
        }catch (Exception e){
            e.printStackTrace();
        }

        programText  = findViewById(R.id.viewing_channel_program);
        channelNameText = findViewById(R.id.viewing_channel_text);
        channelInfoLayout = findViewById(R.id.channel_info_layout);
        channelLogo = findViewById(R.id.channel_full_logo);
        channelFullName = findViewById(R.id.channel_full_name);
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        // okKeyReady starts true, so the first OK press handled by onKeyDown toggles the overlay.
        okKeyReady=true;
        forwardBackwardLayout = findViewById(R.id.forward_backward_layout);
        forwardBackwardLayout.setVisibility(View.GONE);

        try {
            needsReload = false;


            username = AppConfig.accountUsername;
            password = AppConfig.accountPassword;

            inFavourites = false;
            playbackActive = true;

            catListInitialized = false;
            // The static favourites store is reused if an earlier instance created it. The history
            // and local stores are new for each instance.
            if (favouritesStore==null){
                favouritesStore = new FavouritesStore(ONExoTvPlayerActivity.this);
            }

            historyStore = new HistoryStore(ONExoTvPlayerActivity.this);
            localStore = new LocalStore(ONExoTvPlayerActivity.this);
            updateFavouriteNames("no");
            surfaceView= findViewById(R.id.surfaceView);

            Log.d(TAG, "onCreate: "+screenWidth*9/16);

         // The surface takes no focus, so D-pad keys reach the lists and the activity instead of
         // the video view.
         surfaceView.clearFocus();
         surfaceView.setFocusable(false);
            surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });







         catList = findViewById(R.id.cat_list);
         chanList = findViewById(R.id.chan_list);
            sampleImg = findViewById(R.id.sample_img);
            resolutionView = findViewById(R.id.channel_resolution);

         videoViewLayout = findViewById(R.id.video_view_rl);
         videoViewShown = false;


            try {
                new Handler().postDelayed(clockRunnable,20000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Every key on the category list restarts the overlay's 11 s hide timer. OK down and
            // up bracket the press with okKeyReady, and Right moves focus to the first channel.
            // Returning false lets the list handle each key as usual.
            catList.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    showCatChanOverlay();
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction()==KeyEvent.ACTION_DOWN) {
                        okKeyReady = false;
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction()==KeyEvent.ACTION_UP) {
                        okKeyReady = true;
                    }else if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction()==KeyEvent.ACTION_DOWN){
                        // While searchButton is unfocusable for these 500 ms, the right key cannot
                        // move focus onto it, and focus is sent to chanList instead.
                        try {
                            searchButton.setFocusable(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchButton.setFocusable(true);
                                }
                            },500);
                            chanList.setSelection(0);
                            chanList.requestFocus();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });



            // Keys on the channel list also restart the overlay timer. Left returns focus to the
            // category list. Up and down arm the guide debounce, posting epgFetchRunnable only
            // when epgSampleImg is not already showing and otherwise just restamping lastKeyTime.
            chanList.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    showCatChanOverlay();
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction()==KeyEvent.ACTION_DOWN) {
                        okKeyReady = false;
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction()==KeyEvent.ACTION_UP) {
                        okKeyReady = true;
                    }else if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT && event.getAction()==KeyEvent.ACTION_DOWN ){
                        try {
                            catList.requestFocus();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN && event.getAction()==KeyEvent.ACTION_DOWN){
                        try {
                            pendingKey = keyDownTag;
                            // A visible epgSampleImg means a fetch is already pending, so only the
                            // timestamp moves and no second runnable chain starts.
                            if (epgSampleImg.getVisibility()==View.VISIBLE){
                                lastKeyTime = SystemClock.uptimeMillis();
                            }else {
                                epgDelayDone=false;
                                new Handler().postDelayed(epgFetchRunnable, 100);
                                lastKeyTime = SystemClock.uptimeMillis();

                                epgSampleImg.setVisibility(View.VISIBLE);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if (keyCode==KeyEvent.KEYCODE_DPAD_UP && event.getAction()==KeyEvent.ACTION_DOWN){
                        try {
                            pendingKey = keyUpTag;
                            if (epgSampleImg.getVisibility()==View.VISIBLE){
                                lastKeyTime = SystemClock.uptimeMillis();
                            }else {
                                epgDelayDone=false;
                                new Handler().postDelayed(epgFetchRunnable, 100);
                                lastKeyTime = SystemClock.uptimeMillis();

                                epgSampleImg.setVisibility(View.VISIBLE);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });

         // The category adapter is built from getChannelCategoryNames, with a TV or phone variant
         // chosen by the same device test.
         if (HomeActivity.isTvDevice(uiModeManager,metrics.densityDpi)){
             catList.setAdapter(new CategoryListAdapterTv(this, MediaRegistry.getChannelCategoryNames()));
         }else {
             catList.setAdapter(new CategoryListAdapter(this, MediaRegistry.getChannelCategoryNames()));
         }
         // Selection changes on catList start the debounced load in categoryLoadRunnable. A
         // visible sampleImg means a load is already scheduled, so only lastCatTouchTime moves.
         catList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                 try {
                     Log.d(TAG, "onItemSelected: catlist...");
                     if (catListInitialized) {
                         catIndex = i;
                         if (sampleImg.getVisibility() == View.VISIBLE) {
                             lastCatTouchTime = SystemClock.uptimeMillis();
                         } else {
                             catRunnableDone = false;
                             new Handler().postDelayed(categoryLoadRunnable, 100);
                             lastCatTouchTime = SystemClock.uptimeMillis();
                             sampleImg.setVisibility(View.VISIBLE);
                         }
                     }

                     // Set after the check, so only the very first call is skipped.
                     catListInitialized = true;


                 }catch (Exception e) {
                     e.printStackTrace();
                 }


             }

             @Override
             public void onNothingSelected(AdapterView<?> adapterView) {


             }
         });

            // A click on a channel plays it, unless a long press is still being handled. Clicking
            // the channel already playing toggles the overlay and shows the info bar instead of
            // restarting. It counts as the same channel when the names match ignoring case, or
            // when the numbers match and the playing name contains the clicked name. For example,
            // while "News HD" number "12" is playing, clicking "News" number "12" is treated as
            // the same channel.
            chanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        if (longPressActive){
                            return;
                        }


                        StreamItem item = channels.get(position);
                        if (item!=null && currentChannel!=null && ((currentChannel.number
                                !=null && currentChannel.number.equalsIgnoreCase(item.number)
                                && currentChannel.name.toLowerCase().contains(item.name.toLowerCase()))
                                || currentChannel.name.equalsIgnoreCase(item.name))){
                            toggleCatChanLayout("from ch click");
                            showChannelInfo();
                            return;
                        }

                        // channelIndex changes only when a different channel starts, so next and
                        // previous stepping follows what is actually playing.
                        channelIndex = position;

                        item = channels.get(position);
                        playChannel(item);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Highlighting a row updates selectedChannel, the 1-based channelPosition and the name
            // label without playing anything. An index outside channels throws and is only logged.
            chanList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            StreamItem item = channels.get(i);
                            selectedChannel = item;
                            try {
                                channelPosition=i+1;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            channelNameText.setText(item.name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // A long press opens a dialog to add the channel to or remove it from favourites or,
            // when history is shown, to remove it from history. longPressActive is set first, so
            // onItemClick and the OK key ignore input until a dialog button clears it, or until
            // 800 ms after the refusal toast for adult categories. The refusal path returns true
            // and the dialog path returns false.
            chanList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    longPressActive = true;
                    // In effect this is a case-insensitive match on "adult", "xxx" or "porn", or
                    // the literal "18+", anywhere in catName.
                    if (catName.toLowerCase().contains("adults")|| catName.toLowerCase().contains("adult") || catName.toUpperCase().contains("ADULT")
                            || catName.toUpperCase().contains("ADULTS") || catName.toLowerCase().contains("xxx") || catName.toUpperCase().contains("XXX") || catName.toLowerCase().contains("porn")|| catName.toUpperCase().contains("PORN")|| catName.contains("18+")
                            || catName.equalsIgnoreCase("FOR ADULTS") || catName.equalsIgnoreCase("ADULTS")){
                        Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.cannot_add_to_fav), Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                longPressActive = false;
                            }
                        }, 800);
                        return true;
                    }
                    StreamItem item = channels.get(position);
                    if (item!=null) {
                        selectedChannelName=item.name;


                            final Dialog dialog = new Dialog(ONExoTvPlayerActivity.this);
                        View v= getLayoutInflater().inflate(R.layout.app_fav_dialog,null);

                        // requestWindowFeature has to be called before setContentView, which is
                        // the order used here.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.setContentView(v);
                        try {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }



                            TextView textView = v.findViewById(R.id.fav_text);
                        Button okButton = v.findViewById(R.id.dialog_okay);

                            Button cancelButton = v.findViewById(R.id.dialog_cancel);

                            // In history mode, OK removes the entry and rebuilds the list in
                            // reverse store order, then selects row 0 and resets channelPosition
                            // to 1 and channelCount to the new size.
                            if (inHistory){
                                okButton.setText(getResources().getString(R.string.remove));
                                textView.setText(getResources().getString(R.string.do_you_want_to_remove_channels)+selectedChannelName +getResources().getString(R.string.from_recents));
                                // The dialog is not cancelable, so it closes only through its
                                // buttons, which are where longPressActive is cleared.
                                dialog.setCancelable(false);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            // The history key is the server prefix plus the
                                            // channel name, the same form that addToHistory
                                            // stores.
                                            historyStore.remove(AppConfig.serverBaseUrl + selectedChannelName);

                                            channels.clear();

                                            Vector<String> historyIds = historyStore.getIds();
                                            for (int i=historyIds.size()-1;i>=0;i--) {
                                                String id = historyIds.get(i);
                                                if (id.startsWith(AppConfig.serverBaseUrl)) {
                                                    if (StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())) != null) {
                                                        channels.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())));
                                                    }

                                                }

                                            }

                                            chanAdapter.notifyDataSetChanged();
                                            chanList.invalidate();
                                            chanList.setSelection(0);
                                            try {
                                                channelPosition=1;
                                                channelCount=channels.size();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            longPressActive=false;
                                            if (dialog.isShowing()){
                                                dialog.dismiss();
                                            }

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            longPressActive=false;
                                            if (dialog.isShowing()){
                                                dialog.dismiss();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }
                                });

                            }else if (inFavourites){
                                okButton.setText(getResources().getString(R.string.remove));
                                textView.setText(getResources().getString(R.string.do_you_want_to_remove_channels)+selectedChannelName +getResources().getString(R.string.from_favourites));
                                dialog.setCancelable(false);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            // In favourites mode, OK removes the entry and
                                            // rebuilds both channels and favouriteNames from the
                                            // store, so the removed row disappears from the list.
                                            favouritesStore.remove(AppConfig.serverBaseUrl + selectedChannelName);


                                            channels.clear();
                                            MediaRegistry.favouriteNames.clear();

                                            for (String id : favouritesStore.getIds()) {
                                                if (id.startsWith(AppConfig.serverBaseUrl)) {
                                                    if (StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())) != null) {
                                                        channels.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())));
                                                        MediaRegistry.favouriteNames.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())).name);
                                                    }

                                                }

                                            }

                                            Log.d(TAG, "onClick: "+channels.size());

                                            chanAdapter.notifyDataSetChanged();
                                            chanList.invalidate();

                                            catList.clearFocus();
                                            Toast.makeText(ONExoTvPlayerActivity.this.getBaseContext(), ONExoTvPlayerActivity.this.getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_LONG).show();
                                            longPressActive=false;
                                            if (dialog.isShowing()){
                                                dialog.dismiss();
                                            }

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }


                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            longPressActive=false;
                                            if (dialog.isShowing()){
                                                dialog.dismiss();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }
                                });

                            }else {
                                // From any other category the dialog offers Add or Remove,
                                // depending on whether the prefixed name is already stored. The OK
                                // handler reads the store again at click time to decide.
                                if (favouritesStore.getIds().contains(AppConfig.serverBaseUrl+selectedChannelName)){
                                    okButton.setText(getResources().getString(R.string.remove));
                                    textView.setText(getResources().getString(R.string.do_you_want_to_remove_channels)+selectedChannelName +getResources().getString(R.string.from_favourites));
                                }else {
                                    okButton.setText(getResources().getString(R.string.add));
                                    textView.setText(getResources().getString(R.string.do_you_want_to_add_channel)+selectedChannelName +getResources().getString(R.string.to_favourite));
                                }

                                dialog.setCancelable(false);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Toast msg;
                                            if (favouritesStore.getIds().contains(AppConfig.serverBaseUrl+selectedChannelName)) {
                                                favouritesStore.remove(AppConfig.serverBaseUrl + selectedChannelName);
                                                msg = Toast.makeText(ONExoTvPlayerActivity.this.getBaseContext(), ONExoTvPlayerActivity.this.getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_LONG);
                                            } else {
                                                Log.d("Robin", "channel is added to Db "+ AppConfig.serverBaseUrl.length()+" "+ AppConfig.serverBaseUrl +selectedChannelName);
                                                favouritesStore.add(AppConfig.serverBaseUrl + selectedChannelName);
                                                msg = Toast.makeText(ONExoTvPlayerActivity.this.getBaseContext(), ONExoTvPlayerActivity.this.getResources().getString(R.string.added_to_favourites), Toast.LENGTH_LONG);
                                            }
                                            msg.show();

                                            // Rebuilds favouriteNames from the store and notifies
                                            // chanAdapter, since channels itself is unchanged in
                                            // this mode.
                                            updateFavouriteNames("yes");

                                            longPressActive=false;
                                            if (dialog.isShowing()){
                                                dialog.dismiss();
                                            }

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }


                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            longPressActive=false;
                                            if (dialog.isShowing()){
                                                dialog.dismiss();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }



                                    }
                                });

                            }


                            dialog.show();

                        }

                    return false;
                }
            });


            // A click loads the category at once, without the debounce. The branches match
            // categoryLoadRunnable, but no guide is loaded and the channel name label is not
            // updated.
            catList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    catIndex=i;
                    categoryLoading = true;

                    channels.clear();
                    if (catIndex==0){
                        catId="0";catName="Favourite";
                        MediaRegistry.favouriteNames.clear();
                        inFavourites = true;
                        inHistory=false;
                        for (String id : favouritesStore.getIds()) {
                            try {
                                if (id.startsWith(AppConfig.serverBaseUrl)) {
                                    if (StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())) != null) {
                                        channels.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())));
                                        MediaRegistry.favouriteNames.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())).name);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        chanAdapter.notifyDataSetChanged();
                        chanList.invalidate();
                        chanList.setSelection(0);
                    }else if (catIndex==1){
                        catId="1";catName="History";
                        inFavourites = false;
                        inHistory=true;
                        Vector<String> historyIds = historyStore.getIds();
                        for (int j=historyIds.size()-1;j>=0;j--) {
                            String id = historyIds.get(j);
                            if (id.startsWith(AppConfig.serverBaseUrl)) {
                                if (StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())) != null) {
                                    channels.add(StreamItem.byName.get(id.substring(AppConfig.serverBaseUrl.length())));
                                }

                            }

                        }
                        chanAdapter.notifyDataSetChanged();
                        chanList.invalidate();
                        chanList.setSelection(0);
                    }else {
                        inFavourites = false;
                        inHistory=false;
                        Log.d(TAG, "run: else called...");

                        final ChannelCategory cat = MediaRegistry.channelCategories.get(catIndex-2);
                        catId = cat.id;
                        catName = cat.name;
                        if (cat.name.toLowerCase().contains("adults") || cat.name.toLowerCase().contains("adult") || cat.name.toLowerCase().contains("top xxx")) {
                            promptPin(cat);
                        } else {
                            channels.addAll(cat.channels);
                            chanAdapter.notifyDataSetChanged();
                            chanList.invalidate();
                            chanList.setSelection(0);
                        }

                    }

                    try {
                        if (!channels.isEmpty()){
                            selectedChannel = channels.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        channelCount=channels.size();
                    }catch (Exception e){
                        e.printStackTrace();
                    }




                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            });








         // The overlay is set GONE first so that showCatChanOverlay takes its show branch, which
         // posts hideCatChanRunnable. With the overlay already visible it would only restamp the
         // time, and no hide would be scheduled.
         catChanLayout.setVisibility(View.GONE);
         showCatChanOverlay();
            // restoreLastChannel runs last, after every list and listener exists, because it sets
            // adapters and selections and may call playChannel.
            restoreLastChannel();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the player with an adaptive track selector, kept in trackSelector for
     * buildTrackLists, and draws into surfaceView. The listeners run the restart loop: error,
     * buffering and ended states schedule replayRunnable after retryDelayMs, while READY and the
     * first rendered frame cancel it. For example, a stream that buffers for 3 s and then plays is
     * left alone, while one still buffering at 5 s is restarted through playChannel.
     */
    public final void setupPlayer() {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            // Extension renderers are preferred, and the player repeats the current item.
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER), trackSelector, loadControl);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);

            player.setVideoSurfaceView(surfaceView);

            Player.EventListener playerListener = new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.d(TAG, "onPlayerError: called ");
                    if (player!=null && currentChannel!=null){
                        // The info bar is flashed for 2 s only if it was hidden. A bar already on
                        // screen keeps its own hide timer.
                        if (channelInfoLayout.getVisibility()==View.GONE){
                            channelInfoLayout.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    channelInfoLayout.setVisibility(View.GONE);
                                    onChannelInfoHidden();
                                }
                            },2000);
                        }
                        // On any playback error the current channel is retried after retryDelayMs
                        // (5 s).
                        uiHandler.postDelayed(replayRunnable, retryDelayMs);
                    }

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackstate) {

                    // Each buffering state posts another restart. The single removeCallbacks on
                    // READY clears all of them together.
                    if (playbackstate==Player.STATE_BUFFERING){
                        if (player!=null && currentChannel!=null){
                            Log.d(TAG, "state buffer...: ");
                            uiHandler.postDelayed(replayRunnable, retryDelayMs);
                        }
                    }
                    if (playbackstate==Player.STATE_READY){
                        uiHandler.removeCallbacks(replayRunnable);
                        if (videoViewLayout != null) videoViewLayout.setVisibility(View.GONE);

                        if (player != null && resolutionView!=null) {
                            try {

                                // The label reads width then height, for example "1920 x 1080".
                                resolutionText = player.getVideoFormat().width + " x " + player.getVideoFormat().height;
                                resolutionView.setText(resolutionText);

                                try {
                                    if (currentChannel!=null){
                                        String res = ResolutionFormatter.getLabel(player.getVideoFormat().width);
                                        if (currentChannel.name.contains("HEVC")){
                                            res=res+"  HEVC";
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }

                    }

                    if (playbackstate ==Player.STATE_ENDED){
                        if (player!=null && currentChannel!=null){
                            Log.d(TAG, "state end...: ");
                            uiHandler.postDelayed(replayRunnable, retryDelayMs);
                        }
                    }
                }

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
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }
            };
            // Register the player event listener. The player adds a listener only once, so the
            // same one is never registered twice on this player instance. Each new player gets
            // its own listener.
            player.addListener(playerListener);
            SimpleExoPlayer.VideoListener videoListener = new SimpleExoPlayer.VideoListener() {
                @Override
                public void onRenderedFirstFrame() {
                    Log.e(TAG, "play");
                    uiHandler.removeCallbacks(replayRunnable);
                    if (videoViewLayout != null) videoViewLayout.setVisibility(View.GONE);
                    // buildTrackLists leaves the lists empty when the mapping is null, so it is
                    // called here, once a frame has rendered and tracks have been selected.
                    buildTrackLists(trackSelector.getCurrentMappedTrackInfo());
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    SimpleExoPlayer.VideoListener.super.onSurfaceSizeChanged(width, height);
                }

                @Override
                public void onVideoSizeChanged(int width, int height, int rotation, float pixelRatio) {
                }
            };
            player.addVideoListener(videoListener);

    }

    /**
     * Falls back to the first entry of MediaRegistry.channelCategories, shown as catList row 2
     * because rows 0 and 1 are favourites and history. A new adapter is set, the first channel
     * plays if the category has any, and the guide for row 0 is requested. With no categories the
     * get throws and the method only logs.
     */
    public final void loadDefaultCategory() {
        try {
            channels.clear();
            catList.requestFocus();
            catList.setSelection(2);
            final ChannelCategory cat = MediaRegistry.channelCategories.get(0);
            channels.addAll(cat.channels);
            catId = cat.id;
            catName = cat.name;
            if (HomeActivity.isTvDevice((UiModeManager) getSystemService(Context.UI_MODE_SERVICE),displayMetrics.densityDpi)) {
                chanAdapter = new ChannelListAdapter(this, R.layout.text_item_androidtv, channels);
            } else {
                chanAdapter = new ChannelListAdapter(this, R.layout.text_item7, channels);
            }
            chanAdapter.notifyDataSetChanged();
            chanList.setAdapter(chanAdapter);

            if (cat.channels != null && !cat.channels.isEmpty()) {
                channelIndex = 0;
                playChannel(cat.channels.get(0));
            }
            loadShortEpg(0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public boolean playingSampleHidden;
    public boolean longPressActive;

    /**
     * Starts a channel. It cancels pending restarts and saves the channel as last watched unless
     * the category name looks adult. It then resolves the stream URL on a background thread and
     * marks the channel current. Finally it flashes the playing image, adds the channel to history
     * and fills the info bar name and logo. A null channel does nothing. Because streamResolver is
     * replaced before the thread starts, only the latest call's resolver can reach playUrl.
     */
    public void playChannel(StreamItem channel) {
        if ( channel != null) {
            if (progressBar!=null){
                progressBar.setProgress(0);
            }

            uiHandler.removeCallbacks(replayRunnable);



            String name = channel.name;


            try {

                // The saved channel is what restoreLastChannel brings back on the next start, so
                // channels from categories matching this filter are never restored.
                if ((localStore!=null && catId!=null && catName!=null && name!=null) && (!catName.toLowerCase().contains("adults")&& !catName.toLowerCase().contains("adult")&& !catName.toUpperCase().contains("ADULT") && !catName.toUpperCase().contains("ADULTS")
                        && !catName.toLowerCase().contains("xxx") && !catName.toUpperCase().contains("XXX") && !catName.toLowerCase().contains("porn")&& !catName.toUpperCase().contains("PORN")&& !catName.contains("18+")
                        && !catName.equalsIgnoreCase("FOR ADULTS") && !catName.equalsIgnoreCase("ADULTS"))){
                    localStore.save(catId,catName,name);
                }



            }catch (Exception e){
                e.printStackTrace();
            }



            // The stream URL has the form streamBaseUrl/username/password/streamId, using the
            // account captured in onCreate.
            String streamUrl = AppConfig.streamBaseUrl + "/" + username + "/" + password+"/"+channel.streamId;


            streamResolver = new ONExoTvPlayerActivity.StreamResolver(this, streamUrl);
            new Thread(streamResolver).start();
            Log.d("Robin", "ijkVideoView Actually Starts ");
            // replayRunnable, onRestart and onActivityResult restart whatever this field holds, so
            // it changes on every successful call.
            this.currentChannel = channel;

            try {

                // Same debounce as the guide image: a visible image means a hide is already
                // pending, so only lastTouchTime moves.
                if (playingSampleImg.getVisibility()==View.VISIBLE){
                    lastTouchTime = SystemClock.uptimeMillis();
                }else {

                    playingSampleHidden = false;
                    new Handler().postDelayed(hidePlayingSampleRunnable, 100);
                    lastTouchTime = SystemClock.uptimeMillis();
                    playingSampleImg.setVisibility(View.VISIBLE);
                }




            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                addToHistory(channel.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The info bar label is "number. name", for example "12. News".
            channelFullName.setText(channel.number+". "+channel.name);

            try {
                // An empty logo string shows the placeholder directly. A logo URL that fails to
                // load falls back to the same placeholder through error().
                if (channel.logo.isEmpty()){
                    Glide.with(this).load(R.drawable.placefinal2).into(channelLogo);
                }
                else  {
                   Glide.with(this).load(channel.logo).placeholder(R.drawable.placefinal2).error(R.drawable.placefinal2).into(channelLogo);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    public void applyFullscreen() {
        HomeActivity.hideSystemUi(this);
    }

    public final void onChannelInfoHidden() {
        // Nothing to do once the channel info overlay is hidden.
    }

    /**
     * Shows the overlay or, if it is already visible, extends it. Only the show branch posts
     * hideCatChanRunnable, so one polling chain runs for each period the overlay is visible.
     */
    public final void showCatChanOverlay() {
        try {
            if (catChanLayout.getVisibility() == View.VISIBLE) {
                lastOverlayTime = SystemClock.uptimeMillis();

            } else {
                catChanHidden = false;
                new Handler().postDelayed(hideCatChanRunnable, 1000);
                lastOverlayTime = SystemClock.uptimeMillis();
                catChanLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the overlay hidden, up plays the next channel and down the previous one. Back closes
     * the overlay, then the info bar, and otherwise asks for a second press within 3 s before
     * finishing; it returns true for back. OK toggles the overlay unless a list has seen an OK
     * press without its release or a long press is active. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode==KeyEvent.KEYCODE_DPAD_UP && catChanLayout.getVisibility()==View.GONE){
            playNextChannel();
        }else if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN&& catChanLayout.getVisibility()==View.GONE){
            playPreviousChannel();
        }else if (keyCode==KeyEvent.KEYCODE_BACK){
            try {
                if (catChanLayout.getVisibility() == View.VISIBLE) {
                    catChanHidden = true;
                    catChanLayout.setVisibility(View.GONE);
                }else if (channelInfoLayout.getVisibility()==View.VISIBLE){
                    hideChannelInfo();
                    infoHidden = true;
                } else if (backPressedOnce.booleanValue()) {
                    finish();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
                    backPressedOnce = Boolean.valueOf(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressedOnce = Boolean.valueOf(false);
                        }
                    }, 3000);
                }
                                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (keyCode== KeyEvent.KEYCODE_DPAD_CENTER && okKeyReady){
            try {
                if (longPressActive) {
                    return true;
                }
                toggleCatChanLayout("from dpad ok");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return super.onKeyDown(keyCode,keyEvent);
    }

    /**
     * Hides the overlay if it is shown. Otherwise it hides the info bar, shows the overlay through
     * showCatChanOverlay, and focuses the playing channel's row, or the category list when
     * channels is empty.
     */
    public final void toggleCatChanLayout(String from) {
        try {
            Log.d(TAG, "toggleCatChanLayout: "+from);
            if (catChanLayout.getVisibility() == View.VISIBLE) {
                catChanHidden = true;
                catChanLayout.setVisibility(View.GONE);
            } else {
                hideChannelInfo();

                infoHidden = true;
                catChanHidden = true;
                showCatChanOverlay();
                catChanLayout.setVisibility(View.VISIBLE);
                if (channels.isEmpty()) {
                    catList.requestFocus();
                }else {
                    if (channelIndex<channels.size()){
                        chanList.setSelection(channelIndex);
                    }
                    chanList.requestFocus();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a result for request code 12219 arrives, playback is turned back on and the current
     * channel restarts. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"onActivityResult req=" + requestCode + ", res=" + resultCode);
        if (requestCode == 12219) {
            needsReload = false;
            playbackActive=true;
            playChannel(currentChannel);
        }
    }

    /**
     * destroyed is set before the player is released, so clockRunnable does not post itself again.
     */
    @Override
    public void onDestroy() {
        destroyed=true;
        releasePlayer();
        super.onDestroy();
    }

    /**
     * playbackActive is cleared before the release, so a redirect still resolving cannot prepare a
     * new player until the activity resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            playbackActive=false;
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the activity comes back, this restarts currentChannel unless needsReload is set.
     * playbackActive is set here directly, so the restart does not depend on onResume having run
     * first.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        try {
            if (!needsReload) {
                if (currentChannel!=null){
                    if (catName!=null){
                        // After a restart, adult categories, those the PIN gates among them, are not
                        // resumed. They fall back to the default category so the PIN is needed again.
                        if (catName.equalsIgnoreCase("FOR ADULTS")|| catName.equalsIgnoreCase("ADULTS") || catName.toLowerCase().contains("adult") || catName.toLowerCase().contains("top xxx")){
                            loadDefaultCategory();
                        }else {
                            playbackActive=true;
                            playChannel(currentChannel);
                        }
                    }else {
                        playbackActive=true;
                        playChannel(currentChannel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideChannelInfo() {
        try {
            if (channelInfoLayout!=null) {
                channelInfoLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the info bar with a 5 s auto-hide, or extends the timer if the bar is already shown.
     */
    public final void showChannelInfo() {
        try {
            if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                lastInfoTime = SystemClock.uptimeMillis();

            } else {
                infoHidden = false;
                new Handler().postDelayed(hideInfoRunnable, 1000);
                lastInfoTime = SystemClock.uptimeMillis();
                channelInfoLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * playbackActive is turned back on, but nothing is replayed here; onRestart and
     * onActivityResult do that.
     */
    @Override
    public void onResume() {
        super.onResume();
        playbackActive=true;
    }

    /**
     * Clears the now-playing line and hides both guide views. shortEpgItems is left as it is; only
     * the adapter is notified.
     */
    public final void hideShortEpg() {
        try {

            programText.setText("");
            ArrayAdapter<?> epgAdapter;
            epgAdapter = HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi) ? shortEpgTvAdapter : shortEpgAdapter;
            epgAdapter.notifyDataSetChanged();
            shortEpgListView.invalidate();
            shortEpgListView.setVisibility(View.GONE);
            programText.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the search dialog in a TV or phone layout. OK with blank text shows a toast and keeps
     * the dialog open. Otherwise it closes the dialog and filters the channels by the text as
     * typed, without trimming, so a leading space stays part of the search.
     */
    public void showSearchDialog() {
        try {
            final View v;
            final Dialog dialog = new Dialog(this);
            if (HomeActivity.isTvDevice(uiModeManager,displayMetrics.densityDpi)) {
                v = getLayoutInflater().inflate(R.layout.live_tv_search_dialog, null);
            } else {
                v = getLayoutInflater().inflate(R.layout.live_search_dialog, null);
            }

            final EditText searchEditText = v.findViewById(R.id.search_et);
            Button okButton = v.findViewById(R.id.search_ok_button);
            Button cancelButton = v.findViewById(R.id.search_cancel_button);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(v);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchEditText != null && isBlank(searchEditText)) {
                        Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        filterChannels(searchEditText.getText().toString());
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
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
     * Asks for the PIN before showing a gated category. A blank entry shows a toast. A value equal
     * to AppConfig.defaultPin adds the category's channels to the already cleared channels list
     * and closes the dialog, while a wrong value shows a toast and keeps it open. Cancel closes
     * the dialog and leaves the list empty.
     */
    public void promptPin(final ChannelCategory cat) {
        try {
            final Dialog dialog = new Dialog(ONExoTvPlayerActivity.this);
            View v = getLayoutInflater().inflate(R.layout.lock_dialog, null);
            final EditText lockEditText = v.findViewById(R.id.lock_et);
            Button okButton = v.findViewById(R.id.lock_ok_button);
            Button cancelButton = v.findViewById(R.id.lock_cancel_button);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(v);

            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lockEditText.getText().toString().equals("") || isBlank(lockEditText)) {
                        Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.field_cannot_empty), Toast.LENGTH_SHORT).show();
                    } else {
                        if (AppConfig.defaultPin.equals(lockEditText.getText().toString())) {
                            channels.addAll(cat.channels);
                            chanAdapter.notifyDataSetChanged();
                            chanList.invalidate();
                            chanList.setSelection(0);

                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }

                        } else {
                            Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.incorrect_pin), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()){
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
     * True for empty or whitespace-only text, so "   " counts as blank.
     */
    private static boolean isBlank(EditText t) {
        return t.getText().toString().trim().length() == 0;
    }

    /**
     * Stores the prefixed channel name in history, unless the category name matches the adult
     * filter or the entry is already there, so repeated plays do not add duplicates.
     */
    public final void addToHistory(String id) {
        try {
            if (historyStore!=null && !catName.toLowerCase().contains("adults")&& !catName.toLowerCase().contains("adult")&& !catName.toUpperCase().contains("ADULT") && !catName.toUpperCase().contains("ADULTS")
                    && !catName.toLowerCase().contains("xxx") && !catName.toUpperCase().contains("XXX") && !catName.toLowerCase().contains("porn")&& !catName.toUpperCase().contains("PORN")&& !catName.contains("18+")
                    && !catName.equalsIgnoreCase("FOR ADULTS") && !catName.equalsIgnoreCase("ADULTS") && !historyStore.getIds().contains(AppConfig.serverBaseUrl+id)){
                historyStore.add(AppConfig.serverBaseUrl+id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(c.d.a.a.j1.f_2.l(newBase));
    }

    /**
     * Steps channelIndex down by one and plays that row; at row 0 it replays currentChannel. In
     * both cases the info bar is shown, or its 5 s timer is extended.
     */
    public void playPreviousChannel() {
        try {

            StreamItem item = currentChannel;
            if ((channelIndex - 1) >= 0) {
                channelIndex = channelIndex - 1;
                item = channels.get(channelIndex);
            }
            playChannel(item);
            if (channelInfoLayout.getVisibility()!=View.VISIBLE){
                infoHidden=false;
                new Handler().postDelayed(hideInfoRunnable,1000);

                lastInfoTime = SystemClock.uptimeMillis();
                channelInfoLayout.setVisibility(View.VISIBLE);

            }else {
                lastInfoTime = SystemClock.uptimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps channelIndex up by one and plays that row. At the last row it replays currentChannel,
     * and from the initial -1 it plays row 0. The info bar is then shown or kept up.
     */
    public void playNextChannel() {
        try {
            StreamItem item = currentChannel;
            if ((channelIndex + 1) < channels.size()) {
                channelIndex = channelIndex + 1;
                item = channels.get(channelIndex);
            }
            playChannel(item);
            if (channelInfoLayout.getVisibility()!=View.VISIBLE){
                infoHidden=false;
                new Handler().postDelayed(hideInfoRunnable,1000);

                lastInfoTime = SystemClock.uptimeMillis();
                channelInfoLayout.setVisibility(View.VISIBLE);

            }else {
                lastInfoTime = SystemClock.uptimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String resolveRedirect(String redirectURL) {
        URL url = null;
        HttpURLConnection con = null;

        try {
            url = new URL(redirectURL);

            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("User-Agent", "cardimumtea");
            // Redirects are turned off so that the response code and the Location header of the
            // first reply can be read here.
            con.setInstanceFollowRedirects(false);
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.connect();
            int resCode = con.getResponseCode();
            Log.v(TAG, " - Status: "+resCode);
            if (resCode != HttpURLConnection.HTTP_OK) {
                switch (resCode) {
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                        String Location = con.getHeaderField("Location");
                        // A relative Location is made absolute using the original protocol, host
                        // and port. A null Location throws and leaves the URL unchanged.
                        if (Location.startsWith("/")) {
                            Location = url.getProtocol() + "://" + url.getAuthority() + Location;
                        }
                        redirectURL = Location;
                        break;
                    default:
                        Log.d(TAG, "- default call...");
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return redirectURL;
    }

    /**
     * The resolver of the latest playChannel call. StreamResolver compares itself with it before
     * playing.
     */
    public StreamResolver streamResolver;

    // Resolves redirects off the UI thread, then starts playback on it, unless another channel
    // was chosen after it: a resolver that finishes late for an earlier choice is dropped.
    public class StreamResolver implements Runnable{
        public ONExoTvPlayerActivity activity;
        public String url;

        public StreamResolver(ONExoTvPlayerActivity activity, String url){
            this.activity=activity;
            this.url=url;
        }

        @Override
        public void run() {
            // resolveRedirect blocks on network I/O with 5 s connect and read timeouts, so it runs
            // on this background thread and not on the UI thread.
            final String newURL = resolveRedirect(url);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The identity check runs on the UI thread, where playChannel writes
                    // streamResolver, so the read and that write cannot interleave.
                    if (activity.streamResolver == StreamResolver.this) {
                        playUrl(newURL);
                    }
                }
            });
        }
    }

}
