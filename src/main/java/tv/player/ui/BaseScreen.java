package tv.player.ui;

/**
 * Base type of the app's screens, such as PlaceholderScreen.
 */
public class BaseScreen {
}
