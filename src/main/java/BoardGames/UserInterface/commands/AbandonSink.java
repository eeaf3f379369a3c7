/*
 * Callback run once the current game has been given up, letting the waiting step go on.
 */
package BoardGames.UserInterface.commands;

public interface AbandonSink {

    void onAbandon();
}
