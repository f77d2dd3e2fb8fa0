/*
 * Builds rows from the server and category list adapters and reads back their text and visibility.
 * Server rows take their expiry from a preferences file keyed by URL, and only the URL stored as
 * the activated playlist is marked online. Category rows show a lock only for a locked entry. Each
 * second row reuses the first as its convertView, so the values must be overwritten, not left
 * over.
 */
package tv.player.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvaria.king4kdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.player.ui.model.ServerInfo;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * The Robolectric application context, handed to the adapters and used to write the
     * preferences they read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static ServerInfo server(String name, String url) {
        ServerInfo server = new ServerInfo();
        server.name = name;
        server.url = url;
        return server;
    }

    @Test
    public void serverRowsShowExpiryAndOnlineOnlyForTheActivatedUrl() {
        context.getSharedPreferences("M3UPreferences", 0).edit().putString("http://a", "2030-01-01").apply();
        context.getSharedPreferences("Server_Activated_Playlist_Pref", 0).edit()
                .putString("Server_Activated_Playlist_Pref_Name", "http://b").apply();
        ServerListAdapter adapter = new ServerListAdapter(context,
                new Vector<>(asList(server("One", "http://a"), server("Two", "http://b"))));
        FrameLayout parent = new FrameLayout(context);

        View row = adapter.getView(0, null, parent);
        assertEquals(asList("One", "http://a", "Expiry Date: 2030-01-01"),
                asList(text(row, R.id.server_text), text(row, R.id.server_url), text(row, R.id.server_expiry)));
        assertEquals(asList(View.GONE, View.VISIBLE),
                asList(visibility(row, R.id.server_online_status), visibility(row, R.id.server_offline_status)));

        // Passing the first row back as convertView checks that the expiry text is cleared to
        // empty and the two status icons are swapped.
        row = adapter.getView(1, row, parent);
        assertEquals(asList("Two", "http://b", ""),
                asList(text(row, R.id.server_text), text(row, R.id.server_url), text(row, R.id.server_expiry)));
        assertEquals(asList(View.VISIBLE, View.GONE),
                asList(visibility(row, R.id.server_online_status), visibility(row, R.id.server_offline_status)));
    }

    @Test
    public void categoryRowsShowTheLockOnlyWhenLocked() {
        CategoryEntry open = new CategoryEntry();
        open.name = "Kids";
        CategoryEntry locked = new CategoryEntry();
        locked.name = "Late";
        // The open entry leaves locked at its default, while this one sets it to 2, which shows
        // the lock.
        locked.locked = 2;
        CategoryListAdapter adapter = new CategoryListAdapter(context, new Vector<>(asList(open, locked)));
        FrameLayout parent = new FrameLayout(context);

        View row = adapter.getView(0, null, parent);
        assertEquals("Kids", text(row, R.id.label));
        assertEquals(View.GONE, visibility(row, R.id.movie_lock));
        row = adapter.getView(1, row, parent);
        assertEquals("Late", text(row, R.id.label));
        assertEquals(View.VISIBLE, visibility(row, R.id.movie_lock));
    }
}
