package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/**
 * Runs when the engine prepared for My Insights has finished its first pass: My Insights then
 * analyses the rest of the open game with the review's settings.
 */
final class EngineReviewCompletion implements Runnable {

    private final MyInsightsDialog dialog;
    private final LoadedInsights loaded;
    private final AnalysisRequest review;
    private final CompletableFuture<Void> result;

    EngineReviewCompletion(final MyInsightsDialog dialog, final LoadedInsights loaded,
            final AnalysisRequest review, final CompletableFuture<Void> result) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.loaded = Objects.requireNonNull(loaded, "loaded");
        this.review = Objects.requireNonNull(review, "review");
        this.result = Objects.requireNonNull(result, "result");
    }

    @Override
    public void run() {
        dialog.analyseRest(loaded, review, result);
    }
}
