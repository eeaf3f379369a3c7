package BoardGames.UserInterface;

import BoardGamesCore.engine.core.GameEngine;

/** Runs the game engine on its own thread. */
class EngineThread extends Thread {
    GameEngine engine;

    public EngineThread(final GameEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // The thread lives only as long as runLoop; it ends when runLoop returns.
        engine.runLoop();
    }
}
