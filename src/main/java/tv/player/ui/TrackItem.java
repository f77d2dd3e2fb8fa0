package tv.player.ui;

/**
 * One selectable track of the player: group groupIndex of groups, on renderer rendererIndex,
 * shown as label. A groupIndex of -1 is the "no track" entry.
 */
public class TrackItem {
    public int groupIndex;
    public c.d.a.a.e1.d0 groups;
    public int rendererIndex;
    public String label;

    public TrackItem(int groupIndex, c.d.a.a.e1.d0 groups, int rendererIndex, String label) {
        this.groupIndex = groupIndex;
        this.groups = groups;
        this.rendererIndex = rendererIndex;
        this.label = label;
    }
}
