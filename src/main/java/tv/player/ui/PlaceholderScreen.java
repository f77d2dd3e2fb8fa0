/*
 * Declares a BaseScreen subclass that adds nothing and takes all its behaviour from BaseScreen.
 */
package tv.player.ui;

public class PlaceholderScreen extends BaseScreen {
}
