// Stand-in for the media player library's player (shrunk name t0): plain, it decodes nothing. It
// keeps the prepared source and, when asked to play, opens its Uri off the main thread: an answer
// that can't be read is reported as a player error, a readable one as buffering, ready and first
// frame, with the video size that an HLS playlist or DASH manifest declares as the format.
package c.d.a.a;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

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

public class t0 extends n {
    /** Unknown time, as the library reports it. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** The player's core: its event listeners. */
    public static final class e {
        public final CopyOnWriteArrayList<n.a> h = new CopyOnWriteArrayList<>();
    }

    /** Video listener. */
    public interface c_2 extends c.d.a.a.k1.p {
    }

    public final e c_4 = new e();
    public final CopyOnWriteArraySet<c_2> f = new CopyOnWriteArraySet<>();
    /** Current video format: the size the stream declares, or null when it declares none. */
    public Format o;

    /** Track types of the renderers: video, audio, text. */
    private static final int[] RENDERER_TYPES = {2, 1, 3};

    private final c.d.a.a.g1.d_2 trackSelector;
    private final Looper applicationLooper = Looper.myLooper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaSource source;
    private boolean prepared;
    private boolean released;
    private boolean playWhenReady;
    private int playbackState = 1;
    private int repeatMode;
    private long positionMs;
    /** Counts prepares and stops, so that an answer for an earlier one is dropped. */
    private int opening;
    private SurfaceView surfaceView;

    public t0(c.d.a.a.g1.d_2 trackSelector) {
        this.trackSelector = trackSelector;
    }

    /** The last source handed to {@link #a(MediaSource)}, kept after stop; null before any. */
    public MediaSource getPreparedSource() {
        return source;
    }

    /** 1 idle, 2 buffering, 3 ready. */
    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void a(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void c(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** Prepares a source. */
    public void a(MediaSource source) {
        mainHandler.removeCallbacksAndMessages(this);
        opening++;
        this.source = source;
        prepared = !released;
        playbackState = 1;
        positionMs = 0;
        if (playWhenReady) {
            start();
        }
    }

    /** Play when ready. */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady && playbackState == 1) {
            start();
        }
    }

    private void start() {
        if (!prepared) {
            return;
        }
        playbackState = 2;
        int current = opening;
        MediaSource opened = source;
        new Thread(() -> {
            Format format;
            try {
                format = declaredVideoFormat(opened, read(opened.uri));
            } catch (IOException | RuntimeException e) {
                mainHandler.postAtTime(() -> {
                    if (current == opening) {
                        playbackState = 1;
                        for (n.a holder : c_4.h) {
                            holder.a.a(new v(e));
                        }
                    }
                }, this, SystemClock.uptimeMillis());
                return;
            }
            mainHandler.postAtTime(() -> {
                if (current != opening) {
                    return;
                }
                o = format;
                for (n.a holder : c_4.h) {
                    holder.a.a(playWhenReady, 2);
                }
                playbackState = 3;
                // Nothing is decoded, so each renderer's group array is empty.
                TrackGroupArray[] groups = new TrackGroupArray[RENDERER_TYPES.length];
                Arrays.fill(groups, new TrackGroupArray());
                trackSelector.c_4 = new c.d.a.a.g1.f_2.a(groups);
                for (n.a holder : c_4.h) {
                    holder.a.a(playWhenReady, 3);
                }
                for (c_2 listener : f) {
                    listener.b();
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
    public void c(boolean reset) {
        mainHandler.removeCallbacksAndMessages(this);
        opening++;
        prepared = false;
        playbackState = 1;
        if (reset) {
            positionMs = 0;
        }
    }

    /** Release: nothing more is reported. */
    public void v() {
        c(false);
        released = true;
        surfaceView = null;
    }

    /** Checks that the player is used on the thread that made it. */
    public void x() {
        if (Looper.myLooper() != applicationLooper) {
            Log.w("t0", "Player is accessed on the wrong thread");
        }
    }

    /** Track type of renderer i. */
    public int b(int rendererIndex) {
        return RENDERER_TYPES[rendererIndex];
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /** Unknown, as nothing is decoded. */
    public long getDuration() {
        return TIME_UNSET;
    }

    /** Seek; an unknown time seeks to the default position. */
    public void a(long positionMs) {
        this.positionMs = positionMs == TIME_UNSET ? 0 : Math.max(0, positionMs);
    }
}
