package tv.player.ui.model;

/**
 * A series held in MediaRegistry.seriesItems.
 */
public class SeriesItem {
}
