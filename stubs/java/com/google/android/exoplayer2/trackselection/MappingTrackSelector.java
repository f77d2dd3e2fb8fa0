// Stand-in for ExoPlayer's mapped track selector (MappingTrackSelector).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector {
    /** The current mapped track info; null until the player has tracks. */
    private MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    /** Called by the player when its tracks are selected; info is the new mapped track info. */
    public final void onSelectionActivated(Object info) {
        currentMappedTrackInfo = (MappedTrackInfo) info;
    }

    /** Mapped track info: renderer count and each renderer's track groups. */
    public static final class MappedTrackInfo {
        private final int rendererCount;
        private final TrackGroupArray[] rendererTrackGroups;

        public MappedTrackInfo(TrackGroupArray[] trackGroups) {
            this.rendererCount = trackGroups.length;
            this.rendererTrackGroups = trackGroups;
        }

        public int getRendererCount() {
            return rendererCount;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }
}
