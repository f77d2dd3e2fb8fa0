// Stand-in for the media player library's player (shrunk name t0): plain, it decodes nothing,
// keeps the prepared source and reports buffering, ready and first frame when asked to play.
package c.d.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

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
    /** Current video format; none, as nothing is decoded. */
    public c0 o;

    /** Track types of the renderers: video, audio, text. */
    private static final int[] RENDERER_TYPES = {2, 1, 3};

    private final c.d.a.a.g1.d_2 trackSelector;
    private final Looper applicationLooper = Looper.myLooper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private c.d.a.a.e1.l source;
    private boolean prepared;
    private boolean released;
    private boolean playWhenReady;
    private int playbackState = 1;
    private int repeatMode;
    private long positionMs;
    private SurfaceView surfaceView;

    public t0(c.d.a.a.g1.d_2 trackSelector) {
        this.trackSelector = trackSelector;
    }

    /** The last source handed to {@link #a(c.d.a.a.e1.l)}, kept after stop; null before any. */
    public c.d.a.a.e1.l getPreparedSource() {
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
    public void a(c.d.a.a.e1.l source) {
        mainHandler.removeCallbacksAndMessages(this);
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
        long now = SystemClock.uptimeMillis();
        mainHandler.postAtTime(() -> {
            for (n.a holder : c_4.h) {
                holder.a.a(playWhenReady, 2);
            }
        }, this, now);
        mainHandler.postAtTime(() -> {
            playbackState = 3;
            // Nothing is decoded, so each renderer's group array is empty.
            c.d.a.a.e1.d0[] groups = new c.d.a.a.e1.d0[RENDERER_TYPES.length];
            Arrays.fill(groups, new c.d.a.a.e1.d0());
            trackSelector.c_4 = new c.d.a.a.g1.f_2.a(groups);
            for (n.a holder : c_4.h) {
                holder.a.a(playWhenReady, 3);
            }
            for (c_2 listener : f) {
                listener.b();
            }
        }, this, now);
    }

    /** Stop; a reset also rewinds. */
    public void c(boolean reset) {
        mainHandler.removeCallbacksAndMessages(this);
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
