// Stand-in for the game core's ModelEvents: registers the move list's listeners on the game model
package BoardGamesCore.model.session;

import BoardGamesCore.model.BookListener;
import BoardGamesCore.model.ExplorerListener;
import BoardGamesCore.model.GameListener;
import BoardGamesCore.model.MoveListener;
import BoardGamesCore.model.VariantListener;

public class ModelEvents extends BoardGamesCore.game.events.GameEvents {
    /** The listeners of the whole session, which the session tells when it opens another game or changes mode. */
    private final BoardGamesCore.Session.Model.SessionListeners sessionListeners =
            new BoardGamesCore.Session.Model.SessionListeners();

    /** Registers a listener of the whole session: told when it opens another game or collection, or changes mode. */
    public void addSessionListener(BoardGamesCore.Session.SessionListener listener) {
        sessionListeners.add(listener);
    }

    /** The listeners of the whole session, for the session to tell. */
    public BoardGamesCore.Session.Model.SessionListeners sessionListeners() {
        return sessionListeners;
    }

    public void addListener(BoardGamesCore.Game.PositionListener listener) {
        register(listener);
    }

    public void removeListener(BoardGamesCore.Game.PositionListener listener) {
        unregister(listener);
    }

    public void addListener(BoardGamesCore.Game.MoveListener listener) {
        register(listener);
    }

    public void removeListener(BoardGamesCore.Game.MoveListener listener) {
        unregister(listener);
    }

    public void addListener(MoveListener listener) {
        register(listener);
    }

    public void removeListener(MoveListener listener) {
        unregister(listener);
    }

    public void addListener(VariantListener listener) {
        register(listener);
    }

    public void removeListener(VariantListener listener) {
        unregister(listener);
    }

    public void addListener(GameListener listener) {
        register(listener);
    }

    public void removeListener(GameListener listener) {
        unregister(listener);
    }

    public void addListener(BookListener listener) {
        register(listener);
    }

    public void removeListener(BookListener listener) {
        unregister(listener);
    }

    public void addListener(ExplorerListener listener) {
        register(listener);
    }

    public void removeListener(ExplorerListener listener) {
        unregister(listener);
    }
}
