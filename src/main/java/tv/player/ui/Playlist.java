package tv.player.ui;

/**
 * A playlist held in AppState.playlists.
 */
public class Playlist {
}
