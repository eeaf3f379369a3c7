/*
 * Lobby command: running it calls model.postChallenge, and its description labels the failure log.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

record PostChallengeCommand() implements LobbyCommand {
    @Override
    public String describe() {
        return "post a challenge";
    }

    @Override
    public void execute(final LobbyController controller) {
        controller.model.postChallenge();
    }
}
