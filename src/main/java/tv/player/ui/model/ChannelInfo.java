package tv.player.ui.model;

/**
 * Channel details held in MediaRegistry.channelInfoById.
 */
public class ChannelInfo {
}
