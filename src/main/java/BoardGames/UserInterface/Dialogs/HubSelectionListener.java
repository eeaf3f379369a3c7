package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The scheduled work of the game review hub: analyses its next batch of rows, which schedules
 * this work again while rows remain.
 */
final class HubSelectionListener implements Runnable {
    private final GameReviewHubDialog hub;

    HubSelectionListener(final GameReviewHubDialog hub) {
        this.hub = Objects.requireNonNull(hub, "hub");
    }

    @Override
    public void run() {
        hub.analyseNextBatch();
    }
}
