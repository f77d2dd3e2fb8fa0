package tv.player.ui;

/**
 * The session held in AppState.session.
 */
public class SessionInfo {
}
