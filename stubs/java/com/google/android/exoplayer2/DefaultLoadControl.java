// Stand-in for ExoPlayer's default load control (DefaultLoadControl); holder only.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
