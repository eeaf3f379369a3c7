package BoardGames.UserInterface.analysis;

import java.util.Objects;

/**
 * Tells a completion the result of an analysis once the warning shown before it is closed.
 */
final class CompletionNotice implements Runnable {

    private final AnalysisCompletion completion;
    private final AnalysisResult result;

    CompletionNotice(AnalysisCompletion completion, AnalysisResult result) {
        this.completion = Objects.requireNonNull(completion, "completion");
        this.result = Objects.requireNonNull(result, "result");
    }

    @Override
    public void run() {
        completion.onComplete(result);
    }

}
