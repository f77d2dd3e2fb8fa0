package tv.player.ui.model;

import java.util.HashMap;

/**
 * A name registered with MediaRegistry, indexed in byName.
 */
public class SeriesRecord {
    /**
     * Static and shared by all records. One name maps to at most one record, and a later put
     * replaces the earlier one.
     */
    public static HashMap<String, SeriesRecord> byName = new HashMap<>();
    public String name;
}
