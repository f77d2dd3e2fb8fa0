/*
 * Holds app-wide settings as public static fields that any class can read or overwrite at run
 * time. They cover account and device identity, server and API paths, remote-control key codes,
 * size limits, and the service endpoints used for version checks, update requests, domain lookup
 * and contact details. None of the fields is final or synchronized, so a change made by one thread
 * is simply the value that later readers see.
 */
package tv.player.ui;

public class AppConfig {
    public static String prefix = "";
    public static int connectTimeoutMs;
    public static boolean debugMode;
    public static int majorVersion;
    public static int minorVersion;
    public static int defaultIndex = -1;
    public static String apiDeviceInfo = null;
    public static String appVersion = "1.0";
    /**
     * Parsed from a base-16 string while the class initializes, so a malformed string would fail
     * class loading rather than a later call.
     */
    public static int maxItems = Integer.parseInt("1D", 16);
    public static boolean isActivated = false;
    /**
     * 168 hours is seven days.
     */
    public static int sessionHours = 168;
    public static String deviceId = "";
    public static String macAddress = "";
    public static String defaultPin = "0000";
    public static String timeZone = "Europe/Luxembourg";
    public static String streamBaseUrl = "";
    public static String serverBaseUrl = "";
    /**
     * AppState.addCategories puts this value directly in front of each category name, with no
     * separator, before looking the result up in the movie table.
     */
    public static String playlistKey = "";
    /**
     * Prefixes the LiveTv player's stored table keys and hidden-category entries.
     */
    public static String activationCode = "";
    public static String accountUsername = "";
    public static String accountPassword = "";
    public static String lastUpdated = "";
    /**
     * All four endpoint fields start with the same relative path, so they differ only if some code
     * reassigns one of them.
     */
    public static String apiEndpoint = "/player_api.php";
    public static String apiEndpointV2 = "/player_api.php";
    public static String apiEndpointV3 = "/player_api.php";
    public static String apiEndpointV4 = "/player_api.php";
    public static int maxChannels = 16555;
    public static int maxPlaylists = 301;
    public static int keyCodeMenu = Integer.parseInt("73", 16);
    public static int keyCodeSlot = Integer.parseInt("46", 16);
    /**
     * This value and the media key fields below equal Android's KeyEvent.KEYCODE_MEDIA_*
     * constants, so they can be compared directly with KeyEvent.getKeyCode().
     */
    public static int keyCodePlay = 126;
    public static int KEYCODE_MEDIA_PAUSE = 127;
    public static int KEYCODE_MEDIA_STOP = 86;
    public static int KEYCODE_MEDIA_FAST_FORWARD = 90;
    public static int KEYCODE_MEDIA_REWIND = 89;
    public static int KEYCODE_MEDIA_NEXT = 87;
    public static int KEYCODE_MEDIA_PREVIOUS = 88;
    public static String lastError = "";
    public static String siteUrl = "https://portal.example";
    public static String playlistInfoPath = "/api/playlist_info";
    public static String platform = "android";
    public static String updateMessage = "";
    public static String versionCheckUrl = "https://service.example/api/apk/version/";
    public static String updateRequestUrl = "http://updates.example/iptvapp/update/updaterequest_set_app/";
    public static String domainUrl = "https://service.example/api/domain_Url";
    public static String contactUrl = "https://service.example/api/contact_detail";

    static {
        Integer.parseInt("DA", 16);
        Integer.parseInt("70", 16);
        Integer.parseInt("40", 16);
    }
}
