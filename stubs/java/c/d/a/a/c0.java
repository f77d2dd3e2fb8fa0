// Stand-in for the media player library's media format (shrunk name c0); a plain data holder.
package c.d.a.a;

public final class c0 {
    /** Language. */
    public String F;
    /** Bitrate. */
    public int j;
    /** Sample mime type. */
    public String n;
    /** Video width. */
    public int s_2;
    /** Video height. */
    public int t;
}
