/*
 * Close callback for a blunder-study window: ignores its Void argument and schedules a review
 * refresh on the owning command.
 */
package BoardGames.UserInterface.commands;

import java.util.function.Consumer;

final class ReviewClosedHandler implements Consumer<Void> {
    final GameReviewAction owner;

    ReviewClosedHandler(GameReviewAction owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Void v) {
        owner.scheduleAnalysis();
    }
}
