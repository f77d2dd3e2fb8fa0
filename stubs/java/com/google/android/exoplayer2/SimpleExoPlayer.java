// Stand-in for ExoPlayer's player (SimpleExoPlayer): plain, it decodes nothing. It
// keeps the prepared source and, when asked to play, opens its Uri off the main thread: an answer
// that can't be read is reported as a player error, a readable one as buffering, ready and first
// frame, with the video size that an HLS playlist or DASH manifest declares as the format.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleExoPlayer extends BasePlayer {
    /** Video listener. */
    public interface VideoListener extends com.google.android.exoplayer2.video.VideoListener {
    }

    /** The event listeners, each in its holder. */
    public final CopyOnWriteArrayList<ListenerHolder> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArraySet<com.google.android.exoplayer2.video.VideoListener> videoListeners =
            new CopyOnWriteArraySet<>();
    /** Current video format: the size the stream declares, or null when it declares none. */
    private Format videoFormat;

    /** Track types of the renderers: video, audio, text. */
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    private final DefaultTrackSelector trackSelector;
    private final Looper applicationLooper = Looper.myLooper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaSource source;
    private boolean prepared;
    private boolean released;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode;
    private long positionMs;
    /** Counts prepares and stops, so that an answer for an earlier one is dropped. */
    private int opening;
    private SurfaceView surfaceView;

    public SimpleExoPlayer(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    /** The last source handed to {@link #prepare(MediaSource)}, kept after stop; null before any. */
    public MediaSource getPreparedSource() {
        return source;
    }

    /** STATE_IDLE, STATE_BUFFERING or STATE_READY. */
    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * The view is kept but never drawn on.
     */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * Only stored: unlike ExoPlayer, nothing repeats and no onRepeatModeChanged is sent.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void addListener(Player.EventListener listener) {
        verifyApplicationThread();
        listeners.addIfAbsent(new ListenerHolder(listener));
    }

    public void addVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        videoListeners.add(listener);
    }

    public Format getVideoFormat() {
        return videoFormat;
    }

    /** Prepares a source. */
    public void prepare(MediaSource source) {
        mainHandler.removeCallbacksAndMessages(this);
        opening++;
        this.source = source;
        prepared = !released;
        playbackState = STATE_IDLE;
        positionMs = 0;
        if (playWhenReady) {
            start();
        }
    }

    /**
     * Unlike ExoPlayer, listeners are not told of the change.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady && playbackState == STATE_IDLE) {
            start();
        }
    }

    private void start() {
        if (!prepared) {
            return;
        }
        // Listeners hear of buffering only once the answer arrives, together with ready, whereas
        // ExoPlayer reports each state as it is entered.
        playbackState = STATE_BUFFERING;
        int current = opening;
        MediaSource opened = source;
        new Thread(() -> {
            Format format;
            try {
                format = declaredVideoFormat(opened, read(opened.uri));
            } catch (IOException | RuntimeException e) {
                mainHandler.postAtTime(() -> {
                    if (current == opening) {
                        playbackState = STATE_IDLE;
                        for (ListenerHolder holder : listeners) {
                            holder.listener.onPlayerError(new ExoPlaybackException(e));
                        }
                    }
                }, this, SystemClock.uptimeMillis());
                return;
            }
            mainHandler.postAtTime(() -> {
                if (current != opening) {
                    return;
                }
                videoFormat = format;
                for (ListenerHolder holder : listeners) {
                    holder.listener.onPlayerStateChanged(playWhenReady, STATE_BUFFERING);
                }
                playbackState = STATE_READY;
                // Nothing is decoded, so each renderer's group array is empty.
                TrackGroupArray[] groups = new TrackGroupArray[RENDERER_TYPES.length];
                Arrays.fill(groups, new TrackGroupArray());
                trackSelector.onSelectionActivated(new MappingTrackSelector.MappedTrackInfo(groups));
                // onTracksChanged is never called, and STATE_ENDED is never reached, unlike
                // ExoPlayer.
                for (ListenerHolder holder : listeners) {
                    holder.listener.onPlayerStateChanged(playWhenReady, STATE_READY);
                }
                for (com.google.android.exoplayer2.video.VideoListener listener : videoListeners) {
                    listener.onRenderedFirstFrame();
                }
            }, this, SystemClock.uptimeMillis());
        }, "player-open").start();
    }

    /** The start of what the Uri answers; an HTTP error status or no answer throws. */
    private static String read(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readNBytes(65536), StandardCharsets.UTF_8);
        }
    }

    /**
     * The video size a stream declares: an HLS playlist's first RESOLUTION, or the width and height
     * of a DASH manifest's first representation that has both (a video one). Null for none.
     */
    private static Format declaredVideoFormat(MediaSource source, String text) {
        Matcher size = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)").matcher(text);
        if (source instanceof HlsMediaSource && size.find()) {
            return videoFormat(size.group(1), size.group(2));
        }
        Matcher representation = Pattern.compile("<Representation\\b[^>]*>").matcher(text);
        while (source instanceof DashMediaSource && representation.find()) {
            Matcher width = Pattern.compile("\\swidth=[\"'](\\d+)").matcher(representation.group());
            Matcher height = Pattern.compile("\\sheight=[\"'](\\d+)").matcher(representation.group());
            if (width.find() && height.find()) {
                return videoFormat(width.group(1), height.group(1));
            }
        }
        return null;
    }

    private static Format videoFormat(String width, String height) {
        Format format = new Format();
        format.width = Integer.parseInt(width);
        format.height = Integer.parseInt(height);
        return format;
    }

    /** Stop; a reset also rewinds. */
    public void stop(boolean reset) {
        mainHandler.removeCallbacksAndMessages(this);
        opening++;
        prepared = false;
        playbackState = STATE_IDLE;
        if (reset) {
            positionMs = 0;
        }
    }

    /** Release: nothing more is reported. */
    public void release() {
        stop(false);
        released = true;
        surfaceView = null;
    }

    /** Checks that the player is used on the thread that made it. */
    private void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            Log.w("SimpleExoPlayer", "Player is accessed on the wrong thread");
        }
    }

    /** Track type of renderer i. */
    public int getRendererType(int rendererIndex) {
        // There are only three renderers, so a higher index throws; ExoPlayer's default factory
        // makes more.
        return RENDERER_TYPES[rendererIndex];
    }

    /**
     * Unlike ExoPlayer, this never advances during play; only seekTo, prepare and a reset stop
     * change it.
     */
    public long getCurrentPosition() {
        return positionMs;
    }

    /** Unknown, as nothing is decoded. */
    public long getDuration() {
        return C.TIME_UNSET;
    }

    /** Seek; an unknown time seeks to the default position. */
    public void seekTo(long positionMs) {
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
    }
}
