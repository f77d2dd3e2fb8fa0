package tv.player.ui.model;

/**
 * An EPG entry held in MediaRegistry.epgEntries.
 */
public class ChannelEntry {
}
