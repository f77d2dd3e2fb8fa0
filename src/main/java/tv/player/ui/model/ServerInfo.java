package tv.player.ui.model;

/**
 * A server row of ServerListAdapter: its name and URL.
 */
public class ServerInfo {
    /**
     * Both fields stay null until they are set. Nothing here checks them.
     */
    public String name;
    public String url;
}
