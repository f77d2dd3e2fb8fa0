// Stand-in for ExoPlayer's default load error handling policy (DefaultLoadErrorHandlingPolicy); holder only.
package com.google.android.exoplayer2.upstream;

public final class DefaultLoadErrorHandlingPolicy {
}
