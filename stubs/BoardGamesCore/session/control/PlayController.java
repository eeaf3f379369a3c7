// Stand-in for the game core's PlayController: the play mode the game session works in; the session's listeners hear of a change
package BoardGamesCore.session.control;

import BoardGamesCore.PlayMode;
import BoardGamesCore.Session.Model.SessionListeners;

import java.util.Objects;

public final class PlayController {
    private final SessionListeners listeners;
    private volatile PlayMode mode = PlayMode.UNKNOWN;

    PlayController(SessionListeners listeners) {
        this.listeners = Objects.requireNonNull(listeners, "listeners");
    }

    /** Puts the session in the mode; a change tells the session's listeners. */
    public void setMode(PlayMode mode) {
        Objects.requireNonNull(mode, "mode");
        PlayMode previous = this.mode;
        this.mode = mode;
        if (previous != mode) {
            listeners.fireModeChanged();
        }
    }

    public PlayMode getMode() {
        return mode;
    }
}
