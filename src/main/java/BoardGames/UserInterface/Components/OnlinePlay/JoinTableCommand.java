package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Runs LobbyModel.joinTable for the given id; describe() names the action in failure logs.
 */
record JoinTableCommand(long listingId) implements LobbyCommand {

    @Override
    public String describe() {
        return "join a table";
    }

    @Override
    public void execute(final LobbyController controller) {
        controller.model.joinTable(listingId);
    }
}
