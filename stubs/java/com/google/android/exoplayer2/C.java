// Stand-in for ExoPlayer's constants (C): the ones the app and the stand-in player use, with their values.
package com.google.android.exoplayer2;

public final class C {
    /** Unknown time. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;

    private C() {
    }
}
