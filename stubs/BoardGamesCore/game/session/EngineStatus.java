// Stand-in for the game core's EngineStatus: whether the session's engine is ready and running, and who hears of it
package BoardGamesCore.game.session;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.game.EngineStateListener;
import BoardGamesCore.game.PauseListener;

public class EngineStatus {
    private final GameEvents listeners = new GameEvents();
    private volatile boolean ready;
    private volatile boolean running;

    public boolean isReady() {
        return ready;
    }

    public boolean isRunning() {
        return running;
    }

    public void addListener(EngineStateListener listener) {
        listeners.register(listener);
    }

    public void addListener(PauseListener listener) {
        listeners.register(listener);
    }

    public void addListener(EngineListener listener) {
        listeners.register(listener);
    }

    public void removeListener(Object listener) {
        listeners.unregister(listener);
    }

    /** The engine became available (loaded) or not. */
    public void setReady(boolean ready) {
        this.ready = ready;
        listeners.fire(EngineStateListener.class, ready ? EngineStateListener::onActivate : EngineStateListener::onDeactivate);
    }

    /** The engine started or stopped thinking (it pauses when it stops). */
    public void setRunning(boolean running) {
        this.running = running;
        listeners.fire(EngineStateListener.class, running ? EngineStateListener::onBegin : EngineStateListener::onEnd);
        listeners.fire(PauseListener.class, running ? PauseListener::onResume : PauseListener::onPause);
    }
}
