// Stand-in for ExoPlayer's track group array (TrackGroupArray).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.length = trackGroups.length;
        this.trackGroups = trackGroups;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }
}
