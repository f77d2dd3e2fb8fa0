// Stand-in for ExoPlayer's default bandwidth meter (DefaultBandwidthMeter); holder only.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
