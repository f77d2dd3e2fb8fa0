/*
 * Process-wide store for loaded media lists: categories, history, favourites, streams, EPG
 * entries, series items, channel info keyed by stream id, and name-indexed playlist, VOD and
 * series records. Each add-by-name method keeps a Vector of names as its duplicate check beside
 * the record Vector, and also registers the record in that record class's static byName map. The
 * get...Names methods build fresh Vectors under lock with fixed leading labels. The add methods,
 * getCategoryNames, getRawCategoryNames and findLiveCategory run without the lock. clearAll
 * empties the loaded lists but keeps the playlist, VOD and series name records.
 */
package tv.player.ui;

import tv.player.ui.model.SeriesRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class MediaRegistry {

    public static Vector<tv.player.ui.model.CategoryItem> liveCategories = new Vector<>();
    /**
     * Held only by the get...Names methods that add fixed labels and by clearAll.
     */
    public static Object lock = new Object();
    public static Vector<tv.player.ui.model.ChannelCategory> channelCategories = new Vector<>();
    public static Vector<tv.player.ui.model.RecentItem> historyItems = new Vector<>();
    public static Vector<tv.player.ui.model.FavoriteItem> favoriteItems = new Vector<>();
    public static Vector<tv.player.ui.model.StreamItem> streams = new Vector<>();
    public static Vector<tv.player.ui.model.ChannelEntry> epgEntries = new Vector<>();
    public static Vector<tv.player.ui.model.SeriesItem> seriesItems = new Vector<>();
    /**
     * Keyed by the stream id string parsed as a decimal int in addChannelInfo.
     */
    public static HashMap<Integer, tv.player.ui.model.ChannelInfo> channelInfoById = new HashMap<>();
    public static Vector<String> categoryNames = new Vector<>();
    public static Vector<tv.player.ui.model.StreamItem> streamItems = new Vector<>();
    public static Vector<tv.player.ui.model.LiveChannel> liveChannels = new Vector<>();
    public static Vector<String> favouriteNames = new Vector<>();
    public static Vector<String> names = new Vector<>();
    public static Vector<String> labels = new Vector<>();
    public static Vector<tv.player.ui.model.PlaylistRecord> playlistRecords = new Vector<>();
    public static Vector<String> playlistNames = new Vector<>();
    public static Vector<SeriesRecord> seriesRecords = new Vector<>();
    public static Vector<String> seriesNames = new Vector<>();
    public static Vector<tv.player.ui.model.VodRecord> vodRecords = new Vector<>();
    public static Vector<String> vodNames = new Vector<>();

    /**
     * Ignores null, empty and already-seen names, so adding "News" twice leaves one record. The
     * name is marked as seen before the record is built, and the record is appended even when the
     * byName put throws and is logged.
     */
    public static void addPlaylist(String name) {
        if (name == null) {
            return;
        }
        if (name.length() == 0) {
            return;
        }
        // contains scans the whole name list, so each add takes time proportional to the number of
        // names already held.
        if (playlistNames.contains(name)) {
            return;
        }
        playlistNames.add(name);
        tv.player.ui.model.PlaylistRecord v = new tv.player.ui.model.PlaylistRecord();
        try {
            v.name = name;
            tv.player.ui.model.PlaylistRecord.byName.put(v.name, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playlistRecords.add(v);
    }

    /**
     * Same rule as addPlaylist, applied to VOD names held in vodNames and vodRecords.
     */
    public static void addVod(String name) {
        if (name == null) {
            return;
        }
        if (name.length() == 0) {
            return;
        }
        if (vodNames.contains(name)) {
            return;
        }
        vodNames.add(name);
        tv.player.ui.model.VodRecord v = new tv.player.ui.model.VodRecord();
        try {
            v.name = name;
            tv.player.ui.model.VodRecord.byName.put(v.name, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        vodRecords.add(v);
    }

    /**
     * Same rule again for series names, held in seriesNames and seriesRecords.
     */
    public static void addSeries(String name) {
        if (name == null) {
            return;
        }
        if (name.length() == 0) {
            return;
        }
        if (seriesNames.contains(name)) {
            return;
        }
        seriesNames.add(name);
        SeriesRecord v = new SeriesRecord();
        try {
            v.name = name;
            SeriesRecord.byName.put(v.name, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        seriesRecords.add(v);
    }

    /**
     * Returns FAVORITE and RECENTS first, then each channel category name in order, so category i
     * sits at position i + 2. For example, [Sports, News] gives [FAVORITE, RECENTS, Sports, News].
     */
    public static Vector getChannelCategoryNames() {
        synchronized (lock) {
            Vector vector = new Vector();
            vector.add("FAVORITE");
            vector.add("RECENTS");
            for (int i = 0; i < channelCategories.size(); i++) {
                vector.add(channelCategories.get(i).name);
            }
            return vector;
        }
    }

    /**
     * Same two leading labels, followed by the playlist record names.
     */
    public static Vector getPlaylistNames() {
        synchronized (lock) {
            Vector vector = new Vector();
            vector.add("FAVORITE");
            vector.add("RECENTS");
            for (int i = 0; i < playlistRecords.size(); i++) {
                vector.add(playlistRecords.get(i).name);
            }
            return vector;
        }
    }

    /**
     * Same two leading labels, followed by the VOD record names.
     */
    public static Vector getVodNames() {
        synchronized (lock) {
            Vector vector = new Vector();
            vector.add("FAVORITE");
            vector.add("RECENTS");
            for (int i = 0; i < vodRecords.size(); i++) {
                vector.add(vodRecords.get(i).name);
            }
            return vector;
        }
    }

    /**
     * Same two leading labels, followed by the series record names.
     */
    public static Vector getSeriesNames() {
        synchronized (lock) {
            Vector vector = new Vector();
            vector.add("FAVORITE");
            vector.add("RECENTS");
            for (int i = 0; i < seriesRecords.size(); i++) {
                vector.add(seriesRecords.get(i).name);
            }
            return vector;
        }
    }

    /**
     * Three fixed labels, ALL, FAVORITE and History, come first, so history item i sits at
     * position i + 3.
     */
    public static Vector getHistoryNames() {
        synchronized (lock) {
            Vector vector = new Vector();
            vector.add("ALL");
            vector.add("FAVORITE");
            vector.add("History");
            for (int i = 0; i < historyItems.size(); i++) {
                vector.add(historyItems.get(i).name);
            }
            return vector;
        }
    }

    /**
     * Same three leading labels, followed by the favourite item names.
     */
    public static Vector getFavoriteNames() {
        synchronized (lock) {
            Vector vector = new Vector();
            vector.add("ALL");
            vector.add("FAVORITE");
            vector.add("History");
            for (int i = 0; i < favoriteItems.size(); i++) {
                vector.add(favoriteItems.get(i).name);
            }
            return vector;
        }
    }

    /**
     * After a leading All entry, each stored name is resolved through ChannelCategory.findByName
     * and the found object's name is added.
     */
    public static Vector<String> getCategoryNames() {
        Vector<String> vector = new Vector<>();
        vector.add("All");
        Iterator<String> it = categoryNames.iterator();
        while (it.hasNext()) {
            vector.add(tv.player.ui.model.ChannelCategory.findByName(it.next()).name);
        }
        return vector;
    }

    /**
     * Linear search that returns the first category whose name equals the argument, or null when
     * none matches. A null argument matches nothing.
     */
    public static tv.player.ui.model.CategoryItem findLiveCategory(String name) {
        tv.player.ui.model.CategoryItem result = null;
        Iterator<tv.player.ui.model.CategoryItem> it = liveCategories.iterator();
        while (true) {
            if (it.hasNext()) {
                tv.player.ui.model.CategoryItem e = it.next();
                if (e.name.equals(name)) {
                    result = e;
                    break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Empties every loaded list and the channel-info map under the lock.
     */
    public static void clearAll() {
        synchronized (lock) {
            channelCategories.clear();
            historyItems.clear();
            favoriteItems.clear();
            streams.clear();
            epgEntries.clear();
            seriesItems.clear();
            channelInfoById.clear();
            categoryNames.clear();
            streamItems.clear();
            liveChannels.clear();
            liveCategories.clear();
        }
    }

    /**
     * Appends with no duplicate check. Vector.add synchronizes on the Vector itself, not on lock.
     */
    public static void addStream(tv.player.ui.model.StreamItem item) {
        try {
            streams.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addEpg(tv.player.ui.model.ChannelEntry entry) {
        try {
            epgEntries.add(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addSeriesItem(tv.player.ui.model.SeriesItem item) {
        try {
            seriesItems.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A repeated id replaces the earlier info. A non-numeric id such as "abc" throws
     * NumberFormatException, which is caught and logged, so that entry is skipped.
     */
    public static void addChannelInfo(String streamId, tv.player.ui.model.ChannelInfo info) {
        try {
            channelInfoById.put(Integer.parseInt(streamId), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getCategoryNames, but copies the stored names as they are, without the findByName
     * lookup.
     */
    public static Vector<String> getRawCategoryNames() {
        Vector<String> vector = new Vector<>();
        vector.add("All");
        Iterator<String> it = categoryNames.iterator();
        while (it.hasNext()) {
            vector.add(it.next());
        }
        return vector;
    }
}
