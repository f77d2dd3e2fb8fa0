// Stand-in for ExoPlayer's video listener (VideoListener).
package com.google.android.exoplayer2.video;

public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /** By default it takes no action on the new surface size. */
    default void onSurfaceSizeChanged(int surfaceWidth, int surfaceHeight) {
    }

    default void onRenderedFirstFrame() {
    }
}
