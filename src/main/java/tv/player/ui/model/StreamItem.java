package tv.player.ui.model;

import java.util.HashMap;

/**
 * A live stream of the OldLiveTv player: f its number, g its name, h its stream id, i its logo
 * URL. o finds a stream by its name.
 */
public class StreamItem {
    public static HashMap<String, StreamItem> o = new HashMap<>();
    public String f;
    public String g;
    public String h;
    public String i;
}
