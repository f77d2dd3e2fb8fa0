/*
 * Builds each main screen in name order, lets the main looper run until it has loaded, then prints
 * every shown text and list row of its window. The two player tests start a panel through Host and
 * wait until the player is ready and the EPG has arrived. The player line and any EPG or
 * resolution text in a hidden layout are printed after the walk. reset runs after each test, stops
 * the panel and empties the static config and registries, since those outlive the test instance.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.TextView;

import com.dalvaria.king4kdk.HomeActivity;
import com.dalvaria.king4kdk.LiveTv.TvBoxExoNormalTvPlayerActivity;
import com.dalvaria.king4kdk.OldLiveTv.ONExoTvPlayerActivity;
import com.dalvaria.king4kdk.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import iptv.panel.Host;
import iptv.panel.PanelServer;
import tv.player.ui.AppConfig;
import tv.player.ui.MediaRegistry;
import tv.player.ui.model.StreamItem;

/**
 * The start: runs the app in Robolectric as its host, screen after screen, and prints what each
 * one shows. Run it with {@code mvn -q test -Dtest=Start}; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Start {
    /**
     * Set only by the two player tests; JUnit makes a new instance per test, so for Home and
     * Settings it stays null and reset skips stopping it.
     */
    private PanelServer panel;

    /** A TV has no touch mode: D-pad selection shows. */
    @Before
    public void dpad() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void screen1Home() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The condition holds at once, so exactly 1000 ms of looper time pass: ten steps of 100
        // ms.
        settle(1000, () -> true);
        print("HomeActivity", home, null);
    }

    @Test
    public void screen2Settings() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle(1000, () -> true);
        print("SettingActivity", settings, null);
    }

    @Test
    public void screen3LiveTv() {
        panel = Host.liveTv(RuntimeEnvironment.getApplication());
        TvBoxExoNormalTvPlayerActivity tv = Robolectric.buildActivity(TvBoxExoNormalTvPlayerActivity.class).setup().get();
        // At least 2 s pass, then more until the player reports ready and the EPG list is filled,
        // up to 8 s in all.
        settle(2000, () -> ready(tv.exoPlayer) && !tv.epgList.isEmpty());
        // The short EPG rows are added only when their list is hidden; otherwise the walk has
        // already printed them.
        print("LiveTv player (TvBoxExoNormalTvPlayerActivity)", tv,
                player(tv.exoPlayer) + hidden(tv.shortEpgList));
    }

    @Test
    public void screen4OldLiveTv() {
        panel = Host.oldLiveTv(RuntimeEnvironment.getApplication());
        ONExoTvPlayerActivity tv = Robolectric.buildActivity(ONExoTvPlayerActivity.class).setup().get();
        settle(2000, () -> ready(tv.player) && !tv.shortEpgItems.isEmpty());
        // This player keeps its resolution text and short EPG list in layouts that may be hidden,
        // so both are checked.
        print("OldLiveTv player (ONExoTvPlayerActivity)", tv,
                player(tv.player) + hidden(tv.resolutionView) + hidden(tv.shortEpgListView));
    }

    @After
    public void reset() {
        if (panel != null) {
            panel.stop();
        }
        // The chained assignment sets all four fields to the empty string.
        AppConfig.serverBaseUrl = AppConfig.streamBaseUrl = AppConfig.accountUsername = AppConfig.accountPassword = "";
        AppConfig.activationCode = "";
        MediaRegistry.clearAll();
        MediaRegistry.favouriteNames.clear();
        StreamItem.byName.clear();
    }

    /** Lets at least minMs of main-looper time pass, then more (up to 8 s) until done holds. */
    private static void settle(long minMs, BooleanSupplier done) {
        // t counts looper time in 100 ms steps and stops at 8000, so at most 80 steps run. Because
        // t < minMs is tested first, done is not asked until minMs has passed; with minMs 2000,
        // twenty steps always run.
        for (long t = 0; t < 8000 && (t < minMs || !done.getAsBoolean()); t += 100) {
            try {
                // idleFor moves only the main looper's clock, so this real sleep gives other
                // threads time to deliver their results.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Runs every main-looper task that falls due within the next 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static MediaSource source(SimpleExoPlayer player) {
        return player == null ? null : player.getPreparedSource();
    }

    private static boolean ready(SimpleExoPlayer player) {
        // 3 is ExoPlayer's STATE_READY.
        return source(player) != null && player.getPlaybackState() == 3;
    }

    private static String player(SimpleExoPlayer player) {
        MediaSource source = source(player);
        if (source == null) {
            // Tells a player without a source apart from no player at all.
            return "  Media player: no source" + (player == null ? " (no player)" : "");
        }
        String kind = source.getClass().getSimpleName();
        // A ProgressiveMediaSource shows as "progressive"; other kinds print their class name, for
        // example HlsMediaSource.
        return "  Media player: " + source.uri + "  [" + (kind.equals("ProgressiveMediaSource") ? "progressive" : kind)
                + ", state " + player.getPlaybackState() + "]";
    }

    private static void print(String title, Activity activity, String extra) {
        StringBuilder out = new StringBuilder("\n=== " + title + " ===\n");
        // Starts at the decor view, so the whole activity window is walked, not just the content
        // layout.
        walk(activity.getWindow().getDecorView(), out);
        if (extra != null) {
            out.append(extra).append('\n');
        }
        System.out.print(out);
    }

    /** Shown texts, one a line with the view's id; lists print their adapter's rows. */
    private static void walk(View v, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree
        // prints nothing; the hidden helpers report those parts afterwards.
        if (!v.isShown()) {
            return;
        }
        // Tested before ViewGroup because an AdapterView is also a ViewGroup; its rows are read
        // from the adapter rather than from the laid-out children.
        if (v instanceof AdapterView) {
            out.append(rows(name(v), (AdapterView<?>) v)).append('\n');
        } else if (v instanceof TextView) {
            // Trimmed and with line breaks turned to spaces, so each text fits one output line.
            String text = ((TextView) v).getText().toString().trim().replace('\n', ' ');
            if (!text.isEmpty()) {
                out.append("  ").append(name(v)).append(": ").append(text).append('\n');
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** A text in a hidden layout, when the walk did not print it. */
    private static String hidden(TextView text) {
        // A hidden text is printed even when empty, after " (hidden): ".
        return text.isShown() ? "" : "\n  " + name(text) + " (hidden): " + text.getText();
    }

    /** The EPG rows, when the walk did not print them. */
    private static String hidden(AdapterView<?> epg) {
        // A null list or one already shown adds nothing.
        return epg == null || epg.isShown() ? "" : rows("EPG list (hidden)", epg);
    }

    private static String rows(String label, AdapterView<?> list) {
        Adapter adapter = list == null ? null : list.getAdapter();
        StringBuilder out = new StringBuilder("\n  " + label + ":");
        // At most eight rows; with no adapter the loop does not run.
        for (int i = 0; adapter != null && i < adapter.getCount() && i < 8; i++) {
            StringBuilder row = new StringBuilder();
            // A null convertView makes the adapter build a new row view, so rows print even when
            // the list has not laid them out.
            texts(adapter.getView(i, null, list), row);
            // getSelectedItemPosition is -1 when nothing is selected, so every row then gets "- ".
            out.append("\n    ").append(i == list.getSelectedItemPosition() ? "> " : "- ").append(row);
        }
        // A missing adapter or zero rows adds " (empty)" after the label.
        return adapter == null || adapter.getCount() == 0 ? out.append(" (empty)").toString() : out.toString();
    }

    private static void texts(View v, StringBuilder row) {
        // Only the view's own visibility is checked, not isShown: a row built by getView has no
        // parent, so isShown would be false.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Non-empty texts of one row are joined by " | ", so a number view "1" and a name view
            // "World News" give "1 | World News".
            row.append(row.length() > 0 ? " | " : "").append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), row);
            }
        }
    }

    private static String name(View v) {
        try {
            // Uses the id's resource entry name, or the class name when the view has no id.
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }
}
