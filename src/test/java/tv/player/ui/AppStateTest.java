/*
 * Fills and empties the static AppState against a real database. Categories whose playlist-keyed
 * name is stored in movietable are left out, and null batches add nothing. Live channels are
 * replaced rather than appended, and reset() empties every list and nulls the selections and
 * session.
 */
package tv.player.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.player.ui.db.DatabaseHelper;
import tv.player.ui.model.LiveChannel;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    /**
     * AppState and AppConfig are static, so both are cleared after the test to keep it from
     * leaking into others.
     */
    @After
    public void clear() {
        AppConfig.playlistKey = "";
        AppState.reset();
    }

    private static CategoryEntry entry(String name) {
        CategoryEntry entry = new CategoryEntry();
        entry.name = name;
        return entry;
    }

    @Test
    public void categoriesInMovietableAreLeftOutAndResetEmptiesTheState() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("name", "p1Kids");
        new DatabaseHelper(context).getWritableDatabase().insert("movietable", null, row);
        // The stored row name p1Kids is the key p1 followed by Kids, so under this key Kids is
        // left out while Drama is added.
        AppConfig.playlistKey = "p1";

        AppState.addCategories(new Vector<>(asList(entry("Kids"), entry("Drama"))), context);
        AppState.addCategories(null, context);
        // Under p2 no stored name matches, so Kids is added this time, after Drama.
        AppConfig.playlistKey = "p2";
        AppState.addCategories(new Vector<>(asList(entry("Kids"))), context);
        assertEquals(asList("Drama", "Kids"), AppState.getCategoryNames());

        AppState.setLiveChannels(new Vector<>(asList(new LiveChannel())));
        AppState.setLiveChannels(new Vector<>(asList(new LiveChannel(), new LiveChannel())));
        // The second set replaces the first: two channels, not three.
        assertEquals(2, AppState.liveChannels.size());
        AppState.addPlaylists(new Vector<>(asList(new Playlist())));
        AppState.addPlaylists(null);
        assertEquals(1, AppState.playlists.size());

        AppState.selectedPlaylist = AppState.playlists.get(0);
        AppState.selectedCategory = AppState.categories.get(0);
        AppState.session = new SessionInfo();
        AppState.reset();
        assertTrue(AppState.categories.isEmpty() && AppState.playlists.isEmpty() && AppState.liveChannels.isEmpty());
        assertNull(AppState.selectedPlaylist);
        assertNull(AppState.selectedCategory);
        assertNull(AppState.session);
    }
}
