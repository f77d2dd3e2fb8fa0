package tv.player.ui.model;

/**
 * A live channel held in AppState.liveChannels and MediaRegistry.liveChannels.
 */
public class LiveChannel {
}
