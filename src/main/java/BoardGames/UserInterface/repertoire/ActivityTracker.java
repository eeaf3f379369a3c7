package BoardGames.UserInterface.repertoire;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Engine.Protocol.EngineMessage;

/** Latches whether the engine currently has a busy message running. */
final class ActivityTracker implements EngineListener {

    /** Still inside a started-to-finished span? */
    private boolean active;

    /** Whether the engine currently has a busy message running. */
    final boolean isActive() {
        return active;
    }

    @Override
    public void onBusyStarted(String label) {
        // Starts are not counted: one finished message or idle clears the flag however many starts
        // came before.
        active = true;
    }

    @Override
    public void onMessage(EngineMessage message) {
        // no change to the busy flag here
    }

    @Override
    public void onMessageDone(EngineMessage message) {
        active = false;
    }

    @Override
    public void onIdle() {
        // Idle ends any running span even without a finished message.
        active = false;
    }
}
