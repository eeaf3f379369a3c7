package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Runs LobbyModel.setSeatReady with the ready flag set for the given id; describe() names the action in failure logs.
 */
record AcceptSeekCommand(long gameId) implements LobbyCommand {

    @Override
    public String describe() {
        return "accept a seek";
    }

    @Override
    public void execute(final LobbyController controller) {
        controller.model.setSeatReady(gameId, true);
    }
}
