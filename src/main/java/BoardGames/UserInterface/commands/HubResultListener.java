package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.HubRequest;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Hands the game-review hub's answer (closed, a game to load, or games to analyse) to the review
 * command.
 */
final class HubResultListener implements Consumer<HubRequest> {
    private final GameReviewAction owner;

    HubResultListener(GameReviewAction owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public void accept(HubRequest request) {
        owner.handleHubResult(request);
    }
}
