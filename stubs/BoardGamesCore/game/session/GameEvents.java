// Stand-in for the game core's GameEvents (game.session): the listeners of a session, and whether it is ready or busy
package BoardGamesCore.game.session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class GameEvents extends BoardGamesCore.Session.State.SessionEvents {
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean ready = true;
    private volatile boolean busy;

    /** Adds a listener of any of the kinds the events know (once). */
    public void register(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    /** Calls every listener of the given kind. */
    public <T> void fire(Class<T> kind, Consumer<T> call) {
        for (Object listener : listeners) {
            if (kind.isInstance(listener)) {
                call.accept(kind.cast(listener));
            }
        }
    }

    public void addListener(BoardGamesCore.game.GameListener listener) {
        register(listener);
    }

    public void removeListener(BoardGamesCore.game.GameListener listener) {
        unregister(listener);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isBusy() {
        return busy;
    }

    /** Marks the session busy (a task runs) or not; when it is free again, game listeners hear it is ready. */
    public void setBusy(boolean busy) {
        this.busy = busy;
        this.ready = !busy;
        if (!busy) {
            fire(BoardGamesCore.game.GameListener.class, BoardGamesCore.game.GameListener::onReady);
        }
    }
}
