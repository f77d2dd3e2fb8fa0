package tv.player.ui;

/**
 * Key listener on the old-password field of the parental control screen: D-pad left goes back to
 * the settings menu, as on the new-password field.
 */
public class ParentPassKeyListener extends NewPassKeyListener {

    /**
     * All key handling comes from NewPassKeyListener; only the fragment is passed on.
     */
    public ParentPassKeyListener(ParentalControlFragment fragment) {
        super(fragment);
    }
}
