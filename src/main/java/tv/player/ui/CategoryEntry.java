package tv.player.ui;

/**
 * A movie category as AppState and CategoryListAdapter keep it; locked is not 0 for a locked one.
 */
public class CategoryEntry {
    public String name;
    /**
     * An int used as a flag: 0 is unlocked, and every other value counts as locked.
     */
    public int locked;
}
