package BoardGames.UserInterface;

import BoardGamesCore.engine.core.GameSnapshot;

/**
 * The commands the application sends to a game session.
 */
interface GameSession {
    void start();
    void execute(Runnable task);
    boolean accept(GameSnapshot snapshot);
    void stop();
    void pause();
    void resume();
    void finish();
}
