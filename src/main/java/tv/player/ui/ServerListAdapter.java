/*
 * Renders each ServerInfo as a row showing its name, its URL, a stored expiry date and an online
 * or offline marker. The expiry date comes from the M3UPreferences SharedPreferences file, keyed
 * by the server URL. The marker compares that URL with the playlist URL stored under
 * Server_Activated_Playlist_Pref. Rows are recycled through convertView, so every field is set
 * again on each bind.
 */
package tv.player.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvaria.king4kdk.R;

import java.util.Vector;

public class ServerListAdapter extends BaseAdapter {
    public Context con;
    public LayoutInflater inflater;
    public Vector<tv.player.ui.model.ServerInfo> servers;

    public ServerListAdapter(Context context, Vector<tv.player.ui.model.ServerInfo> items) {
        this.con = context;
        this.inflater = LayoutInflater.from(context);
        this.servers = items;
    }

    @Override
    public int getCount() {
        return this.servers.size();
    }

    @Override
    public Object getItem(int position) {
        return this.servers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the layout root's own layout params.
            convertView = this.inflater.inflate(R.layout.server_item, null);
        }
        tv.player.ui.model.ServerInfo server = this.servers.get(position);
        TextView serverName = convertView.findViewById(R.id.server_text);
        TextView serverUrl = convertView.findViewById(R.id.server_url);
        TextView expSet = convertView.findViewById(R.id.server_expiry);
        TextView online = convertView.findViewById(R.id.server_online_status);
        TextView offline = convertView.findViewById(R.id.server_offline_status);
        // The "" concatenation turns a null name or URL into the text "null" instead of throwing.
        serverName.setText(new StringBuilder().append("").append(server.name).toString());
        serverUrl.setText("" + server.url);
        // Mode 0 is MODE_PRIVATE. A missing key yields "", which blanks the text so a recycled row
        // does not keep the previous server's date.
        String expiryStr = this.con.getSharedPreferences("M3UPreferences", 0).getString(server.url, "");
        if (!expiryStr.isEmpty()) {
            expSet.setText("Expiry Date: " + expiryStr);
        } else {
            expSet.setText("");
        }
        // Both markers are hidden first, and exactly one is shown below.
        online.setVisibility(View.GONE);
        offline.setVisibility(View.GONE);
        String activatedPlaylist = this.con.getSharedPreferences("Server_Activated_Playlist_Pref", 0).getString("Server_Activated_Playlist_Pref_Name", "");
        // Only an exact match between the stored activated URL and this server's URL shows online.
        // A missing preference or a different URL shows offline.
        if (activatedPlaylist == null || activatedPlaylist.isEmpty() || !activatedPlaylist.equals(server.url)) {
            online.setVisibility(View.GONE);
            offline.setVisibility(View.VISIBLE);
            return convertView;
        }
        online.setVisibility(View.VISIBLE);
        offline.setVisibility(View.GONE);
        return convertView;
    }
}
