package tv.player.ui.model;

/**
 * An entry of MediaRegistry.favoriteItems, shown by its name.
 */
public class FavoriteItem {
    /**
     * The only field, and the text shown for the entry.
     */
    public String name;
}
