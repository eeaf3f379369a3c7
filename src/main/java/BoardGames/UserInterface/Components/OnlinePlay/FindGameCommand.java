/*
 * Lobby command: running it calls model.findGame, and its description labels the failure log.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

record FindGameCommand() implements LobbyCommand {
    @Override
    public String describe() {
        return "find a game";
    }

    @Override
    public void execute(final LobbyController controller) {
        controller.model.findGame();
    }
}
