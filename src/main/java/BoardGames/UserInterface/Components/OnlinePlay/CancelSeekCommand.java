package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Runs LobbyModel.removeEntry for the given id; describe() names the action in failure logs.
 */
record CancelSeekCommand(long gameId) implements LobbyCommand {

    @Override
    public String describe() {
        return "cancel a seek";
    }

    @Override
    public void execute(final LobbyController controller) {
        controller.model.removeEntry(gameId);
    }
}
