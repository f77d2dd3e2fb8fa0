// Stand-in for ExoPlayer's track selection array (TrackSelectionArray); a plain value type.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
