/*
 * Lobby action run by LobbyController, with a description used when logging failures.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

interface LobbyCommand {
    String describe();

    void execute(LobbyController controller);
}
