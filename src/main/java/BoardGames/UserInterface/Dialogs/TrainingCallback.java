package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Receives the end of a My Insights training request: the dashboard leaves its busy state, and
 * reports the failure when there was one.
 */
final class TrainingCallback implements BiConsumer<Void, Throwable> {

    private final MyInsights insights;

    TrainingCallback(final MyInsights insights) {
        this.insights = Objects.requireNonNull(insights, "insights");
    }

    /** @param failure the failure, or {@code null} when the training request succeeded */
    @Override
    public void accept(final Void ignored, final Throwable failure) {
        insights.onTrainingFailed(failure);
    }
}
