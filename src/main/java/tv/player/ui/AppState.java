/*
 * Keeps the loaded categories, playlists and live channels in shared static Vectors, along with
 * the selected playlist, the selected category and the session. Every method here takes the single
 * lock object, so a batch add, a list replacement or a reset runs as one step for other code that
 * holds the same lock. addCategories reads the movie table through DatabaseHelper before it locks,
 * and drops any category whose prefixed name is already stored there.
 */
package tv.player.ui;

import android.content.Context;

import tv.player.ui.db.DatabaseHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class AppState {
    public static HashMap<String, Integer> idByName = new HashMap<>();
    /**
     * The shared monitor for all of AppState's lists and selection fields in the methods below.
     */
    public static Object lock = new Object();
    public static Vector<CategoryEntry> categories = new Vector<>();
    public static Vector<Playlist> playlists = new Vector<>();
    public static Playlist selectedPlaylist = null;
    public static CategoryEntry selectedCategory = null;
    public static Vector<tv.player.ui.model.LiveChannel> liveChannels = new Vector<>();
    public static SessionInfo session = null;

    public static void addCategories(Vector<CategoryEntry> newCategories, Context context) {
        if (newCategories != null) {
            // The table is read once per call, before the lock is taken. Each new category is kept
            // only if playlistKey + name is absent from it. For example, key "A" and name "Kids"
            // looks up "AKids".
            Vector existingMovieUrls = new DatabaseHelper(context).getTableEntries("movietable");
            synchronized (lock) {
                Iterator<CategoryEntry> it = newCategories.iterator();
                while (it.hasNext()) {
                    CategoryEntry movieCat = it.next();
                    // skip categories already listed in the movie table
                    if (!existingMovieUrls.contains(AppConfig.playlistKey + movieCat.name)) {
                        categories.add(movieCat);
                    }
                }
            }
        }
    }

    /**
     * Copies the names into a new Vector while holding the lock, so the caller can iterate the
     * result without holding the lock.
     */
    public static Vector<String> getCategoryNames() {
        synchronized (lock) {
            Vector<String> names = new Vector<>();
            Iterator<CategoryEntry> it = categories.iterator();
            while (it.hasNext()) {
                names.add(it.next().name);
            }
            return names;
        }
    }

    /**
     * Clears the lists in place instead of replacing them, so a Vector handed out earlier by
     * getCategories becomes empty rather than stale.
     */
    public static void reset() {
        synchronized (lock) {
            categories.clear();
            playlists.clear();
            liveChannels.clear();
            selectedPlaylist = null;
            selectedCategory = null;
            session = null;
        }
    }

    /**
     * A null argument leaves the list unchanged, and an empty one empties it. The clear and the
     * addAll run under one lock, so a lock holder never sees a half-filled list.
     */
    public static void setLiveChannels(Vector<tv.player.ui.model.LiveChannel> newChannels) {
        if (newChannels != null) {
            synchronized (lock) {
                liveChannels.clear();
                liveChannels.addAll(newChannels);
            }
        }
    }

    /**
     * Returns the shared Vector itself, not a copy, so later adds and resets show through it. Only
     * the read of the reference is done under the lock.
     */
    public static Vector<CategoryEntry> getCategories() {
        Vector<CategoryEntry> vector;
        synchronized (lock) {
            vector = categories;
        }
        return vector;
    }

    /**
     * Appends in order with no duplicate check, and ignores a null argument.
     */
    public static void addPlaylists(Vector<Playlist> newPlaylists) {
        if (newPlaylists != null) {
            synchronized (lock) {
                Iterator<Playlist> it = newPlaylists.iterator();
                while (it.hasNext()) {
                    playlists.add(it.next());
                }
            }
        }
    }
}
