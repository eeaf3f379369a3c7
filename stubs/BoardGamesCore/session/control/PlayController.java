// Stand-in for the game core's PlayController: the play mode the game session works in, the MODE setting's; the session's listeners hear of a change
package BoardGamesCore.session.control;

import BoardGamesCore.PlayMode;
import BoardGamesCore.Session.Model.SessionListeners;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import CommonLibrary.Properties.Typed.ChoiceProperty;

import java.util.Objects;

public final class PlayController implements PropertyListener {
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

    /** The MODE setting changed (the Mode menu, or a file opened or a game pasted switching it alone): the session takes its mode. */
    @Override
    public void propertyChanged(Property mode) {
        setMode((PlayMode) ((ChoiceProperty<?>) mode).get());
    }

    public PlayMode getMode() {
        return mode;
    }
}
