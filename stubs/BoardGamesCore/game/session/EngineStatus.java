// Stand-in for the game core's EngineStatus: whether the session's engine is ready and running, and who hears of it
package BoardGamesCore.game.session;

import BoardGamesCore.game.EngineStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EngineStatus {
    private final List<EngineStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean ready;
    private volatile boolean running;

    public boolean isReady() {
        return ready;
    }

    public boolean isRunning() {
        return running;
    }

    public void addListener(EngineStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EngineStateListener listener) {
        listeners.remove(listener);
    }

    /** The engine became available (loaded) or not. */
    public void setReady(boolean ready) {
        this.ready = ready;
        for (EngineStateListener listener : listeners) {
            if (ready) {
                listener.onActivate();
            } else {
                listener.onDeactivate();
            }
        }
    }

    /** The engine started or stopped thinking. */
    public void setRunning(boolean running) {
        this.running = running;
        for (EngineStateListener listener : listeners) {
            if (running) {
                listener.onBegin();
            } else {
                listener.onEnd();
            }
        }
    }
}
