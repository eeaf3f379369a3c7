// Stand-in for the game core's EngineStatus: whether the session's engine program runs and is ready, and who hears of it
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

    /**
     * The engine's program was started and answered its handshake, or it ended. As the program
     * starts it runs (activate), its start-up work begins and ends, and then it is ready; when it
     * ends it is neither.
     */
    public void setReady(boolean ready) {
        if (!ready) {
            this.ready = false;
            running = false;
            listeners.fire(EngineStateListener.class, EngineStateListener::onDeactivate);
            return;
        }
        running = true;
        listeners.fire(EngineStateListener.class, EngineStateListener::onActivate);
        listeners.fire(EngineStateListener.class, EngineStateListener::onBegin);
        this.ready = true;
        listeners.fire(EngineStateListener.class, EngineStateListener::onEnd);
    }

    /** The engine's program could not be started: its start-up work began and ended, and it is not ready. */
    public void startFailed() {
        listeners.fire(EngineStateListener.class, EngineStateListener::onBegin);
        listeners.fire(EngineStateListener.class, EngineStateListener::onEnd);
    }

    /**
     * The engine started or stopped playing or analysing: its work begins or ends. While it works the
     * user's start is paused; it resumes when the engine stops.
     */
    public void setPlaying(boolean playing) {
        listeners.fire(EngineStateListener.class, playing ? EngineStateListener::onBegin : EngineStateListener::onEnd);
        listeners.fire(PauseListener.class, playing ? PauseListener::onPause : PauseListener::onResume);
    }
}
