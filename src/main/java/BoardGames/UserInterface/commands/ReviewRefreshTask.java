package BoardGames.UserInterface.commands;

import java.util.Objects;

/** Opens the review hub again once a review dialog has closed or an analysis has ended. */
final class ReviewRefreshTask implements Runnable {
    private final GameReviewAction action;

    ReviewRefreshTask(GameReviewAction action) {
        this.action = Objects.requireNonNull(action, "action");
    }

    @Override
    public void run() {
        action.openReviewHub();
    }
}
