package tv.player.ui.model;

import tv.player.ui.MediaRegistry;

import java.util.Iterator;
import java.util.Vector;

/**
 * A live category of the OldLiveTv player: its id, name and channels.
 */
public class ChannelCategory {
    public String id;
    public String name;
    public Vector<StreamItem> channels = new Vector<>();

    /**
     * The category of MediaRegistry.channelCategories with this id, or null.
     */
    public static ChannelCategory findById(String id) {
        Iterator<ChannelCategory> it = MediaRegistry.channelCategories.iterator();
        while (it.hasNext()) {
            ChannelCategory cat = it.next();
            if (cat.id.equals(id)) {
                return cat;
            }
        }
        return null;
    }

    /**
     * The category of MediaRegistry.channelCategories with this name, or null.
     */
    public static ChannelCategory findByName(String name) {
        Iterator<ChannelCategory> it = MediaRegistry.channelCategories.iterator();
        while (it.hasNext()) {
            ChannelCategory cat = it.next();
            if (cat.name.equals(name)) {
                return cat;
            }
        }
        return null;
    }
}
