// Stand-in for ExoPlayer's timeline (Timeline); a plain value type.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
