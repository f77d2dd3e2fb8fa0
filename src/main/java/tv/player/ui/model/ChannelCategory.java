package tv.player.ui.model;

import tv.player.ui.MediaRegistry;

import java.util.Iterator;
import java.util.Vector;

/**
 * A live category of the OldLiveTv player: f is its id, g its name and h its channels.
 */
public class ChannelCategory {
    public String f;
    public String g;
    public Vector<StreamItem> h = new Vector<>();

    /**
     * The category of MediaRegistry.channelCategories with this id, or null.
     */
    public static ChannelCategory a(String id) {
        Iterator<ChannelCategory> it = MediaRegistry.channelCategories.iterator();
        while (it.hasNext()) {
            ChannelCategory cat = it.next();
            if (cat.f.equals(id)) {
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
            if (cat.g.equals(name)) {
                return cat;
            }
        }
        return null;
    }
}
