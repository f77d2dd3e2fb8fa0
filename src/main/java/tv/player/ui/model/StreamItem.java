package tv.player.ui.model;

import java.util.HashMap;

/**
 * A live stream of the OldLiveTv player: its number, name, stream id and logo URL. byName finds a
 * stream by its name.
 */
public class StreamItem {
    /**
     * Static, so it outlives screens. The Start run clears it after each screen.
     */
    public static HashMap<String, StreamItem> byName = new HashMap<>();
    public String number;
    public String name;
    public String streamId;
    public String logo;
}
