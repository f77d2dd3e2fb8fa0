// Stand-in for ExoPlayer's media format (Format); a plain data holder.
package com.google.android.exoplayer2;

/**
 * Unset fields are 0 or null, not Format.NO_VALUE.
 */
public final class Format {
    /** Language. */
    public String language;
    /** Bitrate. */
    public int bitrate;
    /** Sample mime type. */
    public String sampleMimeType;
    /** Video width. */
    public int width;
    /** Video height. */
    public int height;
}
