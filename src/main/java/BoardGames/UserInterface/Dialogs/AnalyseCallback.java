package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Receives the end of a My Insights request to analyse the rest of the open game: the dashboard
 * leaves its busy state, reloads after a success and reports a failure.
 */
final class AnalyseCallback implements BiConsumer<Void, Throwable> {

    private final MyInsights insights;

    AnalyseCallback(final MyInsights insights) {
        this.insights = Objects.requireNonNull(insights, "insights");
    }

    /** @param failure the failure, or {@code null} when the analysis ended normally */
    @Override
    public void accept(final Void ignored, final Throwable failure) {
        insights.onAnalyseRestFailed(failure);
    }
}
