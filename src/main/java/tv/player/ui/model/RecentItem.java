package tv.player.ui.model;

/**
 * An entry of MediaRegistry.historyItems, shown by its name.
 */
public class RecentItem {
    public String name;
}
