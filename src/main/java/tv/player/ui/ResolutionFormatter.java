package tv.player.ui;

/**
 * Quality word for a video width, for example 1920 gives "FHD".
 */
public class ResolutionFormatter {

    /**
     * Each bound is inclusive: 1280 gives HD, 1279 gives SD, and zero or negative widths give SD.
     */
    public static String getLabel(int width) {
        if (width >= 3840) {
            return "4K";
        }
        if (width >= 1920) {
            return "FHD";
        }
        if (width >= 1280) {
            return "HD";
        }
        return "SD";
    }
}
