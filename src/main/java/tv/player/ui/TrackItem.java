package tv.player.ui;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * One selectable track of the player: group groupIndex of groups, on renderer rendererIndex,
 * shown as label. A groupIndex of -1 is the "no track" entry.
 */
public class TrackItem {
    public int groupIndex;
    public TrackGroupArray groups;
    public int rendererIndex;
    public String label;

    /**
     * Values are stored as given. Nothing here checks groupIndex against the size of groups.
     */
    public TrackItem(int groupIndex, TrackGroupArray groups, int rendererIndex, String label) {
        this.groupIndex = groupIndex;
        this.groups = groups;
        this.rendererIndex = rendererIndex;
        this.label = label;
    }
}
