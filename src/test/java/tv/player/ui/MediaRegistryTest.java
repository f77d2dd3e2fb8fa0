/*
 * Exercises the static MediaRegistry with the default JUnit runner. Playlist, VOD and series names
 * are registered once each, skipping null and empty, and listed after fixed leading tabs. Each
 * registration also lands in a record list and in its record class's byName map as the same
 * object. Channel and live category lookups, channel info keyed by a numeric id, and clearAll()
 * keeping the registered names are checked too.
 */
package tv.player.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

import tv.player.ui.model.CategoryItem;
import tv.player.ui.model.ChannelCategory;
import tv.player.ui.model.ChannelInfo;
import tv.player.ui.model.FavoriteItem;
import tv.player.ui.model.PlaylistRecord;
import tv.player.ui.model.RecentItem;
import tv.player.ui.model.SeriesRecord;
import tv.player.ui.model.StreamItem;
import tv.player.ui.model.VodRecord;

public class MediaRegistryTest {

    @After
    public void clear() {
        // clearAll() keeps the playlist, VOD and series names and records, as the last test shows,
        // so they and the byName maps are cleared by hand.
        MediaRegistry.clearAll();
        MediaRegistry.playlistNames.clear();
        MediaRegistry.playlistRecords.clear();
        MediaRegistry.vodNames.clear();
        MediaRegistry.vodRecords.clear();
        MediaRegistry.seriesNames.clear();
        MediaRegistry.seriesRecords.clear();
        PlaylistRecord.byName.clear();
        VodRecord.byName.clear();
        SeriesRecord.byName.clear();
    }

    @Test
    public void namesAreRegisteredOnceAndListedBehindTheFixedTabs() {
        // null and the empty string are skipped and the second Sports is ignored, so each list
        // holds Sports then Kids after FAVORITE and RECENTS.
        for (String name : asList("Sports", null, "", "Sports", "Kids")) {
            MediaRegistry.addPlaylist(name);
            MediaRegistry.addVod(name);
            MediaRegistry.addSeries(name);
        }
        assertEquals(asList("FAVORITE", "RECENTS", "Sports", "Kids"), MediaRegistry.getPlaylistNames());
        assertEquals(asList("FAVORITE", "RECENTS", "Sports", "Kids"), MediaRegistry.getVodNames());
        assertEquals(asList("FAVORITE", "RECENTS", "Sports", "Kids"), MediaRegistry.getSeriesNames());
        // Records sit at their registration index without the fixed tabs: Sports at 0, Kids at 1.
        assertSame(MediaRegistry.playlistRecords.get(1), PlaylistRecord.byName.get("Kids"));
        assertSame(MediaRegistry.vodRecords.get(1), VodRecord.byName.get("Kids"));
        assertSame(MediaRegistry.seriesRecords.get(0), SeriesRecord.byName.get("Sports"));

        RecentItem recent = new RecentItem();
        recent.name = "Film";
        MediaRegistry.historyItems.add(recent);
        FavoriteItem favorite = new FavoriteItem();
        favorite.name = "Show";
        MediaRegistry.favoriteItems.add(favorite);
        // History and favorite names lead with ALL, FAVORITE and History, then each item's name.
        assertEquals(asList("ALL", "FAVORITE", "History", "Film"), MediaRegistry.getHistoryNames());
        assertEquals(asList("ALL", "FAVORITE", "History", "Show"), MediaRegistry.getFavoriteNames());
    }

    @Test
    public void channelCategoriesAreListedAndFoundByIdAndName() {
        ChannelCategory news = new ChannelCategory();
        news.id = "1";
        news.name = "News";
        MediaRegistry.channelCategories.add(news);
        MediaRegistry.categoryNames.add("News");

        assertEquals(asList("FAVORITE", "RECENTS", "News"), MediaRegistry.getChannelCategoryNames());
        // Both plain name lists lead with All instead of the FAVORITE and RECENTS tabs.
        assertEquals(asList("All", "News"), MediaRegistry.getCategoryNames());
        assertEquals(asList("All", "News"), MediaRegistry.getRawCategoryNames());
        assertSame(news, ChannelCategory.findById("1"));
        assertNull(ChannelCategory.findById("2"));
        // Name lookups match case exactly, so news does not find News.
        assertNull(ChannelCategory.findByName("news"));
    }

    @Test
    public void findLiveCategoryClearAllAndChannelInfo() {
        CategoryItem sports = new CategoryItem();
        sports.name = "Sports";
        MediaRegistry.liveCategories.add(sports);
        assertSame(sports, MediaRegistry.findLiveCategory("Sports"));
        assertNull(MediaRegistry.findLiveCategory("sports"));

        ChannelInfo info = new ChannelInfo();
        MediaRegistry.addChannelInfo("12", info);
        MediaRegistry.addChannelInfo("12a", new ChannelInfo());
        MediaRegistry.addChannelInfo(null, new ChannelInfo());
        assertEquals(1, MediaRegistry.channelInfoById.size());
        // "12" is parsed to the Integer key 12, while "12a" and null add no entry, so one remains.
        assertSame(info, MediaRegistry.channelInfoById.get(12));

        MediaRegistry.addPlaylist("Sports");
        MediaRegistry.addStream(new StreamItem());
        MediaRegistry.clearAll();
        assertEquals(0, MediaRegistry.liveCategories.size() + MediaRegistry.streams.size() + MediaRegistry.channelInfoById.size());
        // clearAll() emptied the live categories, streams and channel info, yet Sports is still
        // listed.
        assertEquals(asList("FAVORITE", "RECENTS", "Sports"), MediaRegistry.getPlaylistNames());
    }
}
