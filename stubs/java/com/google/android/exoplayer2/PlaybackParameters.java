// Stand-in for ExoPlayer's playback parameters (PlaybackParameters); a plain value type.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
