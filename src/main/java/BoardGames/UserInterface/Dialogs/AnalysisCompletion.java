package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.analysis.AnalysisResult;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/**
 * Ends My Insights' request to analyse the rest of the open game once the detached analysis has
 * ended: a failed analysis ends it exceptionally, any other end (merged, cancelled, out of date)
 * normally.
 */
final class AnalysisCompletion implements BoardGames.UserInterface.analysis.AnalysisCompletion {

    private final CompletableFuture<Void> result;

    AnalysisCompletion(final CompletableFuture<Void> result) {
        this.result = Objects.requireNonNull(result, "result");
    }

    @Override
    public void onComplete(final AnalysisResult outcome) {
        if (outcome == AnalysisResult.FAILED)
            result.completeExceptionally(new IllegalStateException("The analysis of the open game failed"));
        else
            result.complete(null);
    }
}
