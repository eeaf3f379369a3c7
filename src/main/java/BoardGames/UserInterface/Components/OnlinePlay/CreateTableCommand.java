/*
 * Lobby command: running it calls model.createTable, and its description labels the failure log.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

record CreateTableCommand() implements LobbyCommand {
    @Override
    public String describe() {
        return "create a table";
    }

    @Override
    public void execute(final LobbyController controller) {
        controller.model.createTable();
    }
}
