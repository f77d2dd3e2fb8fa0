package tv.player.ui.model;

/**
 * A live category of the LiveTv player, as MediaRegistry.liveCategories and CategoryDb hold it.
 */
public class CategoryItem {
    public String id;
    public String name;
    /**
     * CategoryDb numbers this from 0 when it saves, whatever value the field held before.
     */
    public int sortOrder;
}
