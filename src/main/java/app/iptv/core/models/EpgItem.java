package app.iptv.core.models;

import android.util.Base64;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One programme of a short EPG: its title and its start and end times as text.
 */
public class EpgItem {
    public String title;
    public String start;
    public String end;

    /**
     * Reads one listing of a get_short_epg answer: the title is Base64, start_timestamp and
     * stop_timestamp are epoch seconds, formatted with timeFormat. Gives null for a listing that
     * can't be read.
     */
    public static EpgItem fromJson(JSONObject listing, SimpleDateFormat timeFormat) {
        try {
            EpgItem item = new EpgItem();
            // The decoded bytes are read as UTF-8.
            item.title = new String(Base64.decode(listing.getString("title"), Base64.DEFAULT), "UTF-8");
            // Seconds times 1000 gives Date its milliseconds: 1700000000 becomes 1700000000000.
            // The product is a long, so it does not overflow.
            item.start = timeFormat.format(new Date(Long.parseLong(listing.getString("start_timestamp")) * 1000));
            item.end = timeFormat.format(new Date(Long.parseLong(listing.getString("stop_timestamp")) * 1000));
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
