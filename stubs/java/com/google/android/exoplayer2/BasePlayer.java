// Stand-in for ExoPlayer's base player (BasePlayer) and its listener holder BasePlayer.ListenerHolder.
package com.google.android.exoplayer2;

public abstract class BasePlayer implements Player {

    /** Holds one event listener; two holders of the same listener are equal. */
    public static final class ListenerHolder {
        public final Player.EventListener listener;

        public ListenerHolder(Player.EventListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ListenerHolder && ((ListenerHolder) other).listener.equals(this.listener);
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }
}
