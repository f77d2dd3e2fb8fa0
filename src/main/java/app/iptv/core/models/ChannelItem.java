package app.iptv.core.models;

/**
 * A live channel of the LiveTv player, as FavouriteStore keeps it; sortOrder is its place in its
 * table.
 */
public class ChannelItem {
    public String name;
    public String number;
    public String streamId;
    public String logo;
    /**
     * Filled from the stored sortOrder column; 0 for a channel not read from the store.
     */
    public int sortOrder;
}
