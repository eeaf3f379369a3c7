package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Receives how the review window was answered for analysing the rest of the open game, and has
 * My Insights run that analysis for the figures it was asked for; a window closed without an
 * answer ends the request quietly.
 */
final class ReviewChoiceHandler implements Consumer<AnalysisRequest> {

    private final MyInsightsDialog dialog;
    private final LoadedInsights loaded;
    private final CompletableFuture<Void> result;

    ReviewChoiceHandler(final MyInsightsDialog dialog, final LoadedInsights loaded,
            final CompletableFuture<Void> result) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.loaded = Objects.requireNonNull(loaded, "loaded");
        this.result = Objects.requireNonNull(result, "result");
    }

    /** @param review the choice made, or {@code null} when the window closed without one */
    @Override
    public void accept(final AnalysisRequest review) {
        dialog.runAnalysis(loaded, review, result);
    }
}
