// Stand-in for ExoPlayer's adaptive track selection and its factory (AdaptiveTrackSelection.Factory); holders only.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection {

    public static final class Factory {
    }
}
