// Stands in for the host's part around an IPTV panel (Xtream-style player_api): what the app's
// login and catalogue screens (not in this source) leave behind before a player opens - the session
// values in AppConfig and the panel's categories and streams stored through the app's own classes.
package iptv.panel;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Vector;

import app.iptv.core.db.CategoryDb;
import app.iptv.core.db.FavouriteStore;
import app.iptv.core.models.ChannelItem;
import tv.player.ui.AppConfig;
import tv.player.ui.MediaRegistry;
import tv.player.ui.model.CategoryItem;
import tv.player.ui.model.ChannelCategory;
import tv.player.ui.model.StreamItem;

public class Host {

    /** Starts the panel and stores its catalogue for the LiveTv player (CategoryDb, FavouriteStore). */
    public static PanelServer liveTv(Context ctx) {
        PanelServer panel = session();
        JSONArray cats = panel.categories();
        Vector<CategoryItem> list = new Vector<>();
        list.add(category("Favourite", "Favourite"));
        list.add(category("History", "History"));
        FavouriteStore store = new FavouriteStore(ctx);
        for (int c = 0; c < cats.length(); c++) {
            JSONObject cat = cats.optJSONObject(c);
            String id = cat.optString("category_id");
            list.add(category(id, cat.optString("category_name")));
            Vector<ChannelItem> channels = new Vector<>();
            for (JSONObject s : streamsOf(panel, id)) {
                ChannelItem ch = new ChannelItem();
                ch.name = s.optString("name");
                ch.number = s.optString("num");
                ch.streamId = s.optString("stream_id");
                ch.logo = logo(panel, s);
                channels.add(ch);
            }
            store.clearTable(AppConfig.activationCode + "_" + id);
            store.saveChannels(channels, AppConfig.activationCode + "_" + id);
        }
        CategoryDb db = new CategoryDb(ctx);
        db.clearCategories(AppConfig.activationCode);
        db.saveCategories(list, AppConfig.activationCode);
        db.helper.close();
        store.helper.close();
        return panel;
    }

    /** Starts the panel and fills MediaRegistry and StreamItem.byName for the OldLiveTv player. */
    public static PanelServer oldLiveTv(Context ctx) {
        PanelServer panel = session();
        JSONArray cats = panel.categories();
        for (int c = 0; c < cats.length(); c++) {
            JSONObject json = cats.optJSONObject(c);
            ChannelCategory cat = new ChannelCategory();
            cat.id = json.optString("category_id");
            cat.name = json.optString("category_name");
            for (JSONObject s : streamsOf(panel, cat.id)) {
                StreamItem item = new StreamItem();
                item.number = s.optString("num");
                item.name = s.optString("name");
                item.streamId = s.optString("stream_id");
                item.logo = logo(panel, s);
                cat.channels.add(item);
                MediaRegistry.streams.add(item);
                StreamItem.byName.put(item.name, item);
            }
            MediaRegistry.channelCategories.add(cat);
        }
        return panel;
    }

    private static PanelServer session() {
        PanelServer panel = PanelServer.start();
        AppConfig.serverBaseUrl = panel.baseUrl();
        AppConfig.streamBaseUrl = panel.baseUrl();
        AppConfig.accountUsername = panel.user();
        AppConfig.accountPassword = panel.password();
        AppConfig.activationCode = "ACT1";
        return panel;
    }

    private static CategoryItem category(String id, String name) {
        CategoryItem item = new CategoryItem();
        item.id = id;
        item.name = name;
        return item;
    }

    private static Vector<JSONObject> streamsOf(PanelServer panel, String categoryId) {
        Vector<JSONObject> found = new Vector<>();
        JSONArray streams = panel.streams();
        for (int i = 0; i < streams.length(); i++) {
            if (streams.optJSONObject(i).optString("category_id").equals(categoryId)) {
                found.add(streams.optJSONObject(i));
            }
        }
        return found;
    }

    /** A panel sends logos as full URLs; the data file holds paths on the panel. */
    private static String logo(PanelServer panel, JSONObject stream) {
        String icon = stream.optString("stream_icon");
        return icon.isEmpty() ? "" : panel.baseUrl() + icon;
    }
}
